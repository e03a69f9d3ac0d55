/*
 * Lets the user tick local songs and add them to a playlist. onCreate reads the intent extras,
 * sets up an adapter over musicList and asks the presenter to load songs. The presenter replies
 * through showScannedSongs, which refills musicList in place. The select-all checkbox drives
 * adapter.selectAll and the right-hand label, and tapping that label toggles the checkbox. The
 * save button opens AddToPlaylistDialog with the selected songs, and the activity finishes once
 * the dialog reports a result.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.presenter.DeviceStoragePresenter;
import com.galbefen.movcy.mvp.view.ScanView;
import com.galbefen.movcy.ui.adapter.LocalSongSelectAdapter;
import com.galbefen.movcy.ui.dialogs.AddToPlaylistDialog;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class LocalSongSelectActivity extends MvpActivity<DeviceStoragePresenter> implements ScanView,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra keys. If IS_ALL_LOCAL is absent it is read as false, and if PATH_FOLDER is
     * absent folderPath is null. Both are passed unchanged to loadLocalMusic.
     */
    public static final String EXTRA_IS_ALL_LOCAL = "IS_ALL_LOCAL";
    public static final String EXTRA_PATH_FOLDER = "PATH_FOLDER";
    @BindView(R.id.iqof)
    View savePlayList;

    @Override
    protected int getLayoutId() {
        // The layout of this activity
        return R.layout.g21last_evenings;
    }

    @BindView(R.id.iagn)
    RecyclerView listView;

    @BindView(R.id.inaz)
    CheckBox checkBox;
    @BindView(R.id.igbk)
    TextView tvRightText;

    @BindView(R.id.igkg)
    TextView tv_add_list;


    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned after onCreate.
     */
    private List<LocalMusic> musicList;
    private LocalSongSelectAdapter adapter;

    @Override
    protected String pageName() {
        return null;
    }

    boolean isAllLocal;
    String folderPath;
    boolean allSelected = false;

    /**
     * Does nothing when there is no adapter or nothing is selected, so tapping save with an empty
     * selection opens no dialog.
     */
    private void showSavePlaylistDialog() {
        if (adapter != null && adapter.getSelectedItems() != null
                && adapter.getSelectedItems().size() >0 ) {
            List<LocalMusic> songArrayList = adapter.getSelectedItems();
            AddToPlaylistDialog dialog = new AddToPlaylistDialog(this, songArrayList,false);
            dialog.setListener(new AddToPlaylistDialog.OnFinishListener() {
                @Override
                public void onResult(boolean success) {
                    // Finishes whether or not the add succeeded.
                    LocalSongSelectActivity.this.finish();
                }
            });
            if(!dialog.isShowing()) {
                dialog.show();
            }
        }

    }
    @Override
    public void showScannedSongs(List<LocalMusic> tempList) {
        // Clearing and refilling keeps the list instance the adapter holds. notifyDataSetChanged
        // then redraws every row.
        musicList.clear();
        musicList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected DeviceStoragePresenter createPresenter() {
        return new DeviceStoragePresenter(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.inaz) {
            // The label shows string 589 while checked and string 540 while unchecked. 540 is also
            // the text set in onCreate.
            tvRightText.setText(isChecked ? StringResources.getInstance().getString(589) : StringResources.getInstance().getString(540));
            if (adapter != null) {
                adapter.selectAll(isChecked);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAllLocal = getIntent().getBooleanExtra(EXTRA_IS_ALL_LOCAL, false);
        folderPath = getIntent().getStringExtra(EXTRA_PATH_FOLDER);
        // Show text initially
        initToolBar(StringResources.getInstance().getString(449));
        tvRightText.setText(StringResources.getInstance().getString(540));
        tvRightText.setVisibility(View.VISIBLE);
        musicList = new ArrayList<>();

        adapter = new LocalSongSelectAdapter(this, musicList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // Unchecked before the listener is attached, so this call cannot trigger onCheckedChanged
        // or a selectAll at startup.
        checkBox.setChecked(false);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(this);

        // Loading starts only if the base class has created a presenter. Otherwise the list stays
        // empty.
        if(presenter!= null){
            presenter.loadLocalMusic(isAllLocal,folderPath);
        }
    }

    @Override
    protected void setViewText() {
        tv_add_list.setText(StringResources.getInstance().getString(159));
    }

    // Toggles select-all or saves the selection to a playlist
    @OnClick({ R.id.igbk, R.id.iqof})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.igbk:
                // Toggling the checkbox fires onCheckedChanged, so the label and the adapter
                // selection are updated through that single path.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.iqof:
                showSavePlaylistDialog();
                break;
        }
    }

}
