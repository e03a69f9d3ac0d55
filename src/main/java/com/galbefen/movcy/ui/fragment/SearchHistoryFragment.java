/*
 * Shows up to ten recent search keywords from `DownloadManager2` and up to ten trending keywords
 * fetched through `MovieDataManager`, each in its own `TagFlowLayout`. Tapping a tag reports the
 * click through `PointReporter`. If a listener was set by `setKeywordListener`, it also sets
 * `SearchContainerFragment.searchType` and the keyword's search-point type, then passes the
 * keyword on. `onViewCreated` builds the history adapter and loads local history before starting
 * the hot-search request. Clearing history or deleting a single history tag reloads the history
 * section from the store.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.HotSearchResult;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.adapter.SearchKeywordTagAdapter;
import com.galbefen.movcy.ui.adapter.StringTagAdapter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    @BindView(R.id.ijyv)
    TextView tv_h_title;
    @BindView(R.id.iejx)
    TextView tv_history;
    @BindView(R.id.igah)
    TagFlowLayout flowLayout;
    @BindView(R.id.ibrc)
    TagFlowLayout flow_layout_hot;

    @BindView(R.id.ibav)
    LinearLayout llHistory;

    SearchKeywordTagAdapter historyAdapter;

    /**
     * May be null. Taps are then only reported; no search type is set and no keyword is forwarded.
     */
    private OnKeywordClickListener keywordListener;
    /**
     * The same instance is given to `historyAdapter`. `loadHistory` and `removeHistoryItem` clear
     * and refill it in place, then call `notifyDataChanged` so the adapter sees the new entries.
     */
    List<SearchHistory> historyList;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    /** 点击搜索项的回调接口 */
    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c19view_front;
    }

    @Override
    protected void initViews() {
        tv_h_title.setText(StringResources.getInstance().getString(330));
        tv_history.setText(StringResources.getInstance().getString(284));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // History comes synchronously from local storage. The hot tags appear only later, when the
        // request succeeds.
        initHistoryAdapter();
        requestHotSearch();
    }

    /** 清空所有搜索记录 */
    private void onClearHistory() {
        // Shows toast 398 on success and 343 on failure. Either way history is reloaded, which
        // hides the section when the store is empty.
        if (DownloadManager2.getInstance().clearSearchHistory()) {
            ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(398));
        } else {
            ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(343));
        }
        loadHistory();
    }

    /** 移除一条搜索历史 */
    private void removeHistoryItem(SearchHistory keyword) {
        // Only a successful delete refreshes the list and shows a toast; a `false` result leaves
        // the list and views unchanged.
        boolean delete = DownloadManager2.getInstance().deleteSearch(keyword);
        if (delete) {
            List list = DownloadManager2.getInstance().getSearchHistory();
            // When the store is now empty or returns null, the section is hidden.
            if (historyList != null && list != null && list.size()> 0) {
                setHistoryVisible(true);
                historyList.clear();
                // As in loadHistory, the stored list is reversed so the newest entries come
                // first. The cap of 10 then keeps the latest ten.
                Collections.reverse(list);
                if (list.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        ((List) historyList).add(list.get(i));
                    }
                } else {
                    historyList.addAll(list);
                }
                historyAdapter.notifyDataChanged();
            } else {
                setHistoryVisible(false);
            }

            // After detachment `getActivity()` returns null, so the toast is shown only while the
            // fragment is added.
            if (isAdded())
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(282));
        }
    }

    private void setHistoryVisible(boolean visible) {
        if (visible) {
            llHistory.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }


    private void showHotSearch(HotSearchResult result) {
        if (result != null) {
            List<HotSearchResult.MovieSearchHotBean2> list = result.data.trending;
            // Fewer than three trending entries leave the hot layout without a new adapter. For
            // example, twelve entries give the first ten keywords, five give all five, and two
            // give none.
            if (list != null && list.size() >= 3) {
                List<String> keywords = new ArrayList<>();
                if (list.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        keywords.add(list.get(i).key_word);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        keywords.add(list.get(i).key_word);
                    }
                }


                StringTagAdapter hotAdapter = new StringTagAdapter(getActivity(), keywords);
                hotAdapter.setListener(new StringTagAdapter.StringTagListener() {
                    @Override
                    public void onTagSelect(String word) {
                        // Hot tags are reported with arguments 5 and 3, history tags with 6 and 1.
                        // The report is sent even when no listener is set.
                        PointReporter.reportSearchClick(5, word + "", -1, 3);
                        if (keywordListener != null) {
                            // Hot tags set `searchType` 3 and point type 3; history tags set 5 and
                            // 2.
                            SearchContainerFragment.searchType = 3; // 点击的热搜词
                            DataHolder.getInstance().getSearchPoint(word).setType(3);
                            keywordListener.onKeywordClick(word + "");
                        }
                    }

                    @Override
                    public void onTagDelete(SearchHistory keyword) {

                    }
                });
                flow_layout_hot.setAdapter(hotAdapter);
            }
        }
    }

    private void initHistoryAdapter() {
        historyList = new ArrayList<>();
        historyAdapter = new SearchKeywordTagAdapter(getActivity(), historyList);
        historyAdapter.setListener(new SearchKeywordTagAdapter.SearchKeywordTagListener() {
            @Override
            public void onTagSelect(String word) {
                PointReporter.reportSearchClick(6, word + "", -1, 1);
                if (keywordListener != null) {
                    SearchContainerFragment.searchType = 5;
                    DataHolder.getInstance().getSearchPoint(word).setType(2);
                    keywordListener.onKeywordClick(word);
                }
            }

            @Override
            public void onTagDelete(SearchHistory keyword) {
                // Deleting a history tag removes it from the store and rebuilds the visible list.
                removeHistoryItem(keyword);
            }
        });
        flowLayout.setAdapter(historyAdapter);

        loadHistory();
    }

    private void loadHistory() {
        /** 显示本地最多10条搜索历史 */
        List list = DownloadManager2.getInstance().getSearchHistory();
        if (list != null && list.size() > 0) {
            setHistoryVisible(true);
            historyList.clear();
            Collections.reverse(list);
            if (list.size() >= 10) {
                for (int i = 0; i < 10; i++) {
                    ((List) historyList).add(list.get(i));
                }
            } else {
                historyList.addAll(list);
            }

            historyAdapter.notifyDataChanged();
        } else {
            setHistoryVisible(false);
        }
    }

    private void requestHotSearch() {
        MovieDataManager.fetchMsearchPage(new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String message) {
                // The server message is shown as a toast, only while the fragment is added.
                showErrorToast(message);
            }

            @Override
            public void onSuccess(int statusCode, String resString) {
                // An unparsable response yields `null` and is ignored without any message.
                HotSearchResult result = JsonUtils.fromJson2(resString, HotSearchResult.class);
                if (result != null) {
                    showHotSearch(result);
                }
            }
        });
    }

    private void showErrorToast(String message) {
        // `"" + message` turns a null message into the text "null" rather than throwing.
        if (isAdded())
            ToastUtil.showToast(getActivity(), "" + message);
    }

    public void setKeywordListener(OnKeywordClickListener listener) {
        keywordListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reacts only to clicks on `R.id.iroc`, which clear all history.
     */
    @OnClick(2131298116)
    public void onClickListener(View v) {
        if (v.getId() == R.id.iroc) {
            onClearHistory();
        }
    }

}
