/*
 * Another name the callers use for StringResources, the numbered UI text.
 */
package com.galbefen.movcy.util;

public class LanguageManager {

    public static StringResources getInstance() {
        return StringResources.getInstance();
    }
}
