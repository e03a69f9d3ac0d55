/*
 * Butter Knife binding class for `MovieInfoPopup`, the object `ButterKnife.bind(this,
 * contentView)` creates for it. The constructor looks up each view by id in the inflated layout,
 * checks its type, and stores it in the popup's matching field. `unbind` nulls the same fields
 * again, and may be called only once.
 */
package com.galbefen.movcy.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class MovieInfoPopup_ViewBinding implements Unbinder {
    /**
     * Kept until `unbind` so it knows which object's fields to clear. It is set to null there to
     * mark the binding as released.
     */
    private MovieInfoPopup target;

    /**
     * Runs on the UI thread during binding. Any missing id or wrong view type throws at once,
     * naming the field in the message text given to each lookup.
     */
    @UiThread
    public MovieInfoPopup_ViewBinding(MovieInfoPopup target, View view) {
        this.target = target;
        // `findRequiredViewAsType` casts the found view to the class given. The string passed is
        // only used in the exception message when the id is absent or the type does not match.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
        target.controlProgress = Utils.findRequiredViewAsType(view, R.id.igqg, "field 'controlProgress'", ProgressBar.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.inwj, "field 'tvName'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(view, R.id.iqqi, "field 'ivClose'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.ifsg, "field 'ivBack'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.ihwp, "field 'tv_title'", TextView.class);
        target.iv_stars = Utils.findRequiredViewAsType(view, R.id.ioiu, "field 'iv_stars'", ImageView.class);
        target.tv_stars_num = Utils.findRequiredViewAsType(view, R.id.icso, "field 'tv_stars_num'", TextView.class);
        target.tv_movie_info1 = Utils.findRequiredViewAsType(view, R.id.igkx, "field 'tv_movie_info1'", TextView.class);
        target.tv_movie_info2 = Utils.findRequiredViewAsType(view, R.id.igla, "field 'tv_movie_info2'", TextView.class);
        target.tv_movie_info3 = Utils.findRequiredViewAsType(view, R.id.igll, "field 'tv_movie_info3'", TextView.class);
        target.tv_movie_info4 = Utils.findRequiredViewAsType(view, R.id.igkp, "field 'tv_movie_info4'", TextView.class);
        target.tv_movie_info5 = Utils.findRequiredViewAsType(view, R.id.igkq, "field 'tv_movie_info5'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first. A second call then finds
        // null and reaches the exception below.
        MovieInfoPopup target = this.target;
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            target.controlProgress = null;
            target.tvName = null;
            target.ivClose = null;
            target.ivBack = null;
            target.tv_title = null;
            target.iv_stars = null;
            target.tv_stars_num = null;
            target.tv_movie_info1 = null;
            target.tv_movie_info2 = null;
            target.tv_movie_info3 = null;
            target.tv_movie_info4 = null;
            target.tv_movie_info5 = null;
            return;
        }
        // Reached only when `unbind` is called a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
