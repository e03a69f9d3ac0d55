/*
 * The video detail page: a video picked in a video list opens its detail, which shows the video's
 * name and lists the related videos that the content server recommends (same category, itself
 * left out).
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void detailListsTheRelatedVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone has an ANDROID_ID, which the app sends as its device number; Robolectric's device has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // a row of the served video list, as the list hands it on
        VideoListResponse.DataBean video = JsonUtils.fromJson2("{\"video_id\":601,\"youtube_id\":\"vi00000601a\","
                + "\"name\":\"Ocean Waves\",\"category\":1,\"browser_count\":5400}", VideoListResponse.DataBean.class);
        UIHelper.openYoutubeVideo(app, video);
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        // the recommendations arrive from the server on the main thread
        for (int i = 0; i < 150 && activity.relatedAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("Ocean Waves", activity.tvTitle.getText().toString());
        // City Timelapse and Mountain Hike share its category
        assertEquals(2, activity.relatedAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.relatedContainer.getVisibility());
    }
}
