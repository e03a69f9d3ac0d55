/*
 * Sign-in sync: after signing up by email, the user's downloaded songs, play history and own
 * playlists go to the content server and come back into the per-user tables.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.database.DownloadDao;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.database.SongDao;
import com.galbefen.movcy.mvc.activity.EmailSignUpActivity;
import com.galbefen.movcy.mvc.activity.SignInScreensTest;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SignInSyncTest {

    /**
     * Up to 200 rounds of 50 ms simulated looper time plus a 50 ms real sleep, about 10 s in
     * total. A timeout does not fail the test here; the assertions that follow do.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsHistoryAndPlaylistsGoToTheServerAndComeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // what the phone holds before signing in: a downloaded song, a played song, an own playlist
        File file = new File(app.getExternalFilesDir(null), "MateMusic/r1=ytbRoad Song.mp3");
        // Creates the folder first, because FileOutputStream cannot create missing parent
        // directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        DownloadItem download = new DownloadItem();
        download.setYoutubeId("r1mp3");
        download.setFileName(file.getName());
        download.setAddress(file.getPath());
        download.setAudio(true);
        // downStatus 8 and type 6 are the same values the movie download test waits for on a
        // finished row.
        download.downStatus = 8;
        download.type = 6;
        LiteOrmHelper.getInstance().save(download);
        PlayList recent = PlaylistManager.getRecentlyPlaylist();
        Song played = new Song();
        played.youtube_id = "y7night";
        played.song_name = "Night Drive";
        played.artist_name = "Lena Ward";
        recent.songs.add(played);
        // The song is added to the in-memory list, so the update call is what stores it.
        LiteOrmHelper.getInstance().update(recent);
        PlaylistEntity own = new PlaylistEntity();
        own.name = "Road Trip";
        LiteOrmHelper.getInstance().save(own);

        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class,
                new Intent(app, EmailSignUpActivity.class)).setup().get();
        ((EditText) signUp.findViewById(R.id.ihri)).setText("lena" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.iiaj)).setText("secret-pass");
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret-pass");
        ServerTexts.touch(signUp.getWindow(), signUp.findViewById(R.id.ihif));
        // Sign-up runs off the main thread, so the test polls the cache until a user is logged in
        // before reading the uid.
        waitUntil(UserDataCache::isLoggedIn);
        String uid = UserDataCache.getCurrentUid();

        // Starts the upload. The loop below then waits for all three per-user tables to fill with
        // data for this uid.
        PlaylistSyncManager.syncAllToServer();
        waitUntil(() -> !DownloadDao.queryByUid(uid).isEmpty() && !SongDao.queryByUid(uid).isEmpty()
                && PlaylistDao.getPlaylists(uid).stream().anyMatch(p -> "Road Trip".equals(p.name)));

        // "Road Song" is the title that comes back for the file saved above, not the raw file
        // name.
        assertEquals("Road Song", DownloadDao.queryByUid(uid).get(0).title);
        assertEquals("Night Drive", SongDao.queryByUid(uid).get(0).song_name);
        // A count of exactly one shows that the round trip did not store the playlist twice.
        assertEquals(1, PlaylistDao.getPlaylists(uid).stream().filter(p -> "Road Trip".equals(p.name)).count());
    }
}
