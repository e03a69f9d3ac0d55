/*
 * Shows the songs of one folder. The title comes from the FOLDER_NAME extra, and a
 * LocalFolderFragment is placed in R.id.iqfr, the same container bound as flContainer. The folder
 * path and song count extras are passed to the fragment in a new bundle, and the back button just
 * finishes the activity.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ui.fragment.LocalFolderFragment;

public class FolderSongsActivity extends BaseActivity {
    public static final String FOLDER_NAME = "FOLDERNAME";
    @BindView(R.id.ifsg)
    ImageView ivBack;
    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.iqfr)
    FrameLayout flContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(view -> finish());

        tvTitle.setText(getIntent().getStringExtra(FOLDER_NAME));

        Bundle bundle = new Bundle();
        bundle.putString("FOLDERNAMEPATH", getIntent().getStringExtra("FOLDERNAMEPATH"));
        // A missing count extra becomes 0 instead of causing an error.
        bundle.putInt("FOLDERSONGCOUNT", getIntent().getIntExtra("FOLDERSONGCOUNT", 0));
        Fragment fragment = LocalFolderFragment.newInstance(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ftr = fm.beginTransaction();
        // replace drops any fragment in the container, including one restored after recreation,
        // and the commit goes through even after state is saved.
        ftr.replace(R.id.iqfr, fragment);
        ftr.commitAllowingStateLoss();

    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b21collection_encoding;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
