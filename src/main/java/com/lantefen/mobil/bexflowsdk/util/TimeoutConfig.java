/*
 * Holds one mutable static timeout, named in milliseconds, with a default of 700.
 */
package com.lantefen.mobil.bexflowsdk.util;

public class TimeoutConfig {

    public static long timeoutMillis = 700;
}
