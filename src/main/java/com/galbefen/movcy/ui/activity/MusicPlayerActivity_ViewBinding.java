/*
 * Wires the music player screen to MusicPlayerActivity, storing twenty looked-up views in the
 * activity's fields and giving fifteen views a debounced click listener. Every listener forwards
 * to the one method target.onViewClicked(View), so the activity tells the buttons apart from the
 * view it receives. The view* fields exist only so that unbind can later detach those listeners.
 * The two-argument constructor must run before unbind, and unbind may run only once per binding.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.YoutubePlayerView;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
  private MusicPlayerActivity target;

  /**
   * This and the following view* fields hold each view that received a listener, kept only so
   * unbind can remove it.
   */
  private View viewPlayList;

  private View viewPlayPause;

  private View viewPlayPre;

  private View viewPlayNext;

  private View viewFavorite;

  private View viewPlayType;

  private View viewPowerSave;

  private View viewPupo;

  private View viewGodown;

  /**
   * The last six views are bound for clicks only and have no matching field on the activity.
   */
  private View viewIqxs;

  private View viewIgrs;

  private View viewIroh;

  private View viewIebf;

  private View viewIhxo;

  private View viewIanw;

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    // Searches from the window's decor view, so setContentView must have been called first.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, then listeners are detached below; both steps use the
    // local copy of target.
    target.mIvPlayList = null;
    target.mIvPlayPause = null;
    target.mIvPlayPre = null;
    target.mIvPlayNext = null;
    target.mTvAlbum = null;
    target.mImgFavorite = null;
    target.mTvName = null;
    target.mIvPlayType = null;
    target.mIvPlayBg = null;
    target.mIvPowerSave = null;
    target.mVdot = null;
    target.img_pupo = null;
    target.vGodown = null;
    target.tv_bottom = null;
    target.playerView = null;
    target.seekBar = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.tv_download = null;
    target.progressBar = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // finished activity reachable.
    viewPlayList.setOnClickListener(null);
    viewPlayList = null;
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewPlayPre.setOnClickListener(null);
    viewPlayPre = null;
    viewPlayNext.setOnClickListener(null);
    viewPlayNext = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewPlayType.setOnClickListener(null);
    viewPlayType = null;
    viewPowerSave.setOnClickListener(null);
    viewPowerSave = null;
    viewPupo.setOnClickListener(null);
    viewPupo = null;
    viewGodown.setOnClickListener(null);
    viewGodown = null;
    viewIqxs.setOnClickListener(null);
    viewIqxs = null;
    viewIgrs.setOnClickListener(null);
    viewIgrs = null;
    viewIroh.setOnClickListener(null);
    viewIroh = null;
    viewIebf.setOnClickListener(null);
    viewIebf = null;
    viewIhxo.setOnClickListener(null);
    viewIhxo = null;
    viewIanw.setOnClickListener(null);
    viewIanw = null;
  }

  @UiThread
  public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View source) {
    // target is final so that the anonymous listeners below can capture it.
    this.target = target;

    View view;
    // The description names both the field and the method so a missing-view error points at both;
    // castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ifya, "field 'mIvPlayList' and method 'onViewClicked'");
    target.mIvPlayList = Utils.castView(view, R.id.ifya, "field 'mIvPlayList'", ImageView.class);
    viewPlayList = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // finished being handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call this same method with the clicked view, for example the igwa
        // view for play/pause.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igwa, "field 'mIvPlayPause' and method 'onViewClicked'");
    target.mIvPlayPause = Utils.castView(view, R.id.igwa, "field 'mIvPlayPause'", ImageView.class);
    viewPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icsr, "field 'mIvPlayPre' and method 'onViewClicked'");
    target.mIvPlayPre = Utils.castView(view, R.id.icsr, "field 'mIvPlayPre'", ImageView.class);
    viewPlayPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igsw, "field 'mIvPlayNext' and method 'onViewClicked'");
    target.mIvPlayNext = Utils.castView(view, R.id.igsw, "field 'mIvPlayNext'", ImageView.class);
    viewPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.iepu, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ihpe, "field 'mImgFavorite' and method 'onViewClicked'");
    target.mImgFavorite = Utils.castView(view, R.id.ihpe, "field 'mImgFavorite'", ImageView.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.inwj, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ieyu, "field 'mIvPlayType' and method 'onViewClicked'");
    target.mIvPlayType = Utils.castView(view, R.id.ieyu, "field 'mIvPlayType'", ImageView.class);
    viewPlayType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPlayBg = Utils.findRequiredViewAsType(source, R.id.iksc, "field 'mIvPlayBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ipej, "field 'mIvPowerSave' and method 'onViewClicked'");
    target.mIvPowerSave = Utils.castView(view, R.id.ipej, "field 'mIvPowerSave'", ImageView.class);
    viewPowerSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mVdot is stored as a plain View with no cast and no listener.
    target.mVdot = Utils.findRequiredView(source, R.id.ibrl, "field 'mVdot'");
    view = Utils.findRequiredView(source, R.id.inja, "field 'img_pupo' and method 'onViewClicked'");
    // Stored uncast, so img_pupo must be declared as a View rather than a subclass.
    target.img_pupo = view;
    viewPupo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ihef, "field 'vGodown' and method 'onViewClicked'");
    target.vGodown = view;
    viewGodown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.iioh, "field 'tv_bottom'", LinearLayout.class);
    // The cast checks against the app's own YoutubePlayerView class, so the layout must declare
    // that exact view type at this id.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.ikew, "field 'playerView'", YoutubePlayerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.ibzv, "field 'seekBar'", SeekBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.ignh, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.ibix, "field 'tvTotal'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.ikpa, "field 'tv_download'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'progressBar'", ProgressBar.class);
    // A click-only binding: the description names just the method, since no activity field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.iqxs, "method 'onViewClicked'");
    viewIqxs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.igrs, "method 'onViewClicked'");
    viewIgrs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iroh, "method 'onViewClicked'");
    viewIroh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iebf, "method 'onViewClicked'");
    viewIebf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ihxo, "method 'onViewClicked'");
    viewIhxo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ianw, "method 'onViewClicked'");
    viewIanw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
