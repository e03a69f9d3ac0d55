/*
 * Formats are looked up by their numeric id by scanning values(), and an unknown id gives null.
 */
package org.schabi.newpipe.extractor;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here):
 * the media formats a stream comes in, by id.
 */
public enum MediaFormat {
    MPEG_4(0, "MPEG-4", "mp4", "video/mp4"),
    v3GPP(1, "3GPP", "3gp", "video/3gpp"),
    WEBM(2, "WebM", "webm", "video/webm"),
    M4A(3, "m4a", "m4a", "audio/mp4"),
    WEBMA(4, "WebM", "webm", "audio/webm"),
    MP3(5, "MP3", "mp3", "audio/mpeg");

    public final int id;
    public final String name;
    public final String suffix;
    public final String mimeType;

    MediaFormat(int id, String name, String suffix, String mimeType) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public static MediaFormat getFormatById(int id) {
        for (MediaFormat f : values()) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    public static String getSuffixById(int id) {
        MediaFormat f = getFormatById(id);
        return f == null ? null : f.suffix;
    }
}
