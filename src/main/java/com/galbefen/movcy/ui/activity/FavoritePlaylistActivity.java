/*
 * Shows the favorite songs list. onCreate makes the status bar transparent and drawn behind the
 * content, sets up the toolbar, and reads the playlist id. It then clears the red-point marker
 * through AppRepository and places a FavSongListFragment built from a copy of
 * DataSource.favoritePlayList's songs. Clearing the marker notifies other screens through RxBus
 * and an app-wide broadcast.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.presenter.ContentPresenter2;
import com.galbefen.movcy.mvp.view.PlainView;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayListType;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.ui.fragment.FavSongListFragment;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoritePlaylistActivity extends MvpActivity<ContentPresenter2> implements PlainView {
    public static final String FRAGMENT_TAG = "FRAG_TAG";

    /**
     * Overwritten in onCreate by the WEB_FAV_PLAYLIST_ID extra, so it becomes null when that extra
     * is absent.
     */
    String albumId = "";

    private void removeRedPoint() {
        // The stored login flag, false by default, is passed on to deleteRedPoint.
        boolean isLogIn = App.preferences.getBoolean("IS_LOGIN", false);
        addSubscription(AppRepository.getInstance().deleteRedPoint(isLogIn, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // On completion RX_RED_POINT is posted again and com.galbefen.movcy.REDPOINT is
                // broadcast; an error sends neither.
                RxBus.getDefault().post("RX_RED_POINT");
                App.getInstance().sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean isSuc) {
                // Posts on every emitted value whatever the Boolean is, so listeners can hear
                // RX_RED_POINT both here and on completion.
                RxBus.getDefault().post("RX_RED_POINT");
            }
        }));
    }

    private void showFavoriteSongs() {
        // Stays null when there is no favorite playlist or it has no songs, and that null goes
        // into the bundle as KEY_PLAY_LIST.
        ArrayList datas = null;
        if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
            // Copying means later changes to DataSource's list do not reach this bundle.
            datas = new ArrayList<>(DataSource.favoritePlayList.songs);
        }
        Fragment fragment = new FavSongListFragment();
        Bundle bd = new Bundle();
        // The list type is stored as the enum's ordinal under its simple class name, so the reader
        // must decode it with the same enum order.
        bd.putInt(PlayListType.class.getSimpleName(), PlayListType.FAVORITESONG.ordinal());
        bd.putString("BUNDLE_KEY_TITLE", StringResources.getInstance().getString(229));
        bd.putString("ALBUMID", albumId);
        bd.putSerializable("KEY_PLAY_LIST", datas);
        bd.putInt("SOURCE_FROM", 8);
        fragment.setArguments(bd);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tagged with FRAGMENT_TAG so it can be found again; replace drops any fragment already in
        // R.id.ijuy.
        ft.replace(R.id.ijuy, fragment, FRAGMENT_TAG);
        ft.commitAllowingStateLoss();
    }




    @Override
    protected ContentPresenter2 createPresenter() {
        return new ContentPresenter2(this);
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window changes come before super.onCreate because requestFeature must be called
        // before content is added to the window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);
        initToolBar(StringResources.getInstance().getString(229));
        albumId = getIntent().getStringExtra("WEB_FAV_PLAYLIST_ID");
        removeRedPoint();
        showFavoriteSongs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a13memory_localhost;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
