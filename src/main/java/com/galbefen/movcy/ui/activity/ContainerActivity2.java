/*
 * A screen that shows LocalDownloadFragment (the finished downloads) beneath a header with a back button and a title, launched
 * through start. onCreate runs the base setup and then initView. initView hides the header's play
 * icon, sets the title, swaps the fragment into its slot and makes the back button finish the
 * activity.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ui.fragment.LocalDownloadFragment;
import com.galbefen.movcy.util.StringResources;

public class ContainerActivity2 extends BaseActivity {
    @BindView(R.id.ifsg)
    public ImageView iv_back;
    @BindView(R.id.ikur)
    public TextView tv_title;

    @BindView(R.id.ilij)
    public ImageView iv_icon_play;

    @BindView(R.id.iheg)
    public LinearLayout ly_header_all;

    /**
     * Starts the activity with a plain Intent that has no extras or flags, since the screen reads
     * no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContainerActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.u16fetched_finished;
    }


    private void initView() {
        iv_icon_play.setVisibility(View.GONE);
        // The title comes from StringResources using the fixed index 539.
        tv_title.setText(StringResources.getInstance().getString(539));

        LocalDownloadFragment finishedFragment = LocalDownloadFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment already occupies R.id.igeo before it adds the new one.
        transaction.replace(R.id.igeo, finishedFragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        // The cost is that this transaction may be lost if the activity is later restored from
        // that saved state.
        transaction.commitAllowingStateLoss();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void setViewText() {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected String pageName() {
        return null;
    }
}
