/*
 * Links one playlist id to one music id as a row with its own id; all three fields are boxed, so
 * each may be null, as the empty constructor leaves them.
 */
package com.galbefen.movcy.localplayer;

/**
 * @desc: 本地音乐与本地歌单的关联实体 (join of LocalMusic and LocalPlayList)
 */
public class MusicJoinPlayList {
    private Long id;
    private Long playylistId;
    private Long musicId;

    public MusicJoinPlayList(Long id, Long playylistId, Long musicId) {
        this.id = id;
        this.playylistId = playylistId;
        this.musicId = musicId;
    }

    public MusicJoinPlayList() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getPlayylistId() { return playylistId; }
    public void setPlayylistId(Long playylistId) { this.playylistId = playylistId; }
    public Long getMusicId() { return musicId; }
    public void setMusicId(Long musicId) { this.musicId = musicId; }
}
