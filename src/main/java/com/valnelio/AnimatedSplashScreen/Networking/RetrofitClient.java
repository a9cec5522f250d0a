/*
 * Creates Retrofit service proxies from one builder and one OkHttpClient, both made once at class
 * load. The builder carries a fixed base URL and a Gson converter.
 */
package com.valnelio.AnimatedSplashScreen.Networking;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static OkHttpClient httpClient;
    private static Retrofit.Builder retrofit;

    static {
        httpClient = new OkHttpClient();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://bucket.example")
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Each call builds a new Retrofit from the shared builder, so every service is a separate
     * object but they all reuse one OkHttp connection pool.
     */
    public final static <S> S createService(Class<S> serviceClass) {
        return retrofit.client(httpClient).build().create(serviceClass);
    }

}
