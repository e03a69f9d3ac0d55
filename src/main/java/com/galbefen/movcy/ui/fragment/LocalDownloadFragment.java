/*
 * Lists audio downloads through LocalDownloadPresenter and lets the user play, shuffle, edit,
 * delete or cancel them. onViewCreated creates songs, builds the adapter over that list and calls
 * loadData, which asks the presenter for audio downloads after two seconds. The presenter answers
 * through showDownloads, which refills the shared list in place and switches stateView between its
 * empty and content states. An EventBus string event triggers a reload; the fragment registers for
 * events in onCreate and unregisters in onDestroy.
 */
package com.galbefen.movcy.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.localplayer.PlayModeEnum;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.presenter.LocalDownloadPresenter;
import com.galbefen.movcy.mvp.view.DownloadFilesView;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter3;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalDownloadFragment extends BaseFragment<LocalDownloadPresenter> implements DownloadFilesView, DownloadListAdapter3.OnDownloadActionListener {

    @BindView(R.id.ihzp)
    IRecyclerView listView;

    @BindView(R.id.ipfj)
    TextView btnEditAll;
    @BindView(R.id.iqrs)
    TextView btnDeleteChoose;
    @BindView(R.id.irrq)
    View shuffleAll;

    @BindView(R.id.ipcp)
    TextView tv_sh_all;
    /**
     * The adapter holds this same instance, so showDownloads must refill it in place.
     */
    List<DownloadItem> songs;
    DownloadListAdapter3 adapter;

    /**
     * Must run before initAdapter, which hands this list to the adapter.
     */
    protected void initData() {
        songs = new ArrayList<>();
    }

    private void initAdapter() {
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new DownloadListAdapter3(getActivity(), songs);

        listView.setIAdapter(adapter);

        adapter.setOnDownloadActionListener(this);
    }


    public static LocalDownloadFragment newInstance() {
        Bundle args = new Bundle();
        LocalDownloadFragment fragment = new LocalDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The presenter is asked only after a 2000 ms delay, and only if it is non-null when the
        // delayed task runs.
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.loadAudioDownloads();
                }
            }
        }, 2000L);

    }


    @Override
    public void onOpenClick(DownloadItem model, int index, View view) {

        // Only a click on the view with id ifub opens the music dialog; other views are ignored.
        if (view.getId() == R.id.ifub) {
            presenter.showMusicDialog(model, 112);
        }
    }

    @Override
    public void onCancelClick(DownloadItem entry, int position, View v) {
        PointReporter.reportDownloadRemove(1);

        // The entry is removed from the system DownloadManager by its tag id before the presenter
        // drops its own record.
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.remove(entry.getDownTagId());

        presenter.removeDownload(entry);
    }


    @Subscribe
    public void onEvent(String e) {
        // Only the string event "onDownLoadPodcastList" reloads, and only while an activity is
        // attached.
        if (e.equals("onDownLoadPodcastList") && getActivity() != null) {
            loadData();
        }
    }

    @Override
    public void initViews() {

        tv_sh_all.setText(StringResources.getInstance().getString(653));
    }


    @Override
    public void onDataLoaded() {
        hideProgress(0);
    }

    @Override
    protected LocalDownloadPresenter createPresenter() {
        return new LocalDownloadPresenter(activity, this);
    }

    @Override
    public void showDownloads(List<DownloadItem> models) {
        this.songs.clear();

        // A null result is treated as empty, so the empty state is shown.
        if (models != null)
            this.songs.addAll(models);
        if (songs.size() <= 0) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayClick(int position, DownloadItem model, View v) {

        // activity may not be set yet, so the host activity is fetched directly; if there is none,
        // playback is skipped.
        if (activity == null) {
            activity = getActivity();
        }

        if (activity != null)
            UIHelper.playPlaylistById(
                    activity,
                    model.getAddress(),
                    4,
                    model.getId(),
                    0,
                    112,
                    6

            );
    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }


    @OnClick({R.id.ipfj, R.id.irrq})
    public void onClickEditAll(View v) {
        switch (v.getId()) {
            case R.id.ipfj:

                if (activity != null && !activity.isFinishing())
                    UIHelper.openEditScreen(activity);
                break;
            case R.id.irrq:
                // Shuffle sets the player's mode globally and then starts from the first item; an
                // empty list does nothing.
                List<DownloadItem> list = adapter.getData();
                if (list != null && list.size() > 0) {

                    LocalPlayerControl.setPlayMode(PlayModeEnum.SHUFFLE.value());

                    UIHelper.playPlaylistById(
                            activity,
                            list.get(0).getAddress(),
                            2,
                            list.get(0).getId(),
                            0,
                            112,
                            6
                    );
                }

                break;
        }
    }

    @OnClick(R.id.iqrs)
    public void onClickDeleteChoose() {

        if (adapter != null) {
            List<DownloadItem> list = adapter.getData();
            // The adapter's whole data list is passed to the presenter's delete confirmation.
            this.presenter.confirmDelete(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.g5should_colour);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order is required: the list must exist before the adapter wraps it, and the adapter
        // must exist before showDownloads can notify it.
        initData();
        initAdapter();
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showLoading() {
    }
}
