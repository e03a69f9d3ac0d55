/*
 * One downloadable stream of a video: its direct url, the video's id and title, the file
 * extension, and the resolution (or audio bitrate) that its label shows in the type chooser.
 */
package com.galbefen.movcy.util.core.entity;

public class StreamItem {
    public String videoId;
    public String title;
    public String url;
    public String extension;
    public String resolution;
    public boolean isAudio;

    public StreamItem(String videoId, String title, String url, String extension, String resolution, boolean isAudio) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.extension = extension;
        this.resolution = resolution;
        this.isAudio = isAudio;
    }

    /** For example "MP4 720p" or "M4A 128kbps". */
    public String getLabel() {
        String type = extension == null ? "" : extension.toUpperCase();
        return resolution == null || resolution.isEmpty() ? type : type + " " + resolution;
    }
}
