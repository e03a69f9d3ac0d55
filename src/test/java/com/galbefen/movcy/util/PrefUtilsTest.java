package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A value put through PrefUtils lands in the settings file that the next start of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Test
    public void valueIsInTheFileReadAtTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.putLong(context, "VIP_START_TIME", 1234L);

        SharedPreferences file = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        assertEquals(1234L, file.getLong("VIP_START_TIME", 0));
        assertEquals(1234L, PrefUtils.getLong(context, "VIP_START_TIME", 0));
    }
}
