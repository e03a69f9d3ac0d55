/*
 * Shows a selectable list of downloaded non-audio entries loaded on a worker thread, and sends the
 * selected ones to a share dialog or a delete confirmation. onCreateView binds the views and sets
 * the button texts. onActivityCreated then builds the adapter over videoList with the cached sort
 * mode and starts loadData, whose result is sorted into videoList on the main thread. Share and
 * delete both collect the flagged items at click time rather than keeping a separate selection
 * list.
 */
package com.galbefen.movcy.mvc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.download.DownloadDeleteHelper;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.adapter.LocalFileAdapter2;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloaded non-audio files with select-all, per-item selection, share and delete.
 * Selection is kept in each DownloadItem's isSelect flag, and the title, counter and select-all
 * view are refreshed after every change.
 */
public class LocalVideoFragment extends BaseInitialFragment implements View.OnClickListener, LocalFileAdapter2.OnItemClickListener {
    private TextView titleText;
    private TextView selectedCountText;
    private LinearLayout selectAllLayout;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private RecyclerView recyclerView;
    private TextView emptyText;

    private LinearLayout shareLayout;
    private LinearLayout deleteLayout;

    private LocalFileAdapter2 adapter;

    /**
     * Refilled in place by updateList rather than reassigned, so the list given to the adapter in
     * initAdapter is the one that changes.
     */
    private List<DownloadItem> videoList = new ArrayList<>();
    /**
     * True only while every item's isSelect flag is set; loadData resets it to false and each
     * toggle recomputes it.
     */
    private boolean allSelected = false;
    /**
     * Read in initAdapter from the cache key sortVideoStatus, falling back to 101 when nothing is
     * cached; later reloads reuse that value.
     */
    private int sortStatus = 101;
    private DownloadDeleteHelper deleter;

    /**
     * Needs recyclerView from initViews, so it runs from onActivityCreated after onCreateView. It
     * must precede loadData because updateList notifies this adapter.
     */
    private void initAdapter() {
        sortStatus = (int) CacheUtils.getCache(activity, "sortVideoStatus",
                101);
        deleter = new DownloadDeleteHelper(activity, this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LocalFileAdapter2(activity, videoList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the helper query runs on the pool thread; list and view changes are posted to the main
     * thread, where the loading indicator is dismissed after updateList.
     */
    private void loadData() {
        allSelected = false;
        showLoading();
        ThreadUtils.runInPool(() -> {
            List<DownloadItem> list = DownloadListHelper.getDownloadedNonAudio();
            ThreadUtils.runOnMain(() -> {
                updateList(list);
                dismissLoadingDialog();
            });
        });
    }

    private void initViews(View root) {
        titleText = root.findViewById(R.id.iqlk);
        selectedCountText = root.findViewById(R.id.ilhp);
        selectAllLayout = root.findViewById(R.id.ihcj);
        selectAllText = root.findViewById(R.id.ikzb);
        selectAllIcon = root.findViewById(R.id.iksy);
        recyclerView = root.findViewById(R.id.ikca);
        emptyText = root.findViewById(R.id.iajb);
        shareLayout = root.findViewById(R.id.ikrb);
        deleteLayout = root.findViewById(R.id.ilpg);

        // Texts are looked up by their index in the app's string table
        TextView deleteText = root.findViewById(R.id.iboi);
        deleteText.setText(StringResources.getInstance().getString(661));
        TextView shareText = root.findViewById(R.id.ihev);
        shareText.setText(StringResources.getInstance().getString(308));

        selectAllLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // videoList is still empty here, so the title starts at 0 and the counter is hidden.
        updateTitle();
        updateSelectedCount(0);
    }

    /**
     * Cuts at the last dot only: clip.mp4 gives clip, a.b.mp4 gives a.b, and a name without a dot
     * is returned as is. A name like .hidden gives an empty string because its dot sits at index
     * 0.
     */
    private String stripExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex != -1) {
            return fileName.substring(0, dotIndex);
        }
        return fileName;
    }

    private List<DownloadItem> getSelectedItems() {
        List<DownloadItem> selected = new ArrayList<>();
        for (DownloadItem file : videoList) {
            if (file.isSelect) {
                selected.add(file);
            }
        }
        return selected;
    }

    private void shareSelected() {
        List<DownloadItem> selected = getSelectedItems();
        // Sharing with nothing selected shows a toast and opens no dialog.
        if (selected.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        List<Song> shareList = new ArrayList<>();
        for (DownloadItem file : selected) {
            // Each shared item uses the local path looked up by the file's YouTube id and its name
            // without the extension. The other Song fields are empty.
            String localPath = DownloadManager2.getInstance().getLocalPath(file.getYoutubeId());
            shareList.add(new Song(stripExtension(file.fileName), "", "", "", localPath));
        }

        // The dialog receives one Song per selected item, in the sorted display order of
        // videoList.
        DialogHelper.showShareDialog(activity, shareList, 2);
    }

    private void deleteSelected() {
        List<DownloadItem> selected = getSelectedItems();
        if (selected.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        // Confirmation and deletion are handled by DownloadDeleteHelper; this list passes false as
        // the second argument where the audio list passes true.
        deleter.showDeleteConfirm(selected, false);
    }

    /**
     * Example: with four items and none selected, one tap sets all four flags and shows a count of
     * 4; the next tap clears them, the recount gives 0 and the counter is hidden.
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;

        for (DownloadItem file : videoList) {
            file.isSelect = allSelected;
        }

        updateSelectAllView();
        if (allSelected) {
            updateSelectedCount(videoList.size());
        } else {
            updateSelectedCount(getSelectedItems().size());
        }
        adapter.notifyDataSetChanged();
    }

    private void updateList(List<DownloadItem> list) {
        // The counter is hidden on every load, and the empty branch below also resets allSelected
        // so the select-all view goes back to its unselected state.
        updateSelectedCount(0);
        // Clearing the old entries here stops the title and adapter from still showing items from
        // the previous load.
        if (list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            allSelected = false;
            videoList.clear();
            updateTitle();
            adapter.notifyDataSetChanged();
            return;
        }
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        videoList.clear();
        videoList.addAll(list);

        // Sorting runs on videoList after the copy, so adapter positions and the order of shared
        // or deleted items follow the sorted order.
        DownloadListHelper.sortFileList(sortStatus, videoList);
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: with two items and one selected, tapping the other sets its flag, the loop finds
     * nothing unselected and allSelected becomes true with a count of 2. Tapping a selected item
     * instead clears it and sets allSelected to false without scanning.
     */
    private void toggleItemSelect(int position) {
        DownloadItem item = videoList.get(position);
        item.isSelect = !item.isSelect;
        // All are selected only if this item was just selected and no other one is unselected
        allSelected = item.isSelect;
        if (item.isSelect) {
            for (DownloadItem file : videoList) {
                if (!file.isSelect) {
                    allSelected = false;
                    break;
                }
            }
        }
        updateSelectAllView();
        updateSelectedCount(getSelectedItems().size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts of zero or below hide the view; a positive count fills the format string at index 393
     * as its only argument.
     */
    private void updateSelectedCount(int count) {
        if (count > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            String format = StringResources.getInstance().getString(393);
            selectedCountText.setText(String.format(format, count));
        } else {
            selectedCountText.setVisibility(View.GONE);
        }
    }

    private void updateSelectAllView() {
        if (allSelected) {
            selectAllText.setText(StringResources.getInstance().getString(589));
            selectAllIcon.setImageResource(R.drawable.r19subscribe_commuted);
        } else {
            selectAllText.setText(StringResources.getInstance().getString(540));
            selectAllIcon.setImageResource(R.drawable.k2merged_remind);
        }
    }

    /**
     * Formats the string at 266 with the label at 74 and the list size as text, then refreshes the
     * select-all view so it follows allSelected after each reload.
     */
    private void updateTitle() {
        String videos = StringResources.getInstance().getString(74);
        String totalBox = StringResources.getInstance().getString(266);
        titleText.setText(String.format(totalBox, videos, ""+videoList.size()));
        updateSelectAllView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ihcj:
                toggleSelectAll();
                break;
            case R.id.ikrb:
                shareSelected();
                break;
            case R.id.ilpg:
                deleteSelected();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks on the ijnh view toggle selection; clicks on other views in a row do nothing
        // here.
        if (view.getId() == R.id.ijnh) {
            toggleItemSelect(position);
        }
    }

    /**
     * Public way to query again, which resets allSelected and shows the loading indicator while
     * the list is rebuilt.
     */
    public void reloadData() {
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.h15insecure_loop, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        loadData();
    }

    @Override
    public void initData() {

    }

}
