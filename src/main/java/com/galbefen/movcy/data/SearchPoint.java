/*
 * Tallies what a user did after one search: it holds the search word and type, several if_* flags
 * set as given, and counters for next, like, download, share and playlist actions. Each counter
 * goes up by one on its Add method and down by one on its matching remove-style method, but never
 * below zero. A separate map counts distinct playlist entries apart from playlist_music_num. The
 * class has no synchronization, so it should be updated from a single thread.
 */
package com.galbefen.movcy.data;

import java.util.HashMap;
import java.util.Map;

public class SearchPoint {
    private String word;
    private int type;
    private int if_next_music;
    private int next_music_num;
    private int if_like_music;
    private int like_music_num;
    private int if_down_music;
    private int down_music_num;
    private int if_share_music;
    private int share_music_num;
    private int if_playlist_music;
    private int playlist_music_num;
    /**
     * Each entry maps a string to itself, so adding the same string again leaves the size
     * unchanged.
     */
    private Map<String,String> playlistMusicMap = new HashMap<>();

    /**
     * Resets the distinct count that getPlay_music reports to 0, but leaves playlist_music_num as
     * it is.
     */
    public void clearPlaylistMusicMap() {
        this.playlistMusicMap.clear();
    }

    public int getDown_music_num() {
        return down_music_num;
    }

    public int getIf_down_music() {
        return if_down_music;
    }

    public int getIf_like_music() {
        return if_like_music;
    }

    public int getIf_next_music() {
        return if_next_music;
    }

    public int getIf_playlist_music() {
        return if_playlist_music;
    }

    public int getIf_share_music() {
        return if_share_music;
    }

    public int getLike_music_num() {
        return like_music_num;
    }

    public int getNext_music_num() {
        return next_music_num;
    }

    /**
     * Counts distinct strings passed to setPlaylistMusicMap. For example, adding "a", "b", "a"
     * gives 2.
     */
    public int getPlay_music() {
        return playlistMusicMap.size();
    }

    public int getPlaylist_music_num() {
        return playlist_music_num;
    }

    public int getShare_music_num() {
        return share_music_num;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public void setDown_music_numAdd() {
        this.down_music_num += 1;
    }

    public void setDown_music_numRemove() {
        // At zero the method returns early, so the count stays at 0 instead of becoming -1.
        if(down_music_num == 0){
            return;
        }
        this.down_music_num -= 1;
    }

    public void setIf_down_music(int if_down_music) {
        this.if_down_music = if_down_music;
    }

    public void setIf_like_music(int if_like_music) {
        this.if_like_music = if_like_music;
    }

    public void setIf_next_music(int if_next_music) {
        this.if_next_music = if_next_music;
    }

    public void setIf_playlist_music(int if_playlist_music) {
        this.if_playlist_music = if_playlist_music;
    }

    public void setIf_share_music(int if_share_music) {
        this.if_share_music = if_share_music;
    }

    public void setLike_music_numAdd() {
        this.like_music_num += 1;
    }

    public void setLike_music_numRemove() {
        if(like_music_num == 0){
            return;
        }
        this.like_music_num -= 1;
    }

    public void setNext_music_numAdd() {
        this.next_music_num += 1;
    }

    /**
     * Decrements next_music_num by one, stopping at zero.
     */
    public void setNext_music_numRemove(int num) {
        if(next_music_num == 0){
            return;
        }
        this.next_music_num -= 1;
    }

    public void setPlaylistMusicMap(String s) {
        this.playlistMusicMap.put(s, s);
    }

    /**
     * Despite its name, this decrements playlist_music_num by one, stopping at zero;
     * setPlaylist_music_numAdd is its counterpart.
     */
    public void setPlaylist_music_num(int num) {
        if(playlist_music_num == 0){
            return;
        }
        this.playlist_music_num -= 1;
    }

    public void setPlaylist_music_numAdd() {
        this.playlist_music_num += 1;
    }

    /**
     * Like the playlist counter, this decrements share_music_num by one and floors it at zero, so
     * two calls from 1 give 0.
     */
    public void setShare_music_num(int num) {
        if(share_music_num == 0){
            return;
        }
        this.share_music_num -= 1;
    }

    public void setShare_music_numAdd() {
        this.share_music_num += 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
