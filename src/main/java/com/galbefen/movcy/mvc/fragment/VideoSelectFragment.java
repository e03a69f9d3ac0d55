/*
 * Lists the items returned by DownloadListHelper.getUndownloadedNonAudio and lets the user tick
 * them one by one or all at once. The ticked items go to a DownloadDeleteHelper confirmation.
 * onCreateView inflates the layout, and bindViews wires the views, the listeners and the initial
 * title and count. onActivityCreated then builds the adapter in initViews and calls loadData,
 * which fetches on a pool thread and posts showData back to the main thread. Selection lives in
 * each DownloadItem's isSelect flag plus the isAllSelect field, which toggleItem and
 * toggleSelectAll keep in step.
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
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.download.DownloadDeleteHelper;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.mvc.adapter.LocalFileAdapter;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectFragment extends BaseInitialFragment implements View.OnClickListener, LocalFileAdapter.OnFileClickListener {


    private TextView titleText;
    private TextView selectedCountText;
    private LinearLayout selectAllLayout;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private RecyclerView recyclerView;

    private LinearLayout downloadLayout;
    private TextView emptyView;

    /**
     * The single list backing the adapter; showData clears and refills this same instance instead
     * of assigning a new list, then notifies the adapter.
     */
    private List<DownloadItem> items = new ArrayList<>();
    private DownloadDeleteHelper actionHelper;
    private LocalFileAdapter adapter;
    /**
     * True only when every item is ticked; loadData and an empty result reset it to false.
     */
    private boolean isAllSelect = false;
    private int sortStatus = ListParams.SortType_Date;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.s24parent_week, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // initViews must come first, because it creates the adapter that showData, reached from
        // loadData, notifies.
        initViews();
        loadData();
    }


    private void bindViews(View view) {
        titleText = view.findViewById(R.id.iqlk);
        selectedCountText = view.findViewById(R.id.ilhp);
        selectAllLayout = view.findViewById(R.id.ihcj);
        selectAllText = view.findViewById(R.id.ikzb);
        selectAllIcon = view.findViewById(R.id.iksy);
        recyclerView = view.findViewById(R.id.ikca);
        emptyView = view.findViewById(R.id.iajb);
        downloadLayout = view.findViewById(R.id.ilpg);

        // This local variable shadows the titleText field and sets a separate view; updateTitle
        // keeps writing to the field's view.
        TextView titleText = view.findViewById(R.id.iboi);
        titleText.setText(StringResources.getInstance().getString(661));
        setListener();
        // Runs while items is still empty, so the title shows a count of 0 and the count text is
        // hidden.
        updateTitle();
        updateCountText(0);
    }

    /**
     * Left empty because loading starts from onActivityCreated and reload, so the base class's
     * onStart call does nothing here.
     */
    @Override
    public void initData() {

    }

    // ==================== 初始化 ====================

    private void initViews() {
        // Restores the saved sort order under "sortVideoStatus", falling back to SortType_Date
        // (101) when nothing is cached.
        sortStatus = (int) CacheUtils.getCache(activity, "sortVideoStatus", ListParams.SortType_Date);
        actionHelper = new DownloadDeleteHelper(activity, this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LocalFileAdapter(activity, items, this);
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        selectAllLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    private void loadData() {
        isAllSelect = false;
        showLoading();
        // The list is read off the main thread and the views are updated back on it, since views
        // may only be touched on the main thread.
        ThreadUtils.runInPool(() -> {
            List<DownloadItem> localvideos = DownloadListHelper.getUndownloadedNonAudio();
            ThreadUtils.runOnMain(() -> {
                showData(localvideos);
                dismissLoadingDialog();
            });
        });
    }

    private void showData(List<DownloadItem> localVideos) {
        updateCountText(0);
        // With no items, the empty view replaces the list and items is cleared, so the title then
        // reports 0.
        if (localVideos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            isAllSelect = false;
            items.clear();
            updateTitle();
            adapter.notifyDataSetChanged();
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        items.clear();
        items.addAll(localVideos);
        // Sorting happens after copying, in place on items, using the order restored in initViews.
        DownloadListHelper.sortVideoList(sortStatus,items);
        updateTitle();
        adapter.notifyDataSetChanged();
    }


    // ==================== 列表点击回调 ====================

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks on the child view with this id toggle selection; other clicks reported by
        // the adapter are ignored.
        if (view.getId() == R.id.ijnh) {
            toggleItem(position);
        }
    }


    public void reload() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ihcj:
                toggleSelectAll();
                break;
            case R.id.ilpg:
                downloadSelected();
                break;
        }
    }


    // ==================== 子项选中切换 ====================

    private void toggleItem(int position) {
        // position indexes items directly and must lie between 0 and items.size() - 1.
        DownloadItem item = items.get(position);
        item.isSelect = !item.isSelect;
        // 如果取消了某个选中项，全选状态也取消
        if (item.isSelect) {
            // Example: with three items of which two are ticked, ticking the third finds no
            // unticked item, so isAllSelect becomes true.
            boolean allSelected = true;
            for (DownloadItem i : items) {
                if(!i.isSelect){
                    allSelected = false;
                    break;
                }
            }
            isAllSelect = allSelected;
        } else {
            isAllSelect = false;
        }
        updateSelectAllUi();
        updateCountText(getSelectedItems().size());
        adapter.notifyDataSetChanged();
    }

    // ==================== 全选 ====================

    private void toggleSelectAll() {
        // Flips the flag and applies it to every item; with four items, two of them ticked and the
        // flag false, all four become ticked and the count shows 4.
        isAllSelect = !isAllSelect;
        for (DownloadItem item : items) {
            item.isSelect = isAllSelect;
        }
        updateSelectAllUi();
        if (isAllSelect) {
            updateCountText(items.size());
        } else {
            // After unticking everything no item is selected, so the count is 0 and the text is
            // hidden.
            updateCountText(getSelectedItems().size());
        }
        adapter.notifyDataSetChanged();
    }

    private void downloadSelected() {
        List<DownloadItem> selected = getSelectedItems();
        // An empty selection only shows a toast and never reaches the helper.
        if(selected.size() == 0){
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        actionHelper.showDeleteConfirm(selected, true);
    }


    // ==================== UI 更新 ====================

    private void updateTitle() {
        String title = StringResources.getInstance().getString(74);
        // Formats string 266 with string 74 and the item count as text, so five items pass "5";
        // the select-all UI is then brought in line with isAllSelect.
        titleText.setText(String.format(StringResources.getInstance().getString(266), title, "" + items.size()));
        updateSelectAllUi();
    }

    private void updateCountText(int count) {
        if (count > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            String format = StringResources.getInstance().getString(393);
            selectedCountText.setText(String.format(format, count));
        } else {
            selectedCountText.setVisibility(View.GONE);
        }
    }

    private void updateSelectAllUi() {
        if (isAllSelect) {
            selectAllText.setText(StringResources.getInstance().getString(589));
            selectAllIcon.setImageResource(R.drawable.r19subscribe_commuted);
        } else {
            selectAllText.setText(StringResources.getInstance().getString(540));
            selectAllIcon.setImageResource(R.drawable.k2merged_remind);
        }
    }


    // ==================== 工具方法 ====================

    private List<DownloadItem> getSelectedItems() {
        // Builds a new list on each call by scanning items in order, so toggleItem makes one full
        // pass per tap.
        List<DownloadItem> selected = new ArrayList<>();
        for (DownloadItem item : items) {
            if (item.isSelect) {
                selected.add(item);
            }
        }
        return selected;
    }

}
