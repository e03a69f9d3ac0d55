/*
 * The sound mixer's list: one looping player per sound, and on release each sound's listen time
 * for the day is saved under its name. A sound never turned up was not listened to.
 */
package com.galbefen.movcy.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.data.bean.MusicItem;
import com.galbefen.movcy.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundMixerTest {

    @Test
    public void releasingWithNothingPlayedSavesNoListenTime() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MusicItem> sounds = new ArrayList<>();
        for (String name : new String[]{"Rain", "Forest"}) {
            MusicItem sound = new MusicItem();
            sound.name = name;
            sound.musicResId = Uri.parse("file:///sdcard/Sounds/" + name + ".mp3");
            sounds.add(sound);
        }
        MusicPlayerAdapter adapter = new MusicPlayerAdapter(app, sounds);
        new RecyclerView(app).setAdapter(adapter);

        adapter.releaseAll();

        assertEquals(0, CacheUtils.getCache(app, "Rain", -1));
        assertEquals(0, CacheUtils.getCache(app, "Forest", -1));
    }
}
