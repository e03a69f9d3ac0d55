/*
 * The dialogs' choices, opened the way their callers open them: rename a playlist (and refuse an
 * empty name), pick a report reason, delete an item, share to Instagram, pick a TV source, pick
 * what to do with a YouTube list link.
 */
package com.galbefen.movcy.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The numbered texts, saved where MainActivity saves the server's answer.
        File file = StringResources.getTextFile();
        FileUtil.saveText("{\"status\":200,\"data\":{\"280\":\"Enter a name\",\"380\":\"Instagram is not installed\"}}", file.getParent(), file.getName());
        StringResources.getInstance().reload();
    }

    /** Taps a view and lets ButterKnife's click debouncing settle. */
    private static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renamingAPlaylistRefusesAnEmptyNameAndHandsOnTheTrimmedOne() {
        final List<String> names = new ArrayList<>();
        // As PlaylistMenuItemListener opens it: title, the old name, and the rename callback.
        InputDialog dialog = new InputDialog(activity, "Rename", "Old name", new InputDialog.InputDialogListener() {
            @Override
            public void onConfirmed(String input) {
                names.add(input);
            }

            @Override
            public void onCancelled(String input) {
            }
        });
        dialog.show();
        EditText field = dialog.findViewById(R.id.irge);
        assertEquals("Old name", field.getText().toString());

        field.setText("   ");
        tap(dialog.findViewById(R.id.ihrw));
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isEmpty());
        assertTrue(dialog.isShowing());

        field.setText(" Road trip ");
        tap(dialog.findViewById(R.id.ihrw));
        assertEquals(Collections.singletonList("Road trip"), names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportDialogSendsThePickedReason() {
        final List<Integer> reasons = new ArrayList<>();
        // As VideoOptionsDialog's report row opens it.
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onReportSelected(int id) {
                reasons.add(id);
            }
        });
        dialog.show();

        tap(dialog.findViewById(R.id.iiwu));
        tap(dialog.findViewById(R.id.ilbs));
        assertEquals(Collections.singletonList(2), reasons);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteSheetShowsTheItemAndDeletesIt() {
        final List<String> deleted = new ArrayList<>();
        // As LibraryActivity opens it for a recently played song.
        DeleteDialog dialog = new DeleteDialog(activity, "yt123", "My song", 0, 0);
        dialog.setCallback(new DeleteDialog.DeleteCallback() {
            @Override
            public void onDelete() {
                deleted.add("yt123");
            }
        });
        dialog.show();
        assertEquals("My song", ((TextView) dialog.findViewById(R.id.ipnq)).getText().toString());

        tap(dialog.findViewById(R.id.ilpg));
        assertEquals(Collections.singletonList("yt123"), deleted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void instagramShareSendsTheImageToInstagramOrSaysItIsMissing() {
        // As InvitePresenter's Instagram button opens it, first without the app installed.
        InstagramShareDialog missing = new InstagramShareDialog(activity);
        missing.show();
        tap(missing.findViewById(R.id.ijwz));
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(missing.isShowing());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        InstagramShareDialog dialog = new InstagramShareDialog(activity);
        dialog.show();
        tap(dialog.findViewById(R.id.ijwz));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tvSourceListHandsOnTheFirstLinkThatIsSet() {
        final List<String> picked = new ArrayList<>();
        // As TvPlayerActivity opens it when every stage has failed: "", hls, uptobox, hydrax.
        HydraxSelectDialog dialog = new HydraxSelectDialog(activity, "Show", "", "", "http://up/1", "http://hy/1",
                new HydraxSelectDialog.OnHydraxActionListener() {
                    @Override
                    public void onSelect(String link, int type) {
                        picked.add(type + " " + link);
                    }

                    @Override
                    public void onClose() {
                    }
                });
        dialog.show();
        tap(dialog.findViewById(R.id.ibpo));
        assertEquals(Collections.singletonList("4 http://up/1"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listLinkChoiceOffersOnlyTheListRowsAndDownloadsTheList() {
        final List<String> chosen = new ArrayList<>();
        // As YoutubeSearchFragment opens it for a playlist link (type 0).
        PlaylistChoiceDialog dialog = new PlaylistChoiceDialog(activity, "Mix", 0, new PlaylistChoiceDialog.PlaylistChoiceListener() {
            public void onPlayList() { chosen.add("play"); }
            public void onSavePlayList2() { chosen.add("save"); }
            public void onAddNext3() { chosen.add("next"); }
            public void onClose() { chosen.add("close"); }
            public void onDownloadSong() { chosen.add("song"); }
            public void onDownloadList() { chosen.add("list"); }
        });
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.ihin).getVisibility());

        tap(dialog.findViewById(R.id.ilcr));
        assertEquals(Collections.singletonList("list"), chosen);
        assertFalse(dialog.isShowing());
    }
}
