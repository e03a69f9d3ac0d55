/*
 * Local files: the Me tab's "Local Files" row opens the storage screen, and once the device is
 * scanned (as the local pager does when storage access is granted) it lists the song files that
 * lie in the app's music folder on the device's storage.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.util.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {

    @Test
    public void storageScreenListsTheSongFilesOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/MateMusic");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "Rainy Day=ytb.mp3"))) {
            out.write(new byte[2048]);
        }

        // The screen binds the download service, as a phone would bind it.
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));

        // At the app's start the main screen makes the download manager on the main thread.
        DownloadManager2.getInstance();
        UIHelper.openLocalMusic(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, opened)
                .setup().get();
        StorageFragment storage = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StorageFragment) {
                storage = (StorageFragment) f;
            }
        }
        assertNotNull("Local Files shows the storage screen", storage);

        EventBus.getDefault().post("onDownLoadListScanStart");
        for (int i = 0; i < 100 && !lists(storage, "Rainy Day=ytb.mp3"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("the device's song file is listed", lists(storage, "Rainy Day=ytb.mp3"));
    }

    private static boolean lists(StorageFragment storage, String fileName) {
        for (DownloadGroup group : storage.groups) {
            if (group.getDvbList() != null) {
                for (DownloadItem item : group.getDvbList()) {
                    if (fileName.equals(item.getFileName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
