/*
 * The kind of a media file by its name: music or video.
 */
package com.galbefen.movcy.util;

public class Utility {

    public enum FileType {
        MUSIC, VIDEO, OTHER
    }

    public static FileType getFileType(String path) {
        if (FileUtil.isVideoPath(path)) {
            return FileType.VIDEO;
        }
        return FileUtil.isAudioPath(path) ? FileType.MUSIC : FileType.OTHER;
    }
}
