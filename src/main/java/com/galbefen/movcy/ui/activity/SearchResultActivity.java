/*
 * Hosts SearchFragment (SearchHostFragment in SearchActivity2 and SearchActivity) in a container
 * and opens directly in search mode. onCreate sets the download-count badge from DataHolder,
 * attaches the fragment, and then calls initFromIntent.
 * initFromIntent shows the search bar, hides the header controls, posts "SWITCH_TO_SEARCH" on
 * RxBus and reports the playlist source from the intent extras. A receiver registered in onCreate
 * and removed in onDestroy lowers the badge count by one for each download-end broadcast.
 */
package com.galbefen.movcy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.ui.fragment.SearchFragment;
import com.galbefen.movcy.ui.fragment.SearchHostFragment;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.ikur)
    TextView title;
    @BindView(R.id.ijlo)
    TextView mTvGoSearch;
    @BindView(R.id.iarq)
    LinearLayout mLlSearch;
    @BindView(R.id.irbf)
    RelativeLayout mRlRight;
    @BindView(R.id.igpi)
    TextView mTvMsgBox;
    @BindView(R.id.iafl)
    TextView tv_search_hint;
    @BindView(R.id.ikwi)
    ClearEditText mEtSearch;
    @BindView(R.id.iqcv)
    ImageView ivMine;
    @BindView(R.id.iggf)
    ImageView iv_icon_adtime;
    @BindView(R.id.ilij)
    ImageView mIvIconPlay;
    @BindView(R.id.icqx)
    public RelativeLayout search_right_download;
    @BindView(R.id.ireb)
    public TextView tv_search_num;
    @BindView(R.id.ijha)
    public CoordinatorLayout rootAnimation;
    private DownloadBroadCastReceiver downloadReceiver;

    /**
     * Counts down the badge text: "3" becomes "2", and when it reaches zero the badge is hidden
     * instead of showing "0". It reacts only while the badge is visible, and it relies on the
     * badge holding the integer that onCreate wrote.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && SearchResultActivity.this.tv_search_num.getVisibility() == View.VISIBLE) {
                int intValue = Integer.valueOf(SearchResultActivity.this.tv_search_num.getText().toString()).intValue() - 1;
                if (intValue == 0) {
                    SearchResultActivity.this.tv_search_num.setVisibility(View.GONE);
                } else {
                    SearchResultActivity.this.tv_search_num.setVisibility(View.VISIBLE);
                    SearchResultActivity.this.tv_search_num.setText("" + intValue);
                }
            }
        }
    }

    private void initFromIntent() {
        toggleSearchBar(true);
        title.setVisibility(View.GONE);
        mTvGoSearch.setVisibility(View.GONE);
        ivMine.setVisibility(View.GONE);
        ivMine.setVisibility(View.GONE);
        mRlRight.setVisibility(View.GONE);
        mIvIconPlay.setVisibility(View.GONE);
        iv_icon_adtime.setVisibility(View.GONE);
        RxBus.getDefault().post("SWITCH_TO_SEARCH");
        Intent intent = getIntent();
        String playlistId = intent.getStringExtra("playlist_id");
        // A missing or zero source is reported as 2, so every visit reports some source value.
        int source = intent.getIntExtra("source", 0);
        if (source != 0) {
            PointReporter.reportPlaylistSource(source, playlistId);
        } else {
            PointReporter.reportPlaylistSource(2, playlistId);
        }
    }

    /**
     * Each branch runs only when the bar is not
     * already in the requested state, so repeated calls do not restart the animation. Showing
     * scales the bar's width from 0 to 1 around its own centre over 200 ms; hiding scales both
     * axes down to 0.
     */
    private void toggleSearchBar(boolean show) {
        if (show) {
            if (mLlSearch.getVisibility() != View.VISIBLE) {
                mIvIconPlay.setVisibility(View.GONE);
                iv_icon_adtime.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                mRlRight.setVisibility(View.GONE);
                ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                mLlSearch.startAnimation(animation);
                mLlSearch.setVisibility(View.VISIBLE);
            }
        } else if (mLlSearch.getVisibility() != View.GONE) {
            mIvIconPlay.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            mRlRight.setVisibility(View.VISIBLE);
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            mLlSearch.startAnimation(animation);
            mLlSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        search_right_download.setVisibility(View.GONE);

        // The badge starts from DataHolder's count of download tasks and is hidden when there are
        // none.
        if (DataHolder.getInstance().getTaskDownSize() == 0) {//没有下载任务
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());

        }
        // The fragment is attached before initFromIntent posts its RxBus event.
        // SearchActivity2 and SearchActivity open with no word to search: they host the search home.
        setFragment(this instanceof SearchActivity2 || this instanceof SearchActivity ? new SearchHostFragment() : new SearchFragment(), R.id.infj);
        initFromIntent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.emiao.down.DOWNLOAD_END");
        this.downloadReceiver = new DownloadBroadCastReceiver();
        registerReceiver(this.downloadReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadBroadCastReceiver downloadBroadCastReceiver = this.downloadReceiver;
        // The null check covers an onCreate that stopped before the receiver was registered, which
        // would otherwise make unregisterReceiver fail.
        if (downloadBroadCastReceiver != null) {
            unregisterReceiver(downloadBroadCastReceiver);
        }
    }

    @Override
    protected void setViewText() {
        this.mTvGoSearch.setText(StringResources.getInstance().getString(105));
        this.tv_search_hint.setText(StringResources.getInstance().getString(105));
        this.mEtSearch.setHint(StringResources.getInstance().getString(105));
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k15rosary_moon;
    }
}
