/*
 * Holds the fields of one parsed consent response, which ConsentResponseParser fills in. Both maps
 * start empty rather than null.
 */
package com.tornerix.androidsdk.consent;

import java.util.HashMap;
import java.util.Map;

public class ConsentResponse {
    static final String LOG_TAG = "a";
    String bk;
    String code;
    /**
     * Stays null unless the reply's settings contain a "dc" key.
     */
    public Integer dataCollection;
    String dt;
    Map<String, String> errors = new HashMap();
    String idt;
    String idv;
    String pr;
    String requestId;
    Map<String, Integer> settings = new HashMap();
    public String source;
    Integer status;
    long timestamp;

    public ConsentResponse() {
    }
}
