/*
 * The dialogs' choices, opened the way their callers open them: rename a playlist (and refuse an
 * empty name), pick a report reason, delete an item.
 */
package com.galbefen.movcy.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
        FileUtil.saveText("{\"status\":200,\"data\":{\"280\":\"Enter a name\"}}", file.getParent(), file.getName());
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
}
