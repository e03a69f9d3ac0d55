/*
 * Shows a list of search suggestions for text typed elsewhere. The fragment implements the
 * text-watcher callbacks: each non-empty afterTextChanged fetches suggestions for the full text,
 * and an empty one clears the list. results is the list handed to the adapter in initAdapter, so
 * later updates change it in place instead of replacing it. Taps on items are passed on to the
 * listener set through setItemListener. The list view, adapter and results exist only after
 * onViewCreated, and the handlers do nothing while results or adapter is null.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.GossipAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchSuggestionFragment extends BaseFragment implements SimpleTextWatcher, ItemCallback<GossipResponse.GossipBean.ResultsBean> {

    @BindView(R.id.iiza)
    RecyclerView mListView;
    GossipAdapter adapter;
    ItemCallback<GossipResponse.GossipBean.ResultsBean> itemListener;
    /**
     * Passed to the adapter when it is built and created in initAdapter, so it is null until the
     * view exists.
     */
    List<GossipResponse.GossipBean.ResultsBean> results;

    /**
     * A response replaces the whole suggestion list. If results is still null when the response
     * arrives, the response is ignored.
     */
    private void loadThinkWords(String key) {
        DataSource.getThinkWords(key, new ICallback<GossipResponse>() {
            @Override
            public void onFailure(Call<GossipResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<GossipResponse> call, Response<GossipResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    GossipResponse baseGossipBean = response.body();
                    // A null results list means initAdapter never ran, so the response is dropped.
                    if (results == null || baseGossipBean == null || baseGossipBean.getGossip() == null) {
                        return;
                    }
                    List<GossipResponse.GossipBean.ResultsBean> tempresults = baseGossipBean.getGossip().getResults();
                    // An empty or missing result list clears the previous suggestions.
                    if (tempresults != null && tempresults.size() > 0) {
                        // the typed text itself is shown as the first suggestion
                        GossipResponse.GossipBean.ResultsBean first = new GossipResponse.GossipBean.ResultsBean();
                        // The key the request was made for becomes the first row. For example, two
                        // results from the server produce three rows: the key, then those two
                        // results.
                        first.setKey(key);
                        tempresults.add(0, first);
                        results.clear();
                        results.addAll(tempresults);
                        // Here the adapter receives the response's own list, while results holds a
                        // copy of its contents.
                        if (adapter != null) {
                            adapter.setData(tempresults);
                        }
                    } else {
                        results.clear();
                        if (adapter != null) {
                            adapter.setData(results);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    public static SearchSuggestionFragment newInstance() {
        return new SearchSuggestionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g21full_history;
    }

    @Override
    protected void initViews() {

    }

    private void initAdapter() {
        // Returns early when the view is not bound or the fragment is not added. results and
        // adapter then stay null, so the text and response handlers do nothing.
        if (mListView == null || !isAdded()) {
            return;
        }

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        results = new ArrayList<>(10);
        adapter = new GossipAdapter(getActivity(), results);
        adapter.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change that leaves text sends one request for the whole current text. Deleting down
        // to empty clears the list without a request.
        if (s.toString().length() > 0) {
            loadThinkWords(s.toString());
        } else {
            if (results != null && adapter != null) {
                results.clear();
                adapter.setData(results);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemAction(int action, GossipResponse.GossipBean.ResultsBean bean, View view) {
        // Taps are dropped when no listener has been set.
        if (itemListener != null) {
            itemListener.onItemAction(action, bean, view);
        }
    }


    public void setItemListener(ItemCallback<GossipResponse.GossipBean.ResultsBean> listener) {
        itemListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The shared list is emptied and the adapter notified, so it draws no rows after
        // detaching.
        if (results != null && adapter != null) {
            results.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

}
