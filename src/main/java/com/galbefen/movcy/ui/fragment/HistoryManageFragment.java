/*
 * Shows the stored download history as a three-column grid and lets the user select entries and
 * delete them. onCreateView inflates and binds the layout. onActivityCreated then calls initViews,
 * which builds the grid and the button handlers, and after that reloadData, which fills the list
 * from TvDownloadManager's history. Selection is kept in each DownloadRequest's isSelect flag
 * inside the adapter's list. The select-all button, the adapter's selection callback and
 * setEditMode all read or reset that flag. setEditMode also switches the adapter's select mode and
 * shows or hides the row holding the select-all and delete buttons.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.VideoAdapter2;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class HistoryManageFragment extends BaseInitialFragment {
    Unbinder unbinder;
    @BindView(R.id.rcyv)
    RecyclerView recyclerView;
    private VideoAdapter2 adapter;
    /**
     * Backing list that refreshAdapter hands to the adapter. It is created in initViews, so
     * reloadData must not run before initViews.
     */
    private List<DownloadRequest> items;

    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    private int pageNo = 1;
    private int pageSize = 30;
    @BindView(R.id.ly_button)
    LinearLayout ly_button;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind in onCreateView. Both labels
     * come from StringResources by numeric id, and the select-all label starts at id 540.
     */
    private void initViews() {
        tv_select_all.setText(StringResources.getInstance().getString(540));
        tv_delete.setText(StringResources.getInstance().getString(661));
        items = new ArrayList<>();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter2(activity);
        recyclerView.setAdapter(adapter);
        // The adapter reports selection changes here. Only a true argument is handled. The label
        // falls back to string id 540 while any item is still unselected, and becomes "unDo" once
        // every item is selected. A null or empty list leaves the label as it is.
        adapter.setListener(new VideoAdapter2.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isSelectAll) {
                if (isSelectAll) {
                    List<DownloadRequest> itmes = adapter.getItems();
                    if (itmes != null && itmes.size() > 0) {
                        boolean needToSelect = false;//是否需要全部选中
                        // Scans every item without stopping early, so needToSelect ends true if at
                        // least one item is unselected. For example, flags [true, false, true]
                        // give true.
                        for (DownloadRequest item : itmes) {
                            if (!item.isSelect) {
                                needToSelect = true;
                            }
                        }
                        if (needToSelect) {
                            tv_select_all.setText(StringResources.getInstance().getString(540));
                        } else {
                            tv_select_all.setText("unDo");
                        }
                    }
                }
            }
        });
        // Toggles the whole list. If any item is unselected, all are selected and the label
        // becomes string id 246. Otherwise all are cleared and the label returns to id 540. Two
        // items that are both selected are therefore both cleared. A null or empty list changes
        // nothing.
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadRequest> itmes = adapter.getItems();
                if (itmes != null && itmes.size() > 0) {
                    boolean needToSelect = false;//是否需要全部选中
                    for (DownloadRequest item : itmes) {
                        if (!item.isSelect) {
                            needToSelect = true;
                        }
                    }
                    if (needToSelect) {
                        for (DownloadRequest item : itmes) {
                            item.isSelect = true;
                        }
                        adapter.notifyDataSetChanged();
                        tv_select_all.setText(StringResources.getInstance().getString(246));
                    } else {//多选时，全部取消选择
                        for (DownloadRequest item : itmes) {
                            item.isSelect = false;
                        }
                        adapter.notifyDataSetChanged();
                        tv_select_all.setText(StringResources.getInstance().getString(540));
                    }
                }
            }
        });
        // Collects the items whose isSelect is set and passes them to deleteHistory. The list may
        // be empty if nothing was selected. reloadData runs in every case, so the grid is rebuilt
        // from the stored history after each press.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadRequest> itmes = adapter.getItems();
                if (itmes != null && itmes.size() > 0) {
                    ArrayList<DownloadRequest> deleteRequests = new ArrayList<>();
                    for (DownloadRequest item : itmes) {
                        if (item.isSelect) {
                            deleteRequests.add(item);
                        }
                    }
                    TvDownloadManager.getInstance().deleteHistory(deleteRequests);
                }
                reloadData();
            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * Clears the list before adding, so repeated reloads replace the contents instead of appending
     * duplicates. Requires initViews to have created items and the adapter.
     */
    private void reloadData() {
        items.clear();
        ArrayList<DownloadRequest> historicalInfo = TvDownloadManager.getInstance().queryHistory();
        items.addAll(historicalInfo);
        refreshAdapter();
    }

    /**
     * Stores the given string in the fragment arguments under the key "param".
     */
    public static HistoryManageFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        HistoryManageFragment fragment = new HistoryManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the current list to the adapter and redraws the whole grid rather than individual
     * rows.
     */
    private void refreshAdapter() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The item list is read before the mode changes. Every isSelect flag is cleared both when
     * entering and when leaving select mode, so each selection session starts empty and the label
     * is reset to id 540. The button row is visible only in select mode.
     */
    public void setEditMode(boolean selectMode) {
        List<DownloadRequest> itmes = adapter.getItems();
        adapter.setSelectMode(selectMode);

        //退出选中后，选中的item 要还原到为选中前的状态
        if (itmes != null && itmes.size() > 0) {
            for (DownloadRequest item : itmes) {
                item.isSelect = false;
            }
            adapter.notifyDataSetChanged();
        }
        tv_select_all.setText(StringResources.getInstance().getString(540));
        //选中时，将全选和删除按钮显示出来
        if (selectMode) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews creates items and the adapter, and reloadData needs both, so this order must
        // hold.
        initViews();
        reloadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_manage, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null. A second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets pageNo to 1 and reloads the full history. The reload itself does not depend on
     * pageNo.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {
        pageNo = 1;
        reloadData();
    }
}
