/*
 * The local media screen: with no videos on the device it holds the overview, songs and devices
 * pages under their tabs, opens on the page asked for, and a tapped tab shows its page.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;

import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.ui.fragment.LocalMusicFragment;
import com.galbefen.movcy.ui.fragment.StorageFragment;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
