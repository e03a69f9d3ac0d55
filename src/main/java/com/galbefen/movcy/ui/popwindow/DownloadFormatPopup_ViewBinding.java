/*
 * Connects DownloadFormatPopup's view fields and click handler to its inflated layout, and undoes
 * this on unbind. The two format rows and the confirm view each get a debouncing listener that
 * forwards to onPopClick. Their references are kept so unbind can detach the listeners. Bindings
 * can be cleared only once.
 */
package com.galbefen.movcy.ui.popwindow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DownloadFormatPopup_ViewBinding implements Unbinder {
    private DownloadFormatPopup target;

    private View mp3ClickView;
    private View mp4ClickView;
    private View closeClickView;

    @UiThread
    public DownloadFormatPopup_ViewBinding(DownloadFormatPopup target, View mView) {
        this.target = target;

        target.tvMp3 = Utils.findRequiredViewAsType(mView, R.id.ijiz, "field 'tvMp3'", TextView.class);
        target.tvMp4 = Utils.findRequiredViewAsType(mView, R.id.ijjg, "field 'tvMp4'", TextView.class);
        View view;
        // The MP3 row is both a field and a click source, so it is found once, cast into the field
        // and kept for unbind.
        view = Utils.findRequiredView(mView, R.id.ikrl, "field 'lyMp3' and method 'onPopClick'");
        target.lyMp3 = Utils.castView(view, R.id.ikrl, "field 'lyMp3'", LinearLayout.class);
        mp3ClickView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so onPopClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View mView) {
                target.onPopClick(mView);
            }
        });
        target.mp3Cb = Utils.findRequiredViewAsType(mView, R.id.ikpo, "field 'mp3Cb'", CheckBox.class);
        view = Utils.findRequiredView(mView, R.id.ikrx, "field 'lyMp4' and method 'onPopClick'");
        target.lyMp4 = Utils.castView(view, R.id.ikrx, "field 'lyMp4'", LinearLayout.class);
        mp4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View mView) {
                target.onPopClick(mView);
            }
        });
        target.mp4Cb = Utils.findRequiredViewAsType(mView, R.id.ibsb, "field 'mp4Cb'", CheckBox.class);
        target.tv_download_a = Utils.findRequiredViewAsType(mView, R.id.ijyf, "field 'tv_download_a'", TextView.class);
        // The confirm view has no field, only a listener, so it is found but not cast.
        view = Utils.findRequiredView(mView, R.id.ieri, "method 'onPopClick'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View mView) {
                target.onPopClick(mView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadFormatPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMp3 = null;
        target.tvMp4 = null;
        target.lyMp3 = null;
        target.mp3Cb = null;
        target.lyMp4 = null;
        target.mp4Cb = null;
        target.tv_download_a = null;

        mp3ClickView.setOnClickListener(null);
        mp3ClickView = null;

        mp4ClickView.setOnClickListener(null);
        mp4ClickView = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;

    }
}
