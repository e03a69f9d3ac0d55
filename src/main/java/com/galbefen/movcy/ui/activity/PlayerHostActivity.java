/*
 * Hosts a mini player screen. onCreate sets the toolbar title, then initView wires the back and
 * play buttons and embeds a PlayerFragment, and finally MediaHelper syncs the play icon with
 * the current playing state. The bound view fields are used right after super.onCreate, so they
 * must already be bound when it returns. A banner is requested into banner_container on every
 * onResume, so it shows again each time the screen returns.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.ui.fragment.PlayerFragment;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

public class PlayerHostActivity extends BaseActivity {
    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ikur)
    TextView toolbar_title;
    @BindView(R.id.ilij)
    ImageView iv_icon_play;
    @BindView(R.id.ifgn)
    LinearLayout banner_container;

    /**
     * Starts the screen with a bare intent; this screen reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PlayerHostActivity.class);
        context.startActivity(starter);
    }

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayer();
            }
        });

        // A fresh PlayerFragment replaces whatever is in R.id.igeo, including any fragment the
        // manager restored there after recreation.
        PlayerFragment miniPlayer = PlayerFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.igeo, miniPlayer);
        // Commits even if state was already saved, so this change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void setViewText() {
    }

    public void openPlayer() {
        // The play icon resumes the last playback through UIHelper with the fixed arguments 102
        // and 1.
        UIHelper.resumeLastPlayback(this, 102, 1);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar_title.setText(StringResources.getInstance().getString(185));
        initView();
        MediaHelper.updatePlayingIndicator(iv_icon_play);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdManager.getInstance().showBanner(banner_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w22state_step;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
