package com.galbefen.movcy.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback that every DataSource call takes. When the reply or the failure arrives it
 * tells the listener set by DataSource the time, so the request's duration can be reported.
 * Subclasses override onResponse/onFailure and call super first.
 */
public abstract class ICallback<T> implements Callback<T> {
    private OnGetResponseTime listener;

    public interface OnGetResponseTime {
        void onResponseTime(long endTime);
    }

    public void setListener(OnGetResponseTime listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (listener != null) {
            listener.onResponseTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (listener != null) {
            listener.onResponseTime(System.currentTimeMillis());
        }
    }
}
