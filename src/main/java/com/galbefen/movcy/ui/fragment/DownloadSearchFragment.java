/*
 * Shows download items grouped in an expandable list and filters them by file name as the user
 * types into a search box that belongs to the host activity. DownloadPresenter delivers data into
 * showAlbums, which refills groupList. filterGroups builds filteredGroups from the same item
 * objects, so progress written into groupList also shows in a filtered view. A DownloadHandler
 * runs UI work on the thread that created it: negative message codes drive the loading dialog and
 * reloads, and code 16 applies download progress from a FileInfo. Download actions go to
 * DownloadFileService as intents, and EventBus string events trigger rescans or delayed reloads.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.presenter.DownloadPresenter;
import com.galbefen.movcy.mvp.view.DownloadSectionView;
import com.galbefen.movcy.ui.activity.DownloadsActivity;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter4;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter5;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadSearchFragment extends BaseFragment<DownloadPresenter> implements DownloadSectionView, ExpandableListView.OnChildClickListener, DownloadListAdapter5.ItemActionListener,
        ClearEditText.OnCancelClickListener, TextView.OnEditorActionListener, DownloadListAdapter4.ItemActionListener {

    /**
     * groupList is the full data set and the list the adapter shows when there is no query;
     * filteredGroups is cleared and refilled on each query, and both hold the same DownloadItem
     * objects.
     */
    private List<DownloadGroup> groupList,filteredGroups;
    DownloadListAdapter4 adapter;
    @BindView(R.id.irqb)
    ExpandableListView listView;
    /**
     * Created in onViewCreated and set to null in onDestroy; every message this class queues goes
     * through it, so code that posts must run after the view exists.
     */
    private DownloadHandler messageHandler;
    private Messenger serviceMessenger;
    /**
     * Records what bindService returned, so unbindDownloadService only unbinds a connection that
     * was made; onResume and onStop keep binds and unbinds paired.
     */
    private boolean serviceBound = false;
    private ClearEditText searchBox;
    private View resultEmptyView;
    private TextView backButton;
    private TextView resultCountText,titleView;
    public LoadingDialog loadingDialog;
    /**
     * Guards the onDownLoadListScanStart event. It is set once and only cleared when that scan
     * throws, so otherwise that event starts a scan at most once per instance.
     */
    private boolean scanStarted = false;
    /**
     * True between onResume and onStop; scans and the onDownLoadList reload are gated on it.
     */
    private boolean resumed;
    /**
     * Guards startScan; it is cleared by the scan's onSuccess callback or by its catch block, both
     * on a pool thread.
     */
    private boolean scanning = false;
    /**
     * Time of the last startScan call that passed the one-second debounce, even if the scan was
     * then skipped because one was running or the fragment was not resumed.
     */
    private long lastScanTime;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // messageHandler already exists here, because onViewCreated creates it and binding
            // only starts later, in onResume.
            serviceMessenger = new Messenger(service);
            // Hand the service a messenger so it can report progress back to this fragment
            Messenger messenger = new Messenger(messageHandler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = messenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Creates fresh lists on each view creation, so data from an earlier view is not reused.
     */
    protected void initData() {
        groupList = new ArrayList<>();
        filteredGroups = new ArrayList<>();
    }

    private void initListView() {
        // The adapter is given groupList itself, so initData must run first for the list to exist.
        adapter = new DownloadListAdapter4(activity, groupList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                DownloadSearchFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public static DownloadSearchFragment newInstance() {
        Bundle args = new Bundle();
        DownloadSearchFragment fragment = new DownloadSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z21indefinite_selected;
    }

    /**
     * Called from onResume; the returned value decides whether onStop unbinds.
     */
    public void bindDownloadService() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        serviceBound = getActivity().bindService(intent,serviceConnection , 1);
    }

    public void startAllDownloads() {
        Intent intent = new Intent(getActivity(),DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        // From Android O on, a service started while the app may be in the background must use
        // startForegroundService, so every intent sender here branches on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        }else {
            getActivity().startService(intent);
        }
    }

    public void stopAllDownloads() {
        Intent intent = new Intent(getActivity(),DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        }else {
            getActivity().startService(intent);
        }
    }

    /**
     * Shared sender for per-item actions: packs the FileInfo as the fileInfo extra under the given
     * action.
     */
    private void startServiceAction(String actionType, FileInfo fileInfo) {
        Intent intent = new Intent(getActivity(),DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(actionType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        }else {
            getActivity().startService(intent);
        }
    }

    /**
     * Sends a DELETE intent with the item's FileInfo; onChildActionClick calls it before the
     * presenter removes the item.
     */
    private void startDeleteService(DownloadItem downloadItem) {
        FileInfo fileInfo = toFileInfo(downloadItem);
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        }else {
            getActivity().startService(intent);
        }
    }

    @Override
    public void showDownloadSections(List<DownloadItem> pendingDownloads, List<DownloadItem> downloadingList, List<DownloadItem> completedList) {
    }

    /**
     * Sends STOP_OR_START with status 1 unless the item's status is 300, which is sent as 300. For
     * example, status 2 goes out as 1.
     */
    public void toggleItemDownload(DownloadItem downloadItem) {
        FileInfo fileInfo = toFileInfo(downloadItem);
        if (fileInfo.status != 300) {
            fileInfo.status = 1;
            startServiceAction("STOP_OR_START", fileInfo);
        } else {
            fileInfo.status = 300;
            startServiceAction("STOP_OR_START", fileInfo);
        }
    }

    /**
     * Keeps items whose fileName contains the query, ignoring case; for example, query "Cat" keeps
     * "my cat.mp4". An empty query only hides resultEmptyView and leaves the shown data alone,
     * because afterTextChanged restores the full list itself.
     */
    private void filterGroups(String query) {
        if (query == null || query.length() < 1) {
            resultEmptyView.setVisibility(View.GONE);
            return;
        }

        // Stops before touching any view once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        resultEmptyView.setVisibility(View.VISIBLE);
        // String resource 571 is used as a format pattern, with the query as its argument.
        String title = StringResources.getInstance().getString(571);
        String resultText = String.format(title, query);
        resultCountText.setText(resultText);

        filteredGroups.clear();
        for(int i = 0; i < groupList.size(); i++) {
            DownloadGroup group = groupList.get(i);
            // Every group is kept, even with no matching items, so group positions match
            // groupList; onChildItemClick and onGroupClick rely on positions 0, 1 and 2.
            DownloadGroup filteredGroup = new DownloadGroup();
            List<DownloadItem> filteredItems = new ArrayList<>();
            for (int j = 0; j < group.getDvbList().size(); j++) {
                DownloadItem downloadItem = group.getDvbList().get(j);
                if (downloadItem.fileName.toLowerCase().contains(query.toLowerCase())) {
                    filteredItems.add(downloadItem);
                }
            }
            filteredGroup.setName(group.getName());
            filteredGroup.setDvbList(filteredItems);
            filteredGroups.add(filteredGroup);
        }

        adapter.replaceData(filteredGroups);
        // Because empty groups are still added, this follows whether any group exists, not whether
        // any item matched.
        if (filteredGroups != null && filteredGroups.size() > 0) {
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }
        // Unchecks items and refreshes, then onDataLoaded expands every group so the matches are
        // visible.
        adapter.resetChecked();
        adapter.notifyDataSetChanged();
        onDataLoaded();
    }

    /**
     * Copies status, name, url, youtube id and path into a new FileInfo, so later changes to the
     * FileInfo's status leave the item as it was.
     */
    public FileInfo toFileInfo(DownloadItem downloadItem) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downloadItem.downStatus;
        fileInfo.name = downloadItem.fileName;
        fileInfo.url = downloadItem.downUrl;
        fileInfo.youtubeId = downloadItem.getYoutubeId();
        fileInfo.path = downloadItem.address;
        return fileInfo;
    }

    public void onRefresh() {
    }

    /**
     * Reloads downloads through the presenter with the flag false; onResume and handler codes -2,
     * 5 and 17 all end here. It does nothing before the presenter exists.
     */
    @Override
    protected void stopLoading() {
        if (presenter!= null) {
            presenter.loadDownloads(false);
        }
    }

    public void unbindDownloadService() {
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Expands every group the adapter reports, so all items are visible after any reload or
     * filter; it does nothing before initListView or after the binding clears listView.
     */
    @Override
    public void onDataLoaded() {
        if (adapter != null && listView != null) {
            int groupCount = adapter.getGroupCount();
            for(int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        }
    }

    public void onNetworkChanged() {
    }

    /**
     * Synchronized so the debounce time and the scanning flag are read and set together when calls
     * overlap.
     */
    private synchronized void startScan() {
        // Ignore scan requests arriving within a second of the previous one
        if(System.currentTimeMillis() - lastScanTime < 1000) {
            return;
        } else {
            // Example: with calls at 0 ms and 500 ms, the second returns; a call at 1200 ms passes
            // and sets lastScanTime to 1200.
            lastScanTime = System.currentTimeMillis();
        }
        // Scans only when none is running and the fragment is resumed. Code -3 shows the loading
        // dialog on the handler's thread, while the scan itself runs on a pool thread.
        if(!scanning && resumed) {
            scanning = true;
            if(messageHandler != null) {
                Message msg = Message.obtain();
                // A time of 0 is already past, so the message is handled as soon as the queue
                // reaches it.
                msg.what = -3;
                messageHandler.sendMessageAtTime(msg, 0L);
            }
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadManager2.getInstance().scanLocalFiles(DownloadSearchFragment.this.getActivity(), new DownloadManager2.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil3.log("Other   -----------5------------  ");
                                // Cleared before posting -4, which dismisses the dialog and
                                // reloads the list on the handler's thread.
                                DownloadSearchFragment.this.scanning = false;
                                if(DownloadSearchFragment.this.messageHandler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = -4;
                                    DownloadSearchFragment.this.messageHandler.sendMessageAtTime(msg, 0L);
                                }
                                // When LOCAL_OR_SQLITE is set, subscribers get onDownLoadListBack;
                                // this fragment's own onEvent turns it into another reload one
                                // second later unless the host is DownloadsActivity.
                                if(PrefUtils.getBoolean(DownloadSearchFragment.this.getActivity(), "LOCAL_OR_SQLITE", false)) {
                                    EventBus.getDefault().post("onDownLoadListBack");
                                }

                            }
                        });
                    } catch (Exception e) {
                        // scanning is reset when the scan succeeds or throws, so later calls on
                        // this instance can scan again.
                        DownloadSearchFragment.this.scanning = false;
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showAlbums(List<DownloadGroup> downloadGroups) {
        // Clears and refills instead of replacing the field, so the adapter and handler keep
        // working on the same list object; null input leaves it empty and shows the empty state.
        groupList.clear();
        if (downloadGroups != null) {
            groupList.addAll(downloadGroups);
        }
        if (groupList != null && groupList.size() > 0) {
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }
        adapter.replaceData(groupList);
        adapter.resetChecked();
        adapter.notifyDataSetChanged();
        onDataLoaded();
    }

    /**
     * Returns the previous dialog, or null, when the fragment is not alive. Each call dismisses a
     * dialog that is still showing before creating a new one.
     */
    public LoadingDialog showLoadingDialog() {
        if (getActivity() == null) {
            return null;
        }
        // When the fragment is not alive, nothing is shown and the current field is returned,
        // which may be an older dialog or null; when it is alive, the newly shown dialog is
        // returned.
        if(isFragmentAlive()) {
            // Dismisses a dialog still showing, so repeated -3 messages replace the dialog instead
            // of stacking dialogs.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        if(isFragmentAlive() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Reads the child from the adapter, so with a query active it is the filtered item, which
        // is the same object as in groupList.
        final DownloadItem downloadItem = adapter.getChild(groupPosition,childPosition);
        if(activity == null){
            activity = getActivity();
        }
        // Only items with download status 8 that have been renamed open in the player; other
        // clicks are consumed with no action.
        if (activity != null && downloadItem.getDownStatus() == 8 && downloadItem.isHasRenamed()) {
            // Clears the read flag, saves it with Replace, and sets it on the adapter's copy as
            // well before refreshing.
            if (downloadItem.isRead()) {
                downloadItem.setRead(false);
                LiteOrmHelper.getInstance().update(downloadItem, ConflictAlgorithm.Replace);
                adapter.getGroup(groupPosition).getDvbList().get(childPosition).setRead(false);
                adapter.notifyDataSetChanged();
            }
            PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
            // Video files open with mode 6 and last argument 2. Other files open with 4 and 6 when
            // getVideofrom is 2, and with 3 and 3 otherwise. Before that, MUSIC_TYPE is stored as
            // 1 or 0 when the youtube id has no slash.
            if (downloadItem.getAddress() != null && Utility.getFileType(downloadItem.getAddress()) == Utility.FileType.VIDEO) {
                if (downloadItem.getYoutubeId().indexOf("/") == -1) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 1);
                }
                UIHelper.openLocalPlayer(activity, downloadItem.getAddress(), 6, downloadItem.getId(), 0, 106, 2);
            } else {
                if (downloadItem.getYoutubeId().indexOf("/") == -1) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 0);
                }
                if(downloadItem.getVideofrom() == 2) {
                    UIHelper.openLocalPlayer(activity, downloadItem.getAddress(), 4, downloadItem.getId(), 0, 106, 6);
                } else {
                    UIHelper.openLocalPlayer(activity, downloadItem.getAddress(), 3, downloadItem.getId(), 0, 106, 3);
                }
            }
        }
        // Returns true, so the list treats every child click as handled.
        return true;
    }

    /**
     * Non-static inner class: every case acts on the enclosing fragment through
     * DownloadSearchFragment.this. It handles messages on the Looper of the thread that
     * constructed it, which is the main thread when onViewCreated builds it.
     */
    class DownloadHandler extends Handler {
        /**
         * Maps each youtube id to the time of the last list redraw done by code 16.
         */
        private Map<String, Long> lastUpdateTimes = new HashMap<>();
        WeakReference<DownloadSearchFragment> activityRef;

        DownloadHandler(DownloadSearchFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: -3 shows the loading dialog; -4 dismisses it and reloads; -2, 5 and 17 call
            // stopLoading; -1 reloads with true; 6 and 7 only read the FileInfo; 16 applies
            // progress. Other codes are ignored.
            switch (msg.what) {
                case -4:
                    DownloadSearchFragment.this.dismissLoadingDialog();
                    if (DownloadSearchFragment.this.presenter != null) {
                        ((DownloadPresenter) DownloadSearchFragment.this.presenter).loadDownloads(false);
                        return;
                    }
                    return;
                case -3:
                    DownloadSearchFragment.this.showLoadingDialog();
                    return;
                case -2:
                    DownloadSearchFragment.this.stopLoading();
                    return;
                case -1:
                    if (DownloadSearchFragment.this.presenter != null) {
                        ((DownloadPresenter) DownloadSearchFragment.this.presenter).loadDownloads(true);
                        return;
                    }
                    return;
                case 5:
                case 17:
                    DownloadSearchFragment.this.stopLoading();
                    System.out.println("vvvvvvvvvv=========完成");
                    return;
                case 6:
                    FileInfo fileInfo1 = (FileInfo) msg.obj;
                    return;
                case 7:
                    FileInfo fileInfo2 = (FileInfo) msg.obj;
                    return;
                case 16:
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    LogUtil3.log(" Other  --  " + fileInfo);
                    if (fileInfo == null) {
                        return;
                    } else {
                        DownloadSearchFragment.this.saveDownloadProgress(fileInfo);
                        long currentTime = System.currentTimeMillis();
                        // Walks the groups in order and updates only the first item whose youtube
                        // id equals the FileInfo's, then returns.
                        for (int i = 0; i < DownloadSearchFragment.this.groupList.size(); i++) {
                            DownloadGroup group = DownloadSearchFragment.this.groupList.get(i);
                            if (group.getDvbList() != null && group.getDvbList().size() > 0) {
                                for (int j = 0; j < group.getDvbList().size(); j++) {
                                    if (group.getDvbList().get(j).getYoutubeId() != null && group.getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                                        // Progress fields are set on the item in groupList;
                                        // because filteredGroups holds the same objects, a
                                        // filtered view sees them too.
                                        DownloadSearchFragment.this.groupList.get(i).getDvbList().get(j).setBytes_total(fileInfo.totalSize);
                                        DownloadSearchFragment.this.groupList.get(i).getDvbList().get(j).setByte_downed(fileInfo.loadingLength);
                                        DownloadSearchFragment.this.groupList.get(i).getDvbList().get(j).setProgress(fileInfo.progress);
                                        DownloadSearchFragment.this.groupList.get(i).getDvbList().get(j).setType(3);
                                        if (DownloadSearchFragment.this.adapter != null) {
                                            // Points the adapter at filteredGroups while searchBox
                                            // has text and at groupList otherwise, so a progress
                                            // update does not drop an active filter.
                                            DownloadSearchFragment.this.adapter.replaceData(DownloadSearchFragment.this.searchBox != null && DownloadSearchFragment.this.searchBox.getText().length() > 0 ? DownloadSearchFragment.this.filteredGroups : DownloadSearchFragment.this.groupList);
                                        }
                                        // Refresh the list at most once per second for each item
                                        Long lastUpdateTime = this.lastUpdateTimes.get(fileInfo.youtubeId);
                                        // Example: updates at 0, 400 and 1100 ms redraw at 0 and
                                        // 1100 only. The data fields still change on every update,
                                        // but status 2 is set only on a redraw.
                                        if (lastUpdateTime == null || (currentTime - lastUpdateTime.longValue() > 1000L)) {
                                            DownloadSearchFragment.this.groupList.get(i).getDvbList().get(j).setDownStatus(2);
                                            DownloadSearchFragment.this.adapter.notifyDataSetChanged();
                                            // Collapsing and then expanding the item's group
                                            // redraws it and leaves it open.
                                            DownloadSearchFragment.this.listView.collapseGroup(i);
                                            DownloadSearchFragment.this.listView.expandGroup(i);
                                            this.lastUpdateTimes.put(fileInfo.youtubeId, Long.valueOf(currentTime));
                                        }
                                        return;
                                    }
                                }
                                continue;
                            }
                        }
                        return;
                    }
            }
        }
    }

    @Override
    public void onCancelClick() {
        searchBox.setText("");
    }

    @Override
    public void onGroupClick(boolean groupExpanded, DownloadGroup item, int groupPosition, View v) {
        // The inpf view toggles the group; the position check guards against a position that no
        // longer exists after the data changed.
        if (v.getId() == R.id.inpf) {
            if (adapter != null && listView != null && adapter.getGroupCount() > groupPosition) {
                if (groupExpanded) {
                    listView.collapseGroup(groupPosition);
                } else {
                    listView.expandGroup(groupPosition, true);
                }
            }
        } else if (v.getId() == R.id.irrq) {
            DownloadItem downloadItem;
            List<DownloadItem> dimDownList;
            String p = "";
            int id = 0;
            // A group named with string 461 plays from adapter group 1, and any other group plays
            // from group 2. The first item with status 8 is used, and nothing opens unless it has
            // an address and a non-zero id.
            if (item.getName().equals(StringResources.getInstance().getString(461))) {
                dimDownList = adapter.getGroup(1).getDvbList();
                if (dimDownList != null && dimDownList.size() > 0) {
                    LocalPlayerControl.setPlayMode(0);
                    Iterator it = dimDownList.iterator();
                    while (it.hasNext()) {
                        downloadItem = (DownloadItem) it.next();
                        if (downloadItem.getDownStatus() == 8) {
                            p = downloadItem.getAddress();
                            id = downloadItem.getId();
                            break;
                        }
                    }
                    if (!(TextUtils.isEmpty(p) || id == 0)) {
                        UIHelper.openLocalPlayer(activity, p, 3, id, 0, 106, 3);
                    }
                }
            } else {
                dimDownList = adapter.getGroup(2).getDvbList();
                if (dimDownList != null && dimDownList.size() > 0) {
                    Iterator it2 = dimDownList.iterator();
                    while (it2.hasNext()) {
                        downloadItem = (DownloadItem) it2.next();
                        if (downloadItem.getDownStatus() == 8) {
                            p = downloadItem.getAddress();
                            id = downloadItem.getId();
                            break;
                        }
                    }
                    if (!(TextUtils.isEmpty(p) || id == 0)) {
                        UIHelper.openLocalPlayer(activity, p, 4, id, 0, 106, 6);
                    }
                }
            }
        }
    }

    @Override
    public void onChildItemClick(DownloadGroup item, DownloadItem downloadItem, int groupPosition, int childPosition, View v) {
        // Only the iqqq view opens menus. Groups 0 and 1 open the file menu with last argument 2
        // or 3, group 2 opens the popup menu with the child position, and higher positions do
        // nothing.
        if (v.getId() != R.id.iqqq) {
            return;
        }
        if (downloadItem != null) {
            if (groupPosition == 0) {
                presenter.showFileMenu(downloadItem, 106, 2);
            } else if (groupPosition == 1) {
                presenter.showFileMenu(downloadItem, 106, 3);
            } else {
                if (groupPosition == 2) {
                    presenter.showPopupMenu(downloadItem, childPosition, 106);
                }
            }
        }
    }

    @Override
    public void onChildActionClick(DownloadGroup item, DownloadItem downloadItem, int groupPosition, int childPosition, View v) {
        // Order: report the event, drop the task from DataHolder, send DELETE to the service,
        // remove the item through the presenter, then post onDownLoadListBack, which this
        // fragment's onEvent turns into a reload one second later unless hosted by
        // DownloadsActivity.
        PointReporter.reportDeleteEvent(1);
        DataHolder.getInstance().removeTaskDownMap(downloadItem.getYoutubeId());
        startDeleteService(downloadItem);
        presenter.removeDownload(downloadItem);
        EventBus.getDefault().post("onDownLoadListBack");
    }

    public void saveDownloadProgress(FileInfo fileInfo) {
        // Looks up rows by youtube_id and writes progress and sizes into the first one only; with
        // no match, nothing is saved. Handler code 16 calls it on every update, not only on
        // throttled redraws.
        QueryBuilder<DownloadItem> builder = QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", fileInfo.youtubeId);
        List<DownloadItem> items = LiteOrmHelper.getInstance().query(builder);
        if (items != null && items.size() > 0) {
            DownloadItem downloadItem = items.get(0);
            downloadItem.setProgress(fileInfo.progress);
            downloadItem.setByte_downed(fileInfo.loadingLength);
            downloadItem.setBytes_total(fileInfo.totalSize);
            LiteOrmHelper.getInstance().update(downloadItem, ConflictAlgorithm.Replace);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // This event reloads the list 4 seconds later, but only when the fragment is not resumed,
        // since a resumed one already loads in onResume.
        if (event.equals("onDownLoadList")) {
            if (this.resumed) {
                return;
            }
            // Needs an attached activity and a presenter; the -2 message later calls stopLoading,
            // which reloads.
            if (getActivity() != null && this.presenter != null) {
                Message msg = Message.obtain();
                msg.what = -2;
                this.messageHandler.sendMessageDelayed(msg, 4000);
            }
        } else if (event.equals("onDownLoadListScanStart")) {
            // Unlike startScan, this path has no time debounce, and its -4 reply does not touch
            // scanning.
            if (!this.scanStarted && this.resumed) {
                this.scanStarted = true;
                if (this.messageHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = -3;
                    this.messageHandler.sendMessage(msg);
                }
                ThreadUtils.runInPool(new Runnable() {
                    public void run() {
                        try {
                            DownloadManager2.getInstance().scanLocalFiles(DownloadSearchFragment.this.getActivity(), new DownloadManager2.DownloadCallback() {
                                public void onSuccess() {
                                    LogUtil3.log("Other   -----------5------------  ");
                                    if (DownloadSearchFragment.this.messageHandler != null) {
                                        Message msg = Message.obtain();
                                        msg.what = -4;
                                        DownloadSearchFragment.this.messageHandler.sendMessage(msg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            DownloadSearchFragment.this.scanStarted = false;
                        }
                    }
                });
            }
        } else if (event.equals("onDownLoadListScanStart_me")) {
            startScan();
        } else if (event.equals("onDownLoadListBack")) {
            // Ignored when hosted by DownloadsActivity. Otherwise -2 is queued one second out, so
            // several events in a row each queue their own reload.
            if (getActivity() == null || this.presenter == null || (getActivity() instanceof DownloadsActivity)) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = -2;
            this.messageHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            EventBus.getDefault().unregister(this);
        }
        // Queued messages are dropped so that pending messages cannot reach the outer fragment.
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
            this.messageHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list and binds the service; onStop undoes both the flag and the
        // binding.
        this.resumed = true;
        stopLoading();
        bindDownloadService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // With resumed cleared, scans and onDownLoadListScanStart are ignored, while
        // onDownLoadList queues delayed reloads.
        this.resumed = false;
        unbindDownloadService();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come before initListView because the adapter is built on groupList.
        initData();
        initListView();
        // The handler is kept when the view is created again; it is only dropped in onDestroy.
        if (this.messageHandler == null) {
            this.messageHandler = new DownloadHandler(this);
        }
        // With LOCAL_OR_SQLITE set, a reload is queued at once through -2.
        if (PrefUtils.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
            Message msg = Message.obtain();
            msg.what = -2;
            this.messageHandler.sendMessageAtTime(msg, 0);
        }

        PointReporter.reportPlaylistSource(3,"");

        // These views are looked up in the host activity, not in this fragment's layout, so any
        // host must contain ikwi, injl, ifar and iqhq.
        searchBox = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        resultCountText = (TextView) getActivity().findViewById(R.id.injl);

        searchBox.setOnCancelClickListener(this);
        searchBox.setOnEditorActionListener(this);

        resultEmptyView = getActivity().findViewById(R.id.ifar);
        backButton = (TextView)getActivity().findViewById(R.id.iqhq);

        // Tapping resultEmptyView opens SearchResultActivity with the current query, source 3 and
        // playlist id 0.
        resultEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                CacheUtils.put(getActivity(), "source", "3");
                intent.putExtra("search_string", searchBox.getText().toString());
                intent.putExtra("playlist_id", "0");
                DownloadSearchFragment.this.startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Replaces the fragment's own editor listener and consumes every editor action, so
        // filtering happens only through the text watcher below.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        searchBox.setListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text filters; empty text restores groupList with the same refresh
                // steps as showAlbums.
                if (editable.length() > 0) {
                    filterGroups(editable.toString());
                } else {
                    resultEmptyView.setVisibility(View.GONE);
                    adapter.replaceData(groupList);
                    if (groupList != null && groupList.size() > 0) {
                        stateView.showContent();
                    } else {
                        stateView.showEmpty();
                    }
                    adapter.resetChecked();
                    adapter.notifyDataSetChanged();
                    onDataLoaded();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Built with the host activity; it reports back to this fragment through the
     * DownloadSectionView methods.
     */
    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(getActivity(), this);
    }
}
