/*
 * Checks that StringResources gives empty text for numbers that have no saved answer, and that
 * after a server-style JSON answer is saved beside getTextFile(), under a name built from the app
 * key and language code, reload serves its numbered texts.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The numbered text comes from the file that MainActivity saves from /multi_lang_text/. */
@RunWith(RobolectricTestRunner.class)
public class StringResourcesTest {

    @Test
    public void numberReadsItsTextFromTheSavedFile() {
        StringResources strings = StringResources.getInstance();
        // Nothing has been saved yet, so number 124 reads as empty.
        assertEquals("", strings.getString(124));

        // Saved the way MainActivity.loadLocalConfig saves the server's answer.
        String key = AppKeyUtil.getKey(RuntimeEnvironment.getApplication());
        File file = StringResources.getTextFile();
        FileUtil.saveText("{\"status\":200,\"data\":{\"124\":\"Settings\",\"539\":\"Mine\"}}",
                file.getParent(), key + LanguageUtil.getLanguageCode() + ".txt");
        // The saved file is read only after reload.
        strings.reload();

        assertEquals("Settings", strings.getString(124));
        assertEquals("Mine", StringResources.getInstance().getText(539));
        // Number 1 is absent from the saved data, so it stays empty.
        assertEquals("", strings.getString(1));
    }
}
