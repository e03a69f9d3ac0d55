/*
 * Drives the home screen. It fetches the home page through a callback, reports each load outcome
 * with a tag and a reason, and passes the result or a message on to the home view. From
 * construction it also listens on the shared event bus and passes each RefreshEvent to the view on
 * the main thread. openPlayList packs the playlist arguments into a Bundle and starts the page
 * activity in playlist mode.
 */
package com.galbefen.movcy.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.ModuleType;
import com.galbefen.movcy.data.bean.PlayListItem;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomePresenter extends BasePresenter<HomeView> {

    private Context context;
    /**
     * Bundle key under which openPlayList stores the album id; it is public, so other classes can
     * use the same key.
     */
    public static final String ALBUM_ID_KEY = "ALBUMID";

    public HomePresenter(Context context, HomeView homeView) {
        super(homeView);
        this.context = context;
        // Subscribing in the constructor makes the listener live from creation, before any load is
        // requested.
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        Subscription subscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Any other event type on the bus is ignored here.
                        if (o instanceof RefreshEvent) {
                            if (null != view) view.onRefreshEvent();
                        }
                    }
                });
        // Registered under the bus tag through addRxBusSubscription, not through addSubscription
        // as the loads in the other presenters are.
        addRxBusSubscription(subscription, RxBus.getTag());
    }

    public void openPlayList(Context context, String title,
                             ArrayList<PlayListItem> list, int sourceFrom, ModuleType module, String albumId) {
        // A null title falls back to the bold app name string; an empty title is passed on as it
        // is.
        if (null == title) title = AppContext.getString(R.string.app_name_bold);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        bundle.putSerializable("KEY_PLAY_LIST", list);
        bundle.putInt("SOURCE_FROM", sourceFrom);
        // The module is stored by ordinal under the enum's simple class name, so reordering the
        // ModuleType constants changes the stored value. module must not be null, or ordinal()
        // throws.
        bundle.putInt(ModuleType.class.getSimpleName(), module.ordinal());
        bundle.putString(ALBUM_ID_KEY, albumId);
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.PLAYLIST.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        // The activity is started from the context parameter, not from the field, so the caller
        // picks which context launches it.
        context.startActivity(intent);
    }

    public void loadHomePage() {
        if (null == context) return;
        // hideLoading is called before the request and showLoading in both callbacks, so each pair
        // brackets one request.
        if (null != view) view.hideLoading();
        DataSource.getHomeNewPage(new ICallback<BannerResponse>() {
            @Override
            public void onFailure(Call<BannerResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Tag 2 marks a failed load and tag 1 a success, with the reason as the second
                // argument. The empty-string prefix turns a null exception message into the text
                // "null".
                PointReporter.reportTagLoad(2, "" + t.getMessage());
                if (null != view) {
                    view.showLoading();
                    view.showMessage("");
                }
            }

            @Override
            public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                super.onResponse(call, response);
                if (null != view)
                    view.showLoading();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        BannerResponse bannerResponse = response.body();
                        // Only a body status of 200 counts as success. Any other status is
                        // reported with its number and shows the server message only when it is
                        // non-empty.
                        if (bannerResponse.getStatus() == 200) {
                            PointReporter.reportTagLoad(1, "" + bannerResponse.getStatus());
                            if (null != view) view.showHomePage(bannerResponse);
                        } else {
                            PointReporter.reportTagLoad(2, "" + bannerResponse.getStatus());
                            String msg = bannerResponse.getMsg();
                            if (null != view && !TextUtils.isEmpty(msg))
                                view.showMessage("" + msg);
                        }
                    } else {
                        // A successful HTTP response without a body, and an unsuccessful response,
                        // each report a fixed reason string and show an empty message.
                        PointReporter.reportTagLoad(2, "body_null");
                        if (null != view) view.showMessage("");
                    }
                } else {
                    PointReporter.reportTagLoad(2, "response_failed");
                    if (null != view) view.showMessage("");
                }
            }
        });
    }
}
