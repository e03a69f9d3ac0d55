/*
 * Shows the songs of one local playlist or folder in a list and lets the user play them all, play
 * or open a menu for one song, select songs, delete them, or add them to another playlist.
 * onCreate reads the intent extras, wires an adapter over an empty list, and asks the presenter to
 * load the songs when the id is positive. The presenter answers through showSongs, which fills the
 * adapter and sets up the edit state. The editMode flag is shared by the edit toggle in
 * onClickListener and by showSongs, and is mirrored into the adapter, the select-all checkbox and
 * the bottom action bar. Row clicks come back from the adapter through onItemAction.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.presenter.PlayListPresenter;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.localplayer.db.greendao.FolderDao;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.mvp.view.SongListView;
import com.galbefen.movcy.ui.adapter.PlaylistMusicAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.dialogs.AddToPlaylistDialog;
import com.galbefen.movcy.ui.dialogs.LocalSongDialog;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class PlaylistActivity extends MvpActivity<PlayListPresenter> implements SongListView, ItemCallback<LocalMusic> {
    private BannerAdManager adManager;
    /**
     * Intent extra keys read in onCreate; a missing PLAYLIST_ID becomes -1, so no songs are
     * loaded, and a missing IS_SHOWDELETE counts as true.
     */
    public static final String PLAYLIST_ID = "PLAYLIST_ID";
    public static final String PLAYLIST_NAME = "PLAYLIST_NAME";
    public static final String IS_FOLDER = "IS_FOLDER";
    public static final String IS_SHOWDELETE = "IS_SHOWDELETE";

    /**
     * 原生 RecyclerView
     */
    @BindView(R.id.ilcj)
    RecyclerView playList;

    /**
     * Handed to the adapter in onCreate through a cast to ArrayList, so it must stay an ArrayList.
     */
    private List<LocalMusic> musicList;

    /**
     * 歌曲列表的适配器
     */
    private PlaylistMusicAdapter adapter;

    /**
     * 歌单的ID
     */
    long playlistId;

    /**
     * 歌单的名称
     */
    String playlistName = "";

    @BindView(R.id.icie)
    View editView;

    @BindView(R.id.iqsh)
    TextView tvEditShow;

    @BindView(R.id.icrf)
    TextView tv_play_all;

    @BindView(R.id.inaz)
    CheckBox mCbExit;

    //来自
    private int comeFrom;

    @BindView(R.id.irew)
    View delete;

    @BindView(R.id.irin)
    View addTo;

    @BindView(R.id.ikxs)
    View btmFunction;

    @BindView(R.id.igxl)
    View editHeadView;

    @BindView(R.id.ihnj)
    View playShuff;

    @BindView(R.id.iboi)
    TextView tv_delete;

    @BindView(R.id.ihev)
    TextView tv_addto;

    /**
     * True while rows show selection checkboxes; flipped by the edit view and forced on by
     * showSongs when the screen shows a folder.
     */
    boolean editMode = false;

    @OnClick({R.id.ihnj,R.id.icie,R.id.irin,R.id.irew})
    public void onClickListener(View view){

        switch (view.getId()){
            case R.id.ihnj:
                // Plays the adapter's whole list from index 0; an empty or missing list does
                // nothing.
                if(adapter!=null && adapter.getData()!=null && adapter.getData().size()>0){
                    UIHelper.playLocalMusicList(this,adapter.getData(), 0, comeFrom, 3);
                }
                break;
                case R.id.icie:
                    // Each click flips the mode and swaps the label between two string resources;
                    // the adapter, the select-all checkbox and the bottom bar must all follow the
                    // same value or selection and the visible controls drift apart.
                    editMode = !editMode;
                    if (editMode) {
                        tvEditShow.setText(StringResources.getInstance().getString(589));
                    } else {
                        tvEditShow.setText(StringResources.getInstance().getString(449));
                    }
                    adapter.setEditMode(editMode);
                    mCbExit.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    btmFunction.setVisibility(editMode ?  View.VISIBLE : View.GONE);
                    break;
            case R.id.irin:
                // Needs at least one selected song; with none, a message is shown instead of the
                // dialog.
                if(adapter!=null && adapter.getSelectedItems()!=null && adapter.getSelectedItems().size()>0){
                    final AddToPlaylistDialog dialog = new AddToPlaylistDialog(this, adapter.getSelectedItems());
                    dialog.setListener(new AddToPlaylistDialog.OnFinishListener() {
                        @Override
                        public void onResult(boolean success) {
                            if(success){
                                // Clicking the edit view again runs the toggle branch, so a
                                // successful add leaves edit mode when it was on; a folder screen
                                // then closes itself.
                                editView.performClick();
                                if(isFolder){
                                    finish();
                                }
                            }

                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }else{
                    showMessage(StringResources.getInstance().getString(109));
                }
                break;
            case R.id.irew:
                if(adapter!=null && adapter.getSelectedItems()!=null && adapter.getSelectedItems().size()>0){
                    // The presenter removes the selected songs from this playlist; for any
                    // playlist other than id 1, a Folder record is also looked up from the first
                    // selected song's path.
                    presenter.deleteMusicFromPlaylist(playlistId, adapter.getSelectedItems());
                    if(playlistId!=1){
                        AbstractDao folderDao = LocalPlayerManager.getInstance().getFolderDao();
                        if(folderDao!=null) {
                            String path = adapter.getSelectedItems().get(0).getLocalPath();
                            if(!TextUtils.isEmpty(path)){
                                // Parent directory of the first selected song only: for
                                // "/sdcard/Music/a.mp3" the last slash is at index 13, giving
                                // "/sdcard/Music" as the value the Folder query matches on.
                                int last = path.lastIndexOf("/");
                                if(path.length()>last){
                                    String paths = path.substring(0,last);
                                    Folder folder = (Folder) folderDao.queryBuilder().where(FolderDao.Properties.Path.eq(paths)).unique();
                                    if(folder!=null){
                                        folderDao.deleteByKey(folder.getId());
                                    }
                                }
                            }
                        }
                    }
                    // Selection is cleared right after the delete request, whatever the presenter
                    // later reports.
                    adapter.clearChecked();
                }else{
                    showMessage(StringResources.getInstance().getString(109));
                }
                break;
        }
    }


    @Override
    protected void setViewText() {
        tv_play_all.setText(StringResources.getInstance().getString(102));
        tv_delete.setText(StringResources.getInstance().getString(661));
        tv_addto.setText(StringResources.getInstance().getString(308));
        tvEditShow.setText(StringResources.getInstance().getString(449));
    }

    @Override
    protected PlayListPresenter createPresenter() {
        return new PlayListPresenter(this, this);
    }

    boolean isFolder;
    boolean showDelete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the
        // status-bar setup run ahead of super.onCreate; on API 21 and up the layout is drawn under
        // a transparent status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
        super.onCreate(savedInstanceState);

        // "MAIN_COME_FROM2" defaults to 0 and is passed along to every playback call on this
        // screen.
        playlistId = getIntent().getLongExtra(PLAYLIST_ID, -1);
        comeFrom = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playlistName = getIntent().getStringExtra(PLAYLIST_NAME);
        isFolder = getIntent().getBooleanExtra(IS_FOLDER, false);
        showDelete = getIntent().getBooleanExtra(IS_SHOWDELETE, true);
        musicList = new ArrayList<>();
        // The adapter starts empty; songs arrive later through showSongs.
        adapter = new PlaylistMusicAdapter(PlaylistActivity.this, (ArrayList<LocalMusic>) musicList);
        adapter.setOnItemClickListener(this);
        playList.setLayoutManager(new LinearLayoutManager(this));
        playList.setAdapter(adapter);

        initToolBar(playlistName + "");
        if (playlistId > 0) {
            presenter.loadPlaylistMusic(playlistId);
        }
        if (mCbExit != null) {
            // The select-all checkbox forwards its checked state straight to the adapter.
            mCbExit.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter != null)
                        adapter.selectAll(isChecked);
                }
            });
        }

    }

    @Override
    public void onItemAction(int action, LocalMusic item, View view) {
        // Dispatches on the id of the clicked view inside the row; a null view is ignored, and one
        // id opens the song menu while the other plays just that song.
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ieyh:
                if (item != null) {
                    LocalSongDialog dialog = new LocalSongDialog(PlaylistActivity.this, item, false, comeFrom, 3);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                break;
            case R.id.ijnh:
                if (item != null) {
                    // Stores false under "MUSIC_TYPE2" before playing, then plays a one-item list
                    // built from the tapped song, starting at index 0.
                    CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
                    final List<LocalMusic> list = new ArrayList<>();
                    if(item!=null){
                        list.add(item);
                    }
                    UIHelper.playLocalMusicList(PlaylistActivity.this, list, 0, comeFrom, 3);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this, "" + message);
    }

    @Override
    public void showSongs(List<LocalMusic> data) {
        // A null list leaves the screen as it was. For a folder, the edit header is hidden, delete
        // is shown and edit mode is switched on at once; otherwise the delete view is shown only
        // when IS_SHOWDELETE was false, and selection is cleared with edit mode off.
        if (data != null) {
            adapter.setData(data);
            if(isFolder){
                editHeadView.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                editMode = true;
                adapter.setEditMode(editMode);
                mCbExit.setVisibility(editMode ? View.VISIBLE : View.GONE);
                btmFunction.setVisibility(editMode ?  View.VISIBLE : View.GONE);
            }else {
                if(!showDelete && !isFolder){
                    delete.setVisibility(View.VISIBLE);
                }
                adapter.setEditMode(false);
                adapter.selectAll(false);
                mCbExit.setVisibility(View.GONE);
                btmFunction.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.d10refreshing_period;
    }

    @Override
    protected String pageName() {
        return null;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (playlistId == 1) {
            EventBus.getDefault().post("local_list");
        }else{
            EventBus.getDefault().post("folder_refersh");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button finishes directly, so it posts no EventBus refresh the way
            // the back key does.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes adContainer to the shared BannerAdManager instance to show a banner.
     */
    private void showAds() {
        BannerAdManager.getInstance().showBanner(this.adContainer);
    }

    @BindView(R.id.ifgn)
    LinearLayout adContainer;
    
}
