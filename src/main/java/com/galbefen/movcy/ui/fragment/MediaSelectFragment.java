/*
 * Lists the current user's cached media files of one kind and lets the user select them, then add
 * them to a playlist or delete them. mediaType, taken from the arguments, picks MP4 entries when
 * it is 1 and MP3 entries when it is 0. The items list is the one handed to LocalVideoAdapter, so
 * every change to it or to an item's isSelect flag is followed by notifyDataSetChanged. Deletion
 * goes through a confirm dialog and a server call, then DeleteCallback, SaveToDbTask and
 * UiRefreshTask, which finally removes the entries from items.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DeleteInfoItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.ui.adapter.LocalVideoAdapter;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectFragment extends BaseFragment implements View.OnClickListener, LocalVideoAdapter.OnVideoClickListener {

    @BindView(R.id.ikca)
    RecyclerView recycleview;
    @BindView(R.id.ikrb)
    LinearLayout ll_add_to;
    @BindView(R.id.ilpg)
    LinearLayout ll_delete;
    @BindView(R.id.iqlk)
    TextView tv_title_tip;
    @BindView(R.id.ilhp)
    TextView tv_select_num;
    @BindView(R.id.ihcj)
    LinearLayout ll_select_all;
    @BindView(R.id.ikzb)
    TextView tv_select_tip;
    @BindView(R.id.iboi)
    TextView tv_delete;
    @BindView(R.id.ikpa)
    TextView tv_download;
    @BindView(R.id.iksy)
    ImageView iv_check_all;

    /**
     * Changed only on the main thread, by loadItems, UiRefreshTask and the selection toggles,
     * because the adapter reads it.
     */
    List<LocalVideo> items = new ArrayList<>();
    LocalVideoAdapter adapter;
    private int mediaType;

    /**
     * True only while every item is selected. toggleSelectAll flips it, toggleItem recomputes it,
     * and it drives the check-all icon and tip.
     */
    private boolean allSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.o16comment_password;
    }

    @Override
    protected void initViews() {
        tv_download.setText(StringResources.getInstance().getString(137));
        tv_delete.setText(StringResources.getInstance().getString(661));
    }

    @Override
    public void onItemClick(View view, int position) {
        toggleItem(position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null, which newInstance ensures. A missing type key falls back
        // to 0.
        this.mediaType = getArguments().getInt(CloudAudioFragment.EXTRA_MUSIC_TYPE, 0);
        // initRecyclerView has to run before loadItems, because the load's main-thread step calls
        // notifyDataSetChanged on the adapter created there.
        initRecyclerView();

        loadItems();
    }


    @Override
    public void onClick(View v) {
        // These ids belong to ll_delete, ll_add_to and ll_select_all, the only views given this
        // listener.
        switch (v.getId()) {
            case R.id.ilpg:
                deleteSelected();
                break;
            case R.id.ikrb:
                addToPlaylist();
                break;
            case R.id.ihcj:
                toggleSelectAll();
                break;
        }
    }

    private void deleteSelected() {
        List<LocalVideo> selected = getSelectedItems();
        // An empty selection shows a toast and stops before any dialog opens.
        if (selected.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        showDeleteConfirm(selected);

    }

    private void addToPlaylist() {
        List<LocalVideo> selected = getSelectedItems();
        if (selected.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        List<Song> listRecord = new ArrayList<>();
        for (LocalVideo item : selected) {
            listRecord.add(new Song(item.title, "", "", "", item.ytbid));
        }
        // Each Song carries only the title and ytbid. The three middle fields are left empty.
        DialogHelper.showAddToPlaylistDialog(getActivity(), listRecord, 2);
    }

    private void toggleSelectAll() {
        // Selecting all sets every item, and deselecting clears every item, so the count then
        // comes out 0 and the label hides. Example: with 5 items and none selected, one tap
        // selects all 5 and shows 5; a second tap clears them and hides the count.
        allSelected = !allSelected;
        for (LocalVideo item : items) {
            item.isSelect = allSelected;
        }
        updateCheckAllIcon();
        if (allSelected)
            updateSelectedCount(items.size());
        else
            updateSelectedCount(getSelectedItems().size());
        adapter.notifyDataSetChanged();
    }

    private void toggleItem(int position) {
        LocalVideo item = items.get(position);
        item.isSelect = !item.isSelect;
        // Unselecting an item always ends the all-selected state, so the scan runs only after a
        // selection. Example: with 3 items and 2 selected, selecting the third finds no unselected
        // item and sets allSelected to true.
        boolean everySelected = true;
        if (item.isSelect) {
            for (LocalVideo item1 : items) {
                if (!item1.isSelect) {
                    everySelected = false;
                    break;
                }
            }
        } else {
            everySelected = false;
        }
        allSelected = everySelected;
        updateCheckAllIcon();
        updateSelectedCount(getSelectedItems().size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list in display order, which is empty when nothing is selected.
     */
    private List<LocalVideo> getSelectedItems() {
        List<LocalVideo> selectedItems = new ArrayList<>();
        for (LocalVideo item : items) {
            if (item.isSelect) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    final void updateSelectedCount(int count) {
        // A count of 0 or less hides the label; otherwise the count fills the format string from
        // resource 393.
        if (count > 0) {
            tv_select_num.setVisibility(View.VISIBLE);
            String string = StringResources.getInstance().getString(393);
            tv_select_num.setText(String.format(string, count));
        } else {
            tv_select_num.setVisibility(View.GONE);
        }
    }

    private void updateCheckAllIcon() {
        if (allSelected) {
            tv_select_tip.setText(StringResources.getInstance().getString(589));
            iv_check_all.setImageResource(R.drawable.r19subscribe_commuted);
        } else {
            tv_select_tip.setText(StringResources.getInstance().getString(540));
            iv_check_all.setImageResource(R.drawable.k2merged_remind);
        }
    }

    final void updateTitle() {
        // Any mediaType other than 1 takes the second name. The title is formatted with that name
        // and the current item count.
        String name = mediaType == 1 ? StringResources.getInstance().getString(74) : StringResources.getInstance().getString(52);
        tv_title_tip.setText(String.format(StringResources.getInstance().getString(266), name, "" + items.size()));
        updateCheckAllIcon();

    }


    private void loadItems() {
        // The user id is read on the calling thread. The cache lookup runs in the pool, and the
        // list is rebuilt on the main thread.
        String currentUserId = PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", "");
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<LocalVideo> list = UserDataCache.getCachedMediaFiles(currentUserId);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes the list reflect only this load. Entries whose type
                        // does not match mediaType are skipped, which means all entries are
                        // skipped when mediaType is neither 0 nor 1.
                        items.clear();
                        for (int i = 0; i < list.size(); i++) {
                            LocalVideo item = list.get(i);
                            if (mediaType == 1) {
                                if (item.video_type.equals("MP4"))
                                    items.add(item);
                            } else if (mediaType == 0) {
                                if (item.video_type.equals("MP3"))
                                    items.add(item);
                            }
                        }
                        updateTitle();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        ll_delete.setOnClickListener(this);
        ll_add_to.setOnClickListener(this);
        ll_select_all.setOnClickListener(this);
        recycleview.setFocusableInTouchMode(false);
        recycleview.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(linearLayoutManager);
        // The adapter receives the items list and this fragment as its click listener, so taps
        // arrive in onItemClick.
        adapter = new LocalVideoAdapter(getActivity(), items, this);
        recycleview.setAdapter(adapter);
        // Sets the title from the still-empty list and hides the count before any data arrives.
        updateTitle();
        updateSelectedCount(0);
    }


    public static MediaSelectFragment newInstance(int mode) {

        Bundle args = new Bundle();
        // Stored under the key that onActivityCreated reads, so the mode becomes mediaType.
        args.putInt(CloudAudioFragment.EXTRA_MUSIC_TYPE, mode);
        MediaSelectFragment fragment = new MediaSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showDeleteConfirm(List<LocalVideo> selected) {
        // Only the positive button starts the delete. The negative one has no listener and just
        // closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(StringResources.getInstance().getString(664))
                .setMessage(StringResources.getInstance().getString(644))
                .setPositiveButton(StringResources.getInstance().getString(598), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Remove from online.
                        deleteFromCloud(selected);
                    }
                })
                .setNegativeButton(StringResources.getInstance().getString(589), null).show();
        // getButton is called after show(), because the buttons exist only once the dialog is
        // shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }


    private void deleteFromCloud(List<LocalVideo> selected) {
        // The loading dialog stays up until DeleteCallback dismisses it on failure, or
        // UiRefreshTask does after success.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        ArrayList<DeleteInfoItem> listRecord = new ArrayList<>();
        for (LocalVideo item : selected) {
            DeleteInfoItem video = new DeleteInfoItem();
            video.id = (item.id);
            video.video_type = (item.video_type);
            video.ytbid = item.ytbid;
            listRecord.add(video);
        }
        // The request carries the id, type and ytbid of each item. The callback keeps the
        // LocalVideo objects themselves so they can later be removed from the database and from
        // items.
        DataSource.syncMydlOperDel(UserDataCache.getCurrentUid(), listRecord, new DeleteCallback(this, selected, loadingDialog));
    }
}
