/*
 * Follows the same subscriber pattern as ApiCallback, but for Flowables whose items are plain
 * beans with no BaseResponse bound, so success is judged only by whether the item is non-null.
 * Errors go through the same ExceptionReason branches and message ids, then onFinish runs.
 * onComplete also calls onFinish, and since a stream ends with only one of the two, onFinish fires
 * once.
 */
package com.galbefen.movcy.data.newnet;

import com.google.gson.JsonParseException;
import com.galbefen.movcy.util.StringResources;

import org.json.JSONException;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

public abstract class ApiCallback2<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        // Requests all items at once, so no further request calls are needed.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T data) {
        // Any non-null item counts as success; there is no server error flag to inspect here.
        if (data != null) {
            onSuccess(data);
        } else {
            onFailure("");
        }

    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed before classification; every branch reports through
        // onException, which calls onFailure.
        e.printStackTrace();
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }

        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    /**
     * Each of the five reasons maps to its own string id, and default catches anything without a
     * case.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                onFailure(StringResources.getInstance().getString(251));
                break;

            case CONNECT_TIMEOUT:
                onFailure(StringResources.getInstance().getString(299));
                break;

            case BAD_NETWORK:
                onFailure(StringResources.getInstance().getString(275));
                break;

            case PARSE_ERROR:
                onFailure(StringResources.getInstance().getString(565));
                break;

            case UNKNOWN_ERROR:
            default:
                onFailure(StringResources.getInstance().getString(478));
                break;
        }
    }

}
