/*
 * Holds a download action until permission is granted: VideoPageCallback builds it with the
 * extracted stream and a short file name and passes it to PermissionHelper2. When the grant
 * arrives, it hands the stream to DownloadHelper along with the options dialog's context and the
 * video name kept by the outer callback.
 */
package com.galbefen.movcy.ui.dialogs;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.PermissionHelper2;

import org.schabi.newpipe.extractor.stream.VideoStream;

class DownloadPermissionCallback implements PermissionHelper2.PermissionGrantedListener {

    final VideoPageCallback outer;
    final String fileName;
    final VideoStream stream;

    DownloadPermissionCallback(VideoPageCallback outer, String fileName, VideoStream stream) {
        this.outer = outer;
        this.fileName = fileName;
        this.stream = stream;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        DownloadHelper.getInstance(App.getInstance())
                .saveOnlineVideo(outer.dialog.context, outer.videoName, fileName, stream);
    }
}
