/*
 * One waterfall entry: name selects the ad network, cache marks it for preloading, identifier and
 * url are passed to requestAd, and pass goes to ironsource.
 */
package com.obrorix;

import java.io.Serializable;

public class CBSWaterfallData implements Serializable {

    private static final long serialVersionUID = -2281305988742154167L;

    public String name = "";
    public String identifier = "";
    public String url = "";
    public boolean cache = false;
    public int pass = 0;
    public int ad_duration_min = 0;
}
