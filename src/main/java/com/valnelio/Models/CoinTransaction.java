/*
 * A read-only record of one coin transaction, as parsed by Gson: its type, action, coin count, the
 * long "temple" value and a creation time; any missing key leaves 0 or null.
 */
package com.valnelio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CoinTransaction {
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    /**
     * Unlike CoinBalance, which holds a long, the count here is an int.
     */
    @SerializedName("coins")
    @Expose
    private int coins;
    @SerializedName("temple")
    @Expose
    private long temple;
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * The Java name drops the unit suffix of the JSON key "dateCreatedInMilliSecs"; getDateCreated
     * returns the value unchanged.
     */
    @SerializedName("dateCreatedInMilliSecs")
    @Expose
    private long dateCreated;

    /*
     * get dateCreated
     * @return dateCreated
     * */
    public final long getDateCreated() {
        return dateCreated;
    }

    /*
     * get action
     * @return action
     * */
    public final String getAction() {
        return action;
    }

    /*
     * get transactionType
     * @return transactionType
     * */
    public final String getTransactionType() {
        return transactionType;
    }

    /*
     * get coins
     * @return coins
     * */
    public final int getCoins() {
        return coins;
    }

    /*
     * get temple
     * @return temple
     * */
    public final long getTemple() {
        return temple;
    }
}
