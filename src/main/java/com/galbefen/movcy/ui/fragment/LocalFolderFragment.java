/*
 * Lists the local songs that lie in one folder and lets the user play them or open a per-song
 * dialog. The folder path comes from the arguments bundle under FOLDER_NAME_PATH_KEY.
 * onViewCreated builds the list and adapter and asks the presenter to load all local music. The
 * presenter hands the full list back through showLocalMusic, which keeps only the folder's songs
 * in the shared songs list. That same list backs the adapter and is handed to the player on item
 * clicks, and string events from EventBus either rebuild the view or reload the data.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.LocalMusicPresenter;
import com.galbefen.movcy.mvp.view.LocalMusicView;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.LocalMusicAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.dialogs.LocalSongDialog;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalFolderFragment extends BaseFragment<LocalMusicPresenter> implements LocalMusicView {
    @BindView(R.id.inro)
    IRecyclerView listDevice;
    @BindView(R.id.irjw)
    TextView tvEmpty;
    @BindView(R.id.iouz)
    TextView tvSongnum;
    @BindView(R.id.icrf)
    TextView tv_play_all;
    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ipyu)
    RelativeLayout rlGetPer;

    @BindView(R.id.ijul)
    LinearLayout llPlayall;
    @BindView(R.id.iguw)
    LinearLayout ll_manager;
    @BindView(R.id.iivz)
    RelativeLayout rlSetting;
    /**
     * Created in setupViews; until then showLocalMusic drops any result it is given.
     */
    LocalMusicAdapter adapter;
    /**
     * Holds the filtered songs; the adapter is built over this list and showLocalMusic refills it
     * in place, so the list passed to playLocalMusicList on a click is the one last shown.
     */
    List<LocalMusic> songs;
    private String folderPath;
    private int songCount;
    public static final String FOLDER_NAME_PATH_KEY = "FOLDERNAMEPATH";
    public static final String FOLDER_SONG_COUNT_KEY = "FOLDERSONGCOUNT";

    /**
     * Copied into CardInfo.source for the song dialog; the same value 107 is also passed literally
     * to the player, dialog and presenter calls.
     */
    int sourceType = 107;

    /**
     * Callers put the folder path and song count in args under the two keys above, and
     * onActivityCreated reads them back.
     */
    public static LocalFolderFragment newInstance(Bundle args) {
        LocalFolderFragment localFolderFragment = new LocalFolderFragment();
        localFolderFragment.setArguments(args);
        return localFolderFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.f21topics_glowered;
    }

    @Override
    protected LocalMusicPresenter createPresenter() {
        return new LocalMusicPresenter(this, this.activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showLocalMusic needs folderPath to be set here before it filters a non-null list.
        if (getArguments() != null) {
            folderPath = getArguments().getString(FOLDER_NAME_PATH_KEY);
            songCount = getArguments().getInt(FOLDER_SONG_COUNT_KEY);
        }
        // The manager row is hidden here and is not shown anywhere else in this class.
        ll_manager.setVisibility(View.GONE);
    }

    @Override
    public void showLocalMusic(List<LocalMusic> list) {
        // After the views are unbound, tvEmpty is null and a late result is ignored; a result that
        // comes before setupViews is ignored because adapter is still null.
        if (tvEmpty != null) {
            if (adapter == null) {
                return;
            }
            if (list != null) {
                // keep only the songs that lie inside the selected folder
                List<LocalMusic> localMusics = new ArrayList<>();
                // Matching uses contains, so songs in subfolders are kept too: with folderPath
                // "/sdcard/Music", the path "/sdcard/Music/live/a.mp3" passes.
                for (LocalMusic localMusic : list) {
                    // The folder path is matched with a trailing separator, so a folder whose path
                    // is a prefix of another folder's path does not take in that folder's songs.
                    if (localMusic.getLocalPath().contains(folderPath.endsWith("/") ? folderPath : folderPath + "/")) {
                        localMusics.add(localMusic);
                    }
                }
                // clear then addAll keeps the same list object that the adapter and the click
                // callback hold.
                songs.clear();
                songs.addAll(localMusics);
                // The empty view shows when no song of the full list lies in the folder.
                tvEmpty.setVisibility(localMusics.isEmpty() ? View.VISIBLE : View.GONE);
                // Cover bitmaps come from the presenter's cache and are given to the adapter
                // before the data is set.
                adapter.setCoverCache(presenter.getBitmapCache());
                adapter.setData(songs);
                // The count shown is the number of songs that passed the filter.
                tvSongnum.setText(String.format(StringResources.getInstance().getString(642), "" + localMusics.size()));
                PointReporter.reportEmptyP(-1, -1, -1, localMusics.size(), -1, 2);
            } else {
                // A null list is shown as zero songs with the empty view; the adapter is given
                // null, and the songs list keeps its previous contents.
                tvSongnum.setText(String.format(StringResources.getInstance().getString(642), "0"));
                adapter.setData(null);
                tvEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    boolean viewCreated;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated=true;
        setupViews();
    }

    /**
     * Builds a fresh songs list and adapter on each call, wires item clicks and starts a load. It
     * also reruns on a REFRESH_SCAN event, so each rerun replaces the adapter the list shows. It
     * returns early while activity is null.
     */
    protected void setupViews() {
        if (activity == null) return;
        rlGetPer.setVisibility(View.GONE);
        listDevice.setLayoutManager(new LinearLayoutManager(activity));
        listDevice.setRefreshEnabled(false);
        listDevice.setLoadMoreEnabled(false);
        songs = new ArrayList<>();
        songs.clear();
        adapter = new LocalMusicAdapter(activity, songs);
        // Rows report clicks together with the tapped child view. icxq plays the folder list from
        // that row and ifub opens the song dialog. Any other view does nothing beyond the two
        // cache writes.
        adapter.setClickListener(new ItemCallback<LocalMusic>() {
                                         @Override
                                         public void onItemAction(int pos, LocalMusic data, View targetView) {
                                             if (data == null) {
                                                 return;
                                             }
                                             // Both cache flags are written on every non-null item
                                             // action, before the branch on the tapped view.
                                             CacheUtils.putCache(AppContext.getInstance(), "MUSIC_TYPE2", false);
                                             CacheUtils.putCache(AppContext.getInstance(), "MUSIC_TYPE", 0);
                                             if (targetView != null && targetView.getId() == R.id.icxq) {
                                                 PointReporter.reportChartMusic(53, "", "", false, "");
                                                 // Plays the whole filtered list from pos; for
                                                 // example, a tap on the third row starts at index 2
                                                 // of songs.
                                                 UIHelper.playLocalMusicList(activity, songs, pos, 107, 3);
                                             } else if (targetView != null && targetView.getId() == R.id.ifub) {
                                                 // The card describes the song for the dialog; its
                                                 // source comes from sourceType, while pagetype and
                                                 // cardtype are fixed.
                                                 CardInfo cardInfo = new CardInfo();
                                                 cardInfo.source = sourceType;
                                                 cardInfo.pagetype = 2;
                                                 cardInfo.cardtype = 5;
                                                 cardInfo.name = data.getName();
                                                 LocalSongDialog songDialog = new LocalSongDialog(cardInfo, activity, data, false, 107, 3);
                                                 if (!songDialog.isShowing()) {
                                                     songDialog.show();
                                                 }
                                             }
                                         }
                                     }
        );
        listDevice.setIAdapter(this.adapter);
        if (presenter != null) {
            presenter.loadLocalMusic();
        }
    }

    @Override
    public void initViews() {
        tv_play_all.setText(StringResources.getInstance().getString(213));
        tvEmpty.setText(StringResources.getInstance().getString(244));
        tv_title.setText(StringResources.getInstance().getString(469));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events reach this method only while the fragment is registered with the default EventBus,
     * and onDestroy undoes that registration. Strings other than the two below are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("REFRESH_SCAN")) {
            // A rescan discards the old adapter and list and then reloads; a database refresh only
            // reloads into the existing adapter.
            setupViews();
        } else if (event.equals("REFRESH_SCAN_DATABASE")) {
            if (presenter != null) {
                presenter.loadLocalMusic();
            }
        }
    }

    /**
     * All four ids route here, but only the play-all row does more than reset MUSIC_TYPE2.
     */
    @OnClick({R.id.iksl, R.id.ilra, R.id.ipce, R.id.ijul})
    public void onRescan(View rescan) {
        CacheUtils.putCache(AppContext.getInstance(), "MUSIC_TYPE2", false);
        if (rescan.getId() == R.id.ijul) {
            PointReporter.reportChartMusic(52, "", "", false, "");
            if (presenter != null) {
                // The presenter receives the folder path, not the songs list shown here.
                presenter.playMatchingMusic(107, folderPath);
            }
        }
    }
}
