/*
 * The web addresses in a piece of shared text.
 */
package com.galbefen.movcy.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class UrlParser {

    public static ArrayList<String> extractUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        // A null text gives an empty list, never null.
        if (text == null) {
            return urls;
        }
        // WEB_URL also matches bare domains without a scheme; matches are added in text order.
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            urls.add(m.group());
        }
        return urls;
    }
}
