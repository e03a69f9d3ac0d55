/*
 * Runs the search screen inside its host activity: it wires the activity's search bar, hint,
 * cancel text, back icon and optional download button to handlers, and shows results by swapping a
 * SearchResultFragment into a child container. The editor search key, tag clicks, keyword clicks,
 * result item actions and a keyword passed in the launching intent all lead to doSearch. doSearch
 * updates the shared DataHolder search word, saves history and replaces the result fragment.
 * DataHolder keeps a search point per word, which goes to PointReporter when a new search replaces
 * the word and again when the fragment is destroyed. An RxBus string event opens the input bar.
 */
package com.galbefen.movcy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.adapter.HotWordTagAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.TrendingSearchAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchFragment extends SubscriptionBaseFragment implements TextView.OnEditorActionListener,
        HotWordTagAdapter.OnTagClickListener, ClearEditText.OnCancelClickListener,
        TrendingSearchAdapter.TrendingSearchListener, ItemCallback<GossipResponse.GossipBean.ResultsBean> {

    /**
     * Belongs to the host activity's layout, not this fragment's view, and is found in
     * onViewCreated, so it is null before then; the same holds for searchHint and cancelText.
     */
    ClearEditText searchEditText;

    TextView searchHint;

    TextView cancelText;

    /**
     * Each doSearch sets this to a new instance and registers this fragment as its item listener.
     */
    SearchResultFragment resultFragment;
    /**
     * This is the only view here taken from the fragment's own layout, and it stays null until
     * onViewCreated, which is why setHistoryVisibility checks it.
     */
    private LinearLayout historyLayout;
    private Activity activity;
    private boolean firstLoad = true;
    private RelativeLayout downloadLayout;

    /** 保存搜索历史 */
    private void saveSearchHistory(String keyword) {
        // The insert runs on an IO thread, and its list, completion and any error are all ignored,
        // so the search continues whether or not history is stored.
        AppRepository.getInstance().insertSearchHistory(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onNext(List<SearchHistory> list) {}

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}
                });
    }

    /** 显示顶部输入栏 */
    private void showSearchBar() {
        cancelText.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.VISIBLE);
        searchHint.setVisibility(View.GONE);
        searchEditText.requestFocus();
        // getActivity() returns null once the fragment is detached, so the keyboard is shown only
        // while the fragment is added.
        if (isAdded())
            AppContext.showKeyboard(getActivity(), searchEditText);
    }

    /** 打开趋势搜索中的视频 */
    private void openTrendingVideo(DiscoveryResponse.TrendingSearchBean item) {
        // The trending item has only a title and an id, so the title fills every text field of the
        // Song.
        Song video = new Song(item.title, item.title, "", item.title, item.yid);
        PlayList list = new PlayList(video);
        list.prepare();
        UIHelper.playVideo(getContext(), list, 10, 103, 1, null);
    }

    /** 执行搜索 */
    private void doSearch(String word) {
        // Before the word switches, the previous word's search point is reported and removed from
        // DataHolder; for example, searching "a" and then "b" reports the point for "a" during the
        // second call.
        if (!TextUtils.isEmpty(DataHolder.getInstance().getSearchWord())) {
            PointReporter.reportSearchPoint(DataHolder.getInstance().getSearchPoint(DataHolder.getInstance().getSearchWord()));
            DataHolder.getInstance().removeSearchPointMap(DataHolder.getInstance().getSearchWord());
            DataHolder.getInstance().setSearchWord("");
        }

        DataHolder.getInstance().setSearchWord(word);
        MobclickAgent.onEvent(getActivity(), "search");
        searchEditText.setVisibility(View.VISIBLE);
        searchHint.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        try {
            // Concatenating with "" turns a null word into the text "null" instead of throwing.
            // This only matters if some caller passes a null word.
            searchEditText.setText("" + word);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Puts the cursor after the last character, so more typing is added to the end of the
        // searched word.
        searchEditText.setSelection(searchEditText.length());
        // 隐藏键盘
        if (isAdded())
            AppContext.hideKeyboard(getActivity(), searchEditText);

        // 添加到历史记录
        saveSearchHistory(word);

        // 搜索
        resultFragment = SearchResultFragment.newInstance(word);
        resultFragment.setListener(this);
        // replace drops the previous result fragment from the container, and
        // commitAllowingStateLoss lets the change run even after state has been saved, in which
        // case it is not restored with that state.
        getChildFragmentManager().beginTransaction().replace(R.id.infj, resultFragment).commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(DiscoveryResponse.TrendingSearchBean item) {
        openTrendingVideo(item);
    }

    @Override
    public void onItemLongClick(DiscoveryResponse.TrendingSearchBean item) {
        // A long press opens the video exactly as a tap does.
        openTrendingVideo(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s21despairs_shadow;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected Subscription createSubscription() {
        // Listens to app-wide bus events on the main thread. Only the string SWITCH_TO_SEARCH has
        // an effect here, and every other event passes through unused.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("SWITCH_TO_SEARCH")) {
                            showSearchBar();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onDestroy() {
        // searchEditText is only set in onViewCreated, so a fragment destroyed before its view
        // existed skips this. The word used is the box's current text, which matches the last
        // searched word unless the user has edited it since.
        if (searchEditText != null) {
            String word = searchEditText.getText().toString();
            PointReporter.reportSearchPoint(DataHolder.getInstance().getSearchPoint(word));
            // The order is report, then clear the point's playlist map, then remove the entry, so
            // the point is read before DataHolder forgets it.
            DataHolder.getInstance().getSearchPoint(word).clearPlaylistMusicMap();
            DataHolder.getInstance().removeSearchPointMap(word);
            DataHolder.getInstance().setSearchWord("");
        }
        super.onDestroy();
    }

    @Override
    public void onItemAction(int position, GossipResponse.GossipBean.ResultsBean result, View v) {
        // A result without a key is ignored.
        if (result != null && result.getKey() != null) {
            PointReporter.reportSearchKeyword("1", result.getKey());
            PointReporter.reportSearchClick(1, result.getKey(), 0, 2);
            doSearch(result.getKey());
            // The type is set after doSearch, on the point for the new word.
            DataHolder.getInstance().getSearchPoint(result.getKey()).setType(1);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes every editor action, but only the search action does anything;
        // an empty box shows a toast and starts no search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(v.getText())) {
                ToastUtil.showToast(getContext(), AppContext.getString(R.string.empty));
                return true;
            }
            doSearch(v.getText().toString());
            DataHolder.getInstance().getSearchPoint(v.getText().toString()).setType(1);
            PointReporter.reportSearchKeyword("1", v.getText().toString());
            PointReporter.reportSearchClick(1, v.getText().toString(), 0, 1);
        }
        return true;
    }

    @Override
    public void onTagClick(String tag) {
        doSearch(tag);
    }

    public void setHistoryVisibility(int visibility) {
        if (historyLayout != null) {
            historyLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onCancelClick() {
        // Only the text is cleared; the current result fragment stays in place.
        searchEditText.setText("");
    }

    @Override
    public void onKeywordClick2(String keyword) {
        // Here the type is set on the keyword's point before doSearch runs.
        DataHolder.getInstance().getSearchPoint(keyword).setType(1);
        doSearch(keyword);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();


        historyLayout = view.findViewById(R.id.ilur);
        // The search bar views sit in the activity's layout, so they are looked up on the activity
        // rather than in view.
        searchEditText = getActivity().findViewById(R.id.ikwi);

        searchHint = getActivity().findViewById(R.id.iafl);
        LinearLayout searchBarLayout = getActivity().findViewById(R.id.ibln); // 搜索条目
        cancelText = getActivity().findViewById(R.id.iqhq);

        // 用启动页面传入的关键词搜索
        String startKeyword = getActivity().getIntent().getStringExtra("search_string");
        // This comes after the bar views are found, because doSearch uses them, and before their
        // listeners are attached.
        if (startKeyword != null)
            doSearch(startKeyword);

        // 顶部搜索框
        searchEditText.setClearIconBounds(0, 0, 45, 45);
        searchEditText.setOnCancelClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        // Every callback is empty, so typing alone never starts a search; only the editor action
        // does.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the bar or the hint opens the input bar, the same as the SWITCH_TO_SEARCH bus
        // event.
        searchBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });

        searchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });

        // '取消'按钮点击事件
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText != null) {
                    searchEditText.getText().toString();
                }

                // Cancel closes the whole activity; clearing the box is done by onCancelClick
                // instead.
                getActivity().finish();
            }
        });

        // 下载箭头
        if (getActivity() instanceof SearchActivity2) {
            // Only a SearchActivity2 host exposes the download button, so any other host gets no
            // download handler.
            downloadLayout = ((SearchActivity2) getActivity()).search_right_download;
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showDownloads(getActivity());
                    PointReporter.reportClick(2, 4);
                }
            });
        }
        ImageView imageView = getActivity().findViewById(R.id.iacu);
        // The back icon also finishes the activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /** 输入框获得焦点并弹出软键盘 */
    private void focusViewForInput(View view) {
        // Makes the view focusable even in touch mode so requestFocus can succeed, then asks the
        // window to keep the soft keyboard visible.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
