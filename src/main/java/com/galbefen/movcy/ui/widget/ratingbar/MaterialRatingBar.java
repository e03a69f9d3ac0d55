/*
 * The star bar of the rate dialog: a platform RatingBar whose getRating gives the stars the user
 * picked.
 */
package com.galbefen.movcy.ui.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MaterialRatingBar extends RatingBar {

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
