/*
 * Hosts a two-page ViewPager: CloudAudioFragment at index 0 and CloudVideoFragment at index 1,
 * with an underline under the active tab. Selecting a page stores its index in currentPage, swaps
 * the underline and reports the page to PointReporter as type 1 or 2. The audio and video tabs
 * only move the pager, so every page change goes through onPageSelected. The title play and search
 * buttons read currentPage so that their PointReporter events carry the page they were pressed on.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.mvc.adapter.TabFragmentAdapter;
import com.galbefen.movcy.ui.fragment.CloudAudioFragment;
import com.galbefen.movcy.ui.fragment.CloudVideoFragment;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MediaTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ilas)
    ViewPager viewPager;

    @BindView(R.id.iban)
    View audio_line;

    @BindView(R.id.iaef)
    View video_line;

    @BindView(R.id.ifsg)
    View iv_back;

    @BindView(R.id.iong)
    ImageView iv_title_play;

    @BindView(R.id.ijlo)
    TextView tv_gosearch;

    @BindView(R.id.ijpl)
    TextView tvAudio;

    @BindView(R.id.icli)
    TextView tvVideo;

    /**
     * The order in which the fragments are added fixes the pager indexes. showTabIndicator,
     * audioClick and videoClick all assume 0 is the cloud audio page and 1 is the YouTube page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    /**
     * Starts at 0 to match the pager's first page and changes only in onPageSelected.
     */
    private  int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.y23display_invalid;
    }

    /**
     * Converts a zero-based pager index into the one-based type that gets reported: index 0
     * reports 1 and index 1 reports 2. Any other index changes nothing.
     */
    private void showTabIndicator(int index) {
        if (index == 0) {
            saveTabPosition(1);
            audio_line.setVisibility(View.VISIBLE);
            video_line.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            audio_line.setVisibility(View.INVISIBLE);
            video_line.setVisibility(View.VISIBLE);
            saveTabPosition(2);
        }
    }



    private void saveTabPosition(int position){
        PointReporter.reportPageTypeOnly(position);
    }

    @OnClick(R.id.ipvu)
    public void audioClick() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.iisi)
    public void videoClick() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.ifsg)
    public void back() {
        finish();
    }

    @OnClick(R.id.iong)
    public void titlePlay() {
        UIHelper.resumeLastPlayback(this, 102, 1);
        Intent intent = new Intent();
        intent.setAction("com.galbefen.movcy.youtobe.CHONGQI");
        sendBroadcast(intent);

        // The same index-to-type mapping as showTabIndicator: page 0 is reported as 1 and every
        // other page as 2.
        if (currentPage == 0) {
            PointReporter.reportPageKid(1, 12);
        } else {
            PointReporter.reportPageKid(2, 12);
        }
    }

    @OnClick(R.id.ijlo)
    public void gosearch() {
        Intent gosearch = new Intent(this, SearchActivity.class);
        startActivity(gosearch);
        if (currentPage == 0) {
            PointReporter.reportPageKid(1, 1);
        } else {
            PointReporter.reportPageKid(2, 1);

        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // String 122 is a format pattern, and string 24 is inserted as its argument to build the
        // search hint.
        String search_query = String.format(StringResources.getInstance().getString(122),StringResources.getInstance().getString(24));
        tv_gosearch.setText(search_query);

        MediaHelper.updatePlayingIndicator(iv_title_play);
        CloudAudioFragment cloudAudioFragment = new CloudAudioFragment();
        CloudVideoFragment youtubeTypeFragment = new CloudVideoFragment();

        fragments.add(cloudAudioFragment);
        fragments.add(youtubeTypeFragment);

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The limit equals the page count, which is 2, so both fragments stay alive while the user
        // switches tabs and are not recreated.
        viewPager.setOffscreenPageLimit(fragments.size());
        // onPageSelected does not fire for the page shown when the adapter is first set, so the
        // first page's type 1 is reported here directly.
        saveTabPosition(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the indicator is updated so that later title-play and search clicks report
        // the page now on screen.
        currentPage = position;
        showTabIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void setViewText() {
        tvAudio.setText(StringResources.getInstance().getString(52));
        tvVideo.setText(StringResources.getInstance().getString(74));
    }
}
