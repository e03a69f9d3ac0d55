/*
 * Links MediaTabActivity's annotated fields and click methods to the views under a root view, and
 * undoes this in unbind. The constructor finds every view by id, assigns the fields and gives each
 * clickable view a debouncing listener that calls the matching activity method. Each clickable
 * view is also kept in its own field, so unbind can detach its listener after the activity's
 * fields are cleared.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class MediaTabActivity_ViewBinding implements Unbinder {
  private MediaTabActivity target;

  private View view2131297949;

  private View view2131297363;

  private View view2131297074;

  private View view2131297828;

  private View view2131297432;

  @UiThread
  public MediaTabActivity_ViewBinding(MediaTabActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaTabActivity_ViewBinding(final MediaTabActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ilas, "field 'viewPager'", ViewPager.class);
    target.audio_line = Utils.findRequiredView(source, R.id.iban, "field 'audio_line'");
    target.video_line = Utils.findRequiredView(source, R.id.iaef, "field 'video_line'");
    // ifsg is both the iv_back field and the back() click target. One lookup serves both.
    view = Utils.findRequiredView(source, R.id.ifsg, "field 'iv_back' and method 'back'");
    target.iv_back = view;
    view2131297074 = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iong, "field 'iv_title_play' and method 'titlePlay'");
    target.iv_title_play = Utils.castView(view, R.id.iong, "field 'iv_title_play'", ImageView.class);
    view2131297828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titlePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ijlo, "field 'tv_gosearch' and method 'gosearch'");
    target.tv_gosearch = Utils.castView(view, R.id.ijlo, "field 'tv_gosearch'", TextView.class);
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosearch();
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.ijpl, "field 'tvAudio'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.icli, "field 'tvVideo'", TextView.class);
    // ipvu and iisi have a click method but no field. The view2131297949 and view2131297363 fields
    // are the only references that unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.ipvu, "method 'audioClick'");
    view2131297949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iisi, "method 'videoClick'");
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaTabActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.audio_line = null;
    target.video_line = null;
    target.iv_back = null;
    target.iv_title_play = null;
    target.tv_gosearch = null;
    target.tvAudio = null;
    target.tvVideo = null;

    // Listeners are removed so the views no longer hold handlers that point back to the activity.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297828.setOnClickListener(null);
    view2131297828 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297949.setOnClickListener(null);
    view2131297949 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
  }
}
