/*
 * Three integer constants, 0 to 2, for idle, loading and loaded.
 */
package com.valnelio.util;

public final class LoadState {
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_LOADED = 2;
}
