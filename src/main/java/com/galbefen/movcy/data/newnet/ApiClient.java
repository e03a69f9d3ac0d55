/*
 * Builds one shared Retrofit lazily on the first call and hands back that same instance on every
 * later call.
 */
package com.galbefen.movcy.data.newnet;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance behind NewNetApi: its server URL, Gson replies and RxJava 2 Flowables.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Synchronized, so two threads making the first call cannot build two instances. The OkHttp
     * client, and with it the server read through OkHttpClientUtils, is fixed when this instance
     * is built.
     */
    public static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(NewNetApi.API_SERVER_URL)
                    .client(OkHttpClientUtils.newInstance().getOkHttpBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
