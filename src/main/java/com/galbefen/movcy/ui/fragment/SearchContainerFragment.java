/*
 * Runs a search screen through child fragments and views that belong to the host activity.
 * onViewCreated finds the activity's input, label, button, back arrow and optional download
 * button, and builds one history fragment and one trending fragment for the container. Typed text
 * switches the container between trending suggestions, when text is present, and history, when it
 * is cleared. Tag, history, suggestion, keyboard and button searches all go through doSearch,
 * which records the word and puts a new SearchPagerFragment in the container. onViewCreated must
 * run first, because every handler uses the views and fragments it sets, and the static searchType
 * is shared by all instances.
 */
package com.galbefen.movcy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.adapter.TrendingSearchAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.HotWordTagAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.shapps.mintubeapp.event.RxBus;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Drives search on views owned by the host activity: input, label, button and back arrow. Its own
 * container swaps history, trending and result fragments in R.id.infj.
 */
public class SearchContainerFragment extends SubscriptionBaseFragment implements TextView.OnEditorActionListener, HotWordTagAdapter.OnTagClickListener,
        ClearEditText.OnCancelClickListener, TrendingSearchAdapter.TrendingSearchListener,
        ItemCallback<GossipResponse.GossipBean.ResultsBean>,SearchHistoryFragment.OnKeywordClickListener {
    /**
     * Argument key written by newInstance and read in onViewCreated, where a non-empty value
     * starts a search at once.
     */
    public static final String SEARCH_WORD_KEY = "searchWord";
    /**
     * Found in the activity layout during onViewCreated. It is null before then, so methods that
     * touch it must not run earlier.
     */
    ClearEditText searchInput;
    TextView searchLabel;
    /**
     * Reused every time afterTextChanged sees text, and also set as the edit field's own listener.
     */
    SearchSuggestionFragment trendingFragment;
    SearchHistoryFragment historyFragment;
    private LinearLayout historyContainer;
    /**
     * Replaced by a fresh instance on each successful doSearch, so earlier result pages are
     * dropped.
     */
    SearchPagerFragment resultFragment;
    TextView searchButton;
    /**
     * Static, so it persists across instances. It is set to 1 on typed searches and never reset
     * here, so later tag and history searches also pass 1.
     */
    public static int searchType = 0;
    /**
     * Used only to read the launch intent for the default hint.
     */
    private Activity hostActivity;

    /**
     * Serves both as the input hint and as the fallback keyword in doSearch. It is null when the
     * intent has no such extra.
     */
    private String hintText;

    private boolean firstLoad = true;
    private RelativeLayout downloadButtonLayout;

    private SearchSuggestionFragment suggestFragment;
    private DiscoveryFragment hintFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.s21despairs_shadow;
    }

    @Override
    protected void initViews() {
    }


    /**
     * Changes only the history container inside this fragment's own view. Before onViewCreated it
     * does nothing.
     */
    public void setRootVisibility(int visibility) {
        if (historyContainer != null) {
            historyContainer.setVisibility(visibility);
        }
    }

    /**
     * Tag clicks search straight away and do not set the search point type, unlike
     * onKeywordClick2.
     */
    @Override
    public void onTagClick(String title) {
        doSearch(title);
    }

    /**
     * Keyword clicks search directly and leave searchType as it is.
     */
    @Override
    public void onKeywordClick(String title) {
        doSearch(title);
    }

    public void refreshState() {
    }

    /**
     * A null or empty content makes onViewCreated open history with the keyboard instead of
     * searching.
     */
    public static SearchContainerFragment newInstance(String content){
        SearchContainerFragment fragment = new SearchContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_WORD_KEY,content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Compares every bus event with equals against the string "SWITCH_TO_SEARCH". Any other event
     * object is ignored, and the final subscriber does nothing with it.
     */
    @Override
    protected Subscription createSubscription() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object eventType) {
                if (eventType.equals("SWITCH_TO_SEARCH")) {
                    showSearchInput();
                }
            }
        }).subscribe(RxBus.emptySubscriber());
    }

    /**
     * A trending item starts playback directly and runs no search.
     */
    @Override
    public void onItemClick(DiscoveryResponse.TrendingSearchBean trendingSearchBean) {
        playTrendingVideo(trendingSearchBean);
    }

    /**
     * A long-click does the same as a click.
     */
    @Override
    public void onItemLongClick(DiscoveryResponse.TrendingSearchBean trendingSearchBean) {
        playTrendingVideo(trendingSearchBean);
    }

    /**
     * Emptying the text fires afterTextChanged with length 0, which swaps the container back to
     * history.
     */
    @Override
    public void onCancelClick() {
        //stat  清除数据
        PointReporter.reportMovieSearch(2,"","",0,0,"");

        searchInput.setText("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // The method returns true for every action, so the editor treats all of them as handled,
        // though only the search action runs a search.
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text still reaches doSearch, which then falls back to the hint text.
            if (!TextUtils.isEmpty(textView.getText().toString())) {
                searchType = 1;
            }
            doSearch(textView.getText().toString());
            // Runs even after doSearch has returned early on empty input.
            DataHolder.getInstance().getSearchPoint(textView.getText().toString()).setType(1);
        }
        return true;
    }

    @Override
    public void onResume() {
        refreshState();
        super.onResume();
    }


    /**
     * An empty keyword falls back to the activity's default hint; if both are empty, only a toast
     * is shown.
     */
    private void doSearch(String keyword) {
        // Example: keyword "" with hintText "jazz" searches "jazz". If both are empty, the toast
        // below is all that happens.
        if (TextUtils.isEmpty(keyword)) {
            keyword = hintText;
        }

        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getContext(), AppContext.getString(R.string.empty));
            return;
        } else {
            MobclickAgent.onEvent(getActivity(),"search");

            // Shows the input and button and hides the label, the same switch that showSearchInput
            // makes.
            searchInput.setVisibility(View.VISIBLE);
            searchLabel.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            try {
                // setText triggers afterTextChanged, which commits the trending fragment before
                // the result fragment below replaces it.
                searchInput.setText(keyword + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Puts the caret after the inserted text. For "abc" the selection becomes 3.
            searchInput.setSelection(searchInput.length());
        }
        // getActivity may be null while detached, so the keyboard is hidden only when attached.
        if (isAdded()) {
            AppContext.hideSoftInput(getActivity(), searchInput);
        }
        // The fallback hint word is recorded as well, since keyword already holds it here.
        recordSearch(keyword);
        // Passes the shared static searchType, so a value of 1 from an earlier typed search
        // carries over.
        resultFragment = SearchPagerFragment.newInstance(keyword, searchType, 0);

        // State-loss commits let the search run after onSaveInstanceState without throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.infj, resultFragment).commitAllowingStateLoss();
    }

    private void recordSearch(String keyword) {
        DownloadManager2.getInstance().addSearchHistory(keyword);
    }

    /**
     * Called on every non-empty text change, so each keystroke commits a replace with the same
     * trending fragment.
     */
    private void showSuggestions() {
        if (isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.infj, trendingFragment).commitAllowingStateLoss();
        }
        // Runs while detached too, which is safe only while the activity views are still held.
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        searchLabel.setVisibility(View.GONE);
        searchInput.requestFocus();
        if (isAdded()) {
        }
    }

    /**
     * Marks the word's search point with type 1 before searching, as the keyboard path does, but
     * leaves the static searchType unchanged.
     */
    @Override
    public void onKeywordClick2(String keyword) {
        DataHolder.getInstance().getSearchPoint(keyword).setType(1);

        doSearch(keyword);//有历史数据界面跳转
    }

    /**
     * Commits with no isAdded check. It is called only from onViewCreated, while the fragment is
     * attached.
     */
    private void showHistoryAndFocus() {
        getChildFragmentManager().beginTransaction().replace(R.id.infj, historyFragment).commitAllowingStateLoss();
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        searchLabel.setVisibility(View.GONE);
        searchInput.requestFocus();
        //延迟500ms 显示软键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The fragment may detach during the 500 ms wait, so the runnable checks again
                // before reaching the activity.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(searchInput, 0);
            }
        }, 500);
    }

    /**
     * getChildFragmentManager throws when the fragment is not attached, so detached calls return
     * early.
     */
    private void showHistory() {
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.infj, historyFragment).commitAllowingStateLoss();
    }

    /**
     * Reached from the bus event and from taps on the layout or label. The keyboard is shown only
     * while attached.
     */
    private void showSearchInput() {
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        searchLabel.setVisibility(View.GONE);
        searchInput.requestFocus();
        if (isAdded()) {
            AppContext.showSoftInput(getActivity(), searchInput);
        }
    }

    /**
     * The trending title fills three Song fields and yid is the video id. The playlist is prepared
     * before it goes to playback setup.
     */
    private void playTrendingVideo(DiscoveryResponse.TrendingSearchBean trendingSearchBean) {
        Song videoInfo = new Song(trendingSearchBean.title, trendingSearchBean.title, "", trendingSearchBean.title, trendingSearchBean.yid);
        PlayList playList = new PlayList(videoInfo);
        playList.prepare();
        UIHelper.playPlaylistSetup(getContext(), playList, 10, 0, 1, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up on the activity, so this fragment must be hosted by an activity
        // whose layout contains these ids.
        hostActivity = getActivity();
        Intent intent = hostActivity.getIntent();
        hintText = intent.getStringExtra(SearchActivity2.DEFAULT_SEARCH_TEXT_KEY);
        // Taken from the fragment's own view, unlike the input, label and button, which come from
        // the activity.
        historyContainer = view.findViewById(R.id.ilur);
        // Both child fragments are created anew each time the view is built, with this fragment as
        // their listener.
        historyFragment = SearchHistoryFragment.newInstance();
        historyFragment.setKeywordListener(this);
        trendingFragment = SearchSuggestionFragment.newInstance();
        trendingFragment.setItemListener(this);

        searchInput = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        searchLabel = (TextView) getActivity().findViewById(R.id.iafl);
        LinearLayout searchLayout = (LinearLayout) getActivity().findViewById(R.id.ibln);
        searchButton = (TextView) getActivity().findViewById(R.id.iqhq);
        // Sets the clear icon to a 45 by 45 box starting at 0, 0.
        searchInput.setClearIconBounds(0, 0, 45, 45);
        searchInput.setOnCancelClickListener(this);
        searchInput.setOnEditorActionListener(this);

        // The trending fragment receives input events from the edit field directly.
        searchInput.setListener(trendingFragment);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows trending suggestions; clearing it goes back to history.
                if (s.length() > 0) {
                    showSuggestions();
                } else {
                    showHistory();
                }
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSearchInput();
            }
        });

        searchLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSearchInput();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty keyword leaves searchType untouched, and doSearch then falls back to
                // the hint.
                String keyword = searchInput != null ? searchInput.getText().toString() : "";
                if (!TextUtils.isEmpty(keyword)) {
                    searchType = 1;
                }
                doSearch(keyword);
            }
        });

        // The download button exists only under SearchActivity2. Under any other host the field
        // stays null.
        if (getActivity() instanceof SearchActivity2) {
            downloadButtonLayout = ((SearchActivity2) getActivity()).search_right_download;
            downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.openDownloadPage(getActivity());
                }
            });
        }



        // Back closes the whole host activity, not just this fragment.
        final View backButton = (ImageView) getActivity().findViewById(R.id.iacu);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Only a non-empty hint replaces the input's hint, but doSearch still falls back to
        // hintText on its own.
        if (hintText != null && hintText.length() > 0) {
            searchInput.setHint(hintText);
        }

        // With no arguments, neither history nor a search is shown at start.
        if(getArguments()!=null){
            String content = getArguments().getString(SEARCH_WORD_KEY);
            if (TextUtils.isEmpty(content)) {
                showHistoryAndFocus();
            } else {
                // Not focusable, so the keyboard stays closed after an initial search until the
                // input is tapped, which restores focus below.
                searchInput.setFocusable(false);
                doSearch(content);
            }
        }

        // Tapping undoes the setFocusable(false) applied for the initial search and opens the
        // keyboard.
        searchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                AppContext.showSoftInput(getActivity(), searchInput);
            }
        });


    }

    private void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // 5 is a soft input mode value passed straight to the window.
        getActivity().getWindow().setSoftInputMode(5);
    }

    @Override
    public void onItemAction(int position, GossipResponse.GossipBean.ResultsBean bean, View view) {
        // Null entries or keys are ignored rather than falling back to the hint search.
        if(bean ==null||bean.getKey() ==null){
            return;
        }
        // The key is searched like typed text, going through the same hint fallback and history
        // recording.
        doSearch(bean.getKey());//有推荐搜索跳转
    }

}
