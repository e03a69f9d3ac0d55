/*
 * Lists local audio files found by a storage scan, filters them by name, and plays, deletes or
 * opens individual records. onResume checks storage permission, then starts a one-time scan, waits
 * for one that is running, or loads the scanned records on a pool thread and passes them to
 * showFiles on the main thread. displayedFiles is the list the adapter renders, so filtering and
 * deleting change it in place and then notify the adapter. Item clicks act on the record at the
 * tapped position in displayedFiles, whether or not a filter is active.
 */
package com.galbefen.movcy.mvc.activity;

import android.app.Dialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.download.DownloadItemActions;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.adapter.DownloadListAdapter;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicScanActivity extends BaseInitialActivity implements View.OnClickListener, DownloadListAdapter.OnItemClickListener {
    private LinearLayout searchLayout;
    private ClearEditText searchInput;
    private TextView backButton;

    private LinearLayout searchButton;
    private TextView searchHintText;
    private RecyclerView fileList;
    private TextView emptyText;

    /**
     * Passed to the adapter itself. It is always cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<DownloadItem> displayedFiles = new ArrayList<>();
    /**
     * Scratch list for filterFiles; its matches are copied into displayedFiles.
     */
    private List<DownloadItem> searchResults = new ArrayList<>();

    private DownloadListAdapter adapter;

    private DownloadItemActions musicHelper;
    private LoadingDialog loadingDialog;
    /**
     * Full result of the latest showFiles call. filterFiles always starts from it, so clearing the
     * query brings back every record.
     */
    private List<DownloadItem> allFiles = new ArrayList<>();
    private List<DownloadItem> musicFiles = new ArrayList<>();
    private List<DownloadItem> otherFiles = new ArrayList<>();
    /**
     * musicFiles converted for the player; playFile passes them as the playlist.
     */
    private List<LocalMusicItem> songItems = new ArrayList<>();
    /**
     * Used as the report source and as CardInfo.source; it is never changed here.
     */
    private int source = 1;

    /**
     * Focus is requested now, but the keyboard request is posted to run 500 ms later on the main
     * thread, after onCreate has returned.
     */
    private void focusSearchInput() {
        searchInput.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 0);
            }
        }, 500);
    }

    /**
     * Rebuilds displayedFiles from allFiles and keeps records whose fileName contains the trimmed
     * query, ignoring case. Example: " Rock " matches "Soft rock.mp3". A blank query shows every
     * record and hides the search button.
     */
    private void filterFiles(String query) {

        displayedFiles.clear();
        displayedFiles.addAll(allFiles);

        if (TextUtils.isEmpty(query.trim())) {
            searchButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }
        searchButton.setVisibility(View.VISIBLE);
        String searchPrompt = StringResources.getInstance().getString(571);
        // The search button label uses the query exactly as typed, without trimming.
        String format = String.format(searchPrompt, query);
        searchHintText.setText(format);


        searchResults.clear();

        for (DownloadItem song : displayedFiles) {

            String songTitle = song.fileName;

            if (songTitle.toLowerCase().contains(query.trim().toLowerCase())) {

                searchResults.add(song);
            }
        }
        // The matches replace the full copy added above.
        displayedFiles.clear();
        displayedFiles.addAll(searchResults);

        adapter.notifyDataSetChanged();
    }

    /**
     * Called from a pool thread by playItemAt, so adapter and dialog updates are posted to the
     * main thread. It clears the unread flag and saves the record, then plays it inside the
     * songItems playlist. A record without an address only closes the waiting dialog.
     */
    private void playFile(DownloadItem file) {

        if (file.isRead()) {
            file.setRead(false);

            // Replace overwrites the stored row with the updated record.
            LiteOrmHelper.getInstance().update(file, ConflictAlgorithm.Replace);

            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }
        if (TextUtils.isEmpty(file.getAddress())) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            return;
        }
        // MUSIC_TYPE is reset to 0 only when the youtube id contains no slash; otherwise the
        // cached value stays as it was.
        if (file.getYoutubeId().indexOf("/") == -1) {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
        }
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
        UIHelper.playPlaylistWithItems(context, file.getAddress(), 3, file.getId(), 0, 106, 3, songItems);
        PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);

    }

    /**
     * Copies the fields the download service receives; the record's address becomes the path.
     */
    private FileInfo toFileInfo(DownloadItem file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = file.downStatus;
        fileInfo.name = file.fileName;
        fileInfo.url = file.downUrl;
        fileInfo.youtubeId = file.getYoutubeId();
        fileInfo.path = file.address;
        return fileInfo;
    }

    /**
     * Must run after initView binds fileList. The adapter gets displayedFiles itself, so in-place
     * edits show after notifyDataSetChanged.
     */
    private void setupRecyclerView() {
        // Keeping the list unfocusable leaves focus on the search input that focusSearchInput
        // requests.
        fileList.setFocusableInTouchMode(false);
        fileList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        fileList.setLayoutManager(layoutManager);

        adapter = new DownloadListAdapter(context, displayedFiles, this);
        fileList.setAdapter(adapter);
    }

    /**
     * Sends a DELETE action with the record's FileInfo to DownloadFileService. On API 26 and later
     * it uses startForegroundService, because that platform restricts background service starts.
     */
    private void startDeleteService(DownloadItem song) {
        FileInfo info = toFileInfo(song);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Removes the record from the visible list, reports it, drops its task entry keyed by youtube
     * id, asks the service to delete it, and deletes its temp files through musicHelper. The record
     * is also taken out of allFiles and the derived lists, and songItems is rebuilt.
     */
    private void deleteFileAt(int position) {
        DownloadItem song = displayedFiles.get(position);
        // remove by object takes out the first equal record, which is the one at position.
        displayedFiles.remove(song);
        allFiles.remove(song);
        musicFiles.remove(song);
        otherFiles.remove(song);
        songItems.clear();
        songItems.addAll(musicHelper.toMusicBeanList(musicFiles));
        adapter.notifyDataSetChanged();
        PointReporter.reportPageCard(source, 4, 23, 2, song.fileName);
        DataHolder.getInstance().removeTaskDownMap(song.getYoutubeId());
        startDeleteService(song);
        musicHelper.deleteWithTempFiles(song);

    }

    /**
     * Sets three playback cache flags and opens the item dialog with a CardInfo for page type 4
     * and card type 2. The values 106 and 3 are passed on as in playFile.
     */
    private void openItemAt(int position) {
        DownloadItem song = displayedFiles.get(position);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
        CardInfo cardInfo = new CardInfo();

        cardInfo.source = this.source;

        cardInfo.pagetype = 4;
        cardInfo.cardtype = 2;
        cardInfo.name = song.fileName;
        musicHelper.showItemDialog(cardInfo, song, 106, 3);

    }

    private void initView() {
        searchLayout = findViewById(R.id.ibln);
        searchInput = findViewById(R.id.ikwi);
        backButton = findViewById(R.id.iqhq);

        searchButton = findViewById(R.id.ifar);
        searchHintText = findViewById(R.id.injl);
        fileList = findViewById(R.id.ikca);

        emptyText = findViewById(R.id.iajb);

        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        String formatPlaylist = StringResources.getInstance().getString(122);
        boolean mDownMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean priority_switch = (Boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);

        String music;

        // The hint word uses the same flag check as elsewhere: if either flag is true, string 149
        // is used; if both are false, string 52.
        if (mDownMode || priority_switch) {

            music = StringResources.getInstance().getString(149);
        } else {
            music = StringResources.getInstance().getString(52);
        }

        String searchHint = String.format(formatPlaylist, music);

        searchInput.setHint(searchHint);
        searchInput.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                searchInput.setText("");
            }
        });
        searchInput.setListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit, after the change has been applied.
                filterFiles(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @Override
    protected void setViewText() {
        searchInput.setHint(StringResources.getInstance().getString(105));
        backButton.setText(StringResources.getInstance().getString(589));
        // emptyText is made visible by showFiles when a scan yields no records.
        emptyText.setText(AppContext.getString(R.string.text_empty));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iqhq:
                finish();
                break;
            case R.id.ifar:
                // A blank query does nothing. Otherwise the text as typed opens
                // SearchResultActivity, and source "3" is cached just before.
                if (searchInput != null && !TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    CacheUtils.putCache(this, "source", "3");
                    intent.putExtra("search_string", searchInput.getText().toString());
                    intent.putExtra("playlist_id", "0");
                    startActivity(intent);

                }
                break;

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog opened by playItemAt so it does not stay open once the screen is left.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onStop() {

        // Same dismissal, done before super.onStop.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Dispatches on the id of the tapped child view. position indexes displayedFiles, so it refers
     * to the filtered list.
     */
    @Override
    public void onItemClick(View view, int position) {

        int id = view.getId();

        if (id == R.id.iiap) {
            playItemAt(position);

        } else if (id == R.id.ipay) {

            deleteFileAt(position);
        } else if (id == R.id.iqqq) {
            openItemAt(position);

        }

    }

    private void playItemAt(int position) {
        // The record is taken on the main thread before the pool task starts. playFile, with its
        // database write, then runs off the main thread.
        final DownloadItem item = displayedFiles.get(position);
        loadingDialog.show();
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                playFile(item);
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m3quick_keyboard);
        // musicHelper and loadingDialog must exist before initView and setupRecyclerView; the list
        // itself fills later, from onResume.
        musicHelper = new DownloadItemActions(this, this);
        loadingDialog = new LoadingDialog(context);
        initView();

        setupRecyclerView();

        focusSearchInput();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        // Runs on every resume, so returning to the screen reloads the list once a scan has
        // finished.
        checkPermissionAndScan();


    }


    /**
     * Clears the four derived lists and fills them from files. On an empty result it only swaps in
     * the empty text and leaves displayedFiles unchanged.
     */
    private void showFiles(List<DownloadItem> files) {
        allFiles.clear();
        musicFiles.clear();
        otherFiles.clear();
        songItems.clear();

        if (files.size() == 0) {
            fileList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            fileList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            allFiles.addAll(files);

            // DownloadListHelper splits the records into downloaded audios and the rest; only the
            // downloaded ones become songItems for playback.
            musicFiles.addAll(DownloadListHelper.filterDownloadedAudios(files));
            otherFiles.addAll(DownloadListHelper.filterUndownloadedAudios(files));
            List<LocalMusicItem> songs = musicHelper.toMusicBeanList(musicFiles);
            songItems.addAll(songs);
            // Any filter text in the search box is not reapplied here; the full list shows until
            // the next edit.
            displayedFiles.clear();
            displayedFiles.addAll(allFiles);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Guards startScan within this instance; it is reset only when the scan call throws.
     */
    private boolean scanning = false;

    // Scans local storage once; the scan flags are kept in preferences
    private synchronized void startScan() {
        if (!scanning) {
            // This preference outlives the activity and is cleared only when the scan call throws.
            // While set, checkPermissionAndScan calls startScan again only when this screen runs
            // no scan and Finish is unset.
            PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);

            scanning = true;
            final Dialog progress = createLoadingDialog();
            progress.show();
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {

                        // On success it closes the dialog, sets the Finish preference,
                        // broadcasts a refresh and loads the records into this screen.
                        DownloadManager2.getInstance().scanLocalFiles(context, new DownloadManager2.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                if (progress != null && progress.isShowing()) {
                                    progress.dismiss();
                                }

                                PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);

                                LocalBroadcastUtil.sendAction("DownloadPageFra_Refresh");
                                checkPermissionAndScan();
                            }
                        });

                    } catch (Exception e) {
                        // The in-memory flag and the Scaning preference are both reset.
                        scanning = false;
                        PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Chooses a path from two preferences. If Scaning is unset, a scan starts. If Scaning is set
     * but Finish is not, a loading dialog shows while this screen scans, and a scan starts
     * otherwise. If both are set, records load on a pool thread and are shown. Without storage
     * permission it registers a listener and requests the permission; the listener starts a scan
     * when LOCAL_OR_SQLITE is false.
     */
    public void checkPermissionAndScan() {
        if (!PermissionHelper2.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {

            setPermissionListener(new PermissionCallback() {
                @Override
                public void onSucceed(int requestCode) {
                    boolean LOCAL_OR_SQLITE = PrefUtils.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if (!LOCAL_OR_SQLITE) {
                        startScan();
                    }
                }
            });

            // This grant callback is empty; the scan after a grant goes through the listener set
            // above.
            PermissionHelper.requestPermission(this, 2, new PermissionHelper.GrantCallback() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });

            return;
        } else {
            boolean Scaning = PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);

            if (!Scaning) {
                startScan();
            } else {

                boolean finished = PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);

                if (!finished) {
                    if (!scanning) {
                        startScan();
                        return;
                    }
                    showLoadingDialog();
                } else {

                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the records on the pool thread, then posts showFiles to the
                            // main thread because it updates views.
                            final List<DownloadItem> files = DownloadListHelper.getLocalAudios();

                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    showFiles(files);
                                    dismissProgressDialog();

                                }
                            });



                        }
                    });

                }
            }


        }
    }
}
