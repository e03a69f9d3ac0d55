/*
 * Shows the current play queue in a bottom popup as wide as the screen and two thirds of its
 * height. A vertical list of songs is driven by the supplied `PlayController`. A header shows the
 * play-mode icon and a song-count label. Buttons change the mode, add the current song to a
 * playlist, clear the queue, or close the popup. While open, the popup listens on the `RxBus` for
 * `RemoveSongEvent` to refresh the list. `dismiss` drops that subscription, and `PlayListCallback`
 * supplies the mode and the clear action.
 */
package com.galbefen.movcy.ui.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayMode;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.RemoveSongEvent;
import com.galbefen.movcy.ui.adapter.PlayListAdapter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.shapps.mintubeapp.event.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PlayListPopup2 extends PopupWindow {

    private PlayListCallback callback;
    private PlayList playList;
    @BindView(R.id.ilzy)
    LinearLayout mLlPlayTypeCtn;
    @BindView(R.id.ioop)
    ImageView mIvPlayList;
    @BindView(R.id.ikvz)
    TextView mTvType;
    @BindView(R.id.iojy)
    LinearLayout mLlFavCtn;
    @BindView(R.id.icfs)
    LinearLayout mLlClearCtn;
    @BindView(R.id.ibqn)
    RecyclerView mRlList;
    @BindView(R.id.igfy)
    TextView mTvClose;
    @BindView(R.id.ihev)
    TextView tv_addto;
    @BindView(R.id.ifje)
    TextView tv_clear;
    PlayListAdapter.PlayController listener;
    PlayListAdapter adapter;
    private Context context;
    /**
     * Holds the bus subscription. `clear()` unsubscribes its members but leaves the composite
     * usable for later additions.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PlayListPopup2(Context context, PlayList playList, PlayListAdapter.PlayController listener) {
        // Height uses integer division before multiplying, e.g. a 1000-pixel screen gives 1000 / 3
        // = 333, then 333 * 2 = 666.
        super(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) / 3 * 2);
        this.context = context;
        this.playList = playList;
        this.listener = listener;
        init(context, listener);
    }

    /**
     * Refreshes the count label and the list whenever a RemoveSongEvent comes through the bus. The
     * subscription is held in subscriptions and released on dismiss.
     */
    private void subscribeRemoveEvents() {
        // `observeOn` moves handling to the main thread, so the label and adapter can be touched
        // safely. Events of any other type pass through without effect.
        subscriptions.add(RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        if (o instanceof RemoveSongEvent) {
                            // Uses format 228, the one `updatePlayMode` uses for LIST, whatever
                            // the current mode is. The count comes from the adapter rather than
                            // `playList.songs`.
                            mTvType.setText(String.format(StringResources.getInstance().getString(228), adapter.getItemCount() + ""));

                            adapter.notifyDataSetChanged();
                        }

                    }
                }).subscribe(RxBus.getMainScheduler()));
    }

    private void setupList(Context context, PlayListAdapter.PlayController listener) {
        // If the list view or context is missing, the method returns before `adapter` is created.
        // The subscription is then never made.
        if (mRlList == null || context == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRlList.setLayoutManager(layoutManager);
        // The adapter is given `playList.songs` directly, so the header count and the list read
        // from the same list.
        adapter = new PlayListAdapter(context, playList.songs);
        mRlList.setAdapter(adapter);
        adapter.setListener(listener);
        updatePlayMode(playList.playMode);
        subscribeRemoveEvents();
        // `listener` must be non-null here, because its current index decides the starting scroll
        // position.
        mRlList.scrollToPosition(listener.getCurrentIndex());
        // The favourite/add button shows when either the `DOWNLOAD_MODE` preference or the cached
        // `PRIORITY_SWITCH_STATUS` flag is true. `INVISIBLE`, unlike `GONE`, keeps its space in
        // the header.
        if (!PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false) &&!(boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false)) {
            mLlFavCtn.setVisibility(View.INVISIBLE);
        } else {
            mLlFavCtn.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context, PlayListAdapter.PlayController listener) {
        if (context == null) {
            return;
        }
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.x20agent_width, null, false);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);

        setTouchable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.j24started_action));

        // Runs after binding, because `setupList` and the label calls below use the bound views.
        setupList(context, listener);
        mTvClose.setText(StringResources.getInstance().getString(589));
        tv_addto.setText(StringResources.getInstance().getString(308));
        tv_clear.setText(StringResources.getInstance().getString(510));

    }

    /**
     * The popup closes only when the dialog reports `true` through its result listener. Otherwise
     * it stays open under the dialog.
     */
    private void showSongMenu(Song song) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(context, song, null, 3);
        dialog.setResultListener(new AddToPlaylistDialog.ResultListener() {
            @Override
            public void onResult(boolean isCreated) {
                if (isCreated) {
                    dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Each branch first reports a numbered action through `PointReporter`, then acts.
     */
    @OnClick({R.id.ilzy, R.id.iojy, R.id.icfs, R.id.igfy})
    public void onPopClick(View view) {
        switch (view.getId()) {
            case R.id.ilzy:
                PointReporter.reportPlayListAction(1);
                // The mode is taken from the callback and shown. With no callback, only the report
                // happens.
                if (callback != null) {
                    updatePlayMode(callback.getPlayMode());
                }
                break;
            case R.id.iojy:
                PointReporter.reportPlayListAction(2);
                showSongMenu(playList.getCurrentSong());
                break;
            case R.id.icfs:
                PointReporter.reportPlayListAction(3);
                if (callback != null) {
                    // Clearing is left to the callback, and the popup stays open afterwards.
                    callback.onClear();
                }
                break;
            case R.id.igfy:
                PointReporter.reportPlayListAction(6);
                dismiss();
                break;
        }
    }

    /**
     * Picks an icon and a label format for the mode and fills in the song count as text, e.g. 12
     * songs gives the format with "12". A null mode throws `NullPointerException` from the switch,
     * and any value without a case leaves the header unchanged.
     */
    public void updatePlayMode(PlayMode playMode) {
        switch (playMode) {
            case LIST:
                mIvPlayList.setImageResource(R.drawable.j2corner_decompress);
                mTvType.setText(String.format(StringResources.getInstance().getString(228), playList.songs.size() + ""));
                break;
            case SHUFFLE:
                mIvPlayList.setImageResource(R.drawable.m0border_openwork);
                mTvType.setText(String.format(StringResources.getInstance().getString(88), playList.songs.size() + ""));
                break;
            case SINGLE:
                mIvPlayList.setImageResource(R.drawable.l1corner_forward);
                mTvType.setText(String.format(StringResources.getInstance().getString(663), playList.songs.size() + ""));
                break;
        }
    }

    public void show() {
        // Anchored to the bottom centre with no offset, using the content view as the parent.
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Unsubscribes from the bus before the window goes away, so later remove events no longer
        // touch this popup's views. The close button reaches here too.
        subscriptions.clear();
        super.dismiss();
    }

    public void setCallback(PlayListCallback callback) {
        this.callback = callback;
    }

    public interface PlayListCallback {
        PlayMode getPlayMode();

        void onClear();

    }

}
