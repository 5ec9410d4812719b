/*
 * Wraps a map of integer keys to strings; the getter hands back the same map last set, or null
 * before any set.
 */
package com.jalsafen.scratchandwin.aphone.models;

import java.util.HashMap;

public class GrandPrizeModel {
    HashMap<Integer, String> GrandPrizeMap;

    public HashMap<Integer, String> getGrandPrizeMap() {
        return GrandPrizeMap;
    }

    public void setGrandPrizeMap(HashMap<Integer, String> grandPrizeMap) {
        GrandPrizeMap = grandPrizeMap;
    }
}
