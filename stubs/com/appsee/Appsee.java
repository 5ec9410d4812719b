// Stand-in for the Appsee session-recording SDK's com.appsee.Appsee (not served): the one call
// the game screens make. It records nothing.
package com.appsee;

public class Appsee {
    public static void start(String apiKey) {
    }
}
