/*
 * Hosts the download screen's tab pager and is built only when the "DOWNLOAD_MODE" or
 * "PRIORITY_SWITCH_STATUS" preference is true. onViewCreated reads the starting page index from
 * the arguments, makes a fresh page list and calls initTabs, then applyDownloadMode, then
 * setupViewPager. setupViewPager adds the download list page, attaches an adapter, registers this
 * fragment as page listener and asks the presenter to load local video files. Page changes post
 * string events on RxBus and may request permission code 2. A granted permission can start a
 * download scan and, the first time, a local music scan. While resumed, the fragment also requests
 * permission when RxBus carries "download_sd_permiss".
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.presenter.LocalVideosPresenter;
import com.galbefen.movcy.mvp.view.FileView;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownFile;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.activity.DownloadsActivity;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.ui.dialogs.InfoDialog;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PointReporter;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadTabsFragment extends BaseFragment<LocalVideosPresenter> implements FileView, ViewPager.OnPageChangeListener {


    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    public static final String PAGE_INDEX_KEY = "PAGE_INDEX";
    @BindView(R.id.iqyj)
    TabLayout tabLayout;
    @BindView(R.id.icxe)
    ViewPager viewPager;
    private LocalDownloadFragment localFragment;
    /**
     * Created lazily in setupViewPager and reused on later calls; onPageSelected calls initData on
     * it.
     */
    private DownloadListFragment downloadFragment;
    private StorageFragment otherFragment;

    /**
     * Null until setupViewPager runs. onDestroyView resets it, so a recreated view builds and
     * attaches a new adapter.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Held only between onResume and onPause.
     */
    private Subscription busSubscription;
    /**
     * Page list handed to the adapter. onViewCreated recreates it before any page is added.
     */
    ArrayList<Fragment> fragments;

    /**
     * Page index from the arguments, 0 when none were given. It is only compared in
     * onPageSelected; the pager itself always opens on page 0.
     */
    int initialPage = 0;
    /**
     * Tab titles given to the adapter, one per page added in setupViewPager.
     */
    String[] tabKeys = {"download"};

    /**
     * onPageSelected refreshes a page only while this is false; onDestroyView resets it.
     */
    private boolean refreshPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.j20crash_incense;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected LocalVideosPresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // FileView methods below.
        return new LocalVideosPresenter(getActivity(), this);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showFiles(List<File> files) {

    }

    /**
     * Called at the end of setupViewPager and from onPageSelected.
     */
    private void refreshList() {
        presenter.loadLocalVideoFiles();
    }

    @Override
    public void showDeletedFiles(List<File> files) {
        if (files != null) {
            // The filter runs on the io scheduler and results arrive on the main thread; a null
            // list skips the lookup entirely.
            AppRepository.getInstance().filterDownFiles(getActivity(), files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DownFile>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<DownFile> downFiles) {
                            // Entries are told apart by comparing their names with two strings
                            // from StringResources.
                            if (downFiles != null) {
                                for (int i = 0; i < downFiles.size(); i++) {
                                    if (downFiles.get(i) != null) {
                                        if (downFiles.get(i).getName().equals(StringResources.getInstance().getString(138))) {
                                            if (downFiles.get(i).getFiles() != null)
                                                downFiles.get(i).getFiles().size();
                                        } else if (downFiles.get(i).getName().equals(StringResources.getInstance().getString(461))) {
                                            if (downFiles.get(i).getFiles() != null)
                                                downFiles.get(i).getFiles().size();
                                        }
                                    }
                                }
                            }

                        }
                    });
        }
    }

    @Override
    public void showPath(String path) {

    }

    /**
     * The index is stored in the fragment arguments rather than a field, so onViewCreated can read
     * it after the fragment is recreated.
     */
    public static DownloadTabsFragment newInstance(int initIndex){
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_INDEX_KEY, initIndex);
        DownloadTabsFragment fragment = new DownloadTabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEmptyState() {

    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset together with the adapter, so the next view starts from the same state as a new
        // one.
        refreshPending = false;
        pagerAdapter = null;
        LogUtil.debug("dlj=frag=", "Ascq==onDestroyView");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil3.log("====="+"position"+position);
        // When DataSource.isDowbload() is true, page 0 posts "download_editall" and every other
        // page posts "download_editall_no".
        if(DataSource.isDowbload()){
            if (position == 0) {
                RxBus.getInstance().post("download_editall");
            }else {
                RxBus.getInstance().post("download_editall_no");
            }
        }
        Log.d("Other", "download_sd_permiss" + getActivity());
        // Example: a fragment opened on page 1 that is swiped to page 0 requests permission
        // directly. One opened on page 0 inside DownloadsActivity posts "download_sd_permiss_new"
        // instead.
        if (initialPage == 1 && position == 0) {
            PermissionHelper.requestPermission(this, 2, permissionCallback);
        } else if (position == 0 && getActivity() instanceof DownloadsActivity) {
            RxBus.getInstance().post("download_sd_permiss_new");

        }

        // Runs only when returning to the starting page, never for page 0, and only page 1 does
        // work. Example: initialPage 1 and position 1 calls initData on the download list;
        // refreshList also runs only when tabKeys has three entries.
        if (position == initialPage && !refreshPending && position != 0) {
            // 此时需要刷新数据
            if (position == 1) {
                downloadFragment.initData();
                if(tabKeys.length == 3){
                    refreshList();
                }
            }
        }

        // Reports the page as one-based, so the first tab reports 1.
        PointReporter.reportTypeSource(position + 1,1);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * One callback shared by the direct request, the RxBus-triggered request and
     * onRequestPermissionsResult.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            Log.d("Other", "requestCode = " + requestCode);
            // "LOCAL_OR_SQLITE" defaults to false, so the scan-start event is posted unless that
            // flag was set.
            if (!PrefUtils.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
                EventBus.getDefault().post("onDownLoadListScanStart");
            }
            // "SCAN_FIRST_TIME2" defaults to true. scanLocalMusic clears it, so only the first
            // grant starts a music scan.
            if (PrefUtils.getBoolean(getActivity(), "SCAN_FIRST_TIME2", true)) {
                scanLocalMusic();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result with the same callback used when requesting.
        PermissionHelper.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume subscribes again; the Subscription is released in onPause.
        busSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

                // Any other event on the bus is ignored here.
                if (o.equals("download_sd_permiss")) {
                    PermissionHelper.requestPermission(DownloadTabsFragment.this, 2, permissionCallback);

                }

            }
        }).subscribe(RxBus.emptySubscriber());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
            // Clearing the field lets the next onResume store a fresh subscription.
            busSubscription = null;
        }
    }

    private void initTabs(){
        applyDownloadMode();
    }

    private void scanLocalMusic() {
        // The flag is cleared before the scan starts, so a second grant during a running scan does
        // not start another one.
        PrefUtils.putBoolean(App.getContext(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance().scanAndCreatePlayList(1, App.getContext())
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
                    public void onNext(List<LocalMusic> localMusics) {
                        // Stores the count, or 0 for a null list. showScanResult reads it later as
                        // the number to announce.
                        PrefUtils.putInt(App.getContext(), "SCAN_SIZE", (localMusics != null) ? localMusics.size() : 0);
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    private void setupViewPager() {
        if (downloadFragment == null) {
            downloadFragment = DownloadListFragment.newInstance("");
        }
        // Adds the page on every call; the list itself is rebuilt only in onViewCreated.
        fragments.add(downloadFragment);

        // Without an adapter, one is created on the child fragment manager and attached. Otherwise
        // the existing adapter is told that the page list changed.
        if(pagerAdapter == null && isAdded()) {
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments,tabKeys);
            viewPager.setAdapter(pagerAdapter);
        } else if (pagerAdapter == null) {
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments,tabKeys);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        viewPager.addOnPageChangeListener(this);
        // The limit equals the page count, so no page is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // Loads data right after the pager is shown, without waiting for a page selection.
        refreshList();
    }

    private void showScanResult(boolean isScan) {
        // -1 marks "nothing to show". Example: a scan stored 5, so the dialog shows "5" and the
        // value is reset to -1; the next call shows nothing.
        int scanSize = PrefUtils.getInt(getActivity(), "SCAN_SIZE", -1);
        if(scanSize > 0){
            PointReporter.reportTypeR3(1);
            PrefUtils.putInt(getActivity(), "SCAN_SIZE", -1);
            RxBus.getInstance().post("REFRESH_SCAN");
            InfoDialog dialog = new InfoDialog(getActivity(),StringResources.getInstance().getString(111), String.format(StringResources.getInstance().getString(577),scanSize+""), StringResources.getInstance().getString(210));
            dialog.setListener(new InfoDialog.ActionListener() {
                @Override
                public void onAction() {
                    // Jumps to the page two before the last one.
                    viewPager.setCurrentItem(fragments.size() - 2);
                }
            });
            dialog.show();

        }

    }

    private void applyDownloadMode() {
        boolean downMode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        boolean switchStatus =PrefUtils.getBoolean(getActivity(),"PRIORITY_SWITCH_STATUS",false);
        // With both preferences false, no pages or adapter are set up and the pager stays empty.
        if (downMode||switchStatus) {
            setupViewPager();
            LogUtil3.log("Other"+"     -----  " + "111111111111111");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null){
            initialPage = getArguments().getInt(PAGE_INDEX_KEY);
        }
        // Created before initTabs, which adds pages to it through setupViewPager.
        fragments = new ArrayList<>(3);
        AppUtils.insertRedPointPlaylist("download","download",false,false);
        initTabs();
    }
}
