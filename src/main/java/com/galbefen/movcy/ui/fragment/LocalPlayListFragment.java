/*
 * Shows device playlists in a recycler list with a footer that opens the create-playlist dialog.
 * onViewCreated builds the list and adapter and then asks the presenter to load. The presenter
 * answers through showPlayLists, which replaces the adapter's data. Tapping an item reports the
 * event and opens that playlist's detail screen.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.LocalPlayListPresenter;
import com.galbefen.movcy.mvp.view.PlayListView;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.LocalPlayListAdapter;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalPlayListFragment extends BaseFragment<LocalPlayListPresenter>
        implements PlayListView, ItemCallback<LocalPlayList> {
    @BindView(R.id.iqvo)
    IRecyclerView mLocalList;

    /**
     * Holds the footer view for the current list; initRecyclerView clears it so each new list gets
     * its own footer.
     */
    private View footerView;
    List<LocalPlayList> playLists;
    LocalPlayListAdapter adapter;

    /**
     * The footer is inflated and added only once per list view, so repeated calls never stack footers. The click
     * listener is set on every call, replacing the previous one.
     */
    private void initFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(activity).inflate(R.layout.p13group_overcoats, null, false);
            TextView tv = (TextView) footerView.findViewById(R.id.ijqu);
            tv.setText(StringResources.getInstance().getString(84));
            mLocalList.addFooterView(footerView);
        }

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportKidEventL2(2);
                if (presenter != null) {
                    presenter.showCreatePlaylistDialog();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q8selected_bourbons;
    }

    @Override
    protected void initListeners() {

    }

    private void initRecyclerView() {
        // If there is no activity, nothing is set up and the adapter stays null, so showPlayLists
        // then ignores any results.
        if (activity != null) {
            mLocalList.setLayoutManager(new LinearLayoutManager(activity));
            mLocalList.setRefreshEnabled(false);
            mLocalList.setLoadMoreEnabled(false);
            // Clearing the field forces initFooter to inflate a new footer for this list view
            // instead of reusing one attached to a previous view.
            footerView = null;
            initFooter();
            playLists = new ArrayList<>();
            adapter = new LocalPlayListAdapter(activity, playLists);
            adapter.setPlaylistListener(this);
            mLocalList.setIAdapter(adapter);
        }
    }

    public static LocalPlayListFragment newInstance() {
        Bundle args = new Bundle();
        LocalPlayListFragment playListFragment = new LocalPlayListFragment();
        playListFragment.setArguments(args);
        return playListFragment;
    }

    @Override
    protected LocalPlayListPresenter createPresenter() {
        return new LocalPlayListPresenter(activity, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void showPlayLists(List<LocalPlayList> playLists) {
        // A result that arrives before the adapter exists is dropped.
        if (adapter != null) {
            adapter.setData(playLists);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onItemAction(int position, LocalPlayList locPlayList, View view) {
        if (locPlayList != null) {
            PointReporter.reportKidEventL2(1);
            // Adding an empty string always yields a non-null String for the name argument.
            UIHelper.openPlaylistDetail(activity, locPlayList.getName() + "", locPlayList.getId(), 108);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // The load comes after initRecyclerView so that the adapter is ready when showPlayLists is
        // called.
        presenter.loadDevicePlaylists();
    }
}
