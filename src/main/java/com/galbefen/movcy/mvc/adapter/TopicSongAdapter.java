/*
 * Shows one category's items as square-cover cards in a RecyclerView and turns card taps into
 * playback, playlist or album navigation, depending on the category's data_type. setCategory must
 * run before the list is laid out, because it supplies both the items and the data_type that every
 * bind and click reads. For data_type "1", each bind looks up the item's local download record and
 * picks which icon, spinner or sector progress to show. Tapping that icon opens a permission
 * request and then a download dialog, and a positive click rebinds the row. Row taps also try a
 * Firebase topic subscription until a successful one is cached.
 */
package com.galbefen.movcy.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.mvc.fragment.MusicFragment;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.mvc.model.PlaylistItem;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Can be null when the constructor gets null; onCreateViewHolder then fills it from the
     * parent, before SongViewHolder uses it to size covers.
     */
    Context context;
    /**
     * Points at category.data itself rather than a copy, and stays null until setCategory runs, so
     * getItemCount and binds depend on that call.
     */
    private List<PlaylistItem> items;
    private DataModel category;
    private LayoutInflater inflater;

    public TopicSongAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless the DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS flag
     * is true, the same two switches that make onBindViewHolder show download state.
     */
    private void requestDownload(int pos) {
        PlaylistItem item = items.get(pos);
        if (PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE)) {
            PointReporter.reportPlaybackDetail("", "10", category.data_type, category.secname, category.name, item.yid, "", "", "");
            // The context is cast to Activity here, so the adapter must be built with, or inflated
            // under, an Activity context for downloads to work.
            PermissionHelper2.requestSinglePermission((Activity) context, 2, new PermissionHelper2.PermissionGrantedListener() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    PrefUtils.putString(context, "DOWN_CLICK_YOUTUBE_SOURCE", "4");
                    // Only one Song is passed; cover and order are left empty because the dialog
                    // needs just name, artist and yid.
                    Song song = new Song(item.name, "", "", item.artist_name, item.yid);
                    List<Song> songs = new ArrayList<>();
                    songs.add(song);
                    DialogHelper.showDownloadDialog(context, songs, 1, new DialogHelper.PosClickListener() {
                        @Override
                        public void onPosClickListener() {
                            //刷新当前的布局
                            notifyItemChanged(pos);
                        }
                    });
                }
            });
        }
    }

    private void onItemClick(int pos) {
        final PlaylistItem item = items.get(pos);
        //如果订阅过则不再订阅
        boolean isSubscribe = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MU_HOME_CLICK_TOPIC", Boolean.FALSE);
        // The flag is only written after a successful subscription, so every row click retries
        // until one succeeds.
        if (!isSubscribe) {
            subscribeTopic("behavs_tpicclk");
        }
        if ("1".equals(category.data_type)) {
            List<Song> mSongs = new ArrayList<>();
            // Builds the queue from every item in the category, not just the tapped one, so
            // playback can move on to neighbours; order is turned into a String for Song.
            for (int i = 0; i < items.size(); i++) {
                PlaylistItem item2 = items.get(i);
                Song song = new Song(item2.name, item2.cover, String.valueOf(item2.order), item2.artist_name, item2.yid);
                mSongs.add(song);
            }
            PlayList playList = new PlayList();
            playList.addSong(mSongs, 0);
            playList.name = category.name;
            // Starting index is the tapped position, e.g. tapping the third card starts the full
            // queue at index 2.
            playList.playingIndex = pos;
            playList.prepare();
            UIHelper.playPlaylistSetup(context, playList, 1, 101, 1, null);
            PointReporter.reportPlaybackDetail("", "9", category.data_type, category.secname, category.name, item.yid, "", "", "");
        } else if ("2".equals(category.data_type)) {
            // data_type "2" opens the playlist by its id; any data_type other than "1", "2" or "3"
            // makes the tap do nothing beyond the subscription attempt.
            UIHelper.openPlaylistPage(context, item.name, item.id, 0, 3);
            PointReporter.reportPlaybackDetail("", "9", category.data_type, category.secname, category.name, "", item.id, "", "");
        } else if ("3".equals(category.data_type)) {
            MediaHelper.startAlbumActivity(context, JsonUtils.toJson2(item));
            // Each branch reports a different identifier: yid for songs, id for playlists, and
            // module_key with name for albums.
            PointReporter.reportPlaybackDetail("", "9", category.data_type, category.secname, category.name, "", "", item.module_key, item.name);
        }
    }

    /**
     * 根据id查找本地歌曲
     */
    private DownloadItem findLocalSong(String yid) {
        // Records store youtube_id with the format suffix attached, e.g. yid "abc" is looked up as
        // "abcmp3" and then "abcmp4". Because mp3 is checked first, its record wins when both
        // exist; null means neither exists.
        ArrayList<DownloadItem> queryList = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class)
                .whereIn("youtube_id", yid + "mp3"));
        if (null != queryList && queryList.size() > 0) {
            return queryList.get(0);
        }
        queryList = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class)
                .whereIn("youtube_id", yid + "mp4"));
        if (null != queryList && queryList.size() > 0) {
            return queryList.get(0);
        }
        return null;
    }

    private boolean isInSpecialList(String youtubeId) {
        boolean inSpecialList = false;
        // Linear scan of the shared MusicFragment.trimmedYoutubeIds; any exception during the
        // scan, such as a null list or null youtubeId, yields false instead of propagating.
        try {
            for (String id : MusicFragment.trimmedYoutubeIds) {
                if (youtubeId.equals(id)) {
                    inSpecialList = true;
                    break;
                }
            }
        } catch (Exception e) {
            inSpecialList = false;
            e.printStackTrace();
        }
        return inSpecialList;
    }

    /**
     * 订阅主题
     *
     * @param topic
     */
    private void subscribeTopic(String topic) {
        // Only an empty, non-null topic name returns early; any other value goes to Firebase.
        if (null != topic && topic.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The cache flag is set only on success, which is what lets onItemClick
                        // retry after a failed subscription; the log line runs either way.
                        if (task.isSuccessful()) {
                            //缓存
                            CacheUtils.putCache(AppContext.getContext(), "MU_HOME_CLICK_TOPIC", Boolean.TRUE);
                        }
                        Log.d("subscription_theme", "MU_HOME_CLICK_TOPIC");
                    }
                });
    }

    /**
     * Holds one card's views and routes its two clickable views back to the adapter's onItemClick
     * and requestDownload.
     */
    private class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout coverLayout;
        ImageView cover;
        TextView title;
        LinearLayout playCountBox;
        TextView playCount;
        ImageView downloadIcon;
        ProgressBar loadingBar;
        SectorProgressView progressView;
        LinearLayout container;
        ImageView doneIcon;

        public SongViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ijnh);
            coverLayout = (RelativeLayout) view.findViewById(R.id.igkb);
            cover = (ImageView) view.findViewById(R.id.ijfq);
            title = (TextView) view.findViewById(R.id.inwj);
            playCountBox = (LinearLayout) view.findViewById(R.id.iefb);
            playCount = (TextView) view.findViewById(R.id.iocq);
            downloadIcon = (ImageView) view.findViewById(R.id.ioyb);
            loadingBar = (ProgressBar) view.findViewById(R.id.ifeq);
            progressView = (SectorProgressView) view.findViewById(R.id.iach);
            doneIcon = (ImageView) view.findViewById(R.id.icfy);
            bindClicks();
            int marginHorizontal = 22;
            // Cover side is a third of the screen width after removing 22dp margins on each side.
            // Example: 1080px wide at density 3 gives 44dp = 132px, so (1080 − 132) / 3 = 316px
            // square.
            int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, marginHorizontal * 2)) / 3;
            ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
            lp.width = width;
            lp.height = width;
            coverLayout.setLayoutParams(lp);
            // The inner image gets the same square size as its wrapper so the picture fills the
            // cover area.
            ViewGroup.LayoutParams lp2 = cover.getLayoutParams();
            lp2.width = width;
            lp2.height = width;
            cover.setLayoutParams(lp2);
        }

        private void bindClicks() {
            // Only the card container and the download icon listen; taps elsewhere in the card
            // reach the container only if those views pass them on.
            container.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ijnh) {
                // The position is read at click time, so the action uses the row's current layout
                // position rather than the one it was bound with.
                onItemClick(getLayoutPosition());
            } else if (id == R.id.ioyb) {
                requestDownload(getLayoutPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCategory(DataModel category) {
        this.category = category;
        items = category.data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaylistItem item = this.items.get(position);
        SongViewHolder vh = (SongViewHolder) holder;
        vh.title.setText(item.name);
        //封面
        ImageLoader.loadImage(context, vh.cover, item.cover);

        // A count of "12345" is shown as "12.3 k". If parsing fails, the box is hidden.
        if (TextUtils.isEmpty(item.play_cnts)) {
            vh.playCountBox.setVisibility(View.GONE);
        } else {
            try {
                double counts = Double.parseDouble(item.play_cnts) / 1000;
                // String.format uses the default locale, so the decimal separator may appear as a
                // comma on some devices.
                String sCounts = String.format("%.1f", counts);
                vh.playCount.setText(sCounts + " k");
                vh.playCountBox.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                vh.playCountBox.setVisibility(View.GONE);
            }
        }

        // Both icons are hidden first because holders are recycled; only data_type "1" rows turn
        // the download icon back on below.
        vh.downloadIcon.setVisibility(View.GONE);
        vh.doneIcon.setVisibility(View.GONE);

        if ("1".equals(category.data_type)) {
            vh.downloadIcon.setVisibility(View.VISIBLE);
            //判断是否为下载模式
            boolean isDownModeSwitch = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
            boolean isPriority = (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
            // With both download switches off, the icon shows a fixed drawable and no database
            // lookup is done.
            if (!isDownModeSwitch && !isPriority) {
                vh.downloadIcon.setImageResource(R.drawable.r25agreeably_real);
            } else {
                //查询本地是否有对应的数据
                long totalSize = item.getTotalSize();
                // One database query, and possibly a second, runs on every bind of a song row.
                DownloadItem localItem = findLocalSong(item.yid);
                if (localItem != null) {
                    // Checks run in a fixed order: the local record's status 8, 1 and 300, then
                    // its type 7, then the item's own status 8, and finally the item's download
                    // type. The first match decides the row's look.
                    if (localItem.getDownStatus() == 8) {
                        //显示已下载，已完成状态
                        vh.progressView.setVisibility(View.GONE);
                        vh.loadingBar.setVisibility(View.GONE);
                        vh.downloadIcon.setImageResource(R.drawable.x25sublimer_expounded);
                        vh.doneIcon.setVisibility(View.VISIBLE);
                    } else if (localItem.getDownStatus() == 1) {
                        vh.progressView.setVisibility(View.GONE);
                        vh.loadingBar.setVisibility(View.VISIBLE);
                        vh.downloadIcon.setVisibility(View.GONE);
                        vh.doneIcon.setVisibility(View.GONE);
                    } else if (localItem.getDownStatus() == 300) {
                        vh.loadingBar.setVisibility(View.GONE);
                        vh.progressView.setVisibility(View.GONE);
                        vh.downloadIcon.setImageResource(R.drawable.z14titles_body);
                        vh.doneIcon.setVisibility(View.GONE);
                    } else if (localItem.type == 7) {
                        vh.loadingBar.setVisibility(View.GONE);
                        vh.progressView.setVisibility(View.GONE);
                        vh.downloadIcon.setImageResource(R.drawable.z14titles_body);
                        vh.doneIcon.setVisibility(View.GONE);
                    } else if (item.getDownStatus() == 8) {
                        //显示已下载，已完成状态
                        vh.loadingBar.setVisibility(View.GONE);
                        vh.progressView.setVisibility(View.GONE);
                        vh.downloadIcon.setImageResource(R.drawable.x25sublimer_expounded);
                        vh.doneIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getDownType() == 3) {
                            // The sector view appears only for download type 3 items with status 2
                            // and a known totalSize above zero; otherwise a spinner or done state
                            // is shown.
                            if (item.getDownStatus() == 2 && totalSize > 0) {
                                vh.downloadIcon.setVisibility(View.GONE);
                                vh.loadingBar.setVisibility(View.GONE);
                                vh.doneIcon.setVisibility(View.GONE);
                                vh.progressView.setVisibility(View.VISIBLE);
                                // Converts a 0–100 percentage to degrees with integer arithmetic,
                                // e.g. progress 45 gives 360 × 45 / 100 = 162.
                                int degree = 360 * item.getProgress() / 100;
                                vh.progressView.setProgress(degree);
                            } else {
                                if (item.getDownStatus() == 8) {
                                    vh.downloadIcon.setImageResource(R.drawable.x25sublimer_expounded);
                                    vh.loadingBar.setVisibility(View.GONE);
                                    vh.doneIcon.setVisibility(View.VISIBLE);
                                    vh.progressView.setVisibility(View.GONE);
                                } else {
                                    vh.loadingBar.setVisibility(View.VISIBLE);
                                    vh.progressView.setVisibility(View.GONE);
                                    vh.downloadIcon.setVisibility(View.GONE);
                                    vh.doneIcon.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            vh.loadingBar.setVisibility(View.VISIBLE);
                            vh.progressView.setVisibility(View.GONE);
                            vh.downloadIcon.setVisibility(View.GONE);
                            vh.doneIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // No local record in either format, so the download icon is shown ready to
                    // tap.
                    vh.loadingBar.setVisibility(View.GONE);
                    vh.progressView.setVisibility(View.GONE);
                    vh.downloadIcon.setImageResource(R.drawable.x25sublimer_expounded);
                    vh.downloadIcon.setVisibility(View.VISIBLE);
                    vh.doneIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        // The inflater is built once from the resolved context and reused for every later holder.
        if (null == inflater) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so layout params are resolved.
        View view = inflater.inflate(R.layout.n3rosary_action, parent, false);
        return new SongViewHolder(view);
    }

}
