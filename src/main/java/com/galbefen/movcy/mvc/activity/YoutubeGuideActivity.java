package com.galbefen.movcy.mvc.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.util.CacheUtils;

/**
 * The YouTube page's guide (opened by YoutubeFragment.showGuide): the same guide picture as the
 * search guide, and it marks "YOUTOBE_GUIDE_FIRST" so the page shows it only once.
 */
public class YoutubeGuideActivity extends SearchGuideActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheUtils.putCache(App.getInstance(), "YOUTOBE_GUIDE_FIRST", Boolean.TRUE);
    }
}
