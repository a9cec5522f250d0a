/*
 * Loads one page of a user's feed, either by numeric id or by slug, and reports it through
 * UserFeedCallback. Both methods enqueue the request on the app's shared Retrofit instance and map
 * outcomes the same way. A 2xx body whose status is success is passed on whole, and a non-2xx body
 * naming a non-existent user becomes the NON_EXISTENT_USER string. A ValneLioIOException becomes
 * the no-internet message, and everything else becomes the unknown-error message read through the
 * stored Context.
 */
package com.valnelio.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserFeedService
{
    private UserApi api;
    private Context context;

    public UserFeedService(Context context)
    {
        this.context = context;
        this.api = ValneLioApplication.getRetrofit().create(UserApi.class);
    }

    public final void fetchUserFeedById(long userId, long offset, long limit, final UserFeedCallback callback)
    {
        // The page is chosen by offset and limit; both methods in this class pass true as the
        // fourth argument.
        api.getUserFeed(userId, offset, limit, true).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    // A 2xx reply can still report failure in its status field: status success
                    // calls onSuccess with the full body, and any other value gives the
                    // unknown-error message.
                    if(response.body().get("status").getAsString().equals("success"))
                    {
                        callback.onSuccess(response.body());
                    }
                    else
                    {
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                }
                else
                {
                    try
                    {
                        // The error body is read once as a string and parsed as JSON; a body that
                        // is not JSON, or a read failure, falls into the catch and yields the
                        // unknown-error message.
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        if(errorJson.has("error"))
                        {
                            String msg = errorJson.getString("error");
                            // The match ignores case, so Non existent user and NON EXISTENT USER
                            // both give NON_EXISTENT_USER. That is a fixed code, not a localized
                            // message, and callers must compare against it.
                            if(msg.equalsIgnoreCase("Non existent user"))
                            {
                                callback.onError("NON_EXISTENT_USER");
                            }
                            else
                            {
                                callback.onError(context.getString(R.string.nw_error_unknown));
                            }
                        }
                        else
                        {
                            callback.onError(context.getString(R.string.nw_error_unknown));
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable)
            {
                // A ValneLioIOException is treated as lost connectivity; any other throwable gets
                // the unknown-error text.
                if(throwable != null && throwable instanceof ValneLioIOException)
                {
                    callback.onError(context.getString(R.string.noInternetPopupQuestion));
                }
                else
                {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

    /**
     * Same flow as fetchUserFeedById, with a slug in place of the id. Its error-body handling
     * catches only JSONException and IOException, while the id variant catches any Exception.
     */
    public final void fetchUserFeedByUsername(String slug, long offset, long limit, final UserFeedCallback callback)
    {
        api.getUserFeed(slug, offset, limit, true).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    if(response.body().get("status").getAsString().equals("success"))
                        callback.onSuccess(response.body());
                    else
                        callback.onError(context.getString(R.string.nw_error_unknown));
                }
                else
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // A missing error key and any other error text both end in the
                        // unknown-error message.
                        if(jsonObject.has("error") && jsonObject.getString("error").
                                equalsIgnoreCase("Non existent user"))
                        {
                            callback.onError("NON_EXISTENT_USER");
                        }
                        else
                        {
                            callback.onError(context.getString(R.string.nw_error_unknown));
                        }
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable)
            {
                if(throwable != null && throwable instanceof ValneLioIOException)
                    callback.onError(context.getString(R.string.noInternetPopupQuestion));
                else
                    callback.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }


    /**
     * onError receives either a localized message from resources or the NON_EXISTENT_USER code, so
     * implementations must tell the two apart by value.
     */
    public interface UserFeedCallback
    {
        void onSuccess(JsonObject response);

        void onError(String msg);
    }
}
