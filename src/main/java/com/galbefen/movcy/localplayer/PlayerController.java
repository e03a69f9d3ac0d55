/*
 * Central player for local music. One process-wide instance owns a MediaPlayer, the play list
 * loaded from the music DAO, the index into it, and a four-value state (idle, preparing, playing,
 * paused) that control methods check before acting. init must run once first, since it creates the
 * MediaPlayer, handler, focus helper and context the other methods use. playAt loads a track and
 * enters preparing; the prepared callback calls start, which needs audio focus and begins progress
 * ticks. pause and stop undo that, and completion moves on by the stored play mode.
 */
package com.galbefen.movcy.localplayer;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.localplayer.receiver.StatusBarReceiver;
import com.galbefen.movcy.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放控制中心
 * 负责播放控制，保存播放列表信息
 * 0-空闲状态
 * 1-preparing状态
 * 2-playing状态
 * 3-pause状态
 */
public class PlayerController implements MediaPlayer.OnCompletionListener {

    // 音乐播放状态
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    private Context context;
    private AudioFocusHelper audioFocusHelper; // 音频焦点相关
    private MediaPlayer mediaPlayer; //音频播放相关类
    private Handler handler; //主线程处理类

    private List<Music> musicList; //音乐列表
    private List<Music> shuffledList; //用于随机播放
    /**
     * Index into musicList; saved through LocalPlayerControl.setPlayPosition whenever playAt or
     * applyPlayMode moves it.
     */
    private int currentIndex; // 当前播放位置
    /**
     * Only one callback is held; registerCallback replaces any previous one.
     */
    private PlayerCallback playlistListener; // 播放列表变化的监听

    /**
     * Registered in start() and unregistered in pause(), so it is active only while playing.
     */
    private final  NoisyAudioStreamReceiver noisyReceiver = new NoisyAudioStreamReceiver(); // 插拔耳机
    private final IntentFilter noisyFilter = new IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY); // 插拔耳机消息监听

    private final StatusBarReceiver statusBarReceiver = new StatusBarReceiver(); // 状态栏广播接受者
    private final IntentFilter statusBarFilter = new IntentFilter("com.galbefen.movcy.STATUS_BAR_ACTIONS"); // 状态栏控制消息监听

    private final List<PlayerListener> listeners = new ArrayList<>(); //播放监听器
    private int state = STATE_IDLE; //播放器初始状态：空闲状态

    private PlayerController() {
    }

    /**
     * Holder 拥有 INSTANCE 实例
     */
    private static class SingletonHolder {

        /**
         * Created when getInstance first touches the holder; JVM class initialization makes that
         * creation happen once, even across threads.
         */
        private static PlayerController INSTANCE = new PlayerController();

    }

    /**
     * 获取播放控制器实例的唯一方法
     */
    public static PlayerController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 播放/暂停切换
     */
    public void togglePlayPause() {
        // Preparing is cancelled with stop(). Idle replays the saved currentIndex through playAt,
        // which wraps an out-of-range index.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            start();
        } else { // idle
            playAt(currentIndex);
        }
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts only while still preparing, so a prepared callback that arrives after the
            // state moved on, for example to idle through stop(), does nothing.
            if (isPreparing()) {
                start();
            }
        }
    };

    // 音乐当前缓冲的改变回调
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            for (PlayerListener listener : listeners) {
                listener.onBufferUpdate(percent);
            }
        }
    };

    // 进度条跳转
    public void seekTo(int msec) {
        // Only a started or paused player is sought; idle and preparing are ignored.
        if (isPlaying() || isPaused()) {
            mediaPlayer.seekTo(msec);
            //实时更新播放状态
            EventBus.getInstance().postStatus();
            // Listeners get the target position at once instead of waiting up to 300 ms for the
            // next tick.
            for (PlayerListener listener : listeners) {
                listener.onProgressUpdate(msec);
            }
        }
    }

    /**
     * 播放音乐
     */
    public void start() {
        // Only preparing (first start after prepare) or paused (resume) may start; a call while
        // playing or idle does nothing.
        if (!isPreparing() && !isPaused()) {
            return;
        }

        // If focus is refused, the state stays preparing or paused, and no receiver, tick or
        // listener event fires.
        if (!audioFocusHelper.requestFocus()) {
            // 先请求获取音频焦点
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        // Begins the 300 ms progress loop; pause removes it again.
        handler.post(progressTicker);
        //更新通知状态
        PlayerNotifier.getInstance().showPlaying(musicList.get(currentIndex));
        //实时更新播放状态
        EventBus.getInstance().postStatus();
        //插入耳机、状态栏广播监听
        context.registerReceiver(noisyReceiver, noisyFilter);
        for (PlayerListener listener : listeners) {
            listener.onPlayStarted();
        }
    }

  

  

    /**
     * 停止播放
     */
    public void stop() {
        if (isIdle()) {
            return;
        }
        // pause() only acts when playing, so from preparing this goes straight to reset. Either
        // way the player ends idle and must be loaded again by playAt.
        pause();
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    /**
     * 播放模式
     *
     */
    public void applyPlayMode() {
        if (musicList == null || musicList.isEmpty()) {
            return;
        }

        PlayModeEnum mode = PlayModeEnum.valueOf(LocalPlayerControl.getPlayMode());

        // The stored position, not currentIndex, picks the track kept as current. If it is at or
        // beyond the list size, the method returns without changes.
        int index = LocalPlayerControl.getPlayPosition();
        Music music = null;
        if( musicList != null && musicList.size() > index){
            music = musicList.get(index);
        }else{
            return;
        }
        switch (mode) {
            case SINGLE:
                // SINGLE and LOOP both restore the order the DAO query returns; they differ only
                // later, in playNextAuto and playPrevious.
                musicList.clear();

                musicList = LocalPlayerManager.getInstance().getMusicDao().queryBuilder().build().list();

                if(musicList != null && musicList.size() > index){
                    // The stored position and currentIndex both follow the track in the
                    // reloaded order.
                    currentIndex = musicList.indexOf(music);
                    LocalPlayerControl.setPlayPosition(currentIndex);
                }

                if (playlistListener != null)
                    playlistListener.onPlaylistChanged(musicList, LocalPlayerControl.getPlayPosition());

                // Builds one index=fileName line per track, for the log only.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < musicList.size(); i++) {
                    sb.append(i+"="+musicList.get(i).getFileName()+"\n");
                }


                LogUtil.logWithTag("AUDIO=2",
                        "=shuffle="+LocalPlayerControl.getPlayPosition()+musicList.get(LocalPlayerControl.getPlayPosition()).getFileName()+"\n"+sb.toString());
                break;
            case SHUFFLE:
                // Example: list [A, B, C, D] with stored position 2 keeps C and shuffles the rest,
                // giving perhaps [C, A, D, B]. currentIndex becomes 0, so next and previous walk
                // this shuffled order.
                shuffledList.clear();
                shuffledList.addAll(musicList);
                shuffledList.remove(music);
                Collections.shuffle(shuffledList);
                shuffledList.add(0, music);

                currentIndex = 0;
                LocalPlayerControl.setPlayPosition(currentIndex);

                // musicList keeps its identity and takes the shuffled contents, so holders of the
                // old reference see the new order.
                musicList.clear();
                musicList.addAll(shuffledList);

                if (playlistListener != null)
                    playlistListener.onPlaylistChanged(musicList, LocalPlayerControl.getPlayPosition());

                StringBuffer sbs = new StringBuffer();
                for (int i = 0; i < musicList.size(); i++) {
                    sbs.append(i+"="+musicList.get(i).getFileName()+"\n");
                }

                LogUtil.logWithTag("AUDIO=1",
                        "=shuffle="+LocalPlayerControl.getPlayPosition()+musicList.get(LocalPlayerControl.getPlayPosition()).getFileName()+"\n"+sbs.toString());
                break;
            case LOOP:
                musicList.clear();
                musicList = LocalPlayerManager.getInstance().getMusicDao().queryBuilder().build().list();
                if(musicList != null && musicList.size() > index){
                    currentIndex = musicList.indexOf(music);
                    LocalPlayerControl.setPlayPosition(currentIndex);
                }
                if (playlistListener != null)
                    playlistListener.onPlaylistChanged(musicList, LocalPlayerControl.getPlayPosition());



                StringBuffer sbb = new StringBuffer();
                for (int i = 0; i < musicList.size(); i++) {
                    sbb.append(i+"="+musicList.get(i).getFileName()+"\n");
                }

             LogUtil.logWithTag("AUDIO=3",
                        "=shuffle="+LocalPlayerControl.getPlayPosition()+musicList.get(LocalPlayerControl.getPlayPosition()).getFileName()+"\n"+sbb.toString());
                break;
        }




    }

    /**
     * 播放音频
     */
    public void playMusic(Music music) {
        // The whole list is reloaded from the DAO each time, discarding any shuffle order applied
        // earlier.
        musicList = LocalPlayerManager.getInstance().getMusicDao().queryBuilder().build().list();
        LogUtil.logWithTag("=dlj=","initPlayer=3=1="+(musicList == null)+"=musicList="+musicList.size());
        // The lookup relies on Music.equals. A track that is not found is appended, inserted into
        // the DAO and played as the last entry.
        int position = musicList.indexOf(music);
        LogUtil.logWithTag("=dlj=","initPlayer=3=1="+position);
        if (position < 0) { //new single music
            musicList.add(music);
            LocalPlayerManager.getInstance().getMusicDao().insert(music);
            position = musicList.size() -1;
        }
        LogUtil.logWithTag("=dlj=","initPlayer=3=2="+position);
        playAt(position);
    }

    /**
     * 添加播放监听器
     *
     */
    public void attachListener(PlayerListener listener) {
        // The duplicate check keeps a listener from receiving each event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

 

    /**
     * 播放指定的某个position播放
     *
     */
    public void playAt(int position) {
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        LogUtil.logWithTag("=dlj=","initPlayer=3=3="+position);
        // Wraps one step past either end: with 5 tracks, -1 becomes 4 and 5 becomes 0. This lets
        // playPrevious and playNextAuto pass currentIndex minus or plus 1.
        if (position < 0) {
            position = musicList.size() - 1;
        } else if (position >= musicList.size()) {
            position = 0;
        }
        currentIndex = position;

        // Saved through LocalPlayerControl, which init reads back as the starting currentIndex.
        LocalPlayerControl.setPlayPosition(currentIndex);

        Music music = musicList.get(currentIndex);
        try {
            // A playing track is paused first, which drops its headset receiver before start()
            // registers it again for the new track.
            pause();
            // reset returns the MediaPlayer to its initial state, whatever it was doing, so a new
            // data source may be set.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            // Returns at once; preparedListener later calls start() while the state is still
            // preparing.
            mediaPlayer.prepareAsync(); //预缓冲
            state = STATE_PREPARING;
            //初始化状态是空闲状态(0)，异步准备之后进入preparing状态（1）
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            // onMusicPrepared fires as preparation begins, not when it ends; playback itself
            // starts from preparedListener.
            for (PlayerListener listener : listeners) {
                listener.onMusicPrepared(music);
            }
            PlayerNotifier.getInstance().showPlaying(music);
            EventBus.getInstance().postMusic(music);
            EventBus.getInstance().postStatus();
        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be opened leaves the player idle, and toggling play later
            // retries the same index.
            state = STATE_IDLE;
            EventBus.getInstance().postStatus();
        }
    }

    public void playPrevious() {
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        PlayModeEnum mode = PlayModeEnum.valueOf(LocalPlayerControl.getPlayMode());
        switch (mode) {
            case LOOP:
                playAt(currentIndex - 1);
                break;
            case SHUFFLE:
                // SHUFFLE steps through musicList like LOOP, because applyPlayMode already put the
                // shuffled order into it.
                playAt(currentIndex - 1);
                break;
            case SINGLE:
                // SINGLE restarts the current track instead of stepping back.
                playAt(currentIndex);
                break;
            default:
                playAt(currentIndex - 1);
                break;
        }
    }

    public void playNextAuto() {
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        PlayModeEnum mode = PlayModeEnum.valueOf(LocalPlayerControl.getPlayMode());
        switch (mode) {
            case LOOP:
                playAt(currentIndex + 1);
                break;
            case SHUFFLE:
                playAt(currentIndex + 1);
                break;
            case SINGLE:
                // SINGLE replays the same index, so onCompletion repeats one track.
                playAt(currentIndex);
                break;
            default:
                playAt(currentIndex + 1);
                break;
        }
    }

   
    public void removeMusicAt(int position) {
        if (musicList != null && musicList.size() > position) {
            // The track is removed from the list and also passed to the music DAO. currentIndex is
            // shifted so it keeps pointing into the list.
            Music music = musicList.remove(position);
            LocalPlayerManager.getInstance().getMusicDao().delete(music);
            // Example: with current 3 of 5, removing 1 gives current 2. Removing 4 while current
            // is 4 leaves 4 tracks and current 3. Removing the current index elsewhere keeps the
            // index, which now points at the next track.
            if (position < currentIndex || currentIndex >= musicList.size()) {
                currentIndex--;
            }
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * 播放暂停
     *
     */
    public void pause() {
        // Only a playing player pauses; this guard also keeps unregisterReceiver from running for
        // a receiver that start() never registered.
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSED;
        handler.removeCallbacks(progressTicker);
        PlayerNotifier.getInstance().showPaused(musicList.get(currentIndex));
        EventBus.getInstance().postStatus();
        context.unregisterReceiver(noisyReceiver);
        // Focus is released on every pause; start() must win it again before resuming.
        audioFocusHelper.abandonFocus();
        for (PlayerListener listener : listeners) {
            listener.onPlayStopped();
        }
    }

    public long getCurrentPosition() {
        // Preparing and idle report 0 rather than querying the MediaPlayer.
        return (isPlaying() || isPaused()) ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

  
    public List<Music> getMusicList() {
        return musicList;
    }

    public Music getCurrentMusic() {
        if (musicList == null || musicList.isEmpty()) {
            return null;
        }
        // An out-of-range index is reset to 0 and kept, so this getter can change currentIndex.
        if (currentIndex < 0 || currentIndex >= musicList.size()) {
            currentIndex = 0;
        }
        return musicList.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // 进度条每 PROGRESS_INTERVAL_MS 毫秒更新一次
    private static final long PROGRESS_INTERVAL_MS = 300;

    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (PlayerListener listener : listeners) {
                    listener.onProgressUpdate(mediaPlayer.getCurrentPosition());
                }
            }
            // Keeps rescheduling itself every 300 ms on the main looper until pause() removes it;
            // ticks carry a position only while playing.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public void init(Context para) {
        // Later calls return early, so the first caller's context and settings stay in effect.
        if (mediaPlayer != null) {
            return;
        }
        // Only the application context is kept; it is used for the receivers registered here and
        // in start().
        context = para.getApplicationContext();
        LogUtil.log("=dlj==init====");
        musicList = LocalPlayerManager.getInstance().getMusicDao().queryBuilder().build().list();
        // shuffledList starts as a shuffled copy; applyPlayMode rebuilds it before use in SHUFFLE
        // mode.
        shuffledList = new ArrayList<>();
        shuffledList.clear();
        shuffledList.addAll(musicList);
        Collections.shuffle(shuffledList);
        // Restores the last saved position without a range check; getCurrentMusic and playAt bring
        // an out-of-range value back into the list.
        currentIndex = LocalPlayerControl.getPlayPosition();
        audioFocusHelper = new AudioFocusHelper(para);
        mediaPlayer = new MediaPlayer();
        // Main-looper handler, so progress ticks and the listener calls they make run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer.setOnCompletionListener(this);
        // Registered once here, so the notification's buttons also reach a paused player.
        context.registerReceiver(statusBarReceiver, statusBarFilter);
    }

    /**
     * idle / preparing / playing / paused
     */
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public interface PlayerCallback {
        void onPlaylistChanged(List<Music> musicList, int currentIndex);
    }

    public void registerCallback(PlayerCallback callback) {
        // Replaces the previous callback; passing null stops playlist notifications.
        this.playlistListener = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Auto-advance follows the play mode, so SINGLE repeats and LOOP wraps from the last track
        // to the first.
        playNextAuto();
    }
}
