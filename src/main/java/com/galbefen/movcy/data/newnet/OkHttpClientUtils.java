package com.galbefen.movcy.data.newnet;

import com.galbefen.movcy.net.NetRequestHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands out the OkHttp builder that every client of the app starts from: read and write timeouts,
 * and an interceptor that sends each request to the server named by the movcy.server.url setting
 * (NetRequestHelper.getServerUrl), so absolute URLs the app fetches reach that server too.
 */
public class OkHttpClientUtils {

    public static OkHttpClientUtils newInstance() {
        return new OkHttpClientUtils();
    }

    public OkHttpClient.Builder getOkHttpBuilder() {
        final HttpUrl server = HttpUrl.get(NetRequestHelper.getServerUrl());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (!url.host().equals(server.host()) || url.port() != server.port()) {
                    url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
        return builder;
    }
}
