/*
 * Lets the user filter a list of download items by file name and then open, delete or act on each
 * row. Loading starts in onResume through checkPermissionAndLoad, which either asks for storage
 * permission, starts a one-time background media scan, shows a loading dialog while that scan is
 * pending, or reads the list on a pool thread and hands it to updateData on the main thread.
 * updateData fills allItems and the lists derived from it. Typing in the search field rebuilds
 * displayList from allItems through filterList. Row clicks reach onItemClick, which routes by view
 * id. Scan progress is shared with other code through the "DOWNLOAD_SaoMiaoKU_Scaning" and
 * "DOWNLOAD_SaoMiaoKU_Finish" preferences.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.download.DownloadOperator;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.adapter.DownloadListAdapter;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;
import com.galbefen.movcy.util.DownloadFileManager;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadSearchActivity extends BaseInitialActivity implements View.OnClickListener, DownloadListAdapter.OnItemClickListener {

    private ClearEditText searchEdit;
    private LinearLayout headerLayout;
    private LinearLayout searchResultLayout;
    private TextView searchResultText;
    private TextView backButton;
    private RecyclerView fileList;
    private TextView emptyView;

    private DownloadListAdapter fileAdapter;
    private DownloadOperator downloadPresenter;
    private LoadingDialog waitDialog;

    /**
     * The adapter holds this exact list instance, given to it in initList. It is therefore only
     * ever changed in place, with clear and addAll followed by notifyDataSetChanged; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<DownloadItem> displayList = new ArrayList<>();
    /**
     * Scratch list that filterList fills with matches before copying them into displayList.
     */
    private List<DownloadItem> filteredList = new ArrayList<>();
    /**
     * Full unfiltered result of the last non-empty updateData; every filter pass starts from it.
     */
    private List<DownloadItem> allItems = new ArrayList<>();
    /**
     * Holds what DownloadListHelper.filterDownloadedNonAudio returns; it is the source for
     * records.
     */
    private List<DownloadItem> localSongs = new ArrayList<>();
    /**
     * Filled in updateData from DownloadListHelper.filterUndownloadedNonAudio.
     */
    private List<DownloadItem> otherFiles = new ArrayList<>();
    private List<LocalMusicItem> records = new ArrayList<>();

    /**
     * Passed as the source to PointReporter and CardInfo; nothing in this class changes it from 1.
     */
    private int sourceType = 1;
    /**
     * Guards startScan so one activity instance launches at most one scan; set before the scan
     * starts and cleared in the catch block if launching it throws.
     */
    private boolean scanning = false;

    /**
     * Focus is requested at once, but the keyboard request is posted 500 ms later on a Handler
     * bound to the calling thread's looper, so the window has time to take focus before
     * showSoftInput runs.
     */
    private void focusSearchInput() {
        searchEdit.requestFocus();
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) DownloadSearchActivity.this.getSystemService("input_method");
                inputManager.showSoftInput(searchEdit, 0);
            }
        }, 500L);
    }

    /**
     * Each call restarts from allItems, so deleting characters widens the result again instead of
     * filtering the previous matches. A blank or all-space query hides the result bar and shows
     * everything. Otherwise the match is a case-insensitive substring test against the trimmed
     * query; for example, " Song " matches a fileName of "my_song.mp4".
     */
    private void filterList(String query) {
        this.displayList.clear();
        this.displayList.addAll(this.allItems);
        if (TextUtils.isEmpty(query.trim())) {
            this.searchResultLayout.setVisibility(View.GONE);
            this.fileAdapter.notifyDataSetChanged();
        } else {
            this.searchResultLayout.setVisibility(View.VISIBLE);
            // The result label is filled with the query as typed, untrimmed.
            String resultText = String.format(StringResources.getInstance().getString(571), query);
            this.searchResultText.setText(resultText);
            this.filteredList.clear();
            Iterator<DownloadItem> iterator = this.displayList.iterator();

            while(iterator.hasNext()) {
                DownloadItem item = iterator.next();
                if (item.fileName.toLowerCase().contains(query.trim().toLowerCase())) {
                    this.filteredList.add(item);
                }
            }

            this.displayList.clear();
            this.displayList.addAll(this.filteredList);
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on a pool thread, started by openItemAsync, so every UI change is posted through
     * ThreadUtils.runOnMain. A read item is first set back to unread and saved with the Replace
     * conflict rule. With an empty address, the only action is to dismiss the wait dialog. Both
     * play branches open the local player with the same arguments and the shared records list;
     * they differ only in whether MUSIC_TYPE is reset to 0.
     */
    private void openItem(final DownloadItem item) {
        if (item.isRead()) {
            item.setRead(false);
            LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
            ThreadUtils.runOnMain(new Runnable() {
                public void run() {
                    DownloadSearchActivity.this.fileAdapter.notifyDataSetChanged();
                }
            });
        }

        if (TextUtils.isEmpty(item.getAddress())) {
            ThreadUtils.runOnMain(new Runnable() {
                public void run() {
                    DownloadSearchActivity.this.waitDialog.dismiss();
                }
            });
        } else if (item.getYoutubeId().indexOf("/") != -1) {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
            UIHelper.openLocalPlayer(this.context, item.getAddress(), 3, item.getId(), 0, 106, 3, this.records);
            PrefUtils.getBoolean(this.context, "DOWNLOAD_MODE", false);
        } else {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
            UIHelper.openLocalPlayer(this.context, item.getAddress(), 3, item.getId(), 0, 106, 3, this.records);
            PrefUtils.getBoolean(this.context, "DOWNLOAD_MODE", false);
        }

    }

    /**
     * Builds the parcel that DownloadFileService receives, copying the status, name, url,
     * youtubeId and local path from the item.
     */
    private FileInfo toFileInfo(DownloadItem item) {
        FileInfo info = new FileInfo();
        info.status = item.downStatus;
        info.name = item.fileName;
        info.url = item.downUrl;
        info.youtubeId = item.getYoutubeId();
        info.path = item.address;
        return info;
    }

    /**
     * Making the list unfocusable keeps focus, and so the keyboard, on the search field. The
     * adapter gets displayList by reference and this activity as its click listener.
     */
    private void initList() {
        this.fileList.setFocusableInTouchMode(false);
        this.fileList.setFocusable(false);
        this.fileList.setLayoutManager(new LinearLayoutManager(this.context));
        this.fileAdapter = new DownloadListAdapter(this.context, this.displayList, this);
        this.fileList.setAdapter(this.fileAdapter);
    }

    /**
     * Sends the "DELETE" action with the item's FileInfo. From API 26, startForegroundService is
     * used because Android limits starting services from the background from that level on.
     */
    private void cancelDownloadService(DownloadItem item) {
        FileInfo info = this.toFileInfo(item);
        Intent intent = new Intent(this.context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", info);
        if (Build.VERSION.SDK_INT >= 26) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }

    }

    /**
     * The position must index displayList as it is currently shown. The item is removed by object,
     * and the row vanishes before the slower steps run. After the report, the item is removed from
     * the DataHolder task map by youtubeId, the service is told to delete the file, and then
     * DownloadOperator.discardDownload is called.
     */
    private void deleteItem(int position) {
        DownloadItem item = this.displayList.get(position);
        this.displayList.remove(item);
        this.allItems.remove(item);
        this.fileAdapter.notifyDataSetChanged();
        PointReporter.reportPageCard(this.sourceType, 5, 23, 1, item.fileName);
        DataHolder.getInstance().removeTaskDownMap(item.getYoutubeId());
        this.cancelDownloadService(item);
        downloadPresenter.discardDownload(item);
    }

    /**
     * Despite the method name, no player is started here. It sets three cache flags, builds a
     * CardInfo with the source, pagetype 1, cardtype 2 and the file name, and passes it to
     * showItemOptions.
     */
    private void startPlayback(int position) {
        DownloadItem item = this.displayList.get(position);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
        CardInfo cardInfo = new CardInfo();
        cardInfo.source = this.sourceType;
        cardInfo.pagetype = 1;
        cardInfo.cardtype = 2;
        cardInfo.name = item.fileName;
        downloadPresenter.showItemOptions(cardInfo, item, 106, 3);
    }

    /**
     * The hint format from StringResources id 122 is filled with a mode name. String 74 is used
     * when both the DOWNLOAD_MODE preference and the PRIORITY_SWITCH_STATUS cache are false;
     * otherwise string 182 is used.
     */
    private void initView() {

        headerLayout = findViewById(R.id.ibln);

        searchEdit = findViewById(R.id.ikwi);

        backButton = findViewById(R.id.iqhq);
        searchResultLayout = findViewById(R.id.ifar);
        searchResultText = findViewById(R.id.injl);

        fileList = findViewById(R.id.ikca);
        emptyView = findViewById(R.id.iajb);

        searchResultLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        String hintFormat = StringResources.getInstance().getString(122);
        boolean downloadMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        // The cache returns an Object, with false as the default when the key is missing, so it is
        // cast to Boolean.
        boolean prioritySwitch = (Boolean)CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
        String modeName;
        if (!downloadMode && !prioritySwitch) {
            modeName = StringResources.getInstance().getString(74);
        } else {
            modeName = StringResources.getInstance().getString(182);
        }

        String hint = String.format(hintFormat, modeName);
        searchEdit.setHint(hint);
        // Clearing the text goes through the text watcher, so filterList("") runs and the full
        // list comes back.
        searchEdit.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            public void onCancelClick() {
                DownloadSearchActivity.this.searchEdit.setText("");
            }
        });
        // Filtering runs after every edit, including programmatic setText calls.
        searchEdit.setListener(new SimpleTextWatcher() {
            public void afterTextChanged(Editable editable) {
                filterList(editable.toString());
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * The item is read from displayList on the main thread before the pool task starts, so the
     * task keeps that item even if the list changes meanwhile. The wait dialog is shown first.
     */
    private void openItemAsync(final int position) {
        final DownloadItem item = this.displayList.get(position);
        this.waitDialog.show();
        ThreadUtils.runInPool(new Runnable() {
            public void run() {
                openItem(item);
            }
        });
    }

    /**
     * Every list is cleared first, so a reload never duplicates items. For an empty input only the
     * visibility of the empty view changes. Otherwise records must be built after localSongs is
     * filled, because it is derived from it. displayList is reset to the full list, so any active
     * filter text is no longer applied until the next edit.
     */
    private void updateData(List<DownloadItem> items) {
        this.allItems.clear();
        this.localSongs.clear();
        this.otherFiles.clear();
        this.records.clear();
        if (items.size() == 0) {
            this.fileList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fileList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.allItems.addAll(items);
            this.localSongs.addAll(DownloadListHelper.filterDownloadedNonAudio(items));
            this.otherFiles.addAll(DownloadListHelper.filterUndownloadedNonAudio(items));
            this.records.addAll(this.downloadPresenter.toDownloadEntries(this.localSongs));
            this.displayList.clear();
            this.displayList.addAll(this.allItems);
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Synchronized, together with the scanning flag, so that two calls cannot both launch a scan.
     * The "Scaning" preference is written before the scan, so a later checkPermissionAndLoad waits
     * on the dialog instead of scanning again. On success, the loading dialog is dismissed, the
     * "Finish" preference is set and the "DownloadPageFra_Refresh" local broadcast is sent.
     */
    private synchronized void startScan() {
        if (!this.scanning) {
            PrefUtils.putBoolean(this.context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            this.scanning = true;
            final LoadingDialog loading = this.createLoadingDialog();
            loading.show();
            ThreadUtils.runInPool(new Runnable() {
                public void run() {
                    try {
                        DownloadFileManager manager = DownloadFileManager.getInstance();
                        manager.scanMedia(DownloadSearchActivity.this.context, new DownloadFileManager.DownloadCallback() {
                            public void onSuccess() {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }

                                PrefUtils.putBoolean(DownloadSearchActivity.this.context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                LocalBroadcastUtil.sendAction("DownloadPageFra_Refresh");
                                ThreadUtils.runOnMain(new Runnable() {
                                    public void run() {
                                        DownloadSearchActivity.this.checkPermissionAndLoad();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        scanning = false;
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                            }
                        });
                    }

                }
            });
        }

    }

    /**
     * Dispatches on the id of the clicked child view: iiap opens the item, ipay deletes it, iqqq
     * shows the options. Any other id is ignored.
     */
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id != R.id.iiap) {
            if (id != R.id.ipay) {
                if (id == R.id.iqqq) {
                    this.startPlayback(position);
                }
            } else {
                this.deleteItem(position);
            }
        } else {
            this.openItemAsync(position);
        }

    }

    /**
     * Called from every onResume, so the state is checked again each time the screen returns.
     * Without WRITE_EXTERNAL_STORAGE, it registers a callback that scans on success unless the
     * LOCAL_OR_SQLITE preference is true, then requests permission with code 2. With permission,
     * the branch taken depends on the two scan preferences: not yet started leads to a scan,
     * started but unfinished shows the loading dialog while this screen scans and scans again
     * otherwise, and finished loads the list.
     */
    public void checkPermissionAndLoad() {
        if (!PermissionHelper2.isPermissionGranted(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.setPermissionListener(new PermissionCallback() {
                public void onSucceed(int requestCode) {
                    if (!PrefUtils.getBoolean(DownloadSearchActivity.this.context, "LOCAL_OR_SQLITE", false)) {
                        DownloadSearchActivity.this.startScan();
                    }

                }
            });
            PermissionHelper.requestPermission(this, 2, new PermissionHelper.PermissionCallback() {
                public void onPermissionGranted(int requestCode) {
                }
            });
        } else if (!PrefUtils.getBoolean(this.context, "DOWNLOAD_SaoMiaoKU_Scaning", false)) {
            this.startScan();
        } else if (!PrefUtils.getBoolean(this.context, "DOWNLOAD_SaoMiaoKU_Finish", false)) {
            if (!this.scanning) {
                this.startScan();
                return;
            }
            this.showLoadingDialog();
        } else {
            ThreadUtils.runInPool(new Runnable() {
                public void run() {
                    // The list is read off the main thread, and updateData and the dialog
                    // dismissal are posted back to the main thread because they touch views.
                    List items = DownloadListHelper.getNonAudioList();
                    ThreadUtils.runOnMain(new Runnable() {
                        public void run() {
                            updateData(items);
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }

    }

    /**
     * Tapping the result bar (ifar) opens SearchResultActivity only when the field has non-blank
     * text. It sends the untrimmed text, the playlist_id "0", and a cached source of "3". The back
     * view (iqhq) closes the activity.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ifar) {
            if (id == R.id.iqhq) {
                this.finish();
            }
        } else {
            AppCompatEditText editText = this.searchEdit;
            if (editText != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                Intent intent = new Intent(this, SearchResultActivity.class);
                CacheUtils.putCache(this, "source", "3");
                intent.putExtra("search_string", this.searchEdit.getText().toString());
                intent.putExtra("playlist_id", "0");
                this.startActivity(intent);
            }
        }

    }

    /**
     * The presenter and the wait dialog are created before the views, and initView runs before
     * initList because initList needs fileList. The adapter must exist before any text change
     * reaches filterList. Loading is left to onResume.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.m3quick_keyboard);
        this.downloadPresenter = new DownloadOperator(this, this);
        this.waitDialog = new LoadingDialog(this.context);
        this.initView();
        this.initList();
        this.focusSearchInput();
    }

    /**
     * Dismisses the wait dialog, for example one left open by openItemAsync when the player takes
     * over the screen.
     */
    public void onPause() {
        super.onPause();
        if (this.waitDialog != null) {
            this.waitDialog.dismiss();
        }

    }

    /**
     * Dismisses any leftover dialog before checkPermissionAndLoad possibly shows a new one.
     */
    protected void onResume() {
        super.onResume();
        if (this.waitDialog != null) {
            this.waitDialog.dismiss();
        }

        this.checkPermissionAndLoad();
    }

    /**
     * The dialog is dismissed before super.onStop.
     */
    public void onStop() {
        if (this.waitDialog != null) {
            this.waitDialog.dismiss();
        }

        super.onStop();
    }

    /**
     * Sets the hint from StringResources id 105. If this runs after initView, it replaces the
     * formatted mode hint.
     */
    protected void setViewText() {
        this.searchEdit.setHint(StringResources.getInstance().getString(105));
        this.backButton.setText(StringResources.getInstance().getString(589));
        this.emptyView.setText(AppContext.getString(R.string.text_empty));
    }
}
