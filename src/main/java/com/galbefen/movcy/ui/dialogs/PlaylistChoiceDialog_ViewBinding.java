/*
 * Binds nine views of a PlaylistChoiceDialog by id under a root view and connects the six
 * clickable ones to their tap handlers. tvThisSong, tvAddNext and tvDesc are only stored. The
 * other six also get debounced listeners, and their views are kept in this binding. unbind() nulls
 * all nine fields, then removes the six listeners, and it can run only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlaylistChoiceDialog_ViewBinding implements Unbinder {
    private PlaylistChoiceDialog target;

    /**
     * One reference per clickable view, so unbind can still reach the listeners after the dialog's
     * fields are set to null.
     */
    private View viewPlayThisList;
    private View viewSavePlayList;
    private View viewDownloadThisSong;
    private View viewAddNext;
    private View viewDownloadThisList;
    private View viewClose;

    @UiThread
    public PlaylistChoiceDialog_ViewBinding(PlaylistChoiceDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaylistChoiceDialog_ViewBinding(final PlaylistChoiceDialog target, View source) {
        this.target = target;

        View view;
        target.tvThisSong = Utils.findRequiredViewAsType(source, R.id.iefr, "field 'tvThisSong'", TextView.class);
        // findRequiredView returns the untyped view for the listener; castView checks that it is a
        // TextView, fails with the quoted description if it is not, and stores the typed
        // reference.
        view = Utils.findRequiredView(source, R.id.ibrr, "field 'tvPlayThisList' and method 'onPlayThisList'");
        target.tvPlayThisList = Utils.castView(view, R.id.ibrr, "field 'tvPlayThisList'", TextView.class);
        viewPlayThisList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayThisList();
            }
        });
        view = Utils.findRequiredView(source, R.id.iooi, "field 'tvSavePlayList' and method 'onSavePlayList'");
        target.tvSavePlayList = Utils.castView(view, R.id.iooi, "field 'tvSavePlayList'", TextView.class);
        viewSavePlayList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSavePlayList();
            }
        });
        // Label-only views use findRequiredViewAsType, which finds and type-checks in one step and
        // adds no listener.
        target.tvAddNext = Utils.findRequiredViewAsType(source, R.id.ilvh, "field 'tvAddNext'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
        // This row and ly_add_next stay bound and clickable even when populateDescription hides
        // them; a GONE view simply gets no taps.
        view = Utils.findRequiredView(source, R.id.ihin, "field 'ly_download_this_song' and method 'onDownloadThisSong'");
        target.ly_download_this_song = Utils.castView(view, R.id.ihin, "field 'ly_download_this_song'", LinearLayout.class);
        viewDownloadThisSong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadThisSong();
            }
        });
        view = Utils.findRequiredView(source, R.id.iaak, "field 'ly_add_next' and method 'onAddNext'");
        // ly_add_next is declared as a plain View, so it is stored without a cast.
        target.ly_add_next = view;
        viewAddNext = view;
        // Each listener here calls a handler with no arguments, unlike the delete dialog, whose
        // rows all share onFunction(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.ilcr, "field 'tv_download_this_list' and method 'onDownloadThisList'");
        target.tv_download_this_list = Utils.castView(view, R.id.ilcr, "field 'tv_download_this_list'", TextView.class);
        viewDownloadThisList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadThisList();
            }
        });
        view = Utils.findRequiredView(source, R.id.igfy, "field 'tv_close' and method 'onClose'");
        target.tv_close = Utils.castView(view, R.id.igfy, "field 'tv_close'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistChoiceDialog target = this.target;
        // Clearing target before anything else turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvThisSong = null;
        target.tvPlayThisList = null;
        target.tvSavePlayList = null;
        target.tvAddNext = null;
        target.tvDesc = null;
        target.ly_download_this_song = null;
        target.ly_add_next = null;
        target.tv_download_this_list = null;
        target.tv_close = null;

        // The listeners are removed after the fields are nulled, through this binding's own
        // references, so the six views no longer call into the dialog.
        viewPlayThisList.setOnClickListener(null);
        viewPlayThisList = null;
        viewSavePlayList.setOnClickListener(null);
        viewSavePlayList = null;
        viewDownloadThisSong.setOnClickListener(null);
        viewDownloadThisSong = null;
        viewAddNext.setOnClickListener(null);
        viewAddNext = null;
        viewDownloadThisList.setOnClickListener(null);
        viewDownloadThisList = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
