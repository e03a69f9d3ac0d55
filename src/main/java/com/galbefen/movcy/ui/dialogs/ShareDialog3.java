/*
 * Shows a bottom sheet for one song with two actions: a save button that toggles the song's
 * favourite state, and a share button that shares its link. The IS_LOGIN preference chooses
 * between two favourite paths. When not logged in, a local store is queried by the song's YouTube
 * id, and the record is then deleted or inserted. When logged in, the server's favourite list is
 * fetched and a remove or add request is sent for the video id. Both paths show a loading
 * indicator first, and the dialog closes only from a completion callback.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareDialog3 extends BaseDialog {

    @BindView(R.id.iaoh)
    LinearLayout llSave;
    @BindView(R.id.ibrk)
    LinearLayout llShare;

    @BindView(R.id.ipnq)
    TextView tvTitle;

    @BindView(R.id.ifgs)
    TextView tv_share_to;
    @BindView(R.id.ihhf)
    TextView tv_stf;

    /**
     * The song this dialog acts on. It may be null: then the title is left unset, save does
     * nothing and share sends an empty id.
     */
    VideoListResponse.DataBean song;
    CallbackManager callbackManager;

    public ShareDialog3(Context context, CallbackManager callbackManager, VideoListResponse.DataBean song) {
        super(context, R.style.NoBackGroundDialog);
        this.song = song;
        this.callbackManager = callbackManager;
    }

    /**
     * 收藏或取消收藏歌曲
     */
    private void toggleFavorite(VideoListResponse.DataBean song) {
        // With no song or an empty YouTube id there is nothing to toggle, so no loading indicator
        // appears.
        if (song == null || TextUtils.isEmpty(song.getYoutube_id())) return;
        showLoading(0);
        // The preference defaults to false, so a missing login flag takes the local-store path.
        if (!App.preferences.getBoolean("IS_LOGIN", false)) {
            addSubscription(AppRepository.getInstance().queueFavYtbVideo(song.getYoutube_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<YtbFavVideo>() {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The numeric tags 1, 2 and 3 separate the three local steps in the
                            // log: lookup, delete and insert.
                            LogUtil.log("fav======1==", e.getMessage());
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(YtbFavVideo queuedSong) {
                            if (queuedSong != null) {
                                addSubscription(AppRepository.getInstance().deleteFavYtbVideos(queuedSong.getId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<List<YtbFavVideo>>() {
                                            // The dialog closes only on completion. An error hides
                                            // the loading indicator and leaves the dialog open.
                                            @Override
                                            public void onCompleted() {
                                                dismissLoadingDialog();
                                                dismiss();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtil.log("fav======2==", e.getMessage());
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onNext(List<YtbFavVideo> localSongs) {
                                                // isDel is set when the list returned after deletion
                                                // still holds this song's YouTube id. For example,
                                                // returned ids [a, b] with song id b give string
                                                // 304, while an empty or null list gives 395.
                                                boolean isDel = false;
                                                if (localSongs != null && localSongs.size() > 0) {
                                                    for (int i = 0; i < localSongs.size(); i++) {
                                                        if (localSongs.get(i).getYoutubeid().equals(song.getYoutube_id())) {
                                                            isDel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                ToastUtil.showToast(context, isDel ? StringResources.getInstance().getString(304) : StringResources.getInstance().getString(395));
                                            }
                                        }));
                            } else {
                                addSubscription(AppRepository.getInstance().insertFavYtbVideos(song)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<YtbFavVideo>() {
                                            @Override
                                            public void onCompleted() {
                                                dismissLoadingDialog();
                                                dismiss();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtil.log("fav======3==", e.getMessage());
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onNext(YtbFavVideo queuedSong) {
                                                // The toast and red point appear only when the
                                                // inserted record echoes this song's YouTube id. A
                                                // null or mismatched record completes with no
                                                // message.
                                                if (queuedSong != null && !TextUtils.isEmpty(queuedSong.getYoutubeid())
                                                        && queuedSong.getYoutubeid().equals(song.getYoutube_id())) {
                                                    // The local path passes false as the third flag,
                                                    // whereas the server path passes true.
                                                    AppUtils.insertRedPointPlaylist("", "column_fav_video", false, true);
                                                    ToastUtil.showToast(context, StringResources.getInstance().getString(316));
                                                }
                                            }
                                        }));
                            }
                        }
                    }));
        } else {
            toggleVideoFavorite(song.getVideo_id());
        }

    }

    /**
     * Makes two chained requests: the favourite list decides the current state, then one operation
     * flips it. Each callback set hides the loading indicator in onFinish, and only the
     * operation's onFinish also closes the dialog.
     */
    private void toggleVideoFavorite(int videoId) {
        subscribeOnIoAndMain(
                RequestSources.videoFavList(),
                new ApiCallback2<VideoFavListBean>() {
                    @Override
                    public void onSuccess(VideoFavListBean response) {

                        // 1️⃣ 判断是否已收藏（在外层）
                        boolean isFavorite = false;
                        // For example, list ids [5, 9] with videoId 9 set isFavorite, so operation
                        // 0 is sent and toast 395 shown. With videoId 7, operation 1 is sent,
                        // toast 316 is shown and the red point is added.
                        if (response != null) {
                            List<VideoFavListBean.DataBean> list =
                                    response.getData();
                            if (list != null) {
                                for (VideoFavListBean.DataBean item : list) {
                                    // Compares the list item's id with the numeric video id, not
                                    // the YouTube id used by the local path.
                                    if (item.getId() == videoId) {
                                        isFavorite = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // This copy is needed because the anonymous callback below can capture
                        // only effectively final locals.
                        boolean finalIsFavorite = isFavorite;

                        // 2️⃣ 开始收藏/取消收藏
                        subscribeOnIoAndMain(
                                RequestSources.videoFavOperation(
                                        videoId,
                                        isFavorite ? 0 : 1 // 如果原来已收藏就取消，否则收藏
                                ),
                                new ApiCallback2<StatusResponse>() {
                                    @Override
                                    public void onFinish() {
                                        dismissLoadingDialog();
                                        dismiss();
                                    }

                                    @Override
                                    public void onSuccess(StatusResponse resp) {
                                        // The toast text follows the state before the toggle: a
                                        // previously saved song gives 395, otherwise 316.
                                        ToastUtil.showToast(
                                                context,
                                                finalIsFavorite
                                                        ? StringResources.getInstance().getString(395)
                                                        : StringResources.getInstance().getString(316)
                                        );
                                        // The red point is added only when the song has just been
                                        // added.
                                        if (!finalIsFavorite) {
                                            AppUtils.insertRedPointPlaylist(
                                                    "",
                                                    "column_fav_video",
                                                    true,
                                                    true
                                            );
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                    }
                                }
                        );

                    }

                    @Override
                    public void onFailure(String msg) {
                        showLoading(0);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }
                }
        );
    }


    @Override
    public void initViews() {
        tv_share_to.setText(StringResources.getInstance().getString(588));
        tv_stf.setText(StringResources.getInstance().getString(376));
    }

    @OnClick({R.id.iaoh, R.id.ibrk})
    public void onClickListeners(View v) {
        switch (v.getId()) {
            // Save does not close the dialog here; the favourite callbacks do that once the toggle
            // completes.
            case R.id.iaoh:
                if (song != null) {
                    toggleFavorite(song);
                }
                break;
            case R.id.ibrk:
                if (context != null) {
                    // The id stays empty when song is null; otherwise the YouTube id is appended.
                    String id = "";
                    if (song != null) {
                        id += song.getYoutube_id();
                    }
                    AppUtils.shareLink(context, "song", id, 1);
                }
                // Share closes the dialog even when context is null and nothing is shared.
                dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (song != null) {
            // Format string 160 receives the song's name as its argument. The call is skipped
            // entirely when song is null.
            tvTitle.setText(String.format(StringResources.getInstance().getString(160), song.getName()));
        }
    }

    @Override
    public void show() {
        // The cast requires an Activity context, and nothing is shown once that Activity is
        // finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width combined with bottom gravity anchors the dialog along the bottom edge
        // across the whole width.
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b6needs_timestamp;
    }
}
