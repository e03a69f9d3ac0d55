/*
 * Fetches the podcast page through DataSource with a Retrofit-style callback and shows the genres
 * response in the account view. Only a successful HTTP response whose body has status 200 reaches
 * showUserInfo. Other outcomes show a message through showEmail, which is empty unless the server
 * sent one. The load returns at once when the context is null.
 */
package com.galbefen.movcy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.GenresResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.view.AccountView;

import retrofit2.Call;
import retrofit2.Response;

public class PodcastPresenter extends BasePresenter<AccountView> {

    private Context context;

    public PodcastPresenter(Context context, AccountView podcastPageView) {
        super(podcastPageView);
        this.context = context;
        init();
    }

    private void init() {

    }

    public void loadPodcastPage() {
        if (null == context) return;
        // hideLoading comes before the request and showLoading in each callback.
        if (null != view) view.hideLoading();
        DataSource.getPodcastPage(new ICallback<GenresResponse>() {
            @Override
            public void onFailure(Call<GenresResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (null != view) {
                    view.showLoading();
                    view.showEmail("");
                }
            }

            @Override
            public void onResponse(Call<GenresResponse> call, Response<GenresResponse> response) {
                super.onResponse(call, response);
                if (null != view) view.showLoading();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        GenresResponse genresResponse = response.body();
                        if (genresResponse.getStatus() == 200) {
                            if (null != view) view.showUserInfo(genresResponse);
                        } else {
                            // A non-200 status with an empty or null message leaves the view
                            // without any message.
                            String msg = genresResponse.getMsg();
                            if (null != view && !TextUtils.isEmpty(msg))
                                view.showEmail("" + msg);
                        }
                    } else {
                        if (null != view) view.showEmail("");
                    }
                } else {
                    if (null != view) view.showEmail("");
                }
            }
        });
    }
}
