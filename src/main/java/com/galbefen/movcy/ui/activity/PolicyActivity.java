/*
 * Shows the policy screen. onCreate resets the TASK_POINT preference to 0, sets the toolbar title
 * to string 556, and places an AgreementFragment in R.id.ikyx, the container bound as holder.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.ui.fragment.AgreementFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class PolicyActivity extends BaseActivity {

    @BindView(R.id.ikyx)
    FrameLayout holder;

    /**
     * Calls isAudio on each non-null song whose download status is not 8. A null or empty list
     * does nothing, and the list itself is never modified.
     */
    private void processSongs(List<Song> songs) {
        if (songs != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (null != songs.get(i) && songs.get(i).getDownStatus() != 8) {
                    songs.get(i).isAudio();
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on every creation, so recreating the activity also sets it back to 0.
        PrefUtils.putInt(AppContext.getContext(), "TASK_POINT", 0);

        initToolBar(String.valueOf(StringResources.getInstance().getString(556)));
        androidx.fragment.app.Fragment fragment = new AgreementFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ikyx, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w12type_stall;
    }

    @Override
    protected String pageName() {
        return null;
    }

}
