/*
 * Builds a podcast home screen as a three-column IRecyclerView whose real content sits in header
 * views. The first header is a section of the user's subscribed podcasts, read from AppRepository,
 * and it is followed by one section per genre that the presenter returns. onViewCreated reads the
 * page index, creates the adapters and calls loadData, which asks PodcastPresenter for the page.
 * The presenter answers through showUserInfo on success, which rebuilds every header, or through
 * showEmail on error, which shows the retry button and a toast. The subscription list is fetched
 * on an IO thread and delivered on the main thread, so the list it returns fills only after the
 * call has returned. Pull-to-refresh, the retry button and an EventBus "onPodcastList" string
 * event all start a reload.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.view.AccountView;
import com.galbefen.movcy.presenter.PodcastPresenter;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.RecommendResp;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.bean.GenresResponse;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.adapter.RecommendInfoAdapter;
import com.galbefen.movcy.ui.adapter.GenreAdapter2;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.ui.irecyclerview.OnRefreshListener;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.shapps.mintubeapp.event.RxBus;

public class PodcastHomeFragment extends BaseFragment<PodcastPresenter> implements AccountView, OnRefreshListener, ViewPager.OnPageChangeListener {

    private static final String MAIN_VIP_KEY = "MAIN_VIP";
    /**
     * 键值 , 传入对应页面下标
     */
    public static final String PAGE_INDEX_KEY = "PAGE_INDEX";

    @BindView(R.id.inxr)
    IRecyclerView listView;

    @BindView(R.id.igke)
    Button btnRetry;

    /**
     * Main adapter of the list, created over an empty list; the visible sections are header views,
     * and this adapter is only notified after headers change.
     */
    RecommendInfoAdapter genreAdapter;
    /**
     * Header of the subscription section, kept so the asynchronous subscription callback can show
     * it when entries arrive and hide it when none do.
     */
    private View headerView;

    /**
     * Created in initRecyclerView over the podcasts list and reused for the subscription section;
     * each subscription result replaces its data.
     */
    private GenreAdapter2 podcastAdapter;
    private Context appContext;

    /**
     * Set the first time onPageSelected reports this fragment's page, and reset in onDestroyView
     * so the log fires once per view.
     */
    private boolean hasShownPage = false;
    Listener listener;
    /**
     * Defaults to 1 and is overwritten from PAGE_INDEX_KEY when arguments exist.
     */
    int pageIndex = 1;


    /**
     * Adds the subscription section as a header and then notifies the main adapter.
     * podcastAdapter, listView and genreAdapter are dereferenced here, so initRecyclerView must
     * already have run with a bound list.
     */
    private void setupGenreList(List<GenresResponse.DataBean.GenresDataBean> data) {
        // Fills activity and appContext lazily if the lifecycle has not set them yet.
        if (activity == null) activity = getActivity();
        if (appContext == null) appContext = App.getAppContext();

        if (data != null) {
            headerView = LayoutInflater.from(appContext).inflate(R.layout.m20dotage_delete, null, false);

            // An empty list adds the header hidden; onNext in loadPodcastList later makes it
            // visible once entries arrive. A null list adds no header at all.
            if (data.size() == 0) {
                headerView.setVisibility(View.GONE);
            }
            // INVISIBLE hides this view but keeps its space in the layout, unlike GONE.
            headerView.findViewById(R.id.icyz).setVisibility(View.INVISIBLE);
            ((TextView) headerView.findViewById(R.id.ioyr)).setText(StringResources.getInstance().getString(610));
            ((TextView) headerView.findViewById(R.id.iarh)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null) {
                        UIHelper.openGenrePage(activity, StringResources.getInstance().getString(610), "");
                    }
                }
            });
            RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.ifhp);
            recyclerView.setLayoutManager(new GridLayoutManager(appContext, 3));
            // Tapping a subscribed podcast opens its detail page with the feed URL, author, id as
            // text, name and big cover.
            podcastAdapter.setOnItemClickListener(new ItemCallback<GenresResponse.DataBean.GenresDataBean>() {
                @Override
                public void onItemAction(int id, GenresResponse.DataBean.GenresDataBean data, View view) {
                    if (activity != null) UIHelper.openPodcastDetail(getActivity(),
                            data.getFeedurl(), data.getAuthorname(), "" + data.getPdcst_id(), data.getPdcst_name(), "", data.getBigcover(), false);
                }
            });
            recyclerView.setAdapter(podcastAdapter);
            listView.addHeaderView(headerView);
        }

        genreAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus subscriber, registered in onCreate. Only the exact string "onPodcastList" reloads
     * the subscription section; every other string is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("onPodcastList")) {
            loadPodcastList();
        }
    }

    /**
     * The fetch currently in flight; it is replaced on each load and unsubscribed in
     * onDestroyView.
     */
    private Subscription podcastSubscription;

    /**
     * This initializer runs during construction, so the first fetch starts before any view exists.
     * If its result arrives before initRecyclerView, podcastAdapter is still null and only this
     * list is filled; initRecyclerView then wraps this same list.
     */
    private List<GenresResponse.DataBean.GenresDataBean> podcasts = loadPodcastList();

    /**
     * Returns an empty list at once, and the list is filled later on the main thread when the
     * repository emits. The previous fetch is cancelled first so an older request cannot deliver
     * after a newer one.
     */
    private List<GenresResponse.DataBean.GenresDataBean> loadPodcastList() {
        List<GenresResponse.DataBean.GenresDataBean> data = new ArrayList<>();
        if (podcastSubscription != null) podcastSubscription.unsubscribe();
        podcastSubscription = AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PodcastSub>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error leaves the returned list empty and the header as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PodcastSub> list) {
                        for (PodcastSub podcastSub : list) {
                            GenresResponse.DataBean.GenresDataBean dataBean = new GenresResponse.DataBean.GenresDataBean();
                            dataBean.setPdcst_name(podcastSub.name);
                            // A null author becomes an empty string so the detail page never
                            // receives null.
                            String authorname = podcastSub.authorname == null ? "" : podcastSub.authorname;
                            dataBean.setAuthorname(authorname);
                            dataBean.setBigcover(podcastSub.cover);
                            dataBean.setFeedurl(podcastSub.url);
                            // The id is parsed only when it is non-empty; Long.valueOf throws
                            // NumberFormatException on non-numeric text.
                            if (!TextUtils.isEmpty(podcastSub.id)) {
                                dataBean.setPdcst_id(Long.valueOf(podcastSub.id));
                            }
                            dataBean.setSmallcover(podcastSub.url);
                            // The size is checked before adding, so entries are added while the
                            // size is 0 to 5, which keeps at most six. For example, ten
                            // subscriptions yield the first six.
                            if (data.size() <= 5) {
                                data.add(dataBean);
                            }
                        }

                        // podcastAdapter is null when the result beats initRecyclerView; in that
                        // case only the returned list is filled.
                        if (podcastAdapter != null) {
                            if (data.size() > 0 && headerView != null) {
                                headerView.setVisibility(View.VISIBLE);
                            } else if (headerView != null) {
                                headerView.setVisibility(View.GONE);
                            }
                            podcastAdapter.setData(data);
                        }
                    }
                });
        return data;
    }

    /**
     * Configures three columns, pull-to-refresh on, load-more off, and this fragment as the
     * refresh listener. podcastAdapter is built even when the list is not bound, using appContext,
     * which onViewCreated sets just before.
     */
    private void initRecyclerView() {
        if (listView != null && activity != null) {
            listView.setLayoutManager(new GridLayoutManager(activity, 3));
            listView.setRefreshEnabled(true);
            listView.setLoadMoreEnabled(false);
            listView.setOnRefreshListener(this);
            // The main adapter starts empty because all content is added as header views.
            List<RecommendResp.DataBean.RecommandInfoBean> data = new ArrayList<>();
            genreAdapter = new RecommendInfoAdapter(activity, data);
            listView.setIAdapter(genreAdapter);
        }
        podcastAdapter = new GenreAdapter2(appContext, podcasts);
    }

    /**
     * Returns false unless the host is a MainActivity; instanceof also covers a null activity.
     */
    private boolean isMusicPlaying() {
        if (activity != null && activity instanceof MainActivity) {
            return ((MainActivity) activity).isPlaying();
        }
        return false;
    }

    /**
     * The index is stored in the arguments, read back into pageIndex by onViewCreated and compared
     * in onPageSelected.
     */
    public static PodcastHomeFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(PAGE_INDEX_KEY, index);
        PodcastHomeFragment fragment = new PodcastHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 处理本地音频
     */
    private void scanLocalMusic() {
        if (appContext == null) appContext = App.getAppContext();
        // The flag is cleared before the scan starts, so it stays false even if the scan later
        // fails.
        PrefUtils.putBoolean(appContext, "SCAN_FIRST_TIME2", false);
        // Scans on an IO thread. onNext stores the track count in SCAN_SIZE, writing 0 for a null
        // result, then posts "REFRESH_SCAN" on RxBus.
        AppRepository.getInstance().scanAndCreatePlayList(1, appContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalMusic> data) {
                        PrefUtils.putInt(appContext, "SCAN_SIZE", data == null ? 0 : data.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    /**
     * Null-checked because the ButterKnife binding clears btnRetry on unbind.
     */
    private void showRetryButton() {
        if (btnRetry != null) btnRetry.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c15should_inhale;
    }

    @Override
    protected PodcastPresenter createPresenter() {
        return new PodcastPresenter(activity, this);
    }

    @Override
    protected void loadData() {
        // Hides the retry button, then requests the page; the result comes back through
        // showUserInfo or showEmail.
        if (btnRetry != null) btnRetry.setVisibility(View.GONE);

        if (presenter != null) {
            presenter.loadPodcastPage();
        }
    }

    /**
     * Serves as the error path: the retry button always appears, and a toast appears only for a
     * non-empty message while an activity is attached.
     */
    @Override
    public void showEmail(String data) {
        showRetryButton();
        if (!TextUtils.isEmpty(data) && activity != null) {
            ToastUtil.showToast(activity, "" + data);
        }
    }

    /**
     * Stops the refresh spinner first. For a null or empty response it shows only the retry
     * button. Otherwise it clears all headers and footers and rebuilds them in order: the
     * subscription section first, then one section per genre that has items. For example, genres A
     * with 3 items, B with 0 and C with 5 give the subscription, A and C.
     */
    @Override
    public void showUserInfo(GenresResponse data) {
        listView.setRefreshing(false);
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            showRetryButton();
        } else {
            resetLayout();
            listView.getHeaderContainer().removeAllViews();
            listView.getFooterContainer().removeAllViews();
            if (podcasts != null) {
                // podcasts is replaced by a fresh list; previous entries do not carry over.
                podcasts = new ArrayList<>();
            }
            // loadPodcastList starts a new fetch and returns a list that is still empty, because
            // delivery is posted to the main thread after this call. podcasts is therefore empty
            // here, and the subscription header is added hidden until that fetch's onNext shows
            // it.
            podcasts.addAll(loadPodcastList());
            setupGenreList(podcasts);

            if (data != null && data.getData() != null && activity != null) {
                //genre list
                for (final GenresResponse.DataBean genre : data.getData()) {
                    if (genre.getGenres_data() == null || genre.getGenres_data().size() <= 0)
                        continue;
                    View headerView = LayoutInflater.from(activity).inflate(R.layout.m20dotage_delete, null, false);

                    headerView.findViewById(R.id.icyz).setVisibility(View.INVISIBLE);
                    ((TextView) headerView.findViewById(R.id.ioyr)).setText(genre.getGenres_name());
                    ((TextView) headerView.findViewById(R.id.iarh)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity != null) {
                                // Section-link taps report code 2 to PointReporter, and item taps
                                // report code 1 along with the podcast id and name.
                                PointReporter.reportPodcast("" + genre.getGenres_id(), 2, genre.getGenres_name(), "", "");

                                UIHelper.openGenrePage(activity, genre.getGenres_name(), "" + genre.getGenres_id());
                            }
                        }
                    });
                    RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.ifhp);
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    // Each genre section gets its own adapter over that genre's items.
                    GenreAdapter2 adapter2 = new GenreAdapter2(activity, genre.getGenres_data());
                    adapter2.setOnItemClickListener(new ItemCallback<GenresResponse.DataBean.GenresDataBean>() {
                        @Override
                        public void onItemAction(int id, GenresResponse.DataBean.GenresDataBean data, View view) {
                            if (activity != null) {
                                PointReporter.reportPodcast("" + genre.getGenres_id(), 1, genre.getGenres_name(), "" + data.getPdcst_id(), data.getPdcst_name());

                                UIHelper.openPodcastDetail(getActivity(),
                                        data.getFeedurl(), data.getAuthorname(), "" + data.getPdcst_id(), data.getPdcst_name(), "", data.getBigcover(), false);
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter2);
                    listView.addHeaderView(headerView);
                }
            }

            // Notified once, after all headers have been added.
            genreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }

    private void resetLayout() {}

    /**
     * Bound to the retry button by PodcastHomeFragment_ViewBinding; it does the same as loadData.
     */
    @OnClick(R.id.igke)
    public void retryClick() {
        if (btnRetry != null) btnRetry.setVisibility(View.GONE);

        if (presenter != null) {
            presenter.loadPodcastPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // appContext becomes the host activity here, before initRecyclerView uses it to build
        // podcastAdapter.
        appContext = getActivity();
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(PAGE_INDEX_KEY);
        }
        initRecyclerView();
        loadData();
    }

    public void onViewReady() {}

    @Override
    public void refreshView() {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {}

    @Override
    public void onPageSelected(int position) {
        // Logs once per view when the ViewPager selects this fragment's page. For example, with
        // pageIndex 1 the first selection of page 1 logs, and later selections stay silent until
        // onDestroyView resets the flag.
        if (position == pageIndex && !hasShownPage) {
            hasShownPage = true;
            LogUtil.debug("dlj=frag=", "NewHomeFragment");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports source 1 each time the fragment becomes invisible to the user.
        if (!isVisibleToUser) {
            PointReporter.reportSource(1);
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // The pull gesture hides the retry button and reloads the page; showUserInfo later
            // clears the refreshing state.
            btnRetry.setVisibility(View.GONE);
            presenter.loadPodcastPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasShownPage = false;
        // Cancels a pending subscription fetch so its result cannot reach the torn-down header
        // views.
        if (podcastSubscription != null) podcastSubscription.unsubscribe();
        LogUtil.debug("dlj=frag=", "NewHomeFragment==onDestroyView");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCallback();
    }
}
