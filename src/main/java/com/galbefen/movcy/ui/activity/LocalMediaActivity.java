/*
 * Shows local media in a tabbed ViewPager under a toolbar with a back button and a task entry.
 * onCreate reads the GO_DEVICE and GO_PAGE extras, works out the download-mode flag from cached
 * and stored settings, and starts setupPages. setupPages queries local videos off the main thread
 * and builds three or five pages, depending on whether any video exists. Once the pages are in
 * place, it picks the starting page, starts loadDownloadedFiles and may show a one-time
 * scan-result dialog. The task badge is read from the TASK_POINT preference on create and again
 * after every activity result.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownFile;
import com.galbefen.movcy.presenter.ContextPresenter;
import com.galbefen.movcy.mvp.view.LoadingView;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.ui.dialogs.InfoDialog;
import com.galbefen.movcy.mvc.fragment.LocalVideoFragment;
import com.galbefen.movcy.ui.fragment.FolderListFragment;
import com.galbefen.movcy.ui.fragment.LocalMusicFragment;
import com.galbefen.movcy.ui.fragment.LocalPagerFragment;
import com.galbefen.movcy.ui.fragment.StorageFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.LogUtil3;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地媒体资源查看
 */
public class LocalMediaActivity
        extends MvpActivity<ContextPresenter>
        implements LoadingView, ViewPager.OnPageChangeListener {
    /**
     * These are intent extra keys read in onCreate. GO_DEVICE opens the last page, and GO_PAGE
     * picks the start page only when no local video is found.
     */
    public final static String KEY_GO_DEVICE = "GO_DEVICE";
    public final static String KEY_GO_PAGE = "GO_PAGE";
    /**
     * Filled by setTabTitles before the adapter is built, and its length is checked again in
     * onPageSelected.
     */
    String[] tabTitles;
    /**
     * Set in onCreate from three settings and handed to showScanResult.
     */
    boolean downloadMode = false;
    public boolean goDevice = false;
    public int goPage = 0;

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @BindView(R.id.ielk)
    Toolbar toolbar;
    @BindView(R.id.ifsg)
    ImageView ivBack;
    @BindView(R.id.icyw)
    TextView tvTitle;
    @BindView(R.id.iqyj)
    TabLayout tabLayout;
    @BindView(R.id.icxe)
    ViewPager viewPager;
    /**
     * Holds the pages in adapter order. The 3 is only an initial capacity, since setupPages adds
     * five pages when videos exist.
     */
    ArrayList<Fragment> fragments;
    @BindView(R.id.iqqq)
    RelativeLayout rlDoing;
    @BindView(R.id.igpi)
    TextView tvDoingNum;

    @Override
    protected ContextPresenter createPresenter() {
        return new ContextPresenter(this, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so super.onCreate must already have set the
        // layout and bound the fields.
        super.onCreate(savedInstanceState);
        goDevice = getIntent().getBooleanExtra(KEY_GO_DEVICE, false);
        goPage = getIntent().getIntExtra(KEY_GO_PAGE, 0);
        tvTitle.setText(StringResources.getInstance().getString(567));
        // Example: a PLAY_BACK_CHOOSE of 0 sets downloadMode at once. With the default 1, it still
        // becomes true if the DOWNLOAD_MODE preference or the PRIORITY_SWITCH_STATUS cache value
        // is true, and it stays false only when neither is.
        int playtype = (Integer) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", 1);
        if (playtype == 0) {
            downloadMode = true;
        } else {
            if (PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false)) {
                downloadMode = true;
            }
        }
        if ((Boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false)) {
            downloadMode = true;
        }
        fragments = new ArrayList<>(3);
        // Only the first page is added synchronously; the other pages and the adapter come later
        // in the query callback, so the pager stays empty until the video query returns.
        setupPages();
        AppUtils.insertRedPointPlaylist("download","download",false,false);
        refreshTaskBadge();
        // This runs after refreshTaskBadge, so the task entry starts hidden whatever the
        // TASK_POINT count.
        rlDoing.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载下载文件
     */
    private void loadDownloadedFiles() {
        // Two queries are chained here. Local video files are read on the io scheduler, and each
        // non-null list is then grouped into DownFile entries by filterDownFiles, also off the
        // main thread. Both results arrive on the main thread, and errors from either query are
        // dropped.
        addSubscription(AppRepository.getInstance().getLocalVideos(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<File> list) {
                        if (list != null) {
                            addSubscription(AppRepository.getInstance().filterDownFiles(LocalMediaActivity.this, list)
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
                                        public void onNext(List<DownFile> list) {
                                            if (list != null) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i) != null) {
                                                        // Groups are matched by display name against two
                                                        // localized strings, and a null group or a group
                                                        // with a null file list is skipped.
                                                        if (list.get(i).getName().equals(StringResources.getInstance().getString(138))) {
                                                            if (list.get(i).getFiles() != null) {
                                                                int size = list.get(i).getFiles().size();
                                                            }
                                                        } else if (list.get(i).getName().equals(StringResources.getInstance().getString(461))) {
                                                            if (list.get(i).getFiles() != null) {
                                                                int size = list.get(i).getFiles().size();
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }));
                        }

                    }
                }));
    }

    private void refreshTaskBadge() {
        // A count of 0 or less, including the default when nothing is stored, hides the badge.
        int taskPoint = PrefUtils.getInt(AppContext.getContext(), "TASK_POINT", 0);
        tvDoingNum.setVisibility(taskPoint <= 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Example: hasVideo true takes tab_local1 and false takes tab_local2. The tabs added here are
     * replaced once setupWithViewPager fills the TabLayout from the adapter.
     */
    private void setTabTitles(boolean hasVideo) {
        if (hasVideo) {
            tabTitles = getResources().getStringArray(R.array.tab_local1);
        } else {
            tabTitles = getResources().getStringArray(R.array.tab_local2);
        }
        if (tabLayout != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            }
        }
    }

    private void setupPages() {
        // This is page 0 in every case, whatever the query returns.
        LocalPagerFragment localPagerFragment = LocalPagerFragment.newInstance(0);
        fragments.add(localPagerFragment);
        addSubscription(AppRepository.getInstance().getLocalVideos(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure nothing happens, so the pager never gets an adapter and only the
                    // first page object exists.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<File> videoList) {
                        // A null list counts as zero videos.
                        int videoSize = videoList == null ? 0 : videoList.size();
                        // With videos, the page order is pager, video, folder, music, storage
                        // (five pages); without videos, it is pager, music, storage (three pages).
                        if (videoSize > 0) {
                            setTabTitles(true);
                            Bundle args = new Bundle();
                            args.putString("openSourse", "Afgq");
                            LocalVideoFragment fragment = new LocalVideoFragment();
                            fragment.setArguments(args);
                            fragments.add(fragment);
                            FolderListFragment folderFragment = FolderListFragment.newInstance();
                            fragments.add(folderFragment);
                        } else {
                            setTabTitles(false);
                        }
                        LocalMusicFragment fragment = LocalMusicFragment.newInstance();
                        fragments.add(fragment);
                        StorageFragment storageFragment = StorageFragment.newInstance(new Bundle());
                        fragments.add(storageFragment);
                        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
                        viewPager.setAdapter(adapter);
                        viewPager.addOnPageChangeListener(LocalMediaActivity.this);
                        // The limit equals the page count, so every page stays alive once created
                        // instead of being destroyed when scrolled away.
                        viewPager.setOffscreenPageLimit(fragments.size());
                        if (tabLayout != null) {
                            tabLayout.setupWithViewPager(viewPager);
                        }
                        // Example: with five pages and goDevice true, the pager opens on index 4,
                        // the storage page; without videos, the same extra gives index 2. goPage
                        // is used only when goDevice is false and no video exists, and ViewPager
                        // clamps it to the page range.
                        if (!goDevice) {
                            if (videoSize > 0) {
                                viewPager.setCurrentItem(1);
                            } else {
                                viewPager.setCurrentItem(goPage);
                            }

                        } else {
                            viewPager.setCurrentItem(fragments.size() - 1);

                        }

                        loadDownloadedFiles();
                        // This runs only after the pages exist, because the dialog's action
                        // switches the pager.
                        showScanResult(downloadMode);
                    }
                }));
    }

    private void showScanResult(boolean downloadMode) {
        // SCAN_SIZE defaults to -1. Only a positive count shows the dialog, and the count is reset
        // to -1 before the dialog opens, so each stored result is shown once.
        int songNum = PrefUtils.getInt(this, "SCAN_SIZE", -1);
        if (songNum > 0) {
            PointReporter.reportScanResult(1);
            PrefUtils.putInt(this, "SCAN_SIZE", -1);
            RxBus.getInstance().post("REFRESH_SCAN");
            InfoDialog infoDialog = new InfoDialog(LocalMediaActivity.this,
                    StringResources.getInstance().getString(111),
                    String.format(StringResources.getInstance().getString(577), songNum + ""),
                    StringResources.getInstance().getString(210));
            infoDialog.setListener(new InfoDialog.ActionListener() {
                @Override
                public void onAction() {
                    // fragments.size() - 2 is the music page in both layouts: index 3 of five or
                    // index 1 of three.
                    viewPager.setCurrentItem(fragments.size() - 2);
                }
            });
            infoDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads TASK_POINT whenever any activity started for a result returns here.
        refreshTaskBadge();
    }

    @OnClick({R.id.iqqq})
    public void onclickToTask() {
        UIHelper.startTaskActivity(this);
        // The badge is hidden at once and is shown again only if TASK_POINT is still positive when
        // refreshTaskBadge next runs.
        tvDoingNum.setVisibility(View.GONE);
    }

    @OnClick({R.id.ifsg})
    public void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.ifsg:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p6added_incense;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        LogUtil3.log("=====position" + i);
        switch (i) {
            case 0:
                break;
            case 1:
                // Position 1 reloads the downloaded files only when there are three tab titles;
                // every other position only logs.
                if (tabTitles.length == 3) {
                    loadDownloadedFiles();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
