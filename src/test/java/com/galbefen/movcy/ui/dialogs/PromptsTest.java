/*
 * Prompts opened where the app opens them: the device playlists' footer asks for a name and the
 * playlist it creates stays listed when the list reloads; the update notice (as MainActivity shows
 * the server's notice) stays up until its update button opens the link, unless it lets the user
 * put it off; the start screen's guide popup closes from its left button without opening anything,
 * and its right button opens the guide.
 */
package com.galbefen.movcy.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.SelfGuideBean;
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.ui.fragment.LocalPlayListFragment;
import com.galbefen.movcy.ui.popwindow.AdDialog;
import com.galbefen.movcy.ui.widget.InputDialog;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        File file = StringResources.getTextFile();
        FileUtil.saveText("{\"status\":200,\"data\":{\"84\":\"Create playlist\",\"574\":\"%s songs\"}}",
                file.getParent(), file.getName());
        StringResources.getInstance().reload();
    }

    /** Lets background work deliver to the main thread for the given time. */
    private static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The list row whose name reads the given text, laid out as on a phone screen, or null. */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.igzh);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The notice of the server's take-part reply, with the given status. */
    private static ShareInfoResponse.DataBean.GdNstllBean notice(int status) {
        return JsonUtils.fromJson2("{\"status\":" + status + ",\"title\":\"New version\",\"text\":\"Please update\","
                + "\"update\":\"Update\",\"cancel\":\"Later\",\"link\":\"http://127.0.0.1/web/app\"}",
                ShareInfoResponse.DataBean.GdNstllBean.class);
    }

    @Test
    public void updateNoticeStaysUpUntilUpdatedUnlessItMayBePutOff() {
        UpdateNoticeDialog forced = new UpdateNoticeDialog(activity, notice(1));
        forced.show();
        assertEquals("Please update", ((TextView) forced.findViewById(R.id.iqep)).getText().toString());
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        forced.findViewById(R.id.iqhq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        forced.findViewById(R.id.ihau).performClick();
        // lets ButterKnife's click debouncing settle
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/web/app", open.getDataString());
        forced.dismiss();

        UpdateNoticeDialog optional = new UpdateNoticeDialog(activity, notice(2));
        optional.show();
        optional.findViewById(R.id.iqhq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());
    }

    @Test
    public void guidePopupClosesFromItsLeftButtonAndOpensTheGuideFromItsRight() {
        SelfGuideBean.DataBean guide = JsonUtils.fromJson2("{\"status\":1,\"g_title\":\"Try it\",\"g_button_left\":\"Later\","
                + "\"g_button_right\":\"Open\",\"g_button_right_url\":\"http://127.0.0.1/web/guide\"}", SelfGuideBean.DataBean.class);
        AdDialog later = new AdDialog(activity, guide);
        later.show();
        assertEquals("Open", ((TextView) later.findViewById(R.id.ipqu)).getText().toString());
        later.findViewById(R.id.ihan).performClick();
        assertFalse(later.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdDialog open = new AdDialog(activity, guide);
        open.show();
        open.findViewById(R.id.ipqu).performClick();
        assertFalse(open.isShowing());
        assertEquals("http://127.0.0.1/web/guide", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void playlistCreatedFromTheDevicePlaylistsFooterStaysListed() throws Exception {
        LocalPlayListFragment fragment = LocalPlayListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.iqvo);
        settle(500);
        row(list, "");  // lays the list out, footer included
        ((View) list.findViewById(R.id.ijqu).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog prompt = (InputDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.getInputView()).setText("Road trip");
        prompt.findViewById(R.id.ihrw).performClick();
        settle(1500);

        // the list reloads whenever the bus says so (the create itself says so too)
        RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
        settle(1500);
        assertNotNull(row(list, "Road trip"));
    }
}
