/*
 * Drives a list screen through three view states (loading, content and empty/error) around a data
 * load that subclasses supply. onActivityCreated calls loadData with the shared loadCallback. That
 * callback's onSuccess switches to content before passing data to onDataLoaded, and its onFailed
 * switches to the empty state before onLoadFailed. initViews starts in the loading state, makes
 * the error view repeat the load, and installs the subclass adapter. View fields are filled
 * through ButterKnife and released through unbinder in onDestroyView.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;

/**
 * When isLoadMoreEnabled returns true, the fragment itself becomes the adapter's load-more
 * listener.
 */
public abstract class BaseListFragment<T> extends SubscriptionBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ilhc)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.icyb)
    RecyclerView recyclerView;
    @BindView(R.id.ieoz)
    View loading;
    @BindView(R.id.inzx)
    View error;

    @BindView(R.id.ijqu)
    TextView tv_create_n;
    @BindView(R.id.iboi)
    TextView tv_delete;
    @BindView(R.id.ihev)
    TextView tv_addto;

    Unbinder unbinder;
    private BaseQuickAdapter adapter;

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract BaseQuickAdapter createAdapter();


    protected abstract void onDataLoaded(T data);

    protected abstract void onLoadFailed(String msg);

    /**
     * Implementations report back through the given callback; the loading view stays up until one
     * of its two methods runs.
     */
    protected abstract void loadData(Callback2 callback);

    protected boolean isLoadMoreEnabled() {
        return false;
    }


    /**
     * The first load and every retry from the error view share this callback, so both paths change
     * the view state the same way, before the subclass hook runs.
     */
    protected Callback2 loadCallback = new Callback2<T>() {

        @Override
        public void onSuccess(T data) {
            showContent();
            onDataLoaded(data);
        }

        @Override
        public void onFailed(String msg) {
            showEmpty();
            onLoadFailed(msg);
        }
    };

    protected void initViews(View v) {
        showLoading();
        // Pull-to-refresh is switched off here, so the only reload path is a click on the error
        // view, which shows the loading state again and repeats loadData.
        mSwipeLayout.setEnabled(false);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadData(loadCallback);
            }
        });
        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // createAdapter may return null; the list still receives it, but load-more is registered
        // only for a non-null adapter.
        if (adapter != null && isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        // Labels come from StringResources by numeric index.
        tv_create_n.setText(StringResources.getInstance().getString(35));
        tv_delete.setText(StringResources.getInstance().getString(661));
        tv_addto.setText(StringResources.getInstance().getString(308));
    }

    protected void showContent() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * After hiding the loading view, this decides by the adapter's item count. With no items, the
     * list is hidden and the error view shown. Otherwise the list stays visible with its old items
     * and the error view is hidden. For example, a failed reload over 3 items already shown keeps
     * those 3 on screen. A list without an adapter counts as non-empty here.
     */
    protected void showEmpty() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() <= 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        if (error != null) {
            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() <= 0) {
                error.setVisibility(View.VISIBLE);
            } else {
                error.setVisibility(View.GONE);
            }
        }
    }

    protected void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData(loadCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initViews(v);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the show methods check each field
        // before using it.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q16separator_interface;
    }

    interface Callback2<T> {
        void onSuccess(T data);

        void onFailed(String msg);
    }
}
