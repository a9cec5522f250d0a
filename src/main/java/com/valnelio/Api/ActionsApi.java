package com.valnelio.Api;

import com.valnelio.Models.HttpModels.AlarmTuneList;
import com.valnelio.Models.StickerCatalog;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ActionsApi {
    /**
     * These three hit the same endpoint and differ only in which query parameter, if any, is sent.
     */
    @GET(value = "/post/action-types")
    Call<StickerCatalog> getAllActions();

    @GET(value = "/post/action-types")
    Call<StickerCatalog> getAllActionsForLanguage(@Query("language") String language);

    @GET(value = "/post/action-types")
    Call<StickerCatalog> getAllActionsForLocation(@Query("location") String location);

    /**
     * The absolute URL (ApiUrls.getAppsUrl() + "/alarm/other/tunes_" + language + ".json", so "en"
     * gives tunes_en.json) bypasses the base URL.
     */
    @GET
    Call<AlarmTuneList> getAlarmTunes(@Url String url);
}
