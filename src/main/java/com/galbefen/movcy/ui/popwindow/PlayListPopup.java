/*
 * Shows the songs of a LocalPlayListBean at the bottom of the screen, with an icon and count text
 * for the play mode. initView inflates and binds the layout. initList then builds the
 * FileListAdapter, draws the current mode and subscribes to RxBus. A mode-row click redraws
 * whatever mode the callback returns, a clear click is forwarded to the callback, and close
 * dismisses. dismiss releases the bus subscription.
 */
package com.galbefen.movcy.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.galbefen.movcy.data.bean.LocalPlayListBean;
import com.galbefen.movcy.data.bean.PlayMode;
import com.galbefen.movcy.data.event.RemoveLocalEvent;
import com.galbefen.movcy.ui.adapter.FileListAdapter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayListPopup extends PopupWindow {
    private Context context;
    private LocalPlayListBean playlist;

    private FileListAdapter.FileActionListener adapterListener;
    private PlayListPopupCallback playlistListener;

    FileListAdapter adapter;

    @BindView(R.id.ilzy)
    LinearLayout mLlPlayTypeCtn;
    @BindView(R.id.ioop)
    ImageView mIvPlayList;
    @BindView(R.id.ikvz)
    TextView mTvType;
    @BindView(R.id.icfs)
    LinearLayout mLlClearCtn;
    @BindView(R.id.ibqn)
    RecyclerView mRlList;
    @BindView(R.id.igfy)
    TextView mTvClose;
    @BindView(R.id.ifje)
    TextView tv_clear;

    /**
     * clear() unsubscribes everything held here and leaves the composite usable for later
     * additions.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PlayListPopup(Context context, LocalPlayListBean playlist, FileListAdapter.FileActionListener adapterListener) {
        // The height is two thirds of the screen, dividing first: a 2000 px screen gives 2000 / 3
        // = 666, times 2 = 1332.
        super(ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) / 3 * 2);
        this.context = context;
        this.playlist = playlist;
        this.adapterListener = adapterListener;
        initView(context);
    }

    /**
     * On RemoveLocalEvent the count is redrawn from the adapter with the list-mode text and the
     * list is refreshed. The subscription is held in subscriptions and released on dismiss.
     */
    private void subscribeEvents() {
        subscriptions.add
                (RxBus.getInstance()
                .toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        object -> {
                            if (object instanceof RemoveLocalEvent) {
                                mTvType.setText(String.format(StringResources.getInstance().getString(228), "" + adapter.getItemCount()));
                                adapter.notifyDataSetChanged();
                            }
                        }
                ).subscribe(RxBus.defaultSubscriber()));
    }

    private void initList(Context context) {
        // This runs only when the list view is bound. playlist must be non-null here because its
        // songs and playMode are read directly.
        if (mRlList == null || context == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRlList.setLayoutManager(layoutManager);
        adapter = new FileListAdapter(context, playlist.songs);
        mRlList.setAdapter(adapter);
        adapter.setListener(adapterListener);
        // A null playMode would throw a NullPointerException, because switching on a null enum
        // does so.
        updatePlayMode(playlist.playMode);
        subscribeEvents();
    }

    private void initView(Context context) {
        if (context != null) {
            View mView = LayoutInflater.from(context).inflate(R.layout.a0agreeably_super, null, false);
            ButterKnife.bind(this, mView);
            setContentView(mView);
            setTouchable(true);
            setOutsideTouchable(true);
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.j24started_action);
            setBackgroundDrawable(mDrawable);
            initList(context);
            mTvClose.setText(StringResources.getInstance().getString(589));
            tv_clear.setText(StringResources.getInstance().getString(510));
        }
    }

    /**
     * Each mode sets its own icon and format string, with the song count as the argument; for 12
     * songs "" + 12 gives "12". A null playlist or songs list leaves the text unchanged.
     */
    public void updatePlayMode(PlayMode playMode) {
        switch (playMode) {
            case LIST:
                mIvPlayList.setImageResource(R.drawable.j2corner_decompress);
                if (playlist != null && playlist.songs != null) {
                    mTvType.setText(String.format(StringResources.getInstance().getString(228), "" + playlist.songs.size()));
                }
                break;

            case SHUFFLE:
                mIvPlayList.setImageResource(R.drawable.m0border_openwork);
                if (playlist != null && playlist.songs != null) {
                    mTvType.setText(String.format(StringResources.getInstance().getString(88), "" + playlist.songs.size()));
                }
                break;

            case SINGLE:
                mIvPlayList.setImageResource(R.drawable.l1corner_forward);
                if (playlist != null && playlist.songs != null) {
                    mTvType.setText(String.format(StringResources.getInstance().getString(663), "" + playlist.songs.size()));
                }
                break;
        }
    }

    public void showAtBottom() {
        // The content view is passed only as the window anchor; the popup sits at the bottom with
        // no offset.
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // The subscriptions are cleared before the window closes, so dismissing always stops the
        // RemoveLocalEvent handling.
        subscriptions.clear();
        super.dismiss();
    }

    public void setPlaylistListener(PlayListPopupCallback listener) {
        this.playlistListener = listener;
    }

    @OnClick({
            R.id.ilzy,
            R.id.icfs,
            R.id.igfy
    })
    public void onPopClick(View mView) {
        switch (mView.getId()) {
            // This row does not change the mode itself; it only shows what the callback reports.
            // Without a callback the click does nothing.
            case R.id.ilzy:
                if (playlistListener != null) {
                    updatePlayMode(playlistListener.getPlayMode());
                }
                break;
            case R.id.icfs:
                if (playlistListener != null) {
                    // Clearing is left entirely to the callback; the list is not touched here.
                    playlistListener.onClearClick();
                }
                break;
            case R.id.igfy:
                dismiss();
                break;
        }
    }

    /**
     * getPlayMode is called on each mode-row click and onClearClick on each clear-row click.
     */
    public interface PlayListPopupCallback {
        PlayMode getPlayMode();

        void onClearClick();
    }
}
