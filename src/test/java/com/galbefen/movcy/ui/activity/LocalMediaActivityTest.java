/*
 * The local media screen: with no videos on the device it holds the overview, songs and devices
 * pages under their tabs, opens on the page asked for, and a tapped tab shows its page. The
 * overview's folders page lists the folders of the device's songs, and a folder's playlist holds
 * only that folder's songs. A folder chosen on the songs page lists its songs, not those of a
 * folder whose name starts with its own.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.ui.fragment.LocalMusicFragment;
import com.galbefen.movcy.ui.fragment.StorageFragment;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaActivityTest {

    @Test
    public void opensOnTheAskedPageAndTabsSwitchPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // the devices page binds the download service, as a phone would bind it
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));
        // page 1: the songs
        UIHelper.openLocalMediaPage(app, 1);
        LocalMediaActivity activity = Robolectric.buildActivity(LocalMediaActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerTexts.waitFor(() -> activity.viewPager.getAdapter() != null);

        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Songs", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals(1, activity.viewPager.getCurrentItem());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertTrue(pages.getItem(1) instanceof LocalMusicFragment);

        activity.tabLayout.getTabAt(2).select();
        ServerTexts.waitFor(() -> activity.viewPager.getCurrentItem() == 2);
        assertEquals("Devices", activity.tabLayout.getTabAt(2).getText().toString());
        assertTrue(pages.getItem(2) instanceof StorageFragment);
        assertTrue(pages.getItem(2).isResumed());
    }

    /** The device's media store, holding the songs put on its storage, as a phone's does. */
    public static class DeviceSongs extends ContentProvider {
        static final List<File> SONGS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File song : SONGS) {
                cursor.addRow(new Object[]{song.getName(), song.getPath(), 60000L, song.length(), song.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static boolean onScreen(View view) {
        Rect visible = new Rect();
        return view != null && view.getGlobalVisibleRect(visible) && visible.width() == view.getWidth();
    }

    /** A phone with shared storage, in download mode, whose music holds these songs. */
    private static void deviceSongs(Application app, String... paths) throws Exception {
        ServerTexts.load();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        DeviceSongs.SONGS.clear();
        for (String path : paths) {
            File song = new File(music, path);
            song.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(song)) {
                out.write(new byte[2048]);
            }
            DeviceSongs.SONGS.add(song);
        }
        Robolectric.setupContentProvider(DeviceSongs.class, MediaStore.AUTHORITY);
    }

    /** The local media screen, opened on its overview as the app opens it. */
    private static LocalMediaActivity openLocalMedia(Application app) {
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));
        UIHelper.openLocalMediaPage(app, 0);
        return Robolectric.buildActivity(LocalMediaActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aFolderPlaylistListsOnlyThatFoldersSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one song in each of two folders of the device's music
        deviceSongs(app, "Rock/Night Drive.mp3", "Jazz/Blue Hour.mp3");
        LocalMediaActivity activity = openLocalMedia(app);
        View window = activity.getWindow().getDecorView();

        // a finger on the overview's folders tab, then on the playlist entry of the Rock folder
        ServerTexts.waitFor(() -> ServerTexts.shows(window, "Folders"));
        ServerTexts.touch(activity.getWindow(), ServerTexts.find(window, "Folders"));
        // the frames that the phone draws slide the folders page fully onto the screen
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        ServerTexts.waitFor(() -> {
            window.draw(frame);
            return onScreen(ServerTexts.find(window, "Rock")) && onScreen(ServerTexts.find(window, "Jazz"));
        });
        assertTrue("the device's folders are listed", onScreen(ServerTexts.find(window, "Rock")));
        View rockRow = (View) ServerTexts.find(window, "Rock").getParent();
        ServerTexts.touch(activity.getWindow(), rockRow.findViewById(R.id.icxq));
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View songs = playlist.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Night Drive.mp3"));
        assertTrue(ServerTexts.shows(songs, "Night Drive.mp3"));
        assertFalse(ServerTexts.shows(songs, "Blue Hour.mp3"));
    }

    @Test
    public void aFolderOfTheSongsPageListsNotTheSongsOfAFolderNamedLikeIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one song in a folder, one in a folder whose name starts with the first one's
        deviceSongs(app, "Rock/Late Train.mp3", "Rock Classics/Old Pier.mp3");
        // a new install's first scan of the device has stored its songs
        Field store = LocalPlayerManager.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        AppRepository.getInstance().scanAndCreatePlayList(1, app).toBlocking().first();
        LocalMediaActivity activity = openLocalMedia(app);
        View window = activity.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(window, "Folders"));

        // a finger on the songs tab, then on the songs page's mode icon shows the folders, then
        // one on the Rock folder
        ServerTexts.touch(activity.getWindow(), ServerTexts.find(activity.tabLayout, "Songs"));
        View songsPage = ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(1).getView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        ServerTexts.waitFor(() -> {
            window.draw(frame);
            return onScreen(songsPage.findViewById(R.id.iksl));
        });
        ServerTexts.touch(activity.getWindow(), songsPage.findViewById(R.id.iksl));
        ServerTexts.waitFor(() -> ServerTexts.shows(songsPage, "Rock"));
        ServerTexts.touch(activity.getWindow(), ServerTexts.find(songsPage, "Rock"));
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        FolderSongsActivity folder = Robolectric.buildActivity(FolderSongsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View songs = folder.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Late Train.mp3"));
        assertTrue(ServerTexts.shows(songs, "Late Train.mp3"));
        assertFalse(ServerTexts.shows(songs, "Old Pier.mp3"));
    }
}
