/*
 * Carries a status reply parsed by Gson. Fields missing from the JSON keep -1 or an empty string,
 * because the no-args constructor runs their initializers.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class ApiStatus {

    @SerializedName("status")
    private int status = -1;

    @SerializedName("errorcode")
    private int errorCode = -1;

    @SerializedName("error")
    private String error = "";

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getError() {
        return error;
    }
}
