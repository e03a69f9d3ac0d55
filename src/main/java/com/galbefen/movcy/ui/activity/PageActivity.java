/*
 * Shows one page fragment, chosen by the PageType number in the BUNDLE_KEY_PAGE extra; the
 * BUNDLE_KEY_ARGS bundle becomes the fragment's arguments and its BUNDLE_KEY_TITLE the title.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galbefen.movcy.base.BaseFragment;

public class PageActivity extends AppCompatActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    /** Opens this screen on the page whose PageType number is given. */
    public static void start(Activity activity, int page) {
        activity.startActivity(new Intent(activity, PageActivity.class).putExtra(BUNDLE_KEY_PAGE, page));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no layout file, so the container is built in code and given a generated id,
        // which the fragment transaction needs to replace into.
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // A missing extra defaults to 0, and 0 matches no PageType, as does any unknown number.
        // Either way the activity finishes before any fragment is made.
        PageType page = PageType.fromValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
        if (page == null) {
            finish();
            return;
        }
        Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
        // The title is read from inside the args bundle, not from a top-level intent extra.
        if (args != null && args.getString("BUNDLE_KEY_TITLE") != null) {
            setTitle(args.getString("BUNDLE_KEY_TITLE"));
        }
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // only created on first launch.
        if (savedInstanceState == null) {
            // The fragment factory instantiates the class by name, so each PageType fragment class
            // needs a public no-argument constructor.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), page.getFragmentClass().getName());
            // args may be null, and then the fragment gets no arguments.
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof BaseFragment) {
                ((BaseFragment) page).isLazyLoadEnabled();
            }
        }
        super.onBackPressed();
    }
}
