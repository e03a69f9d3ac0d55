/*
 * The batch screen for downloads, bound by DownloadListActivity_ViewBinding: DownloadPresenter's
 * groups (videos, audio, YouTube audio) in an expandable list in select mode. "Delete" removes the
 * ticked downloads with their files; "Add to" puts the ticked ones into a playlist through
 * AddToPlaylistDialog. UIHelper's download-list and batch-operation openers start it.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.view.DownloadSectionView;
import com.galbefen.movcy.presenter.DownloadPresenter;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter5;
import com.galbefen.movcy.ui.dialogs.AddToPlaylistDialog;
import com.galbefen.movcy.util.MusicConverter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadListActivity extends BaseActivity implements DownloadSectionView {
    View addTo;
    View delete;
    TextView tv_delete;
    TextView tv_addto;
    ExpandableListView listView;
    /**
     * Shared with the adapter: showAlbums refills this same list in place, so the adapter sees new
     * groups without being rebuilt.
     */
    private final List<DownloadGroup> groups = new ArrayList<>();
    private DownloadListAdapter5 adapter;
    private DownloadPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DownloadListAdapter5(this, groups);
        // Select mode from the start, since both actions on this screen work only on ticked items.
        adapter.setSelectMode(true);
        // listView must already be bound when super.onCreate returns, or this line throws a
        // NullPointerException.
        listView.setAdapter(adapter);
        presenter = new DownloadPresenter(this, this);
        // Results come back through showAlbums and then onDataLoaded.
        presenter.loadDownloads(true);
    }

    /** The ticked downloads, group by group. */
    private List<DownloadItem> selectedItems() {
        List<DownloadItem> items = new ArrayList<>();
        // Checked states are kept as group position, then child position, then a flag; entries
        // whose flag is false are skipped.
        for (Map.Entry<Integer, HashMap<Integer, Boolean>> group : adapter.getCheckedStates().entrySet()) {
            for (Map.Entry<Integer, Boolean> child : group.getValue().entrySet()) {
                // Positions are checked against the current groups, so a stale tick is skipped
                // instead of throwing; for example group 2, child 5 is dropped when only two
                // groups exist.
                if (child.getValue() && group.getKey() < groups.size()
                        && child.getKey() < groups.get(group.getKey()).getDvbList().size()) {
                    items.add(groups.get(group.getKey()).getDvbList().get(child.getKey()));
                }
            }
        }
        return items;
    }

    /**
     * Any view other than delete is treated as the add-to button.
     */
    public void onClickListener(View v) {
        List<DownloadItem> items = selectedItems();
        // Nothing ticked shows a toast and does nothing else.
        if (items.isEmpty()) {
            ToastUtil.showToast(this, StringResources.getInstance().getString(109));
            return;
        }
        if (v == delete) {
            // Items are deleted one by one; this method does not refresh the list or clear the
            // ticks itself.
            for (DownloadItem item : items) {
                presenter.deleteDownloadAndFile(item);
            }
        } else {
            List<LocalMusic> musics = new ArrayList<>();
            for (DownloadItem item : items) {
                // Each download is converted to LocalMusic because the playlist dialog takes that
                // type.
                musics.add(MusicConverter.downloadToMusic(item));
            }
            new AddToPlaylistDialog(this, musics).show();
        }
    }

    @Override
    public void showDownloadSections(List<DownloadItem> videos, List<DownloadItem> music, List<DownloadItem> others) {
    }

    @Override
    public void showAlbums(List<DownloadGroup> datas) {
        groups.clear();
        groups.addAll(datas);
        // Ticks are stored by position, so they are reset with each new list; otherwise they would
        // point at other items after a reload.
        adapter.resetCheckedStates();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // Every group is expanded once the data is in, so all items can be ticked without opening
        // groups by hand.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_list_activity;
    }

    @Override
    protected String pageName() {
        return "DownloadListActivity";
    }

    @Override
    protected void setViewText() {
    }
}
