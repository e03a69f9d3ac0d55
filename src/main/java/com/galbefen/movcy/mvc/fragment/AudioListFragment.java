/*
 * Shows a selectable list of audio download entries loaded on a worker thread, and offers
 * select-all and batch delete over the selected ones. onCreateView binds the views, then
 * onActivityCreated builds the adapter over audioList and starts loadData, whose result reaches
 * updateList on the main thread. Selection is split between each item's isSelect flag and the
 * allSelected field. Every toggle rewrites the flags, recomputes allSelected, then refreshes the
 * select-all view, the counter and the adapter in that order.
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
import com.galbefen.movcy.mvc.adapter.LocalFileAdapter;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the audio entries that DownloadListHelper.getUndownloadedAudios returns, with select-all,
 * per-item selection and batch delete. Selection lives in each DownloadItem's isSelect flag, so
 * the list, the counter and the select-all view must be refreshed together after any change.
 */
public class AudioListFragment extends BaseInitialFragment implements View.OnClickListener, LocalFileAdapter.OnFileClickListener {
    private TextView titleText;
    private TextView selectedCountText;
    private LinearLayout selectAllLayout;
    private TextView selectAllText;
    private ImageView selectAllIcon;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout deleteLayout;

    private LocalFileAdapter adapter;

    /**
     * Refilled in place by updateList and never reassigned, so it stays the same object handed to
     * the adapter in initList.
     */
    private List<DownloadItem> audioList = new ArrayList<>();
    /**
     * Tracks whether every item's isSelect flag is set; updateSelectAllView reads it, and loadData
     * resets it to false before each reload.
     */
    private boolean allSelected = false;
    /**
     * Sort mode passed to DownloadListHelper.sortFileList, with 101 as the fallback when nothing
     * is cached under sortAudioStatus. It is read only in initList, so reloadData keeps using the
     * value read there.
     */
    private int sortStatus = 101;
    private DownloadDeleteHelper deleter;

    /**
     * Must run after onCreateView because it uses recyclerView, and before loadData because the
     * load callback notifies the adapter created here.
     */
    private void initList() {
        sortStatus = (int) CacheUtils.getCache(activity, "sortAudioStatus",
                101);
        deleter = new DownloadDeleteHelper(activity, this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LocalFileAdapter(activity, audioList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the helper query runs on the pool thread; the list and view changes are posted back to
     * the main thread, where the loading indicator is dismissed after updateList.
     */
    private void loadData() {
        allSelected = false;
        showLoading();
        ThreadUtils.runInPool(() -> {
            List<DownloadItem> list = DownloadListHelper.getUndownloadedAudios();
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
        deleteLayout = root.findViewById(R.id.ilpg);

        // Texts are looked up by their index in the app's string table
        TextView deleteText = root.findViewById(R.id.iboi);
        deleteText.setText(StringResources.getInstance().getString(661));

        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // audioList is still empty at this point, so the title shows 0 and the counter stays
        // hidden until data arrives.
        updateTitle();
        updateSelectedCount(0);
    }

    private List<DownloadItem> getSelectedItems() {
        List<DownloadItem> selected = new ArrayList<>();
        for (DownloadItem file : audioList) {
            if (file.isSelect) {
                selected.add(file);
            }
        }
        return selected;
    }

    private void deleteSelected() {
        List<DownloadItem> selected = getSelectedItems();
        // With nothing selected only a toast appears and no confirm dialog opens.
        if (selected.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        // Confirmation and deletion are handled by DownloadDeleteHelper; this list passes true as
        // the second argument where the video list passes false.
        deleter.showDeleteConfirm(selected, true);
    }

    private void toggleSelectAll() {
        // Example: with three items and one selected, a first tap sets allSelected and all three
        // flags to true, so the counter shows 3; a second tap clears every flag, the recount gives
        // 0 and the counter is hidden.
        allSelected = !allSelected;

        for (DownloadItem file : audioList) {
            file.isSelect = allSelected;
        }

        updateSelectAllView();
        if (allSelected) {
            updateSelectedCount(audioList.size());
        } else {
            updateSelectedCount(getSelectedItems().size());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The counter is hidden on every load, while the select-all view follows allSelected through
     * updateTitle.
     */
    private void updateList(List<DownloadItem> list) {
        updateSelectedCount(0);
        // An empty result still clears the old entries, so the title drops to 0 and the adapter
        // shows nothing behind the empty text.
        if (list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            allSelected = false;
            audioList.clear();
            updateTitle();
            adapter.notifyDataSetChanged();
            return;
        }
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        audioList.clear();
        audioList.addAll(list);

        // Sorting runs on audioList after the copy, so positions passed to onItemClick refer to
        // the sorted order.
        DownloadListHelper.sortFileList(sortStatus, audioList);
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: with three items and two selected, tapping the third sets its flag, the loop finds
     * no unselected item and allSelected becomes true with a count of 3. Tapping it again clears
     * the flag and allSelected becomes false without a scan.
     */
    private void toggleItemSelect(int position) {
        DownloadItem item = audioList.get(position);
        item.isSelect = !item.isSelect;
        // All are selected only if this item was just selected and no other one is unselected
        allSelected = item.isSelect;
        if (item.isSelect) {
            for (DownloadItem file : audioList) {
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
     * A count of zero or below hides the counter; a positive count fills the format string at
     * index 393 as its only argument.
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
     * The string at 266 is used as a format filled with the label at 52 and the list size as text.
     * Calling updateSelectAllView here keeps the select-all view in step with allSelected after
     * each refresh.
     */
    private void updateTitle() {
        String audios = StringResources.getInstance().getString(52);
        String totalBox = StringResources.getInstance().getString(266);
        titleText.setText(String.format(totalBox, audios, ""+audioList.size()));
        updateSelectAllView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ihcj:
                toggleSelectAll();
                break;
            case R.id.ilpg:
                deleteSelected();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks on any view other than ijnh are ignored.
        if (view.getId() == R.id.ijnh) {
            toggleItemSelect(position);
        }
    }

    /**
     * Repeats the full background load, which resets allSelected and shows the loading indicator
     * again.
     */
    public void reloadData() {
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.s24parent_week, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        loadData();
    }

    @Override
    public void initData() {

    }

}
