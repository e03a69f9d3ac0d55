/*
 * A country as the radio pages' country code (upper case ISO code).
 */
package com.galbefen.movcy.util;

import java.util.Locale;

public class CountryUtils {

    public static String getCountryCode(String country) {
        return country == null ? "" : country.toUpperCase(Locale.US);
    }
}
