/*
 * Shows the app's folders in a vertical list and sends taps on a folder's child views to a
 * FolderPresenter. onViewCreated builds the adapter, and showFolders later swaps the presenter's
 * folder list into that adapter. onActivityCreated subscribes the fragment to EventBus and reads
 * the launch arguments. The "folder_refersh" string event triggers a reload through the presenter.
 * sourceType starts at 1 and becomes 2 when the arguments carry a non-empty "openSourse" string,
 * and it goes into every report and card sent from a tap.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.FolderPresenter;
import com.galbefen.movcy.mvp.view.FolderView;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.FolderListAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FolderListFragment extends BaseFragment<FolderPresenter> implements FolderView, ItemCallback<Folder> {

    @BindView(R.id.ipeq)
    RecyclerView listView;
    /**
     * Created in initList, so it is null until the view exists or if initList returned early.
     */
    FolderListAdapter adapter;
    List<Folder> folders;
    /**
     * 1 by default and 2 when launched with a non-empty "openSourse" argument; passed to the tap
     * report and to the CardInfo for the menu.
     */
    int sourceType = 1;
    String openSource = "";

    @Override
    protected int getLayoutId() {
        return R.layout.k3tacitly_start;
    }


    /**
     * Returns without building anything when the activity is gone or finishing, which leaves both
     * the list and the adapter unset; otherwise the adapter starts empty and this fragment
     * receives its item clicks.
     */
    private void initList() {
        if (activity == null||activity.isFinishing()){
            return;
        }
        listView.setLayoutManager(new LinearLayoutManager(activity));
        folders = new ArrayList<>();
        adapter = new FolderListAdapter(activity, folders);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
    }

    public static FolderListFragment newInstance() {
        Bundle args = new Bundle();
        FolderListFragment fragment = new FolderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FolderListFragment newInstance(Bundle args) {
        FolderListFragment fragment = new FolderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty and without a super call, so visibility hints have no effect on this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void showFolders(List<Folder> folders) {
        // A null list is ignored and the adapter keeps what it showed before; otherwise the report
        // carries the new folder count.
        if (folders != null) {
            adapter.setData(folders);
            PointReporter.reportEmptyP(-1,-1,-1,-1,folders.size(),3);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void reloadData() {
        if (presenter != null) {
            presenter.loadFolders();
        }
    }

    @Override
    protected FolderPresenter createPresenter() {
        return new FolderPresenter(activity, this);
    }

    /**
     * Picks the action from the id of the tapped child view, and ids other than the two handled
     * here do nothing.
     */
    @Override
    public void onItemAction(int position, Folder item, View childView) {
        switch (childView.getId()) {
            case R.id.icxq:{
                // The report goes out before the presenter check, so it is sent even when no
                // presenter exists.
                PointReporter.reportPageCard(sourceType,3,1,5,item.getName());
                if (presenter != null) {
                    presenter.createPlaylist(item,108);
                }
                break;
            }
            case R.id.ifub: {
                if (presenter != null && null != item) {
                    // Carries the same source, page type 3 and card type 5 that the first branch
                    // reports, so the menu knows where it was opened from.
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.source = sourceType;
                    cardInfo.pagetype = 3;
                    cardInfo.cardtype = 5;
                    cardInfo.name = item.getName();
                    presenter.showFolderMenuWithSource(cardInfo, item,108);
                }
                break;
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check is needed because EventBus throws if a subscriber that is already registered
        // is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // The key is read as spelled; if it is absent the value may be null, which
            // TextUtils.isEmpty treats as empty, so sourceType stays 1.
            openSource = getArguments().getString("openSourse");
        }
        if (!TextUtils.isEmpty(openSource)) {
            sourceType = 2;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onActivityCreated, so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Only this exact string reloads; any other string posted on the bus is ignored.
        if (event.equals("folder_refersh")) {
            reloadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only here, after the view is bound, so showFolders relies on this
        // having run first.
        initList();
    }

}
