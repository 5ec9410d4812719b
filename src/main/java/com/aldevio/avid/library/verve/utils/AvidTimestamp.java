/*
 * Gives a fractional millisecond reading from System.nanoTime, suited only to measuring elapsed
 * intervals.
 */
package com.aldevio.avid.library.verve.utils;

public class AvidTimestamp
{
    private static double NANOSEC_PER_MILLISEC = 1000000;

    public static double getCurrentTime() {
        return System.nanoTime() / NANOSEC_PER_MILLISEC;
    }
}
