/*
 * Adapts a Reactive Streams subscription to three callbacks for replies wrapped in BaseResponse.
 * onSubscribe asks for every item, onNext sends each reply to onSuccess or onFailure by its error
 * flag, and onError sorts the throwable into an ExceptionReason. onException then turns that
 * reason into a localized onFailure message. Both terminal signals end in onFinish, so subclasses
 * get one onFinish per stream.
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

public abstract class ApiCallback<T extends BaseResponse> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        // Unbounded demand; without a request the publisher would emit nothing.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T response) {
        // A reply the server flags as an error is not an exception: its message goes straight to
        // onFailure, and onFinish still comes later from onComplete.
        if (!response.isError()) {
            onSuccess(response);
        } else {
            onFailure(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // SocketTimeoutException is an InterruptedIOException, so read timeouts fall into
        // CONNECT_TIMEOUT, not the unknown branch.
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
     * Subclasses may override this; a null reason throws NullPointerException from the switch.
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
