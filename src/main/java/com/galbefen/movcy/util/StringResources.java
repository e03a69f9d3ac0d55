/*
 * The numbered UI text. MainActivity fetches it from the content server (/multi_lang_text/) and
 * saves the response as <language-string dir>/<app key>/<app key><language>.txt; this class reads
 * that file. The file is the server's JSON answer, {"status":200,"data":{"1":"text",...}}: each
 * key of data is a text number. Until the file is there, every number reads as "".
 */
package com.galbefen.movcy.util;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StringResources {

    private static StringResources instance;

    private final Map<Integer, String> texts = new HashMap<>();

    public static synchronized StringResources getInstance() {
        if (instance == null) {
            instance = new StringResources();
            instance.reload();
        }
        return instance;
    }

    public static StringResources getStrings() {
        return getInstance();
    }

    /** The text file for the current app key and language. */
    public static File getTextFile() {
        String key = AppKeyUtil.getKey(AppContext.getContext());
        return new File(StoragePaths.getLanguageStringPath() + File.separator + key + File.separator
                + key + LanguageUtil.getLanguageCode() + ".txt");
    }

    /** Reads the text file again, dropping what was read before. */
    public synchronized void reload() {
        texts.clear();
        String content = FileUtil.readText(getTextFile());
        if (content == null || content.isEmpty()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(content).getJSONObject("data");
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                texts.put(Integer.parseInt(k), data.getString(k));
            }
        } catch (Exception e) {
            LogUtil3.log("StringResources: unreadable text file " + e);
        }
    }

    /** Reads the file if nothing is read yet. */
    public synchronized void init() {
        if (texts.isEmpty()) {
            reload();
        }
    }

    public synchronized boolean isLoaded() {
        return !texts.isEmpty();
    }

    public synchronized String getString(int number) {
        String text = texts.get(number);
        return text == null ? "" : text;
    }

    public String getText(int number) {
        return getString(number);
    }

    public String get(int number) {
        return getString(number);
    }

    /**
     * The download-mode layout: the server turned DOWNLOAD_MODE on and its text file is here (the
     * same rule as DataSource.isDowbload).
     */
    public static boolean isNewLayout() {
        return getInstance().isLoaded() && PrefUtils.getBoolean(AppContext.getContext(), "DOWNLOAD_MODE", false);
    }

    public static boolean isEnabled() {
        return isNewLayout();
    }
}
