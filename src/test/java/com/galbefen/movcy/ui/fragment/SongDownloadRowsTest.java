/*
 * A song queued from its row's download icon, on the music home's Trending Songs or in the search
 * results, shows as downloaded on that row once its download ends, while the screen stays open.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.galbefen.movcy.R;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.mvc.fragment.MusicFragment;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.widget.NoScrollViewPager;
import com.galbefen.movcy.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongDownloadRowsTest {

    private Application app;
    private DownloadFileService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        ServerTexts.load();
    }

    @Test
    public void aTrendingSongRowShowsItsFinishedDownload() throws Exception {
        // the main screen turns download mode on from the server's switch and recreates itself: its latest instance is read
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ServerTexts.waitFor(() -> PrefUtils.getBoolean(app, "DOWNLOAD_MODE", false) && music(main) != null
                && ServerTexts.shows(music(main).getView(), "Pop Hits"));
        // the user's tap on the music tab brings its page on screen, and the list is scrolled to its end
        NoScrollViewPager pager = main.get().mViewPager;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) == music(main)) {
                pager.setCurrentItem(i, false);
            }
        }
        RecyclerView list = music(main).getView().findViewById(R.id.ikca);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ServerTexts.waitFor(() -> ServerTexts.shows(music(main).getView(), "Pulse"));
        download(main.get(), pulseRow(main).findViewById(R.id.ioyb));
        // the row that reads the song's name shows it downloaded
        ServerTexts.waitFor(() -> runDownloads() && pulseRow(main).findViewById(R.id.icfy).isShown());
        assertTrue("the row shows the song downloaded", pulseRow(main).findViewById(R.id.icfy).isShown());
    }

    private static View pulseRow(ActivityController<MainActivity> main) {
        return (View) ServerTexts.find(music(main).getView(), "Pulse").getParent().getParent();
    }

    @Test
    public void aSearchedSongRowShowsItsFinishedDownload() throws Exception {
        // as the main screen sets it from the server's switch
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class, new Intent(app, SearchActivity2.class)).setup().get();
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        ServerTexts.waitFor(() -> ServerTexts.shows(host.getView(), "Dream"));
        EditText box = search.findViewById(R.id.ikwi);
        box.setText("road");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerTexts.waitFor(() -> host.resultFragment != null && ServerTexts.shows(host.resultFragment.getView(), "Night Road"));
        SearchTabsTest.fingerOnTab(search, host.resultFragment.mTabLayout, 0);
        download(search, firstRowIcon(host));
        // the first row's icon reads "downloaded"
        ServerTexts.waitFor(() -> runDownloads() && shadowOf(firstRowIcon(host).getDrawable()).getCreatedFromResId() == R.drawable.e12label_host);
        assertTrue("the row shows the song downloaded", shadowOf(firstRowIcon(host).getDrawable()).getCreatedFromResId() == R.drawable.e12label_host);
    }

    private static ImageView firstRowIcon(SearchHostFragment host) {
        return ((SearchSongFragment) host.resultFragment.fragments.get(0)).mRecyclerview.getChildAt(0).findViewById(R.id.iroy);
    }

    private static MusicFragment music(ActivityController<MainActivity> main) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicFragment) {
                return (MusicFragment) f;
            }
        }
        return null;
    }

    /** A finger on the row's download icon, then on the dialog's download button. */
    private static void download(Activity screen, View icon) throws InterruptedException {
        ServerTexts.touch(screen.getWindow(), icon);
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // the dialog offers the song's audio, ticked
        Dialog dialog = ShadowDialog.getLatestDialog();
        ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.ikeb));
    }

    /** The download service runs what the app started; always true, to go on waiting for the row. */
    private boolean runDownloads() {
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent() != null && DownloadFileService.class.getName().equals(start.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(DownloadFileService.class).create().get();
                }
                service.onStartCommand(start, 0, 1);
            }
        }
        return true;
    }
}
