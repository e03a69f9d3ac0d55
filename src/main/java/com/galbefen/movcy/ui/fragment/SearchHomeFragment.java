/*
 * Builds the search landing screen from two sources: a recent-search tag row read from
 * AppRepository, and a discovery section fetched through DataSource. The discovery section holds
 * three playlist cards and a hot-keyword tag row. onViewCreated first creates the history list and
 * adapter and starts the history load, then requests discovery data. Repository results are read
 * on the io scheduler and delivered on the main thread. Taps on history tags, hot tags and the
 * three trend text views are reported to PointReporter, then passed to the host through
 * SearchKeywordListener. Until setKeywordListener is called, those taps are only reported.
 * Playlist cards keep their PlayListBean in the text view's tag, and onClickListener reads it back
 * to open the playlist.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.SearchKeywordTagAdapter;
import com.galbefen.movcy.ui.adapter.StringTagAdapter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchHomeFragment extends BaseFragment {
    @BindView(R.id.ibav)
    LinearLayout llHistory;
    @BindView(R.id.igah)
    TagFlowLayout flowLayout;
    @BindView(R.id.iapi)
    RelativeLayout rlGenresMood;
    @BindView(R.id.ipqs)
    TextView tvTrend1;
    @BindView(R.id.iprl)
    TextView tvTrend2;
    @BindView(R.id.iezh)
    TextView tvTrend3;
    @BindView(R.id.ibrc)
    TagFlowLayout flow_layout_hot;
    @BindView(R.id.ikpp)
    TextView tvRecommend_1;
    @BindView(R.id.ijkn)
    ImageView ivRecommend_1;
    @BindView(R.id.irqk)
    TextView tvRecommend_2;
    @BindView(R.id.ijle)
    ImageView ivRecommend_2;
    @BindView(R.id.irqo)
    TextView tvRecommend_3;
    @BindView(R.id.ijks)
    ImageView ivRecommend_3;

    @BindView(R.id.ibsu)
    TextView tvSTitle;
    @BindView(R.id.ieja)
    TextView tv_tr;
    @BindView(R.id.iejx)
    TextView tv_history;
    @BindView(R.id.inpf)
    TextView tv_tip;
    @BindView(R.id.ijbh)
    TextView tvRTitle;

    /**
     * Null until setKeywordListener is called; every keyword tap checks it before forwarding, and
     * the DataHolder point type is only set when it is present.
     */
    private SearchKeywordListener keywordListener;
    SearchKeywordTagAdapter historyAdapter;
    /**
     * Created once in initHistoryView. loadHistory and deleteHistoryItem refill it in place
     * (clear, then add) and call notifyDataChanged on historyAdapter, instead of assigning a new
     * list.
     */
    List<SearchHistory> keywordHistory;

    public static SearchHomeFragment newInstance() {
        return new SearchHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i5state_unnerved;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHistoryView must come first, because history callbacks write into keywordHistory and
        // historyAdapter, which it creates; it also starts loadHistory itself.
        initHistoryView();
        loadDiscovery();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initViews() {
        // Labels come from StringResources by numeric index, so the text shown depends on that
        // table, not on the layout.
        tvSTitle.setText(StringResources.getInstance().getString(330));
        tv_tr.setText(StringResources.getInstance().getString(276));
        tvRTitle.setText(StringResources.getInstance().getString(60));
        tv_history.setText(StringResources.getInstance().getString(284));
        tv_tip.setText(StringResources.getInstance().getString(656));
    }

    /**
     * Shows at most the first ten stored entries. For example, 14 stored entries show indexes 0 to
     * 9, and 4 stored entries show all 4. A null or empty list hides the history header and tag
     * row. Errors are ignored, so the previous state stays on screen.
     */
    private void loadHistory() {
        AppRepository.getInstance().getSearchHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SearchHistory>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SearchHistory> list) {
                if (list != null && list.size() > 0) {
                    setHistoryVisible(true);
                    keywordHistory.clear();
                    if(list.size()>=10){
                        for(int i = 0;i<10;i++){
                            keywordHistory.add(list.get(i));
                        }
                    }else {
                        keywordHistory.addAll(list);
                    }

                    historyAdapter.notifyDataChanged();
                } else {
                    setHistoryVisible(false);
                }
            }
        });

    }

    /**
     * clear history
     */
    private void clearHistory() {
        // After the repository reports the clear, one of two toasts is chosen by the Boolean
        // result. loadHistory then runs again, so the row shows whatever remains and hides itself
        // if nothing does.
        AppRepository.getInstance().clearSearchHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(aBoolean){
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(398));
                }else{
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(343));
                }
                loadHistory();
            }
        });
    }

    /**
     * delete history item
     */
    private void deleteHistoryItem(SearchHistory word) {
        // Uses the list the repository emits after the deletion, with the same ten-entry cap and
        // hide-on-empty rule as loadHistory. The toast is shown only while the fragment is still
        // added.
        AppRepository.getInstance().deleteSearchHistory(word).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SearchHistory>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SearchHistory>  list) {

                if (keywordHistory != null && list!=null && list.size() > 0) {
                    setHistoryVisible(true);
                    keywordHistory.clear();
                    if(list.size()>=10){
                        for(int i = 0;i<10;i++){
                            keywordHistory.add(list.get(i));
                        }
                    }else {
                        keywordHistory.addAll(list);
                    }
                    historyAdapter.notifyDataChanged();
                } else {
                    setHistoryVisible(false);
                }
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(282));
                }
            }
        });
    }

    /**
     * A response is bound only when the HTTP call succeeded and the body is non-null with status
     * 200. Otherwise the HTTP message is shown through showError. Network failures go only to the
     * base ICallback.onFailure and show no toast here.
     */
    private void loadDiscovery() {
        DataSource.getDiscovery(new ICallback<DiscoveryResponse>() {
            @Override
            public void onFailure(Call<DiscoveryResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DiscoveryResponse> call, Response<DiscoveryResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DiscoveryResponse data = response.body();
                    if (data != null && data.status == 200)
                        bindDiscovery(data);
                    else
                        showError(response.message());
                } else {
                    showError(response.message());
                }
            }
        });
    }

    /**
     * Each part is filled only when the response has at least three entries for it; otherwise that
     * part keeps its earlier content.
     */
    private void bindDiscovery(DiscoveryResponse data) {
        if (data != null) {
            //bind playlist
            List<DiscoveryResponse.PlayListBean> playList = data.getPlaylist();
            // The three cards take entries 0, 1 and 2. Each bean is stored as the text view's tag,
            // so onClickListener can open the matching playlist later.
            if (playList != null && playList.size() >= 3) {
                ImageLoader.loadImage(getActivity(), ivRecommend_1, playList.get(0).getCover());
                tvRecommend_1.setText(playList.get(0).getName());
                tvRecommend_1.setTag(playList.get(0));
                ImageLoader.loadImage(getActivity(), ivRecommend_2, playList.get(1).getCover());
                tvRecommend_2.setText(playList.get(1).getName());
                tvRecommend_2.setTag(playList.get(1));
                ImageLoader.loadImage(getActivity(), ivRecommend_3, playList.get(2).getCover());
                tvRecommend_3.setText(playList.get(2).getName());
                tvRecommend_3.setTag(playList.get(2));
            }
            //bind trend
            List<DiscoveryResponse.TrendingSearchBean> list = data.getTrending_search();
            // Takes the keywords of at most the first ten trending entries. For example, 25
            // entries give 10 tags, 5 entries give 5 tags, and 2 entries leave the hot row
            // untouched. A new adapter replaces the previous one on every bind.
            if (list != null && list.size() >= 3) {

                List<String> tagList = new ArrayList<>();
                if(list.size()>=10){
                    for(int i = 0;i<10;i++){
                        tagList.add(list.get(i).getKey_word());
                    }
                }else {
                    for(int i = 0;i<list.size();i++){
                        tagList.add(list.get(i).getKey_word());
                    }
                }

                StringTagAdapter hotAdapter = new StringTagAdapter(getActivity(), tagList);
                // Hot-tag taps are reported as event 5 with position -1, then forwarded. The
                // DataHolder search point for the tag gets type 3 here, while history taps set
                // type 2. onTagDelete does nothing for hot tags.
                hotAdapter.setListener(new StringTagAdapter.StringTagListener() {
                    @Override
                    public void onTagSelect(String tag) {

                        //statistics
                        //5.hot search
                        PointReporter.reportSearchEvent(5, "" + tag,-1,3);

                        if (keywordListener != null) {
                            DataHolder.getInstance().getSearchPoint(tag).setType(3);
                            keywordListener.onKeywordClick("" + tag);
                        }
                    }

                    @Override
                    public void onTagDelete(SearchHistory tag) {

                    }
                });
                flow_layout_hot.setAdapter(hotAdapter);
            }
        }
    }

    /**
     * The isAdded check keeps toasts from being shown after the fragment has left its activity,
     * when getActivity returns null. The "" + error concatenation turns a null message into the
     * text "null".
     */
    private void showError(String error) {
        if (isAdded()) {
            ToastUtil.showToast(getActivity(), "" + error);
        }
    }

    /**
     * One handler serves the three playlist cards, clear history, genres mood and the three trend
     * views. The playlist cases report their position 1 to 3, then read the bean bindDiscovery
     * stored. If discovery has not bound yet, the tag is null and the tap is only reported.
     */
    @OnClick({2131298116, 2131297933, 2131297936, 2131296996, 2131297543, 2131297544, 2131297545, 2131296653})
    public void onClickListener(View view) {

        switch (view.getId()) {
            case R.id.ikqi:
                //statistics
                //4.playlist click
                PointReporter.reportSearchEvent(4, "0", 1,2);
                DiscoveryResponse.PlayListBean bean = (DiscoveryResponse.PlayListBean) tvRecommend_1.getTag();
                if (bean != null && isAdded())
                    UIHelper.openPlaylist(getActivity(), bean.getName(),
                            bean.getId(), 0, bean.getCover(),-1);
                break;
            case R.id.ikqk:
                //statistics
                //4.playlist click
                PointReporter.reportSearchEvent(4, "0", 2,2);
                DiscoveryResponse.PlayListBean bean2 = (DiscoveryResponse.PlayListBean) tvRecommend_2.getTag();
                if (bean2 != null && isAdded())
                    UIHelper.openPlaylist(getActivity(), bean2.getName(),
                            bean2.getId(), 0, bean2.getCover(),-1);
                break;
            case R.id.ikqr:
                //statistics
                //4.playlist click
                PointReporter.reportSearchEvent(4, "0", 3,2);
                DiscoveryResponse.PlayListBean bean3 = (DiscoveryResponse.PlayListBean) tvRecommend_3.getTag();
                if (bean3 != null && isAdded())
                    UIHelper.openPlaylist(getActivity(), bean3.getName(),
                            bean3.getId(), 0, bean3.getCover(),-1);
                break;
            case R.id.iroc:
                //clear history
                clearHistory();
                break;
            case R.id.iapi:
                //genres mood
                if (isAdded())
                    UIHelper.openGenresMood(getActivity());
                break;
            // Trend taps report event 5 with their position 1 to 3 and forward the view's current
            // text as the keyword.
            case R.id.ipqs:

                //statistics
                //5.hot search
                PointReporter.reportSearchEvent(5, tvTrend1.getText().toString(),1,3);
                if (keywordListener != null) {
                    keywordListener.onKeywordClick("" + tvTrend1.getText().toString());
                }
                break;
            case R.id.iprl:
                //statistics
                //5.hot search
                PointReporter.reportSearchEvent(5, tvTrend2.getText().toString(),2,3);
                if (keywordListener != null){
                    keywordListener.onKeywordClick("" + tvTrend2.getText().toString());
                }
                break;
            case R.id.iezh:
                //statistics
                //5.hot search
                PointReporter.reportSearchEvent(5, tvTrend3.getText().toString(),3,3);
                if (keywordListener != null){
                    keywordListener.onKeywordClick("" + tvTrend3.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: list, adapter, listener, attaching to flowLayout, then loadHistory. That
     * way the first history result lands in an adapter that is already showing. Deleting a tag
     * goes through deleteHistoryItem, which reloads the row from the repository's result.
     */
    private void initHistoryView() {
        keywordHistory = new ArrayList<>();
        historyAdapter = new SearchKeywordTagAdapter(getActivity(), keywordHistory);
        historyAdapter.setListener(new SearchKeywordTagAdapter.SearchKeywordTagListener() {
            @Override
            public void onTagSelect(String tag) {

                //statistics
                //6.search history
                PointReporter.reportSearchEvent(6, "" + tag,-1,1);
                if (keywordListener != null) {
                    DataHolder.getInstance().getSearchPoint(tag).setType(2);
                    keywordListener.onKeywordClick(tag);
                }
            }

            @Override
            public void onTagDelete(SearchHistory tag) {
                deleteHistoryItem(tag);
            }
        });
        flowLayout.setAdapter(historyAdapter);
        loadHistory();
    }


    /**
     * The header and the tag row always change together; GONE also removes the space they take up.
     */
    private void setHistoryVisible(boolean visible) {
        if (visible) {
            llHistory.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }

    public void setKeywordListener(SearchKeywordListener listener) {
        keywordListener = listener;
    }

    /**
     * Implemented by the host to receive a keyword from any history, hot or trend tap on this
     * screen.
     */
    public interface SearchKeywordListener {
        void onKeywordClick(String keyword);
    }
}
