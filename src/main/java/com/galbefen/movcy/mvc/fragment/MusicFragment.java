/*
 * Drives the home feed. onActivityCreated registers for bus events, sets up the list and asks
 * MovieDataManager for page 1; refresh and retry reset page to 1, and load-more raises it before
 * loading. A reply is parsed into HomeResponse, and its region feeds preferences, reports and
 * push-topic subscriptions. Its sections are sorted into the shared sections list that HomeAdapter
 * draws, and a failed or empty page steps page back. After each built page the downloaded-song ids
 * are reloaded, and download bus messages patch matching playlist items in place.
 */
package com.galbefen.movcy.mvc.fragment;

import android.os.Bundle;
import org.greenrobot.eventbus.EventBus;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.adapter.HomeAdapter;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.mvc.model.HomeResponse;
import com.galbefen.movcy.mvc.model.PlaylistItem;
import com.galbefen.movcy.ui.dialogs.CoverImageDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.NotificationUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Home feed screen. It pages sections from the server, appends them to one adapter-backed list,
 * and patches download state into playlist items from bus events. The class implements the refresh
 * layout's OnRefreshListener and OnLoadMoreListener interfaces, whose callbacks are onLoadMore
 * (load more) and onRefresh (refresh).
 */
public class MusicFragment extends BaseInitialFragment implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Rows handed to HomeAdapter: the server's sections plus local rows marked only by viewType.
     * The list is cleared only when page 1 is built.
     */
    private List<DataModel> sections = new ArrayList<>();

    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    @BindView(R.id.igke)
    Button btnRetry;
    Unbinder unbinder;

    /**
     * Last page requested, starting at 1. Load-more raises it before the request, and
     * decrementPage lowers it again when that page fails or comes back empty.
     */
    private int page = 1;
    private int pageSize = 10;

    private HomeAdapter adapter;
    private boolean isLoading = false;
    /**
     * Latest reply that had sections; null until one arrives. It tells a first load, which shows
     * the retry button, from a later one, which keeps the list.
     */
    private HomeResponse homeResponse;
    /**
     * First row with non-null data on page 1, and the reply's guideimg; both must be set for
     * showMusicGuide to act.
     */
    private DataModel guideSection;
    private String guideImage;
    private boolean isScrolling = false;

    /**
     * Static, so every MusicFragment shares one list. It is refilled on the main thread by
     * loadLocalSongIds.
     */
    public static List<String> trimmedYoutubeIds = new ArrayList<>();

    /**
     * Read once when the fragment object is created; it chooses 1 or 2 as the second argument of
     * every reportMusicNotify call.
     */
    private boolean isOverseas = NotificationUtil.isOverseas(AppContext.get());

    /**
     * Searches each section with data_type "1" for the first item whose yid equals the converted
     * youtube id. That item gets down type 3 and the message's status, and row i is redrawn with
     * the "tag" payload. The break leaves only the inner loop, so the same song is also marked in
     * every later section.
     */
    private void markDownloading(FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                DataModel dataModel = sections.get(i);
                if (TextUtils.equals("1", dataModel.data_type)) {
                    List<PlaylistItem> data = dataModel.data;
                    for (int j = 0; j < data.size(); j++) {
                        PlaylistItem playlistItem = data.get(j);
                        if (TextUtils.equals(playlistItem.yid, DownloadManager2.getInstance().convertYoutubeId(fileInfo.youtubeId))) {
                            playlistItem.setDownType(3);
                            playlistItem.setDownStatus(fileInfo.status);
                            adapter.notifyItemChanged(i, "tag");
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same search as markDownloading, for progress messages: a match gets type 3, the total size,
     * the progress and status 2. An item with status 300 is skipped without a break, so the search
     * goes on through the rest of that section.
     */
    private void updateDownloadProgress(FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                DataModel dataModel = sections.get(i);
                if (TextUtils.equals("1", dataModel.data_type)) {
                    List<PlaylistItem> data = dataModel.data;
                    for (int j = 0; j < data.size(); j++) {
                        PlaylistItem playlistItem = data.get(j);
                        if (TextUtils.equals(playlistItem.yid, DownloadManager2.getInstance().convertYoutubeId(fileInfo.youtubeId))) {
                            if (playlistItem.getDownStatus() != 300) {
                                playlistItem.setDownType(3);
                                playlistItem.setTotalSize(fileInfo.totalSize);
                                playlistItem.setProgress(fileInfo.progress);
                                playlistItem.setDownStatus(2);
                                adapter.notifyItemChanged(i, "tag");
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes the page++ of a load-more that failed or came back empty. On page 1 the clamp keeps
     * page at 1 after a failed refresh instead of 0.
     */
    private void decrementPage() {
        page--;
        if (page < 1) {
            page = 1;
        }
    }

    /**
     * Both paths pass true, so a(true), which marks the list as having no more data, is not
     * called: after a failed page, load-more can try that page again.
     */
    private void finishRefresh(boolean isSuccess) {
        if(smartRefreshLayout!=null) {
            smartRefreshLayout.N();
            if (!isSuccess) smartRefreshLayout.a(true);
        }
    }

    private void finishLoadMore() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * Lists the ids of downloaded songs, dropping the last three characters of each, then refills
     * the shared id list and redraws the whole list on the main thread. The redraw runs even if
     * the query throws.
     */
    private void loadLocalSongIds() {
        // The database query runs in the pool; only the clear, refill and redraw are posted back,
        // so the shared list changes on the main thread.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final List<String> ids = new ArrayList<>();
                try {
                    List<DownloadItem> downloadedSongs = DownloadListHelper.queryDownloadedSongs();
                    for (DownloadItem db : downloadedSongs) {
                        String yid = db.getYoutubeId();
                        if (!TextUtils.isEmpty(yid)) {
                            // stored ids carry a 3-character suffix
                            int pos = yid.length() - 3;
                            // For example, "abc123xyz" becomes "abc123". A yid shorter than three
                            // characters throws here; the catch keeps the ids gathered before it
                            // and skips the rest.
                            ids.add(yid.substring(0, pos));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        trimmedYoutubeIds.clear();
                        trimmedYoutubeIds.addAll(ids);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initRecyclerView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        // The 300-view cache keeps up to 300 off-screen rows bound, so scrolling back to them
        // needs no rebinding.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        // A pool of this list's own, not one shared with another RecyclerView.
        RecyclerView.RecycledViewPool pool =
                new RecyclerView.RecycledViewPool();

        recyclerView.setRecycledViewPool(pool);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(activity, sections);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling; only the idle state clears the
                // flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    onScrollIdle();
                } else {
                    isScrolling = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


        });

    }

    private void onScrollIdle() {

    }

    /**
     * Requests the current page. Both callbacks close the loading dialog and the refresh layout's
     * indicators before handling the reply. btnRetry is hidden first and shown again only when
     * there is no list to show.
     */
    private void loadData() {

        showLoadingWithRes(0);
        btnRetry.setVisibility(View.GONE);
        MovieDataManager.fetchMaininfoNewpageConfigurable(page, pageSize, new ApiCallback3() {

            @Override
            public void onFailed(int code, String error) {
                // Stepping back first makes the next load-more ask for the same page again.
                decrementPage();
                Log.d("jsonerror", error);
                PointReporter.reportMusicNotify("0",isOverseas?1:2);
                // Tag results: code -2 is reported as 2 and any other failure as 4. A success with
                // sections reports 1, and an empty first reply reports 3.
                if (code == -2) {
                    PointReporter.reportTagSuccess(2, error);
                } else {
                    PointReporter.reportTagSuccess(4, error);
                }
                dismissLoadingDialog();
                finishLoadMore();
                finishRefresh(true);
                // On a later page the loaded list stays visible; only when nothing is shown does
                // it give way to the retry button.
                if (homeResponse == null || sections.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                Log.d("jsonerror", response);
                dismissLoadingDialog();
                finishLoadMore();
                finishRefresh(true);
                // A reply that fromJson2 cannot parse gives null and is then handled like an empty
                // one.
                HomeResponse homeBeanResp = JsonUtils.fromJson2(response, HomeResponse.class);
                if (homeBeanResp != null) {
                    // The region is saved as "n_region" and reported; a missing region is reported
                    // as "0".
                    if (!TextUtils.isEmpty(homeBeanResp.region)) {
                        PrefUtils.putString(activity, "n_region", homeBeanResp.region);
                        PointReporter.reportMusicNotify(homeBeanResp.region,isOverseas?1:2);
                    }else{
                        PointReporter.reportMusicNotify("0",isOverseas?1:2);
                    }
                    if (!TextUtils.isEmpty(homeBeanResp.ip_2_country)) {
                        PrefUtils.putString(activity, "n_ip_2_country", homeBeanResp.ip_2_country);
                    }
                    String language = Locale.getDefault().getLanguage();
                    // Every parsed reply subscribes to three push topics. They are the device id
                    // with each "#" removed (empty if there is none), the system language code,
                    // and "mc_" plus the region with "-" turned into "_". For example, region
                    // "pt-BR" gives "mc_pt_BR".
                    subscribeTopic(ScreenUtils.getDeviceId() == null ? "" : ScreenUtils.getDeviceId().replace("#", ""));
                    subscribeTopic(language);
                    String region = homeBeanResp.region;
                    subscribeTopic("mc_"+(region==null?"":region.replace("-","_")));
                }
                if (homeBeanResp == null ||
                        homeBeanResp.data == null ||
                        homeBeanResp.data.size() == 0) {
                    // Only with no earlier reply is an empty result shown as an error and
                    // reported; later empty pages just step page back.
                    if (homeResponse == null) {
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        PointReporter.reportTagSuccess(3, "" + code);
                    }
                    decrementPage();
                } else {
                    // Holds only the latest page; buildSectionList reads its data and appends it,
                    // or on page 1 replaces the list with it.
                    homeResponse = homeBeanResp;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    buildSectionList();
                    PointReporter.reportTagSuccess(1, "" + code);
                }
                // Also runs after an empty page 2, since decrementPage has already set page back
                // to 1 by this point.
                if (page == 1) {
                    AppUtils.refreshInviteState(getContext());
                }
            }
        });
    }

    public static MusicFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page 1 starts from an empty list. An empty list first gets local rows: 1002 if the cached
     * WEBVIEW_TYPE is 1, then 1006 unless StringResources is enabled. Server sections with
     * display_type "1" are appended as 1003 rows and those with "3" are put at the top as 1001
     * rows. Sections with any other display_type are dropped.
     */
    private void buildSectionList() {
        if (page == 1) {
            sections.clear();
        }
        List<DataModel> originSections = homeResponse.data;

        if (sections.size() == 0) {
            int type = (int) CacheUtils.getCache(AppContext.get(), "WEBVIEW_TYPE", 0);
            if (type == 1) {
                DataModel sectionBean = new DataModel();
                sectionBean.viewType = 1002;
                sections.add(sectionBean);
            }

            if (!StringResources.isEnabled()) {
                DataModel sectionBean = new DataModel();
                sectionBean.viewType = 1006;
                sections.add(sectionBean);
            }
        }


        // Example, page 1, row 1006 already there, display types "1" A, "3" B, "1" C: after A the
        // list is [1006, A]. After B it is [B, 1006, A], then 1005 is added. After C it is [B,
        // 1006, A, 1005, C].
        for (int i = 0; i < originSections.size(); i++) {
            DataModel dataModel = originSections.get(i);
            if ("1".equals(dataModel.display_type)) {
                dataModel.viewType = 1003;
                sections.add(dataModel);
            } else if ("3".equals(dataModel.display_type)) {
                dataModel.viewType = 1001;
                // Index 0 puts each such section above everything already in the list, so a later
                // "3" section ends up above an earlier one.
                sections.add(0, dataModel);
            }

            // Added after the second server section is handled, whether or not that section was
            // kept.
            if (page == 1 && i == 1) {
                DataModel sectionBean = new DataModel();
                sectionBean.viewType = 1005;
                sections.add(sectionBean);
            }

        }

        // The guide uses the first row with non-null data, which can be a display_type "3" section
        // moved to the top.
        if (sections.size() > 0 && page == 1) {
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).data != null) {
                    guideSection = sections.get(i);
                    guideImage = homeResponse.guideimg;
                    showMusicGuide();
                    break;
                }
            }
        }
        // Runs after every built page, so downloaded marks are refreshed along with the new rows.
        loadLocalSongIds();
    }

    /**
     * Conditions are checked now and again 8 seconds later, since the tab may be left or the
     * activity may finish in between. SHOW_MUSIC_GUIDE is set false just before the dialog shows.
     * So when buildSectionList and setUserVisibleHint both queue a check, only the first shows a
     * dialog.
     */
    private void showMusicGuide() {
        if (this.guideSection != null && !TextUtils.isEmpty(this.guideImage) &&
                PrefUtils.getBoolean(getContext(), "SHOW_MUSIC_GUIDE", true) &&
                !StringResources.isEnabled() &&
                visibleToUser
        ) {
            HandlerUtil
                    .getHandler(getContext())
                    .postDelayed(() -> {
                        if (PrefUtils.getBoolean(getContext(), "SHOW_MUSIC_GUIDE", true) &&
                                activity != null && !activity.isFinishing() &&
                                visibleToUser
                                && guideSection != null && !TextUtils.isEmpty(guideImage)) {
                            PrefUtils.putBoolean(getContext(), "SHOW_MUSIC_GUIDE", false);
                            PointReporter.reportMusicGuideShow();
                            CoverImageDialog dialog = new CoverImageDialog(activity,
                                    guideImage
                            );
                            // The listener turns every guide item into a Song, with its order as a
                            // string, and plays them as a new playlist from index 0.
                            dialog.setListener(() -> {
                                List<PlaylistItem> dataList = guideSection.data;
                                List<Song> songs =
                                        new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    PlaylistItem playlistItem = dataList.get(i);
                                    Song song =
                                            new Song(playlistItem.name, playlistItem.cover, playlistItem.order + "", playlistItem.artist_name, playlistItem.yid);
                                    songs.add(song);
                                }
                                PlayList playList =
                                        new PlayList();
                                playList.addSong(songs, 0);
                                playList.name = guideSection.name;
                                playList.playingIndex = 0;
                                playList.prepare();
                                UIHelper.playPlaylistSetup(activity,
                                        playList, 1, 101, 1, null);
                                PointReporter.reportMusicGuideClick(1);

                            });
                            dialog.show();
                        }
                    }, 8000);
        }
    }

    /**
     * The outcome only picks the log text: empty on success, a fixed message on failure.
     */
    private void subscribeTopic(String topic) {
        FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "";
                        if (!task.isSuccessful()) {
                            msg = "失败了";
                        }
                        Log.d(tag, msg);
                    }
                });
    }

    /**
     * Raises page before loading; loadData's failure and empty paths lower it again.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onLoadMore");
        page++;
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The list and adapter must exist before the first load, because the callbacks and
        // loadLocalSongIds use them.
        initRecyclerView();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e12stared_delete, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Lets setUserVisibleHint try the guide only once the views are bound.
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, so download messages are not handled without views;
        // onActivityCreated registers again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Message msg) {
        Log.d(tag, "onEvent: ------------");
        // Messages are ignored while the fragment is not the visible page, so the items they name
        // keep their old state.
        if (!getUserVisibleHint() || msg == null) {
            return;
        }
        Log.d(tag, "onEvent: " + msg.obj);
        // Only arg1 1001 is handled, and its obj must be a FileInfo or the cast throws; any other
        // what value is ignored.
        if (msg.arg1 == 1001) {
            switch (msg.what) {
                case 5:
                case 6:
                case 7:
                    markDownloading((FileInfo) msg.obj);
                    break;
                case 16:
                    updateDownloadProgress((FileInfo) msg.obj);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, whatever the user-visible hint says.
        visibleToUser = true;
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        LogUtils.infoWithTag(tag, "retryClick");
        // Page 1 makes buildSectionList clear the list, so a successful retry replaces it.
        page = 1;

        loadData();
    }

    public void onRetryComplete() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onRefresh");
        // Page 1 makes buildSectionList clear the list before the new sections are added.
        page = 1;
        loadData();
    }

    public void onSongsChanged() {
    }

    public void onItemSelected(int position) {
    }

    /**
     * Both flags gate showMusicGuide. visibleToUser follows the visible hint and onResume, and
     * viewCreated is set once onCreateView has bound the views.
     */
    public boolean viewCreated = false;
    public boolean visibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible redraws the whole list and, once views exist, tries the guide. Hiding
        // only clears visibleToUser, and a pending guide check then does nothing because it reads
        // that flag.
        if (isVisibleToUser) {
            visibleToUser = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (viewCreated) {
                showMusicGuide();
            }
        } else {
            visibleToUser = false;

        }
    }


}
