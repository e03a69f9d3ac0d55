/*
 * Finds the fragment's six views by id and assigns them to its fields, and connects the retry
 * button to retryClick. unbind nulls those fields and detaches the click listener. A second unbind
 * throws because the target has already been cleared. Each findRequired call throws if its id is
 * missing from the inflated layout.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlayHistoryGridFragment_ViewBinding implements Unbinder {
    private PlayHistoryGridFragment target;

    private View retryView;

    @UiThread
    public PlayHistoryGridFragment_ViewBinding(PlayHistoryGridFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
        target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
        View view;
        // The description names both the field and the method so the error for a missing view
        // covers both uses.
        view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
        // Kept so unbind can detach the listener from the button later.
        retryView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryClick();
            }
        });
        target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.iijy, "field 'tv_select_all'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.iboi, "field 'tv_delete'", TextView.class);
        target.ly_button = Utils.findRequiredViewAsType(source, R.id.ioeo, "field 'ly_button'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayHistoryGridFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.ly_progress = null;
        target.btnRetry = null;
        target.tv_select_all = null;
        target.tv_delete = null;
        target.ly_button = null;

        // Removing the listener ends the anonymous listener's reference to the fragment.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
