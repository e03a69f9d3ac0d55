/*
 * Sends the text request with a callback that stores either the reply body or a failure line in a
 * shared one-slot array, then polls until that slot fills or ten seconds pass. The reply is then
 * checked against the texts object of the server's data file.
 */
package com.galbefen.movcy.data;

import static org.junit.Assert.assertEquals;

import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ApiCallback3;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start's text call reaches the replacement content server (movcy.server.url) and hands back
 * the numbered texts of its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDataManagerTest {

    @Test
    public void multiLangTextComesFromTheContentServer() throws Exception {
        // One-element array so the anonymous callback can write to it; null means no answer yet.
        final String[] answer = new String[1];
        MovieDataManager.fetchMultiLangText(new ApiCallback3() {
            @Override
            public void onSuccess(int code, String result) {
                answer[0] = result;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure string is not JSON, so parsing it below throws before any assert runs.
                answer[0] = "failed " + code + " " + msg;
            }
        });
        // Idling the main looper runs callbacks posted to the main thread; if no answer comes
        // within ten seconds, the slot stays null.
        for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        JSONObject texts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getJSONObject("texts");
        JSONObject json = new JSONObject(answer[0]);
        assertEquals(200, json.getInt("status"));
        // Only key "2" is compared, as one sample of the numbered texts.
        assertEquals(texts.getString("2"), json.getJSONObject("data").getString("2"));
    }
}
