/*
 * Hosts the search screen: the search box, hint, cancel, back and download views belong to the
 * activity, while this fragment fills a hot-word area and one content container with child
 * fragments. The container shows the history fragment while the box is empty, the suggestion
 * fragment while it has text, and a fresh results fragment whenever doSearch runs. The keyboard
 * action, cancel view, history keyword, tag and suggestion item entry points each set searchType
 * before calling doSearch, which hands it to the results fragment. doSearch and onDestroy report
 * and discard the per-keyword search point that DataHolder keeps for the current search word.
 */
package com.galbefen.movcy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.bean.Song;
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

/**
 * 搜索顶层，搜索功能入口
 */
public class SearchHostFragment extends SubscriptionBaseFragment implements TextView.OnEditorActionListener,
        HotWordTagAdapter.OnTagClickListener, ClearEditText.OnCancelClickListener, TrendingSearchAdapter.TrendingSearchListener, ItemCallback<GossipResponse.GossipBean.ResultsBean>,SearchHomeFragment.SearchKeywordListener {
    /**
     * These three views are looked up from the activity's layout in onViewCreated, not from this
     * fragment's view, and are null before that.
     */
    ClearEditText searchEditText;
    TextView searchHintView;
    TextView cancelView;


    private HotWordFragment hotWordPresenter;
    private DiscoveryFragment discoveryFragment;

    SearchHomeFragment historyFragment;
    SearchPagerFragment resultFragment;
    SearchSuggestionFragment suggestFragment;

    private boolean autoShow = true;
    private Activity activity;
    private LinearLayout layoutRoot;
    private RelativeLayout downloadButtonLayout;
    /**
     * Default keyword from the launching intent; used as the search term and reported word when
     * the box is empty, and may be null.
     */
    private String searchKeyword;
    /**
     * 搜索的类型
     * 1 ：搜索栏搜索
     * 2：热门趋势
     * 3：历史记录
     * 4：search显示文字搜索
     */
    public int searchType;
    //1：首页推荐 输入搜索结果页    2：搜索结果页
    private int pageState;

    public SearchHostFragment() {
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
        // Listens on the shared RxBus for the "SWITCH_TO_SEARCH" event and opens the input; other
        // events pass through unhandled.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("SWITCH_TO_SEARCH")) {
                            showSearchInput();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // On teardown the typed word's search point is reported, its playlist map cleared, its
        // entry removed and the shared search word reset.
        if (searchEditText != null) {
            String searchtxt = searchEditText.getText().toString();
            PointReporter.reportSearchPoint(DataHolder.getInstance().getSearchPoint(searchtxt));
            DataHolder.getInstance().getSearchPoint(searchtxt).clearPlaylistMusicMap();
            DataHolder.getInstance().removeSearchPointMap(searchtxt);
            DataHolder.getInstance().setSearchWord("");
        }
        super.onDestroy();

    }

    private void saveSearchHistory(String keyword) {
        // The insert runs on the io scheduler; its result and any error are ignored.
        AppRepository.getInstance()
                .insertSearchHistory(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SearchHistory> value) {

                    }
                });
    }




    /**
     * Trending items open the player directly instead of running a search, for both a tap and a
     * long press.
     */
    @Override
    public void onItemClick(DiscoveryResponse.TrendingSearchBean data) {
        openTrendingSearch(data);
    }

    @Override
    public void onItemLongClick(DiscoveryResponse.TrendingSearchBean data) {
        openTrendingSearch(data);
    }


    @Override
    public void onKeywordClick(String keyword) {
        searchType=3;
        doSearch(keyword);
    }

    @Override
    public void onKeywordClick2(String keyword) {
        // Marks this keyword's search point with type 1 before the search, and reports the search
        // as type 1 rather than 3.
        DataHolder.getInstance().getSearchPoint(keyword).setType(1);
        searchType=1;
        doSearch(keyword);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With an empty box the action is reported with the default keyword as type 4, and
        // doSearch falls back to that keyword; true is returned for every action id, so non-search
        // actions are also consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if(TextUtils.isEmpty(v.getText().toString())){
                searchType=4;
                PointReporter.reportSearchAction(1,searchKeyword,0,searchType);
            }else {
                searchType=1;
                PointReporter.reportSearchAction(1,v.getText().toString(),0,searchType);
            }
            doSearch(v.getText().toString());
            DataHolder.getInstance().getSearchPoint(v.getText().toString()).setType(1);
            PointReporter.reportSearchWord("1",v.getText().toString());
        }
        return true;
    }

    @Override
    public void onItemAction(int position, GossipResponse.GossipBean.ResultsBean gossipBean, View view) {
        // Items without a key are ignored.
        if(null!=gossipBean&&null!=gossipBean.getKey()) {
            PointReporter.reportSearchWord("1", gossipBean.getKey());
            PointReporter.reportSearchAction(1,gossipBean.getKey(),0,2);
            searchType=3;
            doSearch(gossipBean.getKey());
            DataHolder.getInstance().getSearchPoint(gossipBean.getKey()).setType(1);
        }
    }


    @Override
    public void onResume() {
        // Runs the refresh hook before the base class resumes.
        onResumeRefresh();
        super.onResume();
    }



    private void doSearch(String title) {
        // Example: an empty box with default keyword "abc" searches "abc"; with neither, a toast
        // is shown and nothing changes.
        if (TextUtils.isEmpty(title)) {
            title = searchKeyword;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(getContext(), AppContext.getString(R.string.empty));
            return;
        }
        // The previous search word's point is reported and dropped before the new word takes its
        // place, so DataHolder tracks only one active word.
        if(!TextUtils.isEmpty(DataHolder.getInstance().getSearchWord())){
            PointReporter.reportSearchPoint(DataHolder.getInstance().getSearchPoint(DataHolder.getInstance().getSearchWord()));
            DataHolder.getInstance().removeSearchPointMap(DataHolder.getInstance().getSearchWord());
            DataHolder.getInstance().setSearchWord("");
        }
        DataHolder.getInstance().setSearchWord(title);
        MobclickAgent.onEvent(getActivity(), "search");

        searchEditText.setVisibility(View.VISIBLE);
        searchHintView.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);

        try {
            // setText fires the text watcher, which swaps the container to the suggestion
            // fragment; the results transaction below is committed after it, so results end up on
            // top.
            searchEditText.setText(title + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Puts the cursor after the text just set.
        searchEditText.setSelection(searchEditText.length());
        if (isAdded()) {
            AppContext.hideSoftInput(getActivity(), searchEditText);
        }
        saveSearchHistory(title);
        // A new results fragment is created for every search and replaces whatever the container
        // held.
        resultFragment = SearchPagerFragment.newInstance(title, searchType,1);
        resultFragment.setListener(this);
        pageState =2;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.infj, resultFragment)
                .commitAllowingStateLoss();
    }
    private void showHistoryFragment(){
        // Committing a child transaction on a detached fragment would fail, so it is skipped.
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.infj, historyFragment)
                .commitAllowingStateLoss();
    }

    private void showSuggestView() {
        // Only the fragment swap is guarded; the visibility and focus changes below run either
        // way.
        if (isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.infj, suggestFragment)
                    .commitAllowingStateLoss();
        }
        cancelView.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.VISIBLE);
        searchHintView.setVisibility(View.GONE);
        searchEditText.requestFocus();
        isAdded();
    }

    public void onPageChanged(int position) {
    }

    /** A song menu of the results closed: the banner it took down shows again. */
    public void onSongMenuDismissed() {
        if (resultFragment != null) {
            resultFragment.refreshAd();
        }
    }

    private void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void openTrendingSearch(DiscoveryResponse.TrendingSearchBean data) {
        // The trending title fills three of the Song fields and yid the last; the player gets a
        // one-song playlist prepared here.
        Song trackInfo = new Song(data.title, data.title, "", data.title, data.yid);
        PlayList playList = new PlayList(trackInfo);
        playList.prepare();
        UIHelper.openPlayer(getContext(), playList, 10, 104, 1, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Child fragments are created before showHistoryWithKeyboard, which needs historyFragment
        // and the activity views looked up below.
        super.onViewCreated(view, savedInstanceState);
        activity=getActivity();
        // The default keyword comes from the activity's intent extra and becomes the box hint
        // further down.
        searchKeyword=activity.getIntent().getStringExtra(SearchActivity2.DEFAULT_SEARCH_TEXT_KEY);
        layoutRoot=view.findViewById(R.id.ilur);
        hotWordPresenter = HotWordFragment.newInstance();
        hotWordPresenter.setTagClickListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.ilur, hotWordPresenter).commitAllowingStateLoss();
        historyFragment=SearchHomeFragment.newInstance();
        historyFragment.setKeywordListener(this);
        suggestFragment = SearchSuggestionFragment.newInstance();
        suggestFragment.setItemListener(this);
        searchEditText = getActivity().findViewById(R.id.ikwi);
        searchHintView = getActivity().findViewById(R.id.iafl);
        LinearLayout layoutSearch = getActivity().findViewById(R.id.ibln);
        cancelView = getActivity().findViewById(R.id.iqhq);
        searchEditText.setClearIconBounds(0, 0, 45, 45);
        searchEditText.setOnCancelClickListener(this);
        // Called before the text watcher is added, so the initial history swap does not go through
        // the watcher.
        showHistoryWithKeyboard();
        searchEditText.setOnEditorActionListener(this);
        // The suggestion fragment receives the box's input through this listener.
        searchEditText.setListener(suggestFragment);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present shows suggestions; clearing the box returns to history.
                if (s.length() > 0) {
                    showSuggestView();
                } else {
                    showHistoryFragment();
                }
            }
        });

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchInput();
            }
        });

        searchHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchInput();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel view acts as a search button: an empty box searches the default
                // keyword, reported as type 4, otherwise the typed text as type 1.
                String searchTxt = null;
                if (searchEditText != null) {
                    searchTxt = searchEditText.getText().toString();
                } else {
                    searchTxt = "";
                }
                if(TextUtils.isEmpty(searchTxt)){
                    searchType=4;
                    PointReporter.reportSearchAction(8,searchKeyword,0,searchType);
                }else {
                    searchType=1;
                    PointReporter.reportSearchAction(8,searchTxt,0,searchType);
                }
                doSearch(searchTxt);
            }
        });
        // The download entry exists only when the host is SearchActivity2.
        if (getActivity() instanceof SearchActivity2) {
            downloadButtonLayout = ((SearchActivity2) getActivity()).search_right_download;
            downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.openDownloadList(getActivity());
                    PointReporter.reportDownloadEntryClick(2,4);
                }
            });
        }
        ImageView imgBack = getActivity().findViewById(R.id.iacu);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
            }
        });
        // Shows the default keyword as the hint so an empty search visibly has a target.
        if(null!=searchKeyword&&searchKeyword.length()>0) {
            searchEditText.setHint(searchKeyword);
        }
    }

    /**
     * 显示历史搜索记录
     */
    private void showHistoryWithKeyboard(){
        getChildFragmentManager().beginTransaction()
                .replace(R.id.infj, historyFragment)
                .commitAllowingStateLoss();
        cancelView.setVisibility(View.VISIBLE);
        searchHintView.setVisibility(View.GONE);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        // The keyboard is requested after a 500 ms delay, and only if the fragment is still
        // attached, so the request does not run against a destroyed screen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (isAdded() && null != getActivity()) {

                    InputMethodManager inputManager = (InputMethodManager) getActivity()

                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.showSoftInput(searchEditText, 0);

                }

            }

        }, 500L);
    }

    private void showSearchInput() {
        cancelView.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.VISIBLE);
        searchHintView.setVisibility(View.GONE);
        searchEditText.requestFocus();
        if (isAdded()) {
            // Unlike showHistoryWithKeyboard, the keyboard is shown at once, without a delay.
            AppContext.showSoftInput(getActivity(), searchEditText);
        }
    }

    @Override
    public void onCancelClick() {
        // Clearing the text triggers the watcher, which brings back the history fragment.
        searchEditText.setText("");
    }

    @Override
    public void onTagClick(String tag) {
        searchType=3;
        doSearch(tag);
    }

    public boolean isSearchMode() {
        // Always false here.
        return false;
    }

    /**
     * Empty hook; onResume calls it on every resume.
     */
    public void onResumeRefresh() {
    }


}
