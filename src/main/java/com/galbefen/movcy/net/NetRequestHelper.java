/*
 * Sends requests described by xUtils RequestParams through one shared, lazily built OkHttp client
 * and delivers the results on the main thread. requestPost and requestGet copy the params' query
 * and body fields into a form body or a query string, and send enqueues the call. The background
 * callback reads the whole body, closes the response and posts deliver to the main thread, which
 * separates HTTP failures from successes and, for an ExpCallback, separates JSON replies whose
 * status is not 200. downloadFile streams a reply to disk in the same way. testConnection and
 * checkConnection block the calling thread, and the server address is read from a system property
 * on each call.
 */
package com.galbefen.movcy.net;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.newnet.OkHttpClientUtils;

import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the xUtils RequestParams that MovieDataManager builds, over OkHttp, and hands the reply
 * text to an ApiCallback3 on the main thread. It also holds the one setting for the server that
 * every client reaches: the system property movcy.server.url.
 */
public class NetRequestHelper {
    /**
     * Read on every getServerUrl call, so a property set later takes effect for URLs built after
     * that; the shared client does not depend on it.
     */
    public static final String SERVER_URL_PROPERTY = "movcy.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8089/";

    /**
     * Built on first use by getClient and then shared by every request.
     */
    private static OkHttpClient client;

    /**
     * The server's URL with a trailing "/", from the system property movcy.server.url.
     */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The server's URL without the trailing "/", since callers append "/path/".
     */
    public static String getBaseUrl() {
        String url = getServerUrl();
        return url.substring(0, url.length() - 1);
    }

    /**
     * synchronized, so two threads making their first request at the same moment still build only
     * one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = OkHttpClientUtils.newInstance().getOkHttpBuilder().build();
        }
        return client;
    }

    /**
     * Posts the params' fields as a form to their URL.
     */
    public static void requestPost(RequestParams params, ApiCallback3 callback, String label) {
        FormBody.Builder form = new FormBody.Builder();
        // Query-string fields and body fields both go into the form body, query fields first;
        // FormBody.Builder.add appends, so a key that appears in both lists is sent twice.
        for (KeyValue kv : params.getQueryStringParams()) {
            form.add(kv.key, kv.getValueStrOrEmpty());
        }
        for (KeyValue kv : params.getBodyParams()) {
            form.add(kv.key, kv.getValueStrOrEmpty());
        }
        // The POST goes to params.getUri() unchanged, so a query string already in that URI stays
        // in the URL while the listed fields travel in the body.
        Request request = new Request.Builder().url(params.getUri()).post(form.build()).build();
        send(request, callback, label);
    }

    /**
     * Gets the params' URL, with their fields as query parameters.
     */
    public static void requestGet(RequestParams params, ApiCallback3 callback, String label) {
        // HttpUrl.get throws IllegalArgumentException for a URI it cannot parse, and it does so
        // before anything is enqueued, so a bad URL surfaces on the caller's thread and not
        // through the callback.
        HttpUrl.Builder url = HttpUrl.get(params.getUri()).newBuilder();
        for (KeyValue kv : params.getQueryStringParams()) {
            url.addQueryParameter(kv.key, kv.getValueStrOrEmpty());
        }
        // Body fields are appended as query parameters too, because a GET carries no body.
        for (KeyValue kv : params.getBodyParams()) {
            url.addQueryParameter(kv.key, kv.getValueStrOrEmpty());
        }
        send(new Request.Builder().url(url.build()).build(), callback, label);
    }

    private static void send(Request request, final ApiCallback3 callback, final String label) {
        // enqueue runs the call on OkHttp's dispatcher threads; both branches switch to the main
        // thread before they touch the callback.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtils.errorWithTag(label, "request failed: " + e);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // -2 is the network error that the callers check for.
                        callback.onFailed(-2, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The code and the success flag are captured before the body is read, so they
                // still reach deliver after the response is closed.
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                final String body;
                try {
                    // Reads the whole body into memory as one string; a missing body gives the
                    // empty string.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A failed body read is closed and then reported through onFailure, so it
                    // reaches the caller as the -2 network error.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // Closed before posting to the main thread, so the connection is released without
                // waiting for the callback.
                response.close();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, ok, code, body);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. A reply that is not 2xx goes to onFailed with the HTTP code, and
     * the raw body becomes the message. A 2xx reply reaches onSuccess unless the callback is an
     * ExpCallback and the body is a JSON object whose status is not 200. For example,
     * {"status":401,"msg":"x"} gives onExpFailed(401, "x", body). Both {"status":200} and a body
     * with no status still go to onSuccess. A non-numeric status reads as 0 through optInt and so
     * counts as a failure.
     */
    private static void deliver(ApiCallback3 callback, boolean ok, int code, String body) {
        if (!ok) {
            callback.onFailed(code, body);
            return;
        }
        if (callback instanceof ExpCallback) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("status") && json.optInt("status") != 200) {
                    ((ExpCallback) callback).onExpFailed(json.optInt("status"), json.optString("msg"), body);
                    return;
                }
            } catch (Exception e) {
                // not a JSON object: handed on as it is
            }
        }
        callback.onSuccess(code, body);
    }

    /**
     * Saves the params' URL to path, then reports the file on the main thread.
     */
    public static void downloadFile(RequestParams params, final String path, final FileCallback callback) {
        // A plain GET to the params' URI; the params' fields are not added to the URL.
        Request request = new Request.Builder().url(params.getUri()).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The target File is fixed before the outcome is known, so onDownloaded receives
                // the same path that was written.
                final File file = new File(path);
                String error = null;
                try {
                    if (!response.isSuccessful()) {
                        // A reply that is not 2xx is reported as, for example, "HTTP 404", and
                        // nothing is written, so an existing file at path is left as it was.
                        error = "HTTP " + response.code();
                    } else {
                        File parent = file.getParentFile();
                        if (parent != null) {
                            // The result of mkdirs is ignored; if the directory cannot be made,
                            // FileOutputStream throws and the IOException branch reports the
                            // failure.
                            parent.mkdirs();
                        }
                        InputStream in = response.body().byteStream();
                        // Replaces any existing file at path; if the copy fails partway, the bytes
                        // written so far remain in the file.
                        OutputStream out = new FileOutputStream(file);
                        try {
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream, so memory use does not grow with the file size.
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            // out is closed even when a read or a write throws; the input stream
                            // is released by response.close below.
                            out.close();
                        }
                    }
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    // Runs on every path, including the path for a reply that is not 2xx.
                    response.close();
                }
                // Copied into a final local for the main-thread runnable; null means the download
                // succeeded.
                final String message = error;
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onDownloaded(file);
                        } else {
                            callback.onFailed(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets url on the calling thread and returns the reply text, or null when it fails.
     */
    public static String testConnection(String url) {
        try {
            // execute blocks the calling thread until the reply arrives.
            Response response = getClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A reply that is not 2xx, a missing body and a thrown exception all give null, so
                // null alone cannot tell these cases apart.
                return response.isSuccessful() && response.body() != null ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            LogUtils.error("testConnection " + url + ": " + e);
            return null;
        }
    }

    /**
     * Asks url for its headers on the calling thread and returns {"code":..,"contentLength":..} as
     * JSON, or null when it fails.
     */
    public static String checkConnection(String tag, String url) {
        try {
            // HEAD asks only for the headers, so the check transfers no body.
            Response response = getClient().newCall(new Request.Builder().url(url).head().build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return null;
                }
                JSONObject json = new JSONObject();
                json.put("code", response.code());
                // A missing Content-Length gives -1. A non-numeric header makes parseLong throw,
                // and the catch turns that into null. A 200 reply with Content-Length 1048576
                // gives {"code":200,"contentLength":1048576}.
                json.put("contentLength", Long.parseLong(response.header("Content-Length", "-1")));
                return json.toString();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            LogUtils.errorWithTag(tag, "checkConnection " + url + ": " + e);
            return null;
        }
    }
}
