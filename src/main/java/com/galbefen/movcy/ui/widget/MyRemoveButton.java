/*
 * The browser pages' save (download) button: an image button whose picture setSelectImage sets.
 */
package com.galbefen.movcy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyRemoveButton extends AppCompatImageView {

    public MyRemoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectImage(int resId) {
        setImageResource(resId);
    }
}
