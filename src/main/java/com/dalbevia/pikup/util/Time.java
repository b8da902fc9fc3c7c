/*
 * Gives millisecond timestamps from System.nanoTime, meaningful only as differences between two
 * calls.
 */
package com.dalbevia.pikup.util;

public final class Time {

    private Time() {
    }

    /**
     * Monotonic clock in milliseconds.
     */
    public static long now() {
        // Integer division drops the sub-millisecond remainder.
        return System.nanoTime() / 1_000_000L;
    }
}
