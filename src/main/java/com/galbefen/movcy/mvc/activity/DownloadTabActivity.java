/*
 * Hosts a two-page ViewPager, with the unfinished video downloads (VideoSelectFragment) at index 0
 * and the unfinished audio downloads (AudioListFragment) at index 1,
 * under two tab labels. The ipae tab maps to page 0 and icrp to page 1. Tab clicks and swipes both
 * update currentPage and recolor the tabs through updateTabColors, so the highlight always follows
 * the page shown.
 */
package com.galbefen.movcy.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvc.adapter.TabPagerAdapter;
import com.galbefen.movcy.mvc.fragment.AudioListFragment;
import com.galbefen.movcy.mvc.fragment.VideoSelectFragment;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class DownloadTabActivity extends BaseInitialActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tabNewest;
    private TextView tabOther;
    private ViewPager pager;
    private ImageView backButton;

    /**
     * Index of the page shown, kept in step by both onClick and onPageSelected.
     */
    private int currentPage = 0;

    /**
     * The list order fixes the page indices that the tab ids map to.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    /**
     * Tapping the tab that is already current does nothing. Otherwise the pager jumps without
     * animation, because smoothScroll is false. The ViewPager then also reports onPageSelected,
     * which sets the same page and colors again.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.icrp) {
            if (id != R.id.ifsg) {
                if (id == R.id.ipae && currentPage != 0) {
                    currentPage = 0;
                    this.updateTabColors(0);
                    pager.setCurrentItem(this.currentPage, false);
                }
            } else {
                this.finish();
            }
        } else if (this.currentPage != 1) {
            this.currentPage = 1;
            this.updateTabColors(1);
            pager.setCurrentItem(this.currentPage, false);
        }

    }

    /**
     * The selected tab gets color cjp and the t10rate_newest background, and the other tab gets
     * color cgy and a plain cca background. Any page other than 0 or 1 leaves both tabs unchanged.
     */
    private void updateTabColors(int page) {
        if (page == 0) {
            tabNewest.setTextColor(this.context.getResources().getColor(R.color.cjp));
            tabNewest.setBackgroundResource(R.drawable.t10rate_newest);
            tabOther.setTextColor(this.context.getResources().getColor(R.color.cgy));
            tabOther.setBackgroundColor(this.context.getResources().getColor(R.color.cca));
        } else if (page == 1) {
            tabNewest.setTextColor(this.context.getResources().getColor(R.color.cgy));
            tabNewest.setBackgroundColor(this.context.getResources().getColor(R.color.cca));
            tabOther.setTextColor(this.context.getResources().getColor(R.color.cjp));
            tabOther.setBackgroundResource(R.drawable.t10rate_newest);
        }

    }

    /**
     * The offscreen limit equals the fragment count, 2, so both fragments stay alive and switching
     * tabs never recreates them. The change listener is attached before the first setCurrentItem,
     * and the initial colors match currentPage 0.
     */
    private void setupPager() {
        VideoSelectFragment videoFragment = new VideoSelectFragment();
        AudioListFragment audioFragment = new AudioListFragment();
        fragments.add(videoFragment);
        fragments.add(audioFragment);
        this.pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), this.fragments);
        pager.setAdapter(this.pagerAdapter);
        pager.addOnPageChangeListener(this);
        pager.setOffscreenPageLimit(this.fragments.size());
        this.updateTabColors(this.currentPage);
        pager.setCurrentItem(this.currentPage, false);
    }

    private void initView() {
        backButton = findViewById(R.id.ifsg);
        tabNewest = findViewById(R.id.ipae);
        tabOther = findViewById(R.id.icrp);
        pager = findViewById(R.id.ifzl);
        backButton.setOnClickListener(this);
        tabNewest.setOnClickListener(this);
        tabOther.setOnClickListener(this);
    }

    /**
     * initView must run first because setupPager uses the pager and tab views it binds.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.h1size_header);
        this.initView();
        this.setupPager();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swipes arrive here, which keeps currentPage correct for the "already selected" check in
     * onClick.
     */
    public void onPageSelected(int position) {
        this.currentPage = position;
        this.updateTabColors(position);
    }

    /**
     * Sets the tab labels from StringResources ids 80 and 670.
     */
    protected void setViewText() {
        tabNewest.setText(StringResources.getInstance().getString(80));
        tabOther.setText(StringResources.getInstance().getString(670));
    }
}
