/*
 * Hosts a three-page tab pager (local music, storage, folder list) that is built only when one of
 * two download preferences is set. onActivityCreated reads the start page and open source from the
 * arguments. It then picks the tab titles, builds the child pages and adapter, and asks the
 * presenter to load local videos. Each page selection drives reporting, RxBus and EventBus posts,
 * and possibly a storage permission request whose grant callback can start a one-time music scan.
 * The subscription field holds the RxBus listener made in onResume and released in onDestroy.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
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
import com.galbefen.movcy.data.event.VotEvent;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.ui.dialogs.InfoDialog;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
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

public class LocalPagerFragment extends BaseFragment<LocalVideosPresenter>
        implements FileView, ViewPager.OnPageChangeListener {
    /**
     * Argument key for the start page; onActivityCreated reads it into initialPage.
     */
    public static final String ARG_PAGE_INDEX = "PAGE_INDEX";

    @BindView(R.id.iqyj)
    TabLayout tabLayout;
    @BindView(R.id.icxe)
    ViewPager viewPager;
    /**
     * Used only for comparisons in onPageSelected; setupPages always shows page 0 first, whatever
     * this holds.
     */
    int initialPage = 0;
    /**
     * Handed to every child page under the key "openSourse". When it is non-empty, onPageSelected
     * reports type "2" instead of "1". A null value from the arguments also counts as empty,
     * because TextUtils.isEmpty accepts null.
     */
    private String openSource = "";

    /**
     * Reset to false in onDestroyView; onPageSelected checks it before the start-page refresh.
     */
    private boolean tabsInitialized = false;

    private LocalMusicFragment localMusicFragment;
    private StorageFragment downloadFragment;
    private FolderListFragment folderFragment;
    /**
     * Order matches tab positions: index 0 is music, 1 is storage, 2 is folders. The tab listener
     * and the scan dialog index into this list by position.
     */
    ArrayList<Fragment> pageFragments;
    private PagerAdapter pagerAdapter;

    /**
     * Filled by setupTabs before setupPages hands it to the adapter; onPageSelected also checks
     * its length.
     */
    String[] tabTitles;
    private Subscription subscription;
    public int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.t19tearless_stall;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showFiles(List<File> files) {
    }

    private void refreshPresenter() {
        presenter.loadLocalVideos();
    }

    @Override
    public void showPath(String path) {
    }

    @Override
    protected LocalVideosPresenter createPresenter() {
        return new LocalVideosPresenter(getActivity(), this);
    }

    /**
     * Groups the given files through the repository on an IO thread and reads the result on the
     * main thread. Null input does nothing, and errors end in the empty onError.
     */
    @Override
    public void showDeletedFiles(List<File> files) {
        if (files != null) {
            AppRepository.getInstance().filterDownFiles(getActivity(), files).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DownFile>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<DownFile> downFiles) {
                    boolean containHistory = false;
                    boolean containCustom = false;
                    if (downFiles != null) {
                        List<File> fav = null;
                        List<File> custom = null;
                        // Each non-null group is matched by name against two resource strings. A
                        // matching group sets its flag only when its file list is non-null and
                        // non-empty; for example, a group holding 3 files sets the flag to true.
                        for (int i = 0; i < downFiles.size(); i++) {
                            if (downFiles.get(i) != null) {
                                if (downFiles.get(i).getName().equals(StringResources.getInstance().getString(138))) {
                                    fav = downFiles.get(i).getFiles();
                                    if (fav != null) {
                                        containHistory = fav.size() > 0;
                                    }
                                } else if (downFiles.get(i).getName().equals(StringResources.getInstance().getString(461))) {
                                    custom = downFiles.get(i).getFiles();
                                    if (custom != null) {
                                        containCustom = custom.size() > 0;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }

    private void initPageState() {
        setupPagesIfNeeded();
    }

    /**
     * Builds the tabs and pages only when a download mode preference is enabled.
     */
    private void setupPagesIfNeeded() {
        // If either preference is true, the tabs and pages are built. If both are false, the pager
        // gets no adapter and no pages.
        boolean deviceDownload = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        boolean deviceDowload_switch = PrefUtils.getBoolean(getActivity(), "PRIORITY_SWITCH_STATUS", false);
        if (!deviceDownload && !deviceDowload_switch) {
        } else {
            setupTabs(true);
            setupPages();
            LogUtil3.log("Other     -----  111111111111111");
        }
    }

    /**
     * A true argument selects the tab_local1 titles and false selects tab_local2. The method
     * returns at once if the tab view is not bound. Each call clears the tabs and then adds one
     * more selection listener.
     */
    private void setupTabs(boolean name) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.removeAllTabs();
        if (name == true) {
            tabTitles = App.getInstance().getResources().getStringArray(R.array.tab_local1);
        } else {
            tabTitles = App.getInstance().getResources().getStringArray(R.array.tab_local2);
        }
        if (tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            }
        }
        // The listener moves the pager and toggles the user-visible hint of the fragment at the
        // same index. pageFragments must hold at least as many entries as there are tabs, or get()
        // throws IndexOutOfBoundsException.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                pageFragments.get(tab.getPosition()).setUserVisibleHint(true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pageFragments.get(tab.getPosition()).setUserVisibleHint(false);
            }
        });
    }

    public static LocalPagerFragment newInstance(int initialPage) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_INDEX, initialPage);
        LocalPagerFragment fragment = new LocalPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            initialPage = getArguments().getInt(ARG_PAGE_INDEX);
            openSource = getArguments().getString("openSourse");
        }
        // A fresh list each time means setupPages appends to an empty list; the capacity of 3
        // matches the three pages.
        pageFragments = new ArrayList(3);
        AppUtils.insertRedPointPlaylist("download", "download", false, false);
        initPageState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RxBus listener before posting a VotEvent to other RxBus listeners.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        RxBus.getInstance().post(new VotEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next setupPages create a new one for the new ViewPager.
        // The child fragments themselves are kept and reused.
        tabsInitialized = false;
        pagerAdapter = null;
        LogUtil.debug("dlj=frag=", "Ascq==onDestroyView");
    }

    private void setupPages() {
        // Each child is created only once and reused when the view is rebuilt. Every child gets
        // openSource under "openSourse" only when it is first created.
        if (localMusicFragment == null) {
            localMusicFragment = new LocalMusicFragment();
            Bundle args = new Bundle();
            args.putString("openSourse", openSource);
            localMusicFragment.setArguments(args);
        }
        pageFragments.add(localMusicFragment);
        if (downloadFragment == null) {
            Bundle args = new Bundle();
            args.putString("openSourse", openSource);
            downloadFragment = StorageFragment.newInstance(args);
        }
        pageFragments.add(downloadFragment);
        if (folderFragment == null) {
            Bundle args = new Bundle();
            args.putString("openSourse", openSource);
            folderFragment = FolderListFragment.newInstance(args);
        }
        pageFragments.add(folderFragment);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), pageFragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count (3) keeps every page alive off screen, so the visibility
        // hints set by the tab listener act on live fragments.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        if (tabLayout != null) {
            // setupWithViewPager fills the tabs again from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(0);
        // Runs only after the adapter is set, so loading starts once the pages exist.
        refreshPresenter();
    }

    @Override
    public void onPageSelected(int position) {
        // The type is "1" by default and "2" when the pager was opened with a source. Positions 0
        // to 2 map to page codes "1" to "3"; for example, position 1 opened with a source reports
        // ("2", "2").
        String type = "1";
        if (!TextUtils.isEmpty(openSource)) {
            type = "2";
        }

        if (position == 0) {
            currentPage = 0;
            PointReporter.reportPageType("1", type);
        } else if (position == 1) {
            currentPage = 1;
            PointReporter.reportPageType("2", type);
        } else if (position == 2) {
            currentPage = 2;
            PointReporter.reportPageType("3", type);
        }

        LogUtil3.log("=====position" + position);
        if (DataSource.isDowbload()) {
            if (position == 0) {
                RxBus.getInstance().post("download_editall");
            } else {
                RxBus.getInstance().post("download_editall_no");
            }
        }

        Log.d("Other", "download_sd_permiss" + getActivity());
        // With a start page of 1, showing page 0 requests permissions with request code 2.
        // Otherwise, page 0 inside DownloadActivity only posts an event.
        if (initialPage == 1 && position == 0) {
            PermissionHelper.requestPermissions(this, 2, permissionCallback);
        } else if (position == 0 && getActivity() instanceof DownloadActivity) {
            RxBus.getInstance().post("download_sd_permiss_new");
        }
        if (position == 2) {
            EventBus.getDefault().post("folder_refersh");
        }
        if (position == initialPage && !this.tabsInitialized) {
            if (position == 0) {
            } else if (position == 1 && tabTitles.length == 3) {
                refreshPresenter();
            }
        }
        // Reports the page as a 1-based number; for example, position 2 reports 3.
        PointReporter.reportTypeSource(position + 1, 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * On a grant, it posts a scan-start event unless LOCAL_OR_SQLITE is set. It runs the music
     * scan only while SCAN_FIRST_TIME2 is still true, which is the default before any scan.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            Log.d("Other", "requestCode = " + requestCode);
            if (!PrefUtils.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
                EventBus.getDefault().post("onDownLoadListScanStart");
            }
            if (PrefUtils.getBoolean(getActivity(), "SCAN_FIRST_TIME2", true)) {
                scanLocalMusic();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to PermissionHelper with the same callback used when
        // requesting.
        PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, permissionCallback);
    }

    private void scanLocalMusic() {
        // The flag is cleared before the scan starts, so the scan is not started again even if it
        // fails.
        PrefUtils.putBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance().scanAndCreatePlayList(1, App.getInstance()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalMusic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<LocalMusic> localMusics) {
                // Stores the number of songs found, or 0 for a null list; showScanCompleteDialog
                // reads this value later.
                PrefUtils.putInt(App.getInstance(), "SCAN_SIZE", localMusics == null ? 0 : localMusics.size());
                RxBus.getInstance().post("REFRESH_SCAN");
            }
        });
    }

    /**
     * Reads SCAN_SIZE with a default of -1 and shows the dialog only for a positive count. It then
     * resets the value to -1 so the same result is shown only once. The dialog action jumps to
     * index size - 2, which is 1 (the storage page) when there are three pages.
     */
    private void showScanCompleteDialog(boolean has) {
        int scanSize = PrefUtils.getInt(getActivity(), "SCAN_SIZE", -1);
        if (scanSize > 0) {
            PointReporter.reportTypeR3(1);
            PrefUtils.putInt(getActivity(), "SCAN_SIZE", -1);
            RxBus.getInstance().post("REFRESH_SCAN");
            InfoDialog infoDialog = new InfoDialog(getActivity(), StringResources.getInstance().getString(111),
                    String.format(StringResources.getInstance().getString(577), scanSize + ""), StringResources.getInstance().getString(210));
            infoDialog.setListener(new InfoDialog.ActionListener() {
                @Override
                public void onAction() {
                    viewPager.setCurrentItem(pageFragments.size() - 2);
                }
            });
            infoDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new subscription is made on every resume; any earlier one is unsubscribed first.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Re-requests the storage permission each time a "download_sd_permiss" event arrives on
        // the bus.
        subscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event.equals("download_sd_permiss")) {
                    PermissionHelper.requestPermissions(LocalPagerFragment.this, 2, LocalPagerFragment.this.permissionCallback);
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void initData() {
    }
}
