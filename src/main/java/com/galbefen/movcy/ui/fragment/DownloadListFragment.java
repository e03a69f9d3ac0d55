/*
 * Shows a three-column grid of items merged from `DownloadManager2` play histories and
 * `TvDownloadManager` history (converted by `DownloadUtils`), with an edit mode offering
 * select-all and delete. Views are bound in `onCreateView`, then `onActivityCreated` runs
 * `initViews` before `loadData`, since `loadData` fills `dataList` and hands it to the adapter,
 * both created in `initViews`. Delete splits the selected items by `videofrom` between the two
 * managers and reloads. An empty merged list finishes the host activity. `setEditMode` clears
 * selections and shows or hides the button bar.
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
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter;
import com.galbefen.movcy.util.DownloadUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class DownloadListFragment extends BaseInitialFragment {

    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.iijy)
    TextView tv_select_all;
    @BindView(R.id.iboi)
    TextView tv_delete;
    @BindView(R.id.ioeo)
    LinearLayout ly_button;

    /**
     * Assigned by `ButterKnife.bind` in `onCreateView` and released in `onDestroyView`.
     */
    Unbinder unbinder;
    /**
     * Holds the merged items. The same instance is cleared and refilled by every `loadData` and
     * passed to the adapter by `refreshAdapter`.
     */
    private List<DownloadItem> dataList;
    private DownloadListAdapter adapter;
    private int page = 1;
    private int pageSize = 30;

    public static DownloadListFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("param", param1);
        DownloadListFragment fragment = new DownloadListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        tv_delete.setText(StringResources.getInstance().getString(661));
        tv_select_all.setText(StringResources.getInstance().getString(540));
        dataList = new ArrayList<>();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadListAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectChangedListener(new DownloadListAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean isAllselected) {
                List<DownloadItem> list;
                // The label is updated only when the callback passes `true`. It then shows string
                // 246 only if every item is selected, else 540. For example, with three items of
                // which two are selected, it shows 540.
                if (isAllselected) {
                    list = adapter.getItems();
                    // An empty or null item list leaves the label as it was.
                    if (null == list || 0 >= list.size())
                        return;
                    boolean isHasNoSelected = false;
                    for (DownloadItem history : list) {
                        if (!history.isSelect) {
                            isHasNoSelected = true;
                        }
                    }
                    if (isHasNoSelected) {
                        tv_select_all.setText(StringResources.getInstance().getString(540));
                    } else {
                        tv_select_all.setText(StringResources.getInstance().getString(246));
                    }
                }
            }
        });
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles as a whole. If any item is unselected, every item is selected and the
                // label becomes 246. If all are selected, every item is cleared and the label
                // becomes 540. For example, `[true, false, true]` becomes all `true`.
                List<DownloadItem> list = adapter.getItems();
                if (null == list || 0 >= list.size())
                    return;
                boolean isHasNoSelected = false;
                for (DownloadItem history : list) {
                    if (!history.isSelect) {
                        isHasNoSelected = true;
                    }
                }
                if (isHasNoSelected) {
                    for (DownloadItem history : list) {
                        history.isSelect = true;
                    }
                    adapter.notifyDataSetChanged();

                    tv_select_all.setText(StringResources.getInstance().getString(246));
                } else {
                    for (DownloadItem history : list) {
                        history.isSelect = false;
                    }
                    adapter.notifyDataSetChanged();

                    tv_select_all.setText(StringResources.getInstance().getString(540));
                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadItem> list = adapter.getItems();
                if (null != list && 0 < list.size()) {
                    ArrayList<DownloadItem> localhistory = new ArrayList<>();
                    ArrayList<DownloadRequest> tvhistory = new ArrayList<>();
                    for (DownloadItem history : list) {
                        if (history.isSelect) {
                            // Items with `videofrom` 0 go to `DownloadManager2` as they are. Every
                            // other value is converted to a `DownloadRequest` for
                            // `TvDownloadManager`.
                            if (history.videofrom == 0) {
                                localhistory.add(history);
                            } else {
                                tvhistory.add(DownloadUtils.toDownloadRequest(history));
                            }
                        }
                    }
                    // Both managers are called even when one of the lists is empty.
                    DownloadManager2.getInstance().deletePlayHistory(localhistory);
                    TvDownloadManager.getInstance().deleteHistory(tvhistory);
                }
                // Reload runs whether or not anything was selected. If every item was deleted, the
                // reload finishes the activity.
                loadData();
            }
        });
    }

    private void loadData() {
        dataList.clear();
        // The list from `DownloadManager2` serves as the accumulator: remote items are appended to
        // it and `normalize` runs on the combined list.
        ArrayList local = DownloadManager2.getInstance().getPlayHistories();
        ArrayList<DownloadItem> remote = DownloadUtils.toLocalItems(TvDownloadManager.getInstance().queryHistory());
        if (remote != null) {
            local.addAll(remote);
        }
        if (local != null)
            DownloadUtils.normalize(local);
        // With nothing to show, the host activity is closed instead of showing an empty grid, and
        // the adapter keeps its previous items.
        if (local.size() < 1){
            getActivity().finish();
        }else {
            dataList.addAll(local);
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        // Passes the `dataList` reference itself, so later clears of `dataList` in `loadData`
        // reach the adapter's items.
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Invoked through the debounced click listener that the generated binding attaches to
     * `R.id.igke`.
     */
    @OnClick({R.id.igke})
    public void retryClick() {
        page = 1;
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x22size_period, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `unbind` throws if called twice, so the field is nulled after the first call and checked
        // here.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Needs `initViews` to have run, since it uses `adapter` and the bound views. Either way every
     * item is deselected and the label is reset to 540. The delete/select bar is visible only in
     * edit mode.
     */
    public void setEditMode(boolean isEdit) {
        List<DownloadItem> list = adapter.getItems();
        adapter.setSelectMode(isEdit);
        if (null != list && 0 < list.size()) {
            for (DownloadItem history : list) {
                history.isSelect = false;
            }
            adapter.notifyDataSetChanged();
        }
        tv_select_all.setText(StringResources.getInstance().getString(540));
        if (isEdit) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }
}
