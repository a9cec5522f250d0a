/*
 * Fetches any given URL as an unparsed ResponseBody; the returned Call can be executed or
 * enqueued.
 */
package com.valnelio.Api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
