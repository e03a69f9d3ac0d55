/*
 * The phone's locale country (the name a fragment uses for ScreenUtils.getCountry).
 */
package com.galbefen.movcy.util;

public class DeviceUtils {

    public static String getCountry() {
        return ScreenUtils.getCountry();
    }
}
