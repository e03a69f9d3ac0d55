/*
 * Backs a list of playlists with one row per playlist, showing its name (with a count suffix when
 * several playlists share that name), a song count, a cover image and a red-point badge that is
 * looked up asynchronously. Each row's more button opens a popup whose entries depend on mode:
 * rename and delete for created playlists, and only remove for favorited online ones. Each action
 * takes one of two paths, chosen by UserDataCache.isLoggedIn(). Logged-in users go through
 * MovieDataManager with DeletePlaylistCallback or RenamePlaylistCallback, which close the loading
 * dialog via dismissDialog. Otherwise the LiteOrm database is edited directly. Both paths send
 * RxBus posts and LocalBroadcastUtil actions so listeners elsewhere reload.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.ui.dialogs.InputDialog;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumAdapter extends BaseAdapter {
    /**
     * Values compared against the mode field. MODE_CREATE offers rename and delete.
     * MODE_ONLINE_FAV offers only remove and routes online deletes to the favorites branch of the
     * callback tasks.
     */
    public static int MODE_CREATE = 0;
    public static int MODE_ONLINE_FAV = 1;
    /**
     * Backing list. The three-argument constructor and setAlbums keep the caller's list object
     * itself, so addAlbum and updateAlbums, which add to it or clear and refill it, change the
     * caller's list as well.
     */
    private List<PlayList> albums = new ArrayList<PlayList>();
    // 按名字记录重名的播放列表
    private Map<String, List<PlayList>> albumsByName = new HashMap<>();
    private final Context context;
    private boolean selectMode = false;
    private LayoutInflater inflater;
    /**
     * Stays -1 until the three-argument constructor or updateAlbums sets it. With -1 the more
     * popup inflates no menu.
     */
    private int mode = -1;
    /**
     * getView adds each null-albumId playlist's song count here every time that row is bound, so a
     * row that is bound again adds again.
     */
    private int localSongCount = 0;
    /**
     * The confirm dialog from deleteAlbum. Its click listeners read this field when clicked, after
     * showConfirmDialog has returned and the field is assigned.
     */
    Dialog dialog;

    /**
     * Leaves albums empty and mode at -1, so rows come only from addAlbum or setAlbums.
     */
    public AlbumAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Groups duplicate names at construction. lists and every name in it must be non-null, because
     * the loop calls name.equals with no null check.
     */
    public AlbumAdapter(Context context, int mode, List<PlayList> lists) {
        this.albums = lists;
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        // 相同名字的播放列表存在一个List中
        for (int i = 0; i < lists.size(); i++) {
            // For each i, j runs from the end down to i+1, so later same-named playlists are
            // passed last-first. groupByName keeps only pairs whose first argument started the
            // group, so each name's group ends up holding every playlist of that name exactly
            // once.
            for (int j = lists.size() - 1; j > i; j--) {
                // 比较两个播放列表的名字
                if (lists.get(i).name.equals(lists.get(j).name)) {
                    groupByName(lists.get(i), lists.get(j));
                }
            }
        }
    }

    /**
     * Called by the delete and rename callback tasks. A null dialog, or one that is no longer
     * showing, is left alone.
     */
    final void dismissDialog(LoadingDialog mDialog) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Asks AppRepository on the io scheduler whether this playlist id and name should show a
     * badge, then sets the badge visible or gone on the main thread. Errors are dropped, which
     * leaves the badge in whatever state it had.
     */
    private void loadRedPoint(String playlistId, String name, TextView redPointView) {
        RedPointBean redPointInfo = new RedPointBean();
        redPointInfo.setPlaylistId(playlistId);
        redPointInfo.setPointName(name);
        redPointInfo.setNet(false);
        // With convertView reuse, a late result is ignored once the row has been bound to another
        // lookup.
        if (redPointView != null) {
            redPointView.setTag(redPointInfo);
        }
        AppRepository.getInstance().selectRedPoint(redPointInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean showRedPoint) {
                        if (redPointView != null && redPointView.getTag() == redPointInfo) {
                            redPointView.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * Stored as the row's tag so a recycled row reuses its child views without calling
     * findViewById again.
     */
    public final class AlbumViewHolder {
        public ImageView coverView;
        public TextView title;
        public TextView songCountView;
        public ImageView moreButton;
        public TextView redPointView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AlbumViewHolder viewHolder = null;
        // A new row is inflated and gets its holder as the tag. A recycled convertView must carry
        // an AlbumViewHolder set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.e14cobwebs_vendor, parent, false);

            viewHolder = new AlbumViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.igzh);
            viewHolder.songCountView = (TextView) convertView.findViewById(R.id.iecj);
            viewHolder.moreButton = (ImageView) convertView.findViewById(R.id.inhr);
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.iqns);
            viewHolder.redPointView = (TextView) convertView.findViewById(R.id.ilor);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        // Example: with names [A, B, A, A], the group for A holds 3 playlists, so each of those
        // three rows reads "A(3)". B has no entry and shows bare.
        if (albumsByName.get(albums.get(position).name) != null) {
            if (albumsByName.get(albums.get(position).name).size() > 0) {
                viewHolder.title.setText(albums.get(position).name + "(" + albumsByName.get(albums.get(position).name).size() + ")");
            } else {
                viewHolder.title.setText(albums.get(position).name);
            }
        } else {
            viewHolder.title.setText(albums.get(position).name);
        }

        // A count below 1 hides the view instead of showing zero. Both branches set visibility, so
        // a recycled row never keeps the previous item's state.
        if (albums.get(position).numOfSongs < 1) {
            viewHolder.songCountView.setVisibility(View.GONE);
        } else {
            viewHolder.songCountView.setVisibility(View.VISIBLE);
            viewHolder.songCountView.setText(String.format(StringResources.getInstance().getString(403), albums.get(position).numOfSongs + ""));
        }
        // Concatenating "" turns a null albumId or name into the text "null" instead of passing
        // null.
        loadRedPoint(albums.get(position).albumId + "",
                albums.get(position).name + "",
                viewHolder.redPointView);
        // A new listener replaces the old one on every bind, so the captured position always
        // matches the row's current item.
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows with a null albumId are the ones for which the local-playlist analytics
                // points are reported.
                if (albums.get(position).albumId == null) {
                    PointReporter.reportLocalPlaylistMoreClick();
                }

                // Both menus carry item id iiua for delete or remove. Only the created-playlist
                // menu carries ifcc for rename. Titles are set from StringResources after
                // inflating.
                PopupMenu morePopup = new PopupMenu(context, v, Gravity.TOP);
                if (mode == MODE_CREATE) {
                    morePopup.inflate(R.menu.a8foresee_available);

                    MenuItem renameItem = morePopup.getMenu().findItem(R.id.ifcc);
                    MenuItem deleteItem = morePopup.getMenu().findItem(R.id.iiua);
                    renameItem.setTitle(StringResources.getInstance().getString(535));
                    deleteItem.setTitle(StringResources.getInstance().getString(661));
                } else if (mode == MODE_ONLINE_FAV) {
                    morePopup.inflate(R.menu.j17response_storage);
                    MenuItem removeItem = morePopup.getMenu().findItem(R.id.iiua);
                    removeItem.setTitle(StringResources.getInstance().getString(661));
                }

                morePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Analytics for null-albumId rows only: "1" is reported with rename and
                        // "2" with delete.
                        if (albums.get(position).albumId == null) {
                            if (item.getItemId() == R.id.ifcc) {
                                PointReporter.reportLocalPlaylistMenuClick("1");
                                PointReporter.reportLocalPlaylistRenameClick();
                            } else if (item.getItemId() == R.id.iiua) {
                                PointReporter.reportLocalPlaylistMenuClick("2");
                            }
                        }

                        // Rename opens an InputDialog prefilled with the current name. All work
                        // happens in onConfirmed.
                        if (item.getItemId() == R.id.ifcc) {
                            final Dialog inputDialog = new InputDialog(context, StringResources.getInstance().getString(535),
                                    albums.get(position).name + "", new InputDialog.InputDialogListener() {

                                        @Override
                                        public void onConfirmed(String text) {
                                            // The trimmed text must be non-empty and differ from
                                            // the current name. Example: "  Mix  " entered for a
                                            // playlist named "Mix" trims to "Mix", so nothing
                                            // happens.
                                            String newName = text.trim();
                                            String oldName = albums.get(position).name;
                                            if (TextUtils.isEmpty(newName)) {
                                                ToastUtils.showLong("input is empty!");
                                                return;
                                            }
                                            if (newName.equals(oldName)) {
                                                return;
                                            }
                                            // Logged-in users rename on the server by albumId.
                                            // Otherwise the local entry is looked up by the item's
                                            // numeric id.
                                            if (UserDataCache.isLoggedIn()) {
                                                String playlistId = albums.get(position).albumId;
                                                renameOnlinePlaylist(playlistId, newName);
                                            } else {
                                                LocalPlayList localPlayList = new LocalPlayList();
                                                localPlayList.setName(newName);
                                                localPlayList.setId(Long.valueOf(albums.get(position).id));
                                                renameLocalPlaylist(localPlayList);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(String text) {

                                        }

                                    });
                            if (!inputDialog.isShowing()) {
                                inputDialog.show();
                            }
                        } else if (item.getItemId() == R.id.iiua) {
                            // Online ids are parsed to int for deleteAlbum, which turns them back
                            // into strings. An albumId that fails to parse, including null, ends
                            // the action with no dialog.
                            if (UserDataCache.isLoggedIn()) {
                                try {
                                    int id = Integer.parseInt(albums.get(position).albumId);
                                    deleteAlbum(id);
                                } catch (Exception ex) {

                                }
                            } else {
                                deleteAlbum(albums.get(position).id);
                            }
                        }
                        return true;
                    }
                });
                morePopup.show();
            }
        });

        // This runs on every bind, not once per playlist, and songs must be non-null for these
        // rows.
        if (albums.get(position).albumId == null) {
            localSongCount += albums.get(position).songs.size();
        }

        //加载图片
        ImageLoader.loadImage(context, viewHolder.coverView, albums.get(position).cover);

        return convertView;
    }

    /**
     * Nothing is deleted until the positive button is clicked; the negative button only closes the
     * dialog. When logged in, id is the server playlist id; otherwise it is the item's local id.
     */
    private void deleteAlbum(int id) {

        dialog = DialogHelper.showConfirmDialog(context,
                StringResources.getInstance().getString(132),
                StringResources.getInstance().getString(589),
                StringResources.getInstance().getString(597), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //在线
                        if (UserDataCache.isLoggedIn()) {
                            //创建的歌单
                            if (mode == MODE_CREATE) {
                                // Online deletion passes the adapter's mode on, so the callback
                                // task picks the created or favorites branch. Any other mode
                                // deletes nothing but still closes the dialog.
                                deleteOnlinePlaylist(id + "", MODE_CREATE);
                                //收藏在线歌单
                            } else if (mode == MODE_ONLINE_FAV) {
                                deleteOnlinePlaylist(id + "", MODE_ONLINE_FAV);
                            }
                            dialog.dismiss();
                            return;
                        }

                        // Local deletion proceeds in three parts. The matching PlaylistEntity is
                        // removed through AppRepository on the io scheduler. Its LocalSong rows
                        // (matched by songId) and the PlayList rows with this id are deleted
                        // synchronously on the click's thread.
                        ArrayList<PlaylistEntity> songs = LiteOrmHelper.getInstance().query(
                                QueryBuilder
                                        .create(PlaylistEntity.class)
                                        .whereIn("id", id));

                        if (songs != null && songs.size() > 0) {
                            PlaylistEntity song = songs.get(0);
                            AppRepository.getInstance().deleteLocalSongNew(song)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<List<PlaylistEntity>>() {
                                        @Override
                                        public void onCompleted() {
                                            // Dismissing a Dialog that is no longer showing does
                                            // nothing, so these calls are harmless after the
                                            // synchronous dismiss at the end of onClick.
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(List<PlaylistEntity> lists) {
                                            // The synchronous broadcast below can fire before this
                                            // removal ends, so the same signals are sent again
                                            // once it has.
                                            RxBus.getDefault().post("my_aa");
                                            LocalBroadcastUtil.sendAction("RxReflesh");
                                        }
                                    });

                            //删除歌单下所有歌曲
                            ArrayList<LocalSong> songInfos = LiteOrmHelper.getInstance().query(
                                    QueryBuilder
                                            .create(LocalSong.class)
                                            .whereIn("songId", id));
                            // Each LocalSong found by songId is deleted individually by its own
                            // id.
                            if (songInfos != null && songInfos.size() > 0) {
                                for (LocalSong song1 : songInfos) {
                                    LiteOrmHelper.getInstance().delete(
                                            WhereBuilder.create(LocalSong.class)
                                                    .andEquals("id", song1.id));
                                }
                            }
                        }

                        // find it
                        ArrayList<PlayList> playlists = LiteOrmHelper.getInstance().query(
                                QueryBuilder
                                        .create(PlayList.class)
                                        .whereIn("id", id));
                        // Each matching PlayList is deleted, and its favorite flag in CacheUtils,
                        // keyed "FAVORITE_ALBUM" plus its albumId, is set to false.
                        if (playlists != null && playlists.size() > 0) {
                            // delete
                            for (PlayList playlist : playlists) {
                                if (playlist != null) {
                                    LiteOrmHelper.getInstance().delete(
                                            WhereBuilder.create(PlayList.class)
                                                    .andEquals("id", playlist.id));
                                    CacheUtils.putCache(context, "FAVORITE_ALBUM"
                                            + playlist.albumId, false);
                                }
                            }
                        }

                        // These signals are sent even when no rows matched, so listeners reload
                        // after every local confirm.
                        RxBus.getDefault().post("my_aa");
                        LocalBroadcastUtil.sendAction("RxReflesh");

                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Loads the PlaylistEntity whose id equals the local playlist id, changes only its name, and
     * saves it through AppRepository on the io scheduler. If no entity matches, nothing is saved
     * and no event is sent. The adapter's own PlayList item keeps its old name until listeners
     * reload the data.
     */
    private void renameLocalPlaylist(LocalPlayList localPlayList) {
        ArrayList<PlaylistEntity> songList = LiteOrmHelper.getInstance().query(
                QueryBuilder
                        .create(PlaylistEntity.class)
                        .whereIn("id", localPlayList.getId().intValue()));
        if (songList != null && songList.size() > 0) {
            PlaylistEntity playlistEntity = songList.get(0);
            playlistEntity.setName(localPlayList.getName());
            AppRepository.getInstance().updateLocalSongNew(playlistEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlaylistEntity>() {
                        @Override
                        public void onCompleted() {
                            LogUtil.debug("==dlj==", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.debug("==dlj==", "db_error:" + e.getMessage());
                        }

                        @Override
                        public void onNext(PlaylistEntity playlistEntity) {
                            // notify ui update
                            RxBus.getDefault().post(new PlayListUpdatedEvent(null));
                            LocalBroadcastUtil.sendAction("RxReflesh");
                        }
                    });
        }
    }

    /**
     * Shows a loading dialog that the callback closes on both success and failure. uid is read
     * from preferences and is empty when unset. mode travels with the callback to pick the cache
     * branch.
     */
    private void deleteOnlinePlaylist(String playlistId, int mode) {
        LoadingDialog mDialog = new LoadingDialog(this.context);
        mDialog.setMessageText(AppContext.getString(R.string.text_loading));
        mDialog.show();
        String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        MovieDataManager.deletePlaylist(uid, playlistId, new DeletePlaylistCallback(this, mode, uid, playlistId, mDialog));
    }

    /**
     * Same flow as deleteOnlinePlaylist. The new name also travels with the callback to be synced
     * into UserDataCache.
     */
    private void renameOnlinePlaylist(String playlistId, String newName) {
        LoadingDialog mDialog = new LoadingDialog(context);
        mDialog.setMessageText(AppContext.getString(R.string.text_loading));
        mDialog.show();
        String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        MovieDataManager.updatePlaylist(uid, playlistId, newName, new RenamePlaylistCallback(this, uid, playlistId, newName, mDialog));
    }

    /**
     * albumsByName is not updated here, so a duplicate name added this way shows without a count
     * until updateAlbums runs.
     */
    public void addAlbum(PlayList album) {
        albums.add(album);
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean isSelectMode) {
        this.selectMode = isSelectMode;
    }

    /**
     * Files same under first's name. The first playlist of a name holds the name's list, so each
     * later playlist of that name is added once.
     */
    private void groupByName(PlayList first, PlayList same) {
        List<PlayList> list = albumsByName.get(first.name);
        if (list == null) {
            list = new ArrayList<>();
            list.add(first);
            albumsByName.put(first.name, list);
        }
        // Only the playlist that started the group may add to it. Example: with A at positions 0,
        // 2 and 3, the pairs (0,3) and (0,2) add, giving [p0, p3, p2], while (2,3) is skipped, so
        // the count is 3.
        if (list.get(0) == first) {
            list.add(same);
        }
    }

    /**
     * The list is replaced without regrouping names, so albumsByName still reflects the previous
     * data.
     */
    public void setAlbums(List<PlayList> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /**
     * Copies newAlbums into the existing backing list, then rebuilds the name groups, skipping
     * null names. It does not call notifyDataSetChanged.
     */
    public void updateAlbums(int mode, List<PlayList> newAlbums) {
        this.albums.clear();
        this.albums.addAll(newAlbums);
        this.mode = mode;
        albumsByName.clear();

        // 相同名字的播放列表存在一个List中
        for (int i = 0; i < newAlbums.size(); i++) {
            for (int j = newAlbums.size() - 1; j > i; j--) {
                if (newAlbums.get(i).name != null && newAlbums.get(j).name != null && newAlbums.get(i).name.equals(newAlbums.get(j).name)) {
                    groupByName(newAlbums.get(i), newAlbums.get(j));
                }
            }
        }
    }
}
