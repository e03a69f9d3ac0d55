/*
 * Search page of a home section whose open mode is a search (HomeAdapter, open_mode "3", through
 * MediaHelper.startSearchActivity). The section comes as DataModel JSON under queryKey; its
 * open_mode_value is the word searched, as SearchResultActivity searches its "search_string".
 */
package com.galbefen.movcy.mvc.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.ui.activity.SearchResultActivity;

public class SearchActivity extends SearchResultActivity {

    public static final String queryKey = "query";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        DataModel section = JsonUtils.fromJson2(getIntent().getStringExtra(queryKey), DataModel.class);
        if (section != null) {
            getIntent().putExtra("search_string", section.open_mode_value);
        }
        super.onCreate(bundle);
    }
}
