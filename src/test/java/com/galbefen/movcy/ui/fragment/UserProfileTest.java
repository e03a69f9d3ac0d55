/*
 * The profile page, as the Me tab opens it: a finger on the photo row, then on the dialog's gallery
 * choice, asks for the storage permission, and once the user grants it the gallery opens.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.PageHostActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void theGalleryOpensOnceTheStoragePermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // The page extra picks which page the host activity shows; here it is the profile's value.
        Intent intent = new Intent(app, PageHostActivity.class).putExtra("BUNDLE_KEY_PAGE", PageType.PROFILE.getValue());
        PageHostActivity page = Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();
        // The view is checked for null first, since it may not exist until the page is attached.
        ServerTexts.waitFor(() -> page.findViewById(R.id.iqyr) != null && page.findViewById(R.id.iqyr).isShown());
        ServerTexts.touch(page.getWindow(), page.findViewById(R.id.iqyr));
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog choice = ShadowDialog.getLatestDialog();
        ServerTexts.touch(choice.getWindow(), choice.findViewById(R.id.ilvk));

        // the phone asks, and the user grants what was asked
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertNotNull("the storage permission is asked for", asked);
        // The grant is made in the shadow application before the result is reported, so a later
        // permission check also passes.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array holds zeros, and zero is PackageManager.PERMISSION_GRANTED, so each
        // asked permission is reported granted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(page).getNextStartedActivity();
        // Started activities that are not a pick action are skipped; if none is, the loop ends on
        // null and the assert below fails.
        while (opened != null && !Intent.ACTION_PICK.equals(opened.getAction())) {
            opened = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the gallery opens", opened);
        // The pick intent must ask for images of any subtype.
        assertEquals("image/*", opened.getType());
    }
}
