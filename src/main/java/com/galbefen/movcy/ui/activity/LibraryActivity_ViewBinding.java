/*
 * Connects LibraryActivity's @BindView fields and @OnClick method to the views under a layout
 * root, following ButterKnife's binding pattern. The constructor looks up each id, failing if a
 * view is missing or of the wrong type, and wires the back icon and the three delete labels to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the four listeners, and it can run only once.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

/**
 * Keeps the target and the four clickable views so unbind can detach their listeners later.
 */
public class LibraryActivity_ViewBinding implements Unbinder {
    private LibraryActivity target;

    private View viewBack;
    private View viewTvDelete;
    private View viewMovieDelete;
    private View viewMusicDelete;

    @UiThread
    public LibraryActivity_ViewBinding(LibraryActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LibraryActivity_ViewBinding(final LibraryActivity target, View source) {
        this.target = target;

        View view;
        // A clickable view is fetched as a plain View, kept in a field for unbind, then cast for
        // the target field. The description string goes into the error Utils raises when the id is
        // missing or the type does not match.
        view = Utils.findRequiredView(source, R.id.ifsg, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ifsg, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbarTitle'", TextView.class);
        target.ivIconPlay = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'ivIconPlay'", ImageView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.ifof, "field 'redPoint'", TextView.class);
        target.lyHeaderAll = Utils.findRequiredViewAsType(source, R.id.iheg, "field 'lyHeaderAll'", LinearLayout.class);
        target.tvTitleMovie = Utils.findRequiredViewAsType(source, R.id.ilyl, "field 'tvTitleMovie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ijsh, "field 'tvTitleMovieDelete' and method 'onViewClicked'");
        target.tvTitleMovieDelete = Utils.castView(view, R.id.ijsh, "field 'tvTitleMovieDelete'", TextView.class);
        viewMovieDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvMovies = Utils.findRequiredViewAsType(source, R.id.ifvf, "field 'rvMovies'", RecyclerView.class);
        target.rlMovies = Utils.findRequiredViewAsType(source, R.id.ijun, "field 'rlMovies'", RelativeLayout.class);
        target.tvTitleTv = Utils.findRequiredViewAsType(source, R.id.icho, "field 'tvTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ilaq, "field 'tvTitleTvDelete' and method 'onViewClicked'");
        target.tvTitleTvDelete = Utils.castView(view, R.id.ilaq, "field 'tvTitleTvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvTv = Utils.findRequiredViewAsType(source, R.id.ifry, "field 'rvTv'", RecyclerView.class);
        target.rlTvs = Utils.findRequiredViewAsType(source, R.id.inna, "field 'rlTvs'", RelativeLayout.class);
        target.tvTitleMusic = Utils.findRequiredViewAsType(source, R.id.ikrc, "field 'tvTitleMusic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ijpq, "field 'tvTitleMusicDelete' and method 'onViewClicked'");
        target.tvTitleMusicDelete = Utils.castView(view, R.id.ijpq, "field 'tvTitleMusicDelete'", TextView.class);
        viewMusicDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvMusic = Utils.findRequiredViewAsType(source, R.id.inai, "field 'rvMusic'", RecyclerView.class);
        target.rlMusic = Utils.findRequiredViewAsType(source, R.id.iplc, "field 'rlMusic'", RelativeLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a second call throws instead of running
        // twice. Afterwards the activity's bound fields are null, and nothing should read them.
        LibraryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.toolbarTitle = null;
        target.ivIconPlay = null;
        target.redPoint = null;
        target.lyHeaderAll = null;
        target.tvTitleMovie = null;
        target.tvTitleMovieDelete = null;
        target.rvMovies = null;
        target.rlMovies = null;
        target.tvTitleTv = null;
        target.tvTitleTvDelete = null;
        target.rvTv = null;
        target.rlTvs = null;
        target.tvTitleMusic = null;
        target.tvTitleMusicDelete = null;
        target.rvMusic = null;
        target.rlMusic = null;
        target.adContainer = null;

        // Detaching the listeners stops the kept views from holding a reference to the target
        // through their click handlers.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMovieDelete.setOnClickListener(null);
        viewMovieDelete = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewMusicDelete.setOnClickListener(null);
        viewMusicDelete = null;
    }
}
