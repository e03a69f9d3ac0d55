/*
 * The search box of the search screens: an edit text that shows a clear (x) icon at its end while
 * it holds text; a tap on the icon empties it and tells the OnCancelClickListener.
 */
package com.galbefen.movcy.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class ClearEditText extends AppCompatEditText {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * Created once and then moved in or out of the end compound slot; it is never rebuilt.
     */
    private Drawable clearIcon;
    private OnCancelClickListener cancelListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Drawables given to setCompoundDrawables need bounds, so the icon gets its natural size
        // here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, setText included, so the icon shows for one or more
                // characters and goes away when the text is empty.
                showClearIcon(s.length() > 0);
            }
        });
        // Starts without the icon whatever text the layout gave; the icon appears with the first
        // change.
        showClearIcon(false);
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Changes only the drawn size; the tap area in onTouchEvent still uses the intrinsic width.
     */
    public void setClearIconBounds(int left, int top, int right, int bottom) {
        clearIcon.setBounds(left, top, right, bottom);
    }

    /**
     * Adds a watcher and replaces none, so the icon watcher stays and each call adds one more.
     */
    public void setListener(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    private void showClearIcon(boolean show) {
        // The array holds left, top, right and bottom; only the right slot changes and the other
        // three are kept.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a clear tap only while the icon shows and x reaches the icon's width
        // inside the right padding; for a width of 600, a padding of 20 and an icon of 48 px, that
        // means x of 532 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // This empties the field, and the watcher then removes the icon.
            setText("");
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
            // The release is consumed here, so super never sees it for this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
