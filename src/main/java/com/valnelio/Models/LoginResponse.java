/*
 * The result of a login as parsed by Gson: the User, an AuthToken wrapper and an onboarding flag.
 * The token string itself takes getToken().getToken(), and showOnboarding is false when its key is
 * missing.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {
    @SerializedName("user")
    private User user;
    @SerializedName("token")
    private AuthToken token;
    @SerializedName("showOnboarding")
    private boolean showOnboarding;

    /**
     * @return The user
     */
    public final User getUser() {
        return user;
    }

    /**
     * @return The token
     */
    public final AuthToken getToken() {
        return token;
    }

    /**
     * @return The showOnboarding
     */
    public final boolean isShowOnboarding() {
        return showOnboarding;
    }

}
