/*
 * Plays a set of looping sound clips at the same time, one MediaPlayer per list position; each
 * row's seek bar sets that clip's volume as a percentage and starts it. Players and their progress
 * entries are created together in the constructor and share position keys, and a clip whose player
 * fails to load has neither. As bars move, and on mute and unmute, the adapter tells an
 * AudioSessionListener which player's audio session is current. releaseAll saves per-day listening
 * totals and then frees every player; after that the map is empty and seek bar drags do nothing.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MusicItem;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;

/**
 * 音频播放器
 */
public class MusicPlayerAdapter extends BaseMultiItemQuickAdapter<MusicItem, BaseViewHolder> {
    private final Context context;

    /**
     * 每个ITEM对应一个MediaPlayer对象
     */
    private SparseArray<MediaPlayer> players;
    /**
     * 每个POSITION的进度值
     */
    private SparseArray<Integer> progressValues;

    /**
     * 当前播放
     */
    public MediaPlayer currentPlayer;
    /**
     * A global mute flag: while it is false every volume change is forced to 0, but progress
     * values are still recorded so unmute can restore them.
     */
    private boolean volumeOn = true;

    /** 歌曲列表 */
    private List<MusicItem> songs;

    public MusicPlayerAdapter(Context context, List<MusicItem> data) {
        super(data);
        this.context = context;
        // The same list the base adapter was given, so song names line up with the positions used
        // as player keys.
        this.songs = data;
        addItemType(0, R.layout.y0succeed_constrain);
        players = new SparseArray<>();
        progressValues = new SparseArray<>();
        //加载播放器
        for (int i = 0; i < data.size(); i++) {
            try {
                // If this fails, for example when create returns null and setLooping then throws,
                // the position is skipped entirely, leaving a gap in both arrays.
                MediaPlayer player = MediaPlayer.create(context, data.get(i).musicResId);
                player.setLooping(true);
                players.put(i, player);
                progressValues.put(i, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicItem item) {
        holder.setText(R.id.inwj, item.name).setImageResource(R.id.icyq, item.iconRes);
        SeekBar seekBar = holder.getView(R.id.ifbh);
        // Progress runs from 0 to 100 and maps straight to volume; the saved value puts a recycled
        // bar back in its position.
        seekBar.setMax(100);
        if (progressValues != null && progressValues.get(holder.getAdapterPosition()) != null && seekBar != null) {
            seekBar.setProgress(progressValues.get(holder.getAdapterPosition()));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags count; setProgress during binding also calls this with fromUser
                // false, and that must not start playback.
                if (!b) return;
                if(players.get(holder.getAdapterPosition())==null) return;
                //记录播放声音
                if (currentPlayer != players.get(holder.getAdapterPosition())) {
                    currentPlayer = players.get(holder.getAdapterPosition());
                    try {
                        if (null != sessionListener && players != null) {
                            sessionListener.onAudioSessionChanged(players.get(holder
                                    .getAdapterPosition()).getAudioSessionId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // start is called on every drag step and has no effect on a player that is already
                // playing; at progress 0 the clip keeps playing at zero volume.
                players.get(holder.getAdapterPosition()).start();
                // Stored by key, so the position matches even when the keys have gaps.
                progressValues.put(holder.getAdapterPosition(), i);
                // Progress becomes a volume fraction for both channels; for example, 35 gives
                // 0.35.
                float fl = (float) i / 100;
                if (volumeOn) {
                    players.get(holder.getAdapterPosition()).setVolume(fl, fl);
                } else {
                    players.get(holder.getAdapterPosition()).setVolume(0f, 0f);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When a bar is released at 0 and no clip is above 5, the current player's session
                // is sent again; otherwise the first clip above 5 becomes the reported session. A
                // release above 0 reports this sound together with every sound that has progress.
                if (seekBar.getProgress() == 0) {
                    //判断是否是最后一个进度0的seek bar
                    if (findActiveSessionId() == -1) {
                        if (null != sessionListener && currentPlayer != null) {
                            try {
                                sessionListener.onAudioSessionChanged(currentPlayer
                                        .getAudioSessionId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (null != sessionListener) {
                            sessionListener.onAudioSessionChanged(findActiveSessionId());
                        }
                    }
                } else {
                    //最后选中的上报
                    PointReporter.reportSoundName("" + item.name, "" + getPlayedSongNames());
                }

            }
        });
    }

    /**
     * 查找让播放的进度大于 5 的 进度的播放器的AudioSessionId
     */
    private int findActiveSessionId() {
        // Returns the session of the first item, in list order, whose progress is above 5, or -1
        // if there is none. Only items that have a player have a progress entry.
        for (int i = 0; i < progressValues.size(); i++) {
            if (progressValues.valueAt(i) > 5) {
                // keyAt gives the position, which is also the key in players, because both arrays
                // are filled together.
                return players.get(progressValues.keyAt(i)).getAudioSessionId();
            }
        }
        return -1;
    }

    /**
     * 进度不为0的歌曲名称，用"$"分隔
     */
    private String getPlayedSongNames() {
        // Names are joined only when the progress array has one entry per song. Otherwise an
        // empty string is returned.
        StringBuffer buffer = new StringBuffer();
        if (songs != null) {
            int size = progressValues.size();
            // Equal sizes mean no player failed to load, so the keys run from 0 to size - 1 and
            // get(i) finds every entry.
            if (songs.size() == size) {
                buffer = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    if (progressValues.get(i) != 0) {
                        // The first name is added as it is and each later one gets a "$" in front;
                        // for example, rain and wind give "rain$wind".
                        if (buffer.toString().length() <= 0) {
                            buffer.append(songs.get(i).name);
                        } else {
                            buffer.append("$" + songs.get(i).name);
                        }
                    }
                }
            }
        }
        return buffer.toString();
    }

    public interface AudioSessionListener {

        void onAudioSessionChanged(int sessionId);
    }

    /**
     * seek bar的变化
     */
    private AudioSessionListener sessionListener;

    /**
     * The listen time must be saved before the players are released, because it reads
     * getCurrentPosition from each player.
     */
    public void releaseAll() {
        try {
            // 保存本地音频的听歌时间
            saveListenTime();
            // Released players cannot be reused, so the map is cleared and later drags find no
            // player.
            for (int i = 0; i < players.size(); i++) {
                players.valueAt(i).release();
            }
            players.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setSessionListener(AudioSessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    /** ================播放本地音频的听歌时间================= */
    private void saveListenTime() {
        // The cache holds one date under "daytime", plus one total per song name. On the same day
        // each player's position is added to the song's stored total; on a new day the total
        // restarts at that position.
        int allsize = players.size();
        // Skipped entirely when any player failed to load, so every index below has a player and a
        // song.
        if (songs.size() == allsize) {
            //临时对比上次保存的时间
            String savedDate = (String) CacheUtils.getCache(mContext,
                    "daytime", "2011-11-11");
            for (int i = 0; i < allsize; i++) {
                if (null != players.get(i)) {
                    if (ScreenUtils.isToday(savedDate)) {
                        // 具体一个媒体文件的听歌时间
                        int listenTime = 0;
                        Object cache = CacheUtils.getCache(mContext,
                                "" + songs.get(i).name, 0);
                        listenTime = (int) cache;
                        //保存当天的日期
                        CacheUtils.putCache(mContext,
                                "daytime", ScreenUtils.getToday());
                        //具体一个媒体文件的听歌时间
                        CacheUtils.putCache(mContext,
                                "" + songs.get(i).name,
                                players.get(i).getCurrentPosition() + listenTime);
                    } else {
                        CacheUtils.putCache(mContext, "daytime",
                                ScreenUtils.getToday());
                        CacheUtils.putCache(mContext,
                                "" + songs.get(i).name,
                                players.get(i).getCurrentPosition() + 0);
                    }
                }
            }
        }
    }

    // 设置静音
    public void mute() {
        // Every player is muted but progressValues is kept, so unmute can restore each level.
        volumeOn = false;
        try {
            for (int i = 0; i < players.size(); i++) {
                players.valueAt(i).setVolume(0f, 0f);
            }
            if (null != sessionListener && currentPlayer != null) {
                sessionListener.onAudioSessionChanged(currentPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取消静音
    public void unmute() {
        volumeOn = true;
        try {
            // Set volume back
            for (int i = 0; i < players.size(); i++) {
                // Progress and players share keys, so keyAt(i) finds this player's saved level;
                // for example, 80 restores 0.8.
                float volume = (float) progressValues.get(players.keyAt(i)) / (float) 100;
                players.valueAt(i).setVolume(volume, volume);
            }
            // Rebinds every row so the seek bars show the stored levels again.
            notifyDataSetChanged();
            if (null != sessionListener && currentPlayer != null) {
                sessionListener.onAudioSessionChanged(currentPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
