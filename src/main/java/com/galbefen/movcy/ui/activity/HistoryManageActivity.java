/*
 * Hosts one management list, either songs or history, chosen by the integer type extra, and lets
 * the user toggle its edit mode from a header label. start builds the launching intent; onCreate
 * reads type, and initView then places the matching fragment and wires the toolbar and the label.
 * The selected state of tv_select is the only record of whether edit mode is on, and both the
 * label text and the fragment's mode follow it.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ui.fragment.HistoryManageFragment;
import com.galbefen.movcy.ui.fragment.PlayHistoryGridFragment;
import com.galbefen.movcy.util.StringResources;

public class HistoryManageActivity extends BaseActivity {
    @BindView(R.id.ikur)
    TextView tv_title;
    @BindView(R.id.ifia)
    Toolbar toolbar;
    @BindView(R.id.igip)
    TextView tv_select;

    /**
     * Only the fragment for the current type is created and the other field stays null; the click
     * handler branches on the same type, so it only touches the fragment that exists.
     */
    private PlayHistoryGridFragment songFragment;
    private HistoryManageFragment videoFragment;
    /**
     * 0 selects the song fragment; any other value selects the history fragment.
     */
    private int type;

    /**
     * Puts both "type" and "Source" on the intent; this screen itself reads only "type".
     */
    public static void start(Context context, int type,int source) {
        Intent intent = new Intent(context, HistoryManageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("Source", source);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.w2should_position;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        // Sets the label to its non-edit text, the same string the click handler restores when
        // edit mode ends.
        tv_select.setText(StringResources.getInstance().getString(261));
    }

    private void initView() {
        tv_title.setText(StringResources.getInstance().getString(101 ));
        // Tapping anywhere on the toolbar closes the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: the first tap on an unselected label selects it, turns edit mode
                // on and swaps the text; the next tap reverses all three.
                if (type == 0) {
                    if (tv_select.isSelected()) {
                        tv_select.setSelected(false);
                        songFragment.setEditMode(false);
                        tv_select.setText(StringResources.getInstance().getString(261));
                    } else {
                        tv_select.setSelected(true);
                        songFragment.setEditMode(true);
                        tv_select.setText(StringResources.getInstance().getString(589));
                    }
                } else {
                    if (tv_select.isSelected()) {
                        tv_select.setSelected(false);
                        videoFragment.setEditMode(false);
                        tv_select.setText(StringResources.getInstance().getString(261));
                    } else {
                        tv_select.setSelected(true);
                        videoFragment.setEditMode(true);
                        tv_select.setText(StringResources.getInstance().getString(589));
                    }
                }
            }
        });

        // replace swaps out whatever sits in the container, so a recreated activity does not stack
        // a second fragment; commitAllowingStateLoss commits even after state was saved, at the
        // cost that the change may not survive a restore.
        if (type == 0) {
            songFragment = new PlayHistoryGridFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tsTransaction = fm.beginTransaction();
            tsTransaction.replace(R.id.igeo, songFragment);
            tsTransaction.commitAllowingStateLoss();
        } else {
            videoFragment = new HistoryManageFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tsTransaction = fm.beginTransaction();
            tsTransaction.replace(R.id.igeo, videoFragment);
            tsTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);/*Remove title bar*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 AND ABOVE ALTER STATUSBAR COLOR
            Window window = getWindow();
            //CLEAR FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //ADD FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to THE WindowManager.LayoutParams
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //MODIFY statusBarColor
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // type must be read before initView, which branches on it; a missing extra defaults to 0,
        // the song list.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }
}
