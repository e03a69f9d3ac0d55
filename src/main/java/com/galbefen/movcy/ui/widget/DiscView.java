/*
 * The online and radio players' turning disc: holds the play queue, shows the current item's
 * cover, turns while playing, and tells its listener the item's names and cover and each
 * play, pause and skip.
 */
package com.galbefen.movcy.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscView extends AppCompatImageView {

    /**
     * One endless animator turns the view from 0 to 360 degrees every 20 s at an even rate; it is
     * paused, resumed or cancelled, never rebuilt.
     */
    private final ObjectAnimator rotator;
    /**
     * Kept as the caller's list, with no copy made.
     */
    private List<PlayQueueItem> items = new ArrayList<>();
    /**
     * Set only by selectPosition, and only with an index already checked against items.
     */
    private int currentIndex;
    private PlayInfoListener listener;

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Animates the view's own rotation property, so the shown cover turns.
        rotator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotator.setDuration(20000);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
    }

    public void setPlayInfoListener(PlayInfoListener listener) {
        this.listener = listener;
    }

    public void setMusicDataList(List<PlayQueueItem> list, int index) {
        // An out-of-range index leaves currentIndex, the cover and the listener untouched.
        items = list == null ? new ArrayList<PlayQueueItem>() : list;
        selectPosition(index);
    }

    // The radio player's name for setMusicDataList.
    public void setData(List<PlayQueueItem> list, int index) {
        setMusicDataList(list, index);
    }

    public void setCurrentItem(PlayQueueItem item) {
        // indexOf matches through equals; an item not in the queue gives -1 and is ignored.
        selectPosition(items.indexOf(item));
    }

    public void selectPosition(int index) {
        // Bad indexes are dropped quietly, with no listener calls.
        if (index < 0 || index >= items.size()) {
            return;
        }
        currentIndex = index;
        PlayQueueItem item = items.get(index);
        // The cover loads first; then the listener gets the title and uploader, and then the
        // thumbnail URL.
        ImageLoader.loadImage(getContext(), this, item.getThumbnailUrl());
        if (listener != null) {
            listener.onMusicInfoChanged(item.getTitle(), item.getUploader());
            listener.onMusicPicChanged(item.getThumbnailUrl());
        }
    }

    // The radio player's name for selectPosition.
    public void setCurrentIndex(int index) {
        selectPosition(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void playNext() {
        if (!items.isEmpty()) {
            // Wraps forward: with 5 items, index 4 goes to 0.
            selectPosition((currentIndex + 1) % items.size());
            // Sent after selectPosition has already reported the new item's names and cover.
            notifyChanged(MusicChangedStatus.NEXT);
        }
    }

    public void next() {
        playNext();
    }

    public void playLast() {
        if (!items.isEmpty()) {
            // Adding the size before the modulo keeps the result from going negative: with 5
            // items, index 0 gives (0 - 1 + 5) % 5 = 4.
            selectPosition((currentIndex - 1 + items.size()) % items.size());
            notifyChanged(MusicChangedStatus.LAST);
        }
    }

    public void previous() {
        playLast();
    }

    public void play() {
        // Checked first because a paused animator still counts as started; resume goes on from the
        // same angle, while start would begin again.
        if (rotator.isPaused()) {
            rotator.resume();
        } else if (!rotator.isStarted()) {
            rotator.start();
        }
        // PLAY is reported even when the disc was already turning.
        notifyChanged(MusicChangedStatus.PLAY);
    }

    public void pause() {
        rotator.pause();
        notifyChanged(MusicChangedStatus.PAUSE);
    }

    // While the stream buffers the disc holds still.
    public void onBuffering() {
        // Unlike pause, this tells the listener nothing.
        rotator.pause();
    }

    public void stop() {
        // cancel ends the animation, so the next play starts fresh, and the reset below sets the
        // angle back to 0.
        rotator.cancel();
        setRotation(0f);
        notifyChanged(MusicChangedStatus.STOP);
    }

    public void playOrPause() {
        // isRunning alone stays true while paused, so isPaused tells turning from paused; a
        // stopped or never-started disc goes to play.
        if (rotator.isRunning() && !rotator.isPaused()) {
            pause();
        } else {
            play();
        }
    }

    public void togglePlay() {
        playOrPause();
    }

    private void notifyChanged(MusicChangedStatus status) {
        if (listener != null) {
            listener.onMusicChanged(status);
        }
    }

    public enum MusicChangedStatus {
        PLAY, PAUSE, NEXT, LAST, STOP
    }

    public interface PlayInfoListener {
        void onMusicInfoChanged(String name, String info);

        void onMusicPicChanged(String imageUrl);

        void onMusicChanged(MusicChangedStatus musicChangedStatus);
    }
}
