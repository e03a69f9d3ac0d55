/*
 * Hosts two fragments, the downloaded videos and the downloaded audio (each a batch select list),
 * in a ViewPager with a pair of text
 * tabs above it. currentTab is the shared selection: tab clicks set it and move the pager, swipes
 * set it through onPageSelected, and both paths then restyle the tabs through updateTabStyles.
 * Index 0 is always the newest tab and index 1 the hot tab, which matches the order the fragments
 * are added.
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
import com.galbefen.movcy.mvc.fragment.LocalAudioFragment;
import com.galbefen.movcy.mvc.fragment.LocalVideoFragment;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class BatchActivity extends BaseInitialActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView ivBack;
    private TextView tabNewest;
    private TextView tabHot;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Selected page index, 0 or 1; it starts at 0, so setupViewPager styles the first tab as
     * selected.
     */
    private int currentTab = 0;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h1size_header);
        initView();
        setupViewPager();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ifsg);
        tabNewest = (TextView) findViewById(R.id.ipae);
        tabHot = (TextView) findViewById(R.id.icrp);
        viewPager = (ViewPager) findViewById(R.id.ifzl);

        ivBack.setOnClickListener(this);
        tabNewest.setOnClickListener(this);
        tabHot.setOnClickListener(this);
    }

    @Override
    protected void setViewText() {
        tabNewest.setText(StringResources.getInstance().getText(80));
        tabHot.setText(StringResources.getInstance().getText(670));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ifsg://关闭
                finish();
                break;
            case R.id.ipae:
                // A click on the tab that is already selected does nothing; otherwise the page
                // switches without animation.
                if (currentTab != 0) {
                    currentTab = 0;
                    updateTabStyles(0);
                    viewPager.setCurrentItem(currentTab, false);
                }
                break;
            case R.id.icrp:
                if (currentTab != 1) {
                    currentTab = 1;
                    updateTabStyles(1);
                    viewPager.setCurrentItem(currentTab, false);
                }
                break;
        }
    }

    private void updateTabStyles(int currentTab) {
        // Only 0 and 1 are handled; any other value leaves both tabs styled as they were.
        if (currentTab == 0) {
            // The selected tab gets colour cjp on the t10rate_newest background; the other tab
            // gets colour cgy on a plain cca background.
            tabNewest.setTextColor(context.getResources().getColor(R.color.cjp));
            tabNewest.setBackgroundResource(R.drawable.t10rate_newest);
            tabHot.setTextColor(context.getResources().getColor(R.color.cgy));
            tabHot.setBackgroundColor(context.getResources().getColor(R.color.cca));
        } else if (currentTab == 1) {
            tabNewest.setTextColor(context.getResources().getColor(R.color.cgy));
            tabNewest.setBackgroundColor(context.getResources().getColor(R.color.cca));
            tabHot.setTextColor(context.getResources().getColor(R.color.cjp));
            tabHot.setBackgroundResource(R.drawable.t10rate_newest);
        }
    }

    private void setupViewPager() {
        LocalVideoFragment FavoCarFragment = new LocalVideoFragment();
        LocalAudioFragment FavoCarFragment2 = new LocalAudioFragment();

        fragments.add(FavoCarFragment);
        fragments.add(FavoCarFragment2);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // With two pages the limit is 2, so both fragments stay created while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        updateTabStyles(currentTab);
        viewPager.setCurrentItem(currentTab, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentTab in step with swipes, so a later click on the tab now shown is ignored.
        currentTab = position;
        updateTabStyles(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
