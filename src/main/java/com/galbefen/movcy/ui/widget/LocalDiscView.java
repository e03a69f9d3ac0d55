/*
 * The local player's turning disc: holds the local play queue and its current song, turns while
 * playing, and tells its listener the song's names and cover and each play, pause and skip.
 */
package com.galbefen.movcy.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.galbefen.movcy.localplayer.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalDiscView extends AppCompatImageView {

    private final ObjectAnimator rotator;
    private List<Music> musicList = new ArrayList<>();
    /**
     * Set only by showSong, and always with an index that is in range.
     */
    private int currentIndex;
    private PlayInfoListener listener;

    public LocalDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotator.setDuration(20000);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
    }

    public void setPlayInfoListener(PlayInfoListener listener) {
        this.listener = listener;
    }

    public void setMusicList(List<Music> list, int index) {
        // With an out-of-range index the queue is still replaced, but no song is shown and
        // currentIndex stays as it was.
        musicList = list == null ? new ArrayList<Music>() : list;
        if (index >= 0 && index < musicList.size()) {
            showSong(index);
        }
    }

    /**
     * Searches the queue in order and shows the first song whose id matches; with no match,
     * nothing changes.
     */
    public void setCurrentSong(int songId) {
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getSongId() == songId) {
                showSong(i);
                return;
            }
        }
    }

    public void startRotate() {
        // A paused animator still counts as started, so this is checked first to resume from the
        // same angle.
        if (rotator.isPaused()) {
            rotator.resume();
        } else if (!rotator.isStarted()) {
            rotator.start();
        }
        notifyStatus(MusicChangedStatus.PLAY);
    }

    public void pauseRotate() {
        rotator.pause();
        notifyStatus(MusicChangedStatus.PAUSE);
    }

    public void skipNext() {
        if (!musicList.isEmpty()) {
            // Wraps forward: with 4 songs, index 3 goes to 0.
            showSong((currentIndex + 1) % musicList.size());
            notifyStatus(MusicChangedStatus.NEXT);
        }
    }

    public void skipPrevious() {
        if (!musicList.isEmpty()) {
            // Adding the size keeps the index from going negative: with 4 songs, index 0 gives (0
            // - 1 + 4) % 4 = 3.
            showSong((currentIndex - 1 + musicList.size()) % musicList.size());
            notifyStatus(MusicChangedStatus.LAST);
        }
    }

    /**
     * Needs an index in range; callers check it or get it by modulo.
     */
    private void showSong(int index) {
        currentIndex = index;
        Music music = musicList.get(index);
        if (listener != null) {
            // The artist goes first and the title second, the same order as the interface's
            // parameters.
            listener.onMusicInfoChanged(music.getArtist(), music.getTitle());
            // A local song's cover is the "hqdefault.jpg" kept beside its file.
            listener.onMusicPicChanged(new File(String.valueOf(music.getPath())).getParent() + "/hqdefault.jpg");
        }
    }

    private void notifyStatus(MusicChangedStatus status) {
        if (listener != null) {
            listener.onPlayStatusChanged(status);
        }
    }

    public enum MusicChangedStatus {
        PLAY, PAUSE, NEXT, LAST, STOP
    }

    public interface PlayInfoListener {
        void onMusicInfoChanged(String artistName, String musicName);

        void onMusicPicChanged(String albumArtUrl);

        void onPlayStatusChanged(MusicChangedStatus status);
    }
}
