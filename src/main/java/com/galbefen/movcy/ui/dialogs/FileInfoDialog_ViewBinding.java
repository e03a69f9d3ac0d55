/*
 * Connects FileInfoDialog's fields to its layout. The constructor finds each view by id under a
 * source view, casts it to TextView and stores it in the matching field. It also gives the close
 * view a click listener that calls onPassionListener with that view. unbind undoes all of this and
 * can run only once: a second call finds target already null and throws.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FileInfoDialog_ViewBinding implements Unbinder {
  private FileInfoDialog target;

  /**
   * Kept so that unbind can still reach the close view and remove its listener after the tvClose
   * field has been nulled.
   */
  private View closeView;

  @UiThread
  public FileInfoDialog_ViewBinding(FileInfoDialog target) {
    // Looks views up under the dialog window's decor view, so the content layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileInfoDialog_ViewBinding(final FileInfoDialog target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent under source or
    // the view cannot be cast to TextView.
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.icfw, "field 'tvArtist'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.iepu, "field 'tvAlbum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.ijxc, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.ikyj, "field 'tvSize'", TextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.inkq, "field 'tvFilePath'", TextView.class);
    target.tvFilename = Utils.findRequiredViewAsType(source, R.id.igpw, "field 'tvFilename'", TextView.class);
    target.tvShowInfo = Utils.findRequiredViewAsType(source, R.id.iqhg, "field 'tvShowInfo'", TextView.class);
    target.tvFilenameTitle = Utils.findRequiredViewAsType(source, R.id.iajv, "field 'tvFilenameTitle'", TextView.class);
    target.tvArtistTitle = Utils.findRequiredViewAsType(source, R.id.irek, "field 'tvArtistTitle'", TextView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.ieoi, "field 'tvAlbumTitle'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.iosl, "field 'tvTimeTitle'", TextView.class);
    target.tvSizeTitle = Utils.findRequiredViewAsType(source, R.id.ikun, "field 'tvSizeTitle'", TextView.class);
    target.tvFilePathTitle = Utils.findRequiredViewAsType(source, R.id.irgi, "field 'tvFilePathTitle'", TextView.class);
    View view;
    // The close view is found once and used for both the tvClose field and the click listener.
    view = Utils.findRequiredView(source, R.id.igfy, "field 'tvClose' and method 'onPassionListener'");
    target.tvClose = Utils.castView(view, R.id.igfy, "field 'tvClose'", TextView.class);
    closeView = view;
    // The debouncing listener drops clicks that follow each other too closely, so a double tap
    // calls onPassionListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    target.tvArtist = null;
    target.tvAlbum = null;
    target.tvTime = null;
    target.tvSize = null;
    target.tvFilePath = null;
    target.tvFilename = null;
    target.tvShowInfo = null;
    target.tvFilenameTitle = null;
    target.tvArtistTitle = null;
    target.tvAlbumTitle = null;
    target.tvTimeTitle = null;
    target.tvSizeTitle = null;
    target.tvFilePathTitle = null;
    target.tvClose = null;

    // The listener is removed through the saved reference, because the field it came from has
    // already been nulled.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
