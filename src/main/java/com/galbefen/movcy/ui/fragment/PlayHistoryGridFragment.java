/*
 * Shows play history entries from DownloadManager2 in a three-column grid and supports an edit
 * mode for selecting and deleting entries. onCreateView binds the views, and onActivityCreated
 * then builds the adapter and listeners before loading the data. Selection lives in each
 * DownloadItem's isSelect flag. The select-all label shows string 540 while any item is unselected
 * and 246 once all are selected. Deleting removes the selected entries and reloads, and when no
 * history is left the hosting activity is finished.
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
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryGridFragment extends BaseInitialFragment {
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

    private DownloadListAdapter adapter;
    /**
     * The same list instance is cleared, refilled and handed to the adapter on each load.
     */
    private List<DownloadItem> items;
    private int page = 1;
    private int pageSize = 30;
    Unbinder unbinder;

    /**
     * Uses the bound views, so it must run after onCreateView has bound them; onActivityCreated
     * calls it before loadData.
     */
    private void initViews() {
        tv_select_all.setText(StringResources.getInstance().getString(540));
        tv_delete.setText(StringResources.getInstance().getString(661));

        items = new ArrayList<>();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views bound instead of recycling them.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DownloadListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Acts only when the adapter reports isAllSelect as true, and then recomputes the label
        // from the items' flags.
        adapter.setOnSelectChangedListener(new DownloadListAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean isAllSelect) {
                if (isAllSelect) {
                    List<DownloadItem> items1 = adapter.getItems();
                    if (items1 != null && items1.size() > 0) {
                        // Set when at least one item is unselected; the loop keeps scanning after
                        // the first hit but the result is the same.
                        boolean isNOSelect = false;
                        for (DownloadItem inforVideo : items1) {
                            if (!inforVideo.isSelect) {
                                isNOSelect = true;
                            }
                        }

                        if (isNOSelect) {
                            tv_select_all.setText(StringResources.getInstance().getString(540));
                        } else {
                            tv_select_all.setText(StringResources.getInstance().getString(246));
                        }
                    }

                }

            }
        });
        // Toggles all items at once. With 3 items and 2 selected, a click selects all 3 and shows
        // 246; a second click clears all 3 and shows 540.
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadItem> items1 = adapter.getItems();
                if (items1 != null && items1.size() > 0) {
                    boolean isNOSelect = false;
                    for (DownloadItem inforVideo : items1) {
                        if (!inforVideo.isSelect) {
                            isNOSelect = true;
                        }
                    }

                    if (isNOSelect) {
                        for (DownloadItem inforVideo : items1) {
                            inforVideo.isSelect = true;
                        }
                        adapter.notifyDataSetChanged();
                        tv_select_all.setText(StringResources.getInstance().getString(246));
                    } else {
                        for (DownloadItem inforVideo : items1) {
                            inforVideo.isSelect = false;
                        }
                        adapter.notifyDataSetChanged();
                        tv_select_all.setText(StringResources.getInstance().getString(540));
                    }

                }

            }
        });
        // Collects only the items whose flag is set and deletes them, then reloads even when
        // nothing was selected, which can close the screen if the history is empty.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadItem> items1 = adapter.getItems();
                if (items1 != null && items1.size() > 0) {

                    ArrayList<DownloadItem> items2 = new ArrayList<>();
                    for (DownloadItem inforVideo : items1) {
                        if (inforVideo.isSelect==true){
                            items2.add(inforVideo);
                        }
                    }
                    DownloadManager2.getInstance().deletePlayHistory(items2);
                }
                loadData();
            }
        });
    }

    /**
     * Refills from the manager on every call. When the manager returns an empty list, it returns
     * after finishing the activity without refreshing the adapter.
     */
    private void loadData() {
        items.clear();

        ArrayList<DownloadItem> mData = DownloadManager2.getInstance().getPlayHistories();

        // nothing left to show: close the screen
        if (mData.size() < 1) {
            getActivity().finish();
            return;
        }
        items.addAll(mData);
        refreshAdapter();
    }


    public static PlayHistoryGridFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("param", param1);
        PlayHistoryGridFragment fragment = new PlayHistoryGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws every cell, because the whole list may have changed.
     */
    private void refreshAdapter() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.x22size_period, container, false);
        // The returned Unbinder is stored in unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs the adapter from initViews. Entering or leaving edit mode clears every selection and
     * resets the label to 540, and the delete/select buttons are shown only in edit mode.
     */
    public void setEditMode(boolean isEditMode) {
        final List<DownloadItem> items = adapter.getItems();
        adapter.setSelectMode(isEditMode);
        if (items!=null&&items.size()>0) {
            for (DownloadItem inforVideo : items) {
                inforVideo.isSelect = false;
            }
            adapter.notifyDataSetChanged();
        }
        tv_select_all.setText(StringResources.getInstance().getString(540));
        if (isEditMode) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.igke)
    public void retryClick() {
        // Resets page to 1 before reloading from the manager.
        page = 1;
        loadData();
    }
}
