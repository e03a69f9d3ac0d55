/*
 * Holds a named list of Song objects with an index into them and a play mode, and is stored by
 * LiteOrm in the playlist table. Queue moves go through next and last, which update playingIndex
 * and return getCurrentSong. The add and remove methods reset numOfSongs to the list size after
 * each change, so that count follows the list only when songs is changed through them.
 */
package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/** A local playlist and the play queue (DataSource.playList): songs, the playing index and the play mode; stored by LiteOrm. */
@Table("playlist")
public class PlayList implements Serializable {
    /**
     * Assigned by LiteOrm on insert, so a new PlayList has 0 here until it is saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public String name;
    public String cover;
    public String albumId;
    public boolean favorite;
    public boolean isChecked;
    public int numOfSongs;
    public int playingIndex;
    /**
     * Starts as LIST. If it is set to null, next and last step in order, because null is not
     * SHUFFLE.
     */
    public PlayMode playMode = PlayMode.LIST;
    public Date createdAt;
    public Date updatedAt;
    /**
     * Starts as an empty list, so the methods below can call songs.size() without a null check
     * unless the public field is replaced.
     */
    public List<Song> songs = new ArrayList<>();

    public PlayList() {
    }

    /**
     * Creates a queue holding just this song, with playingIndex left at 0 so that song is current.
     */
    public PlayList(Song song) {
        songs.add(song);
        numOfSongs = 1;
    }

    public Song getCurrentSong() {
        // Returns null when the index is out of range, for example on an empty list or after
        // playingIndex was set past the end.
        return playingIndex >= 0 && playingIndex < songs.size() ? songs.get(playingIndex) : null;
    }

    /** The queued song with this YouTube id, else the current one. */
    public Song getCurrentSongNew(String youtubeId) {
        // Scans for the first song whose youtube_id equals the argument. A null argument skips
        // every match and falls through.
        for (Song s : songs) {
            if (youtubeId != null && youtubeId.equals(s.youtube_id)) {
                return s;
            }
        }
        return getCurrentSong();
    }

    /**
     * Puts an out-of-range index back to 0. With 3 songs and playingIndex 5, it becomes 0. An
     * empty list also ends at 0.
     */
    public void prepare() {
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            playingIndex = 0;
        }
    }

    /**
     * hasLast and hasNext are both true whenever the list is non-empty. hasNext's fromUser flag is
     * not consulted.
     */
    public boolean hasLast() {
        return !songs.isEmpty();
    }

    public boolean hasNext(boolean fromUser) {
        return !songs.isEmpty();
    }

    public Song next() {
        if (songs.isEmpty()) {
            return null;
        }
        // Example with 4 songs and playingIndex 3: (3 + 1) % 4 = 0, back to the first song.
        // SHUFFLE can return the same song again.
        playingIndex = playMode == PlayMode.SHUFFLE ? new Random().nextInt(songs.size()) : (playingIndex + 1) % songs.size();
        return getCurrentSong();
    }

    /** In SINGLE mode the song repeats unless the user asked for the next one. */
    public Song next(boolean fromUser) {
        // Example: in SINGLE mode, an automatic advance with fromUser false keeps the index and
        // returns the current song, while a user skip moves on by the normal rule.
        return playMode == PlayMode.SINGLE && !fromUser ? getCurrentSong() : next();
    }

    public Song last() {
        if (songs.isEmpty()) {
            return null;
        }
        // Adding size keeps the result non-negative. With index 0 and 4 songs, (0 - 1 + 4) % 4 =
        // 3.
        playingIndex = playMode == PlayMode.SHUFFLE ? new Random().nextInt(songs.size()) : (playingIndex - 1 + songs.size()) % songs.size();
        return getCurrentSong();
    }

    public Song last(boolean fromUser) {
        return playMode == PlayMode.SINGLE && !fromUser ? getCurrentSong() : last();
    }

    public void addSong(Song song) {
        songs.add(song);
        // numOfSongs is reset to the list size after each add, keeping the two equal.
        numOfSongs = songs.size();
    }

    public void addSong(Song song, int index) {
        // The index is clamped into 0 to size. With 3 songs, index 10 becomes 3 and appends, while
        // -2 becomes 0 and inserts at the front.
        songs.add(Math.max(0, Math.min(index, songs.size())), song);
        numOfSongs = songs.size();
    }

    public void addSong(List<? extends Song> list, int index) {
        // Uses the same clamping as the single-song insert. The whole list goes in at that
        // position in its own order.
        songs.addAll(Math.max(0, Math.min(index, songs.size())), list);
        numOfSongs = songs.size();
    }

    public void removeSong(Song song) {
        int i = songs.indexOf(song);
        if (i >= 0) {
            songs.remove(i);
            // Example: with playingIndex 2, removing the song at 0 gives index 1, still the same
            // song.
            if (i < playingIndex) {
                playingIndex--;
            } else if (playingIndex >= songs.size()) {
                // This covers removing the current last song. With 3 songs and playingIndex 2,
                // removing index 2 leaves 2 songs, and 2 >= 2, so the index wraps to 0.
                playingIndex = 0;
            }
        }
        // numOfSongs is recomputed even when the song was not found.
        numOfSongs = songs.size();
    }
}
