/*
 * Gson target for a geo lookup reply: status and message at the top, and a data object whose
 * nested geo object carries country and ip. Only getters exist, and Gson fills the private fields
 * by reflection.
 */
package com.jalsafen.scratchandwin.aphone.models;

import com.google.gson.annotations.SerializedName;

public class GeoAPIModel extends com.jalsafen.request.model.Data {
    private String status;
    private String message;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("geo")
        private Geo geo;

        public Geo getGeo() {
            return geo;
        }

        public static class Geo {
            @SerializedName("country")
            private String country;
            private String ip;

            public String getCountry() {
                return country;
            }

            public String getIp() {
                return ip;
            }
        }
    }
}
