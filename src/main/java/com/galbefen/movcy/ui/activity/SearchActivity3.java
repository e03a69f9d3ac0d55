/*
 * The movie and TV search screen that MainActivity's movie-search button and UIHelper open: it
 * shows the ui.x SearchFragment (TV and movie tabs under one search box).
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbefen.movcy.ui.x.SearchFragment;

public class SearchActivity3 extends AppCompatActivity {

    private static final String KEY_CONTAINER_ID = "search_container_id";

    /**
     * Kept so that a recreated activity gives its container the same id that the restored
     * SearchFragment was attached to.
     */
    private int containerId = View.NO_ID;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved id lets onCreate reuse it after a configuration change or process restore.
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // On first creation there is no saved state, so the id falls back to NO_ID and a fresh one
        // is generated just below.
        containerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        // Only first creation adds a SearchFragment. After recreation the fragment manager
        // restores the existing one into the container, which carries the reused id.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new SearchFragment()).commit();
        }
    }
}
