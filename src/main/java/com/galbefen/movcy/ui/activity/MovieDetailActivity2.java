/*
 * Shows a movie detail page with four parts: an in-page browser that runs a video search for the
 * passed search text plus " official trailer ", a horizontal cast list, description, tag and date
 * texts, and a subscribe toggle. onCreate reads three intent extras and builds the views and
 * browser in initView. It then starts the detail request, whose success callback fills the texts
 * and cast list and reveals the subscribe button. Subscribe state lives in DownloadManager2, keyed
 * by movie id, and is redrawn after every toggle. The browser back, forward and refresh buttons
 * all act on the same web view.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.data.bean.MovieModule;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.adapter.MovieGridAdapter2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.view.NestedScrollWebView;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are filled by MovieDetailActivity2_ViewBinding and set back to null by its unbind,
 * which is why the browser handlers check webview for null before using it.
 */
public class MovieDetailActivity2 extends BaseActivity {

    @BindView(R.id.ifsg)
    ImageView iv_back;

    @BindView(R.id.ilij)
    ImageView iv_icon_play;
    
    @BindView(R.id.ikur)
    TextView toolbar_title;

    @BindView(R.id.icrb)
    TextView tv_description;

    @BindView(R.id.iqeb)
    TextView tv_gennes;

    @BindView(R.id.ibio)
    TextView tv_date;

    @BindView(R.id.ifvy)
    TextView tv_offiicial_trailer;

    @BindView(R.id.ijik)
    TextView tv_subscribe;

    @BindView(R.id.ilun)
    RecyclerView rl_rec;

    @BindView(R.id.inhz)
    NestedScrollWebView webview;

    @BindView(R.id.iocn)
    ImageView iv_sub;

    @BindView(R.id.iinl)
    ImageView browserBack;

    @BindView(R.id.ikir)
    ImageView browserForward;

    /**
     * Copied from the intent extras in onCreate: searchText forms the web query, title is the
     * toolbar text and the adapter's title, and movieId drives the detail request, the bookmark
     * key and the adapter.
     */
    private String searchText;
    private String title;
    private String movieId;
 

    private int displayWidth;
    private MovieGridAdapter2 castAdapter;
 

    /**
     * Collects the items of every cast_info module from the detail response; the adapter is handed
     * this same list instance.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> castList = 
            new ArrayList<>();



    /**
     * Launches the page; the extra keys written here must match the ones onCreate reads, and name
     * ends up as the toolbar title.
     */
    public static void start(Context context,String mId,String name,String searchText){
        Intent intent = new Intent(context, MovieDetailActivity2.class);
         intent.putExtra("title",name);
        intent.putExtra("mId",mId);
        intent.putExtra("searchText",searchText);
        context.startActivity(intent);
    }

    /**
     * Default query prefix; initView may replace it from MainActivity.headLink, and the search
     * text is appended to whatever it holds at that point.
     */
    private String searchUrl = "https://m.youtube.com/results?search_query=";




    /**
     * Must run after the intent extras are read, because it builds the adapter from movieId and
     * title and the search URL from searchText.
     */
    private void initView(){
        tv_subscribe.setText(StringResources.getInstance().getString(292));
        toolbar_title.setText(title);

        tv_offiicial_trailer.setText(StringResources.getInstance().getString(628));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hidden until bindMovieDetail runs, so the subscribe tap, which reads movieDetail, only
        // becomes reachable after the detail has been parsed.
        tv_subscribe.setVisibility(View.GONE);
        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeMovie();
            }
        });
        tv_offiicial_trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        displayWidth = ScreenUtils.getScreenWidth(this);
        iv_icon_play.setVisibility(View.INVISIBLE);
 

        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_rec.setLayoutManager(linearLayoutManager);

        // Starts with no items; bindMovieDetail later hands it castList.
        castAdapter = new MovieGridAdapter2(this,movieId,title);
 
        rl_rec.setAdapter(castAdapter);

        //init WebView

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode scales the loaded page to fit the view
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Each progress step re-checks back/forward history, since page loads are what change
        // whether the view can go back or forward.
        webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateBrowserButtons();
                super.onProgressChanged(view, newProgress);

            }



            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());

        // a configured search link with a single part replaces the default search url
        if (!TextUtils.isEmpty(MainActivity.headLink)) {
            // split drops trailing empty strings, so "abc%@" yields one part and still replaces
            // the default, while "a%@b" yields two parts and leaves the default in place.
            String[] headLinkParts = MainActivity.headLink.split("%@");
            if (headLinkParts.length == 1) {
                searchUrl = headLinkParts[0];
            }
        }
        // Example: searchText "Up" gives the prefix followed by "Up official trailer "; the text
        // is URL-encoded before it is appended.
        String url = searchUrl+Uri.encode(searchText+" official trailer ");

        webview.loadUrl(url);
        // Draws the subscribe label and icon from the stored bookmark state, even though the
        // button stays hidden for now.
        refreshSubscribeState();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchText = getIntent().getStringExtra("searchText");
        title =getIntent().getStringExtra("title");
        movieId = getIntent().getStringExtra("mId");
        // initView needs the extras read above, and loadMovieDetail comes after it because its
        // callback fills views and castAdapter that initView sets up.
        initView();
        loadMovieDetail();
        PointReporter.reportMovieNamePair(movieId, title);
    }

    private MovieDetailResponse movieDetail;
    /**
     * Called from the detail request's success callback with the parsed response. A blank
     * description, tags or date leaves its view unchanged, while tags and date get a localized
     * label and ": " before the value.
     */
    private void bindMovieDetail(MovieDetailResponse movieDetail) {
        tv_subscribe.setVisibility(View.VISIBLE);
        MovieDetailResponse.MovieTVSeriesDetailBean1 detail = movieDetail.data;

        String desc = detail.description;
        String pubdata = detail.pub_date;
        String tags = detail.tags;

        if (!TextUtils.isEmpty(desc)) {
            tv_description.setText(desc);
        }
        if (!TextUtils.isEmpty(tags)) {
            tv_gennes.setText(StringResources.getInstance().getString(669) + ": " + tags);
        }
        if (!TextUtils.isEmpty(pubdata)) {
            tv_date.setText(StringResources.getInstance().getString(576) + ": " + pubdata);
        }
        List<MovieModule> modules = movieDetail.data_2;
        // Only modules whose key equals cast_info contribute, and modules with null data are
        // skipped; for example, a cast_info module of 3 items plus another module of 5 leaves
        // castList at 3.
        if (modules != null && modules.size() > 0) {
            for (MovieModule module : modules) {
                if (module.getData() == null) {
                    continue;
                }
                if (TextUtils.equals(module.getModule_key(), "cast_info")) {
                    castList.addAll(module.getData());
                } 
            }
        }

        if (castAdapter != null) {
            castAdapter.setMovies(castList);
            castAdapter.notifyDataSetChanged();
        }
 

        // With no cast items, the horizontal list is removed from the layout.
        if (castList.size() < 1) {
            rl_rec.setVisibility(View.GONE);
        }
 
    }

    // 获取电影信息
    private void loadMovieDetail() {
        // The result arrives through ApiCallback3; on failure or a reply without detail nothing
        // changes, so the detail texts stay unfilled and the subscribe button stays hidden.
        MovieDataManager.fetchMDetail(movieId,"PlayerActivity_release", new ApiCallback3() {
            @Override
            public void onSuccess(int code, String result) {
                movieDetail = JsonUtils.fromJson2(result, MovieDetailResponse.class);
                if (movieDetail != null && movieDetail.data != null) {
                    bindMovieDetail(movieDetail);
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Toggles the bookmark, then asks DownloadManager2 which way it went. If newly bookmarked, it
     * reports 1, sets the TV_DOWN_SAVE_RED_DOT preference and posts DOWN_POINT on RxBus; if
     * removed, it reports 2. The label is redrawn in both cases, and also after an exception, so
     * it shows the state the bookmark is really in.
     */
    private void subscribeMovie() {
        try {
            DownloadItem item = new DownloadItem();

            item.videofrom = 0;
            item.movieId = movieId;
            item.postUrl = movieDetail.data.cover;
            item.title = movieDetail.data.title;

            DownloadManager2.getInstance().toggleBookmark(item);
            if (DownloadManager2.getInstance().isBookmarked(item.movieId)) {
                PointReporter.reportSubscribeAction(1);
                PrefUtils.putBoolean(this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            }else {
                PointReporter.reportSubscribeAction(2);
            }
            refreshSubscribeState();
        } catch (Exception e) {
            refreshSubscribeState();
        }
    }

    /**
     * Reads the bookmark flag for movieId and sets selected state, label, text color and icon
     * together so the four always agree; initView starts with the same label as the unbookmarked
     * branch.
     */
    private void refreshSubscribeState() {
        boolean isSubscribed = DownloadManager2.getInstance().isBookmarked(movieId);
        tv_subscribe.setSelected(isSubscribed);
        if (isSubscribed) {
            tv_subscribe.setText(StringResources.getInstance().getString(471));
            tv_subscribe.setTextColor(getResources().getColor(R.color.cnu));
            iv_sub.setImageDrawable(getResources().getDrawable(R.drawable.m18sublimer_time));
        } else {
            tv_subscribe.setText(StringResources.getInstance().getString(292));
            tv_subscribe.setTextColor(getResources().getColor(R.color.chl));
            iv_sub.setImageDrawable(getResources().getDrawable(R.drawable.q16subscribe_scroll));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t7request_prefers;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName(){
        return null;
    }

    /**
     * Runs on every load progress step and picks the enabled or disabled icon for each arrow from
     * the web view's current history.
     */
    private void updateBrowserButtons() {
        // webview is null after the binding's unbind, so a late progress callback stops here.
        if (null==webview){
            return;
        }
        if (webview.canGoBack()) {
            browserBack.setImageResource(R.mipmap.d11betrayed_subscribe);
        } else {
            browserBack.setImageResource(R.mipmap.e3palettes_bottom);
        }

        if (webview.canGoForward()) {
            browserForward.setImageResource(R.mipmap.g12stared_been);
        } else {
            browserForward.setImageResource(R.mipmap.l18sublimer_referer);
        }
    }


    /**
     * Bound by the generated view binding; goes back only when history allows it, otherwise the
     * tap does nothing.
     */
    @OnClick(R.id.iinl)
    public void setClick_browser_back() {
        if (null==webview){
            return;
        }
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    @OnClick(R.id.ikir)
    public void setClick_browser_forward() {
        if (null==webview){
            return;
        }
        if (webview.canGoForward()) {
            webview.goForward();
        }
    }

    /**
     * Reloads whatever page the web view is on now, which may differ from the first search page.
     */
    @OnClick(R.id.igvr)
    public void setClick_browser_refresh() {
        if (null!=webview){
            webview.reload();
        }
        
    }

}
