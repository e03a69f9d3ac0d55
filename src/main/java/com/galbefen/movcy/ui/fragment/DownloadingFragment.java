/*
 * Shows the download list as an expandable list of three named groups, with free and total storage
 * text above it, and lets the user cancel one download or ask to clear all. onViewCreated creates
 * the shared item lists and fills the storage labels. It then builds the adapter over groupList
 * and asks the presenter to refresh. The showDownloadGroups view callback refills the same list
 * objects in place and notifies the adapter, and onDataLoaded expands every group. The cancel-all
 * button reaches the presenter's clear dialog only when at least one group holds items.
 */
package com.galbefen.movcy.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.DownloadingPresenter;
import com.galbefen.movcy.mvp.view.DownloadGroupView;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.DownloadAdapter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseFragment<DownloadingPresenter> implements DownloadGroupView, DownloadAdapter.OnDownloadClickListener {
    @BindView(R.id.ierv)
    ExpandableListView listView;

    @BindView(R.id.iqbh)
    TextView tvFreeSize;

    @BindView(R.id.iexq)
    TextView tvTotalSize;
    @BindView(R.id.iiay)
    TextView btn_cancel_all_ing;

    /**
     * Created in showStorageSize and afterwards only cleared and refilled, so the groups and the
     * adapter keep working on the same list objects across reloads.
     */
    List<DownloadItem> firstGroupItems, secondGroupItems, thirdGroupItems;
    List<DownloadGroup> groupList;
    DownloadAdapter adapter;

    /**
     * Besides the labels, this creates the lists that setupListView and showDownloadGroups use, so
     * it must run before both; the storage path is resolved once per label.
     */
    private void showStorageSize() {
        firstGroupItems = new ArrayList<>();
        secondGroupItems = new ArrayList<>();
        thirdGroupItems = new ArrayList<>();
        groupList = new ArrayList<>();
        // activity is passed where a Context is needed to find the storage path.
        String freeSpace = FileUtil.getFreeSpaceText(new File(FileUtil.getStoragePath(activity)));
        // The resource string is a format pattern; the free-space text is substituted into it.
        tvFreeSize.setText(String.format(StringResources.getInstance().getString(248), freeSpace));
        String totalSpace = FileUtil.getTotalSpaceText(new File(FileUtil.getStoragePath(activity)));
        tvTotalSize.setText(String.format(StringResources.getInstance().getString(599), totalSpace));
    }

    private void setupListView() {
        // The adapter holds groupList itself, so in-place changes to that list appear after
        // notifyDataSetChanged.
        adapter = new DownloadAdapter(activity, groupList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Redraws rows on a child tap; returning false leaves the click unconsumed for the
                // list's default handling.
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.k19headers_outsider;
    }

    public static DownloadingFragment newInstance() {
        Bundle arguments = new Bundle();
        DownloadingFragment fragment = new DownloadingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: lists and labels first, then the adapter over groupList, then the load
        // that fills it.
        showStorageSize();
        setupListView();
        initData();
    }

    @Override
    protected void initData() {
        presenter.refresh(true);
    }

    @Override
    protected DownloadingPresenter createPresenter() {
        return new DownloadingPresenter(activity, this);
    }

    @Override
    public void showDownloadGroups(List<DownloadItem> videos, List<DownloadItem> audios, List<DownloadItem> secondaryAudios) {
        // Clearing first makes each call replace the previous contents rather than append to them.
        groupList.clear();
        secondGroupItems.clear();
        thirdGroupItems.clear();
        firstGroupItems.clear();
        DownloadGroup firstGroup = new DownloadGroup();
        firstGroup.setName(StringResources.getInstance().getString(138));
        DownloadGroup secondGroup = new DownloadGroup();
        secondGroup.setName(StringResources.getInstance().getString(461));
        DownloadGroup thirdGroup = new DownloadGroup();
        thirdGroup.setName(StringResources.getInstance().getString(607));
        // Null or empty input leaves that group with an empty list, but the group is still added
        // below.
        if (videos != null && videos.size() > 0)
            firstGroupItems.addAll(videos);
        if (audios != null && audios.size() > 0)
            secondGroupItems.addAll(audios);
        if (secondaryAudios != null && secondaryAudios.size() > 0)
            thirdGroupItems.addAll(secondaryAudios);

        firstGroup.setDvbList(firstGroupItems);
        secondGroup.setDvbList(secondGroupItems);
        thirdGroup.setDvbList(thirdGroupItems);

        groupList.add(firstGroup);
        groupList.add(secondGroup);
        groupList.add(thirdGroup);
        // Three groups were just added, so this takes the content branch even when every group is
        // empty.
        if (groupList != null && groupList.size() > 0)
            stateView.showContent();
        else {
            stateView.showEmpty();
        }
        // Without this notify the adapter would keep drawing the groups from the previous call.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        btn_cancel_all_ing.setText(StringResources.getInstance().getString(674));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick(R.id.iiay)
    public void cancelAllClick() {
        PointReporter.reportDownloadListClick(5);

        // Before any load, or with no adapter, only a toast is shown; a missing activity skips the
        // toast.
        if (adapter == null || adapter.getGroupCount() <= 0) {
            if (activity == null) return;
            ToastUtil.showToast(activity, StringResources.getInstance().getString(13));
            return;
        }
        // After a load the adapter always has three groups, so this check on the shared lists is
        // what catches the case where all three are empty.
        if ((firstGroupItems == null || firstGroupItems.size() <= 0) &&
                (secondGroupItems == null || secondGroupItems.size() <= 0) &&
                (thirdGroupItems == null || thirdGroupItems.size() <= 0)) {
            if (activity == null) return;
            ToastUtil.showToast(activity, StringResources.getInstance().getString(13));
            return;
        }
        if (presenter != null)
            presenter.showClearDialog();
    }

    @Override
    public void onDataLoaded() {

        // Expands each group so every item is visible once the data arrives; nothing happens
        // before the views and adapter exist.
        if (adapter != null && listView != null) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public void onItemClick(DownloadGroup group, DownloadItem item, int groupPosition, int childPosition, View v) {
        PointReporter.reportDownloadListClick(1);
        // The download is first removed from the system DownloadManager by the item's tag id, then
        // the presenter drops the item from its own records.
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        downloadManager.remove(item.getDownTagId());

        presenter.removeVideo(item);
    }
}
