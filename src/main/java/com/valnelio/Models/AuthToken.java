/*
 * Holds the string read from the JSON key "token"; with no setter or constructor argument, it can
 * only be filled by Gson reflection.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

public final class AuthToken {
    @SerializedName("token")
    private String token;

    /*
     * Return token
     * @return token
     * */
    public final String getToken() {
        return token;
    }

}
