/*
 * Shortens a count to a magnitude form: plain digits, thousands, millions or billions, each with a
 * suffix read from StringResources. The four ranges do not overlap, so exactly one branch sets the
 * text, and negative numbers fall into the plain-digit branch.
 */
package com.galbefen.movcy.util;

import android.content.Context;

import java.util.Locale;

public class CountFormatter {
    public static String formatCount(Context context, long number) {
        String editString = "";
        if (number >= 1000 && number < 1000000) {
            // Integer division truncates, so 1999 gives 1 and 999999 gives 999.
            long thousands = number / 1000;
            editString = thousands + StringResources.getInstance().getString(507);
        }

        if (number < 1000) {
            String formattedNumber = "" + number;
            editString = formattedNumber;
        }

        if (number >= 1000000 && number < 1000000000) {
            // This prints one decimal with English digits whatever the device locale. For example,
            // 2,340,000 gives 2.34, which prints as 2.3.
            double millions = (double) number / 1000000;
            editString = String.format(Locale.ENGLISH, "%.1f", millions) + " " + StringResources.getInstance().getString(506);
        }

        if (number >= 1000000000) {
            double billions = (double) number / 1000000000;
            editString = String.format(Locale.ENGLISH, "%.1f", billions) + " " + StringResources.getInstance().getString(625);

        }

        return editString;
    }
}
