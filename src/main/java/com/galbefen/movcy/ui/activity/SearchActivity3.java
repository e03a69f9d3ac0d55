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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new SearchFragment()).commit();
        }
    }
}
