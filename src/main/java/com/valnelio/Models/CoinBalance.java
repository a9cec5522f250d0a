/*
 * Holds a coin count read from the JSON key "coins" as a long; it stays 0 when that key is
 * missing.
 */
package com.valnelio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CoinBalance {
    @SerializedName("coins")
    @Expose
    private long coins;

    /*
     * get coins
     * @return coins
     * */
    public final long getCoins() {
        return coins;
    }
}
