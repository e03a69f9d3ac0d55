/*
 * Holds one local track's metadata and file location as a plain bean. Equality and hash come from
 * the file path alone, so two entries with different ids or titles but the same path count as one
 * track.
 */
package com.galbefen.movcy.localplayer;

/**
 * @desc: 播放队列中的本地音乐实体 (local player queue entry, stored by MusicDao)
 */
public class Music {
    /**
     * Boxed, so unlike songId it can be null, as the no-argument constructor leaves it.
     */
    private Long id;
    private long songId;
    private int type;
    private String title;
    private String artist;
    private String album;
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;

    /**
     * Assigns every field as given, with no checks, so null strings and a null id are accepted.
     */
    public Music(Long id, long songId, int type, String title, String artist, String album,
                 long duration, String path, String fileName, long fileSize) {
        this.id = id;
        this.songId = songId;
        this.type = type;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public Music() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getSongId() { return songId; }
    public void setSongId(long songId) { this.songId = songId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    /** The same file is the same track, so a queue reloaded from the database finds it again. */
    @Override
    public boolean equals(Object o) {
        // A null path makes an entry equal only to itself; entries with ids 1 and 2 and the same
        // path compare equal.
        return o == this || (o instanceof Music && path != null && path.equals(((Music) o).path));
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes, and all null-path entries share 0 while
        // staying unequal, which the hashCode contract allows.
        return path == null ? 0 : path.hashCode();
    }
}
