/*
 * Which downloads a local list takes (MusicConverter.downloadedToItems, as the local player and the
 * downloads' play queue call it): only finished downloads, newest first; kind 3 the downloaded
 * songs, kind 4 the songs of the other source (videofrom 2), kinds 5 and 6 the videos.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;

import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicConverterTest {

    @Test
    public void eachKindTakesOnlyItsFinishedDownloadsNewestFirst() {
        assertEquals("[Road Song.mp3, Night Drive.mp3]", names(3));
        assertEquals("[Voice Memo.mp3]", names(4));
        assertEquals("[Harbor Town.mp4]", names(5));
        assertEquals("[Harbor Town.mp4]", names(6));
        assertEquals("[]", names(7));
    }

    /** The file names a list of that kind shows for the downloads, in the order they were saved. */
    private static String names(int kind) {
        List<DownloadItem> saved = new ArrayList<>();
        saved.add(download("Night Drive.mp3", true, 0, 8));
        saved.add(download("Voice Memo.mp3", true, 2, 8));
        saved.add(download("Harbor Town.mp4", false, 0, 8));
        saved.add(download("Half Done.mp3", true, 0, 2));
        saved.add(download("Road Song.mp3", true, 0, 8));
        List<String> names = new ArrayList<>();
        for (LocalMusicItem item : MusicConverter.downloadedToItems(saved, kind)) {
            names.add(item.getFileName());
        }
        return names.toString();
    }

    private static DownloadItem download(String name, boolean audio, int videofrom, int status) {
        DownloadItem item = new DownloadItem();
        item.setFileName(name);
        item.setAddress("/sdcard/MateMusic/" + name);
        item.setYoutubeId(name.substring(0, 4) + "mp3");
        item.setAudio(audio);
        item.setVideofrom(videofrom);
        item.setDownStatus(status);
        return item;
    }
}
