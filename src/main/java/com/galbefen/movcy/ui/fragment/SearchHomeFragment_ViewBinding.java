/*
 * Binds SearchHomeFragment's fields to views in the source view and attaches a
 * DebouncingOnClickListener to eight views. Each listener passes the clicked view to the
 * fragment's one onClickListener method. Four clickable views are also stored in fragment fields:
 * the three trend texts and the genres/mood layout. The other four are bound only for clicks.
 * unbind nulls the bound fields, removes all eight listeners, and throws IllegalStateException
 * when called a second time.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHomeFragment_ViewBinding implements Unbinder {
  private SearchHomeFragment target;

  /**
   * Each clickable view is held in a private field only so unbind can detach its listener.
   */
  private View trend1ClickView;

  private View trend2ClickView;

  private View trend3ClickView;

  private View genresMoodClickView;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  @UiThread
  public SearchHomeFragment_ViewBinding(final SearchHomeFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the layout lacks the id or the view has another type, so
    // the layout must contain every one of these views.
    target.ivRecommend_1 = Utils.findRequiredViewAsType(source, R.id.ijkn, "field 'ivRecommend_1'", ImageView.class);
    target.tvRecommend_1 = Utils.findRequiredViewAsType(source, R.id.ikpp, "field 'tvRecommend_1'", TextView.class);
    target.ivRecommend_2 = Utils.findRequiredViewAsType(source, R.id.ijle, "field 'ivRecommend_2'", ImageView.class);
    target.tvRecommend_2 = Utils.findRequiredViewAsType(source, R.id.irqk, "field 'tvRecommend_2'", TextView.class);
    target.ivRecommend_3 = Utils.findRequiredViewAsType(source, R.id.ijks, "field 'ivRecommend_3'", ImageView.class);
    target.tvRecommend_3 = Utils.findRequiredViewAsType(source, R.id.irqo, "field 'tvRecommend_3'", TextView.class);
    // The trend texts are both fields and click targets, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ipqs, "field 'tvTrend1' and method 'onClickListener'");
    target.tvTrend1 = Utils.castView(view, R.id.ipqs, "field 'tvTrend1'", TextView.class);
    trend1ClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so fast double taps reach onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iprl, "field 'tvTrend2' and method 'onClickListener'");
    target.tvTrend2 = Utils.castView(view, R.id.iprl, "field 'tvTrend2'", TextView.class);
    trend2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iezh, "field 'tvTrend3' and method 'onClickListener'");
    target.tvTrend3 = Utils.castView(view, R.id.iezh, "field 'tvTrend3'", TextView.class);
    trend3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.igah, "field 'flowLayout'", TagFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ibav, "field 'llHistory'", LinearLayout.class);
    target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.ibrc, "field 'flow_layout_hot'", TagFlowLayout.class);
    // The genres/mood layout follows the same pattern as the trend texts: stored as a
    // RelativeLayout field and bound for clicks.
    view = Utils.findRequiredView(source, R.id.iapi, "field 'rlGenresMood' and method 'onClickListener'");
    target.rlGenresMood = Utils.castView(view, R.id.iapi, "field 'rlGenresMood'", RelativeLayout.class);
    genresMoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvSTitle = Utils.findRequiredViewAsType(source, R.id.ibsu, "field 'tvSTitle'", TextView.class);
    target.tvRTitle = Utils.findRequiredViewAsType(source, R.id.ijbh, "field 'tvRTitle'", TextView.class);
    target.tv_tr = Utils.findRequiredViewAsType(source, R.id.ieja, "field 'tv_tr'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.iejx, "field 'tv_history'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.inpf, "field 'tv_tip'", TextView.class);
    // These four views are click targets only; the fragment keeps no field for them, so
    // clickView1–4 are the only references held.
    view = Utils.findRequiredView(source, R.id.iroc, "method 'onClickListener'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ikqi, "method 'onClickListener'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ikqk, "method 'onClickListener'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ikqr, "method 'onClickListener'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds its views after unbind.
    target.ivRecommend_1 = null;
    target.tvRecommend_1 = null;
    target.ivRecommend_2 = null;
    target.tvRecommend_2 = null;
    target.ivRecommend_3 = null;
    target.tvRecommend_3 = null;
    target.tvTrend1 = null;
    target.tvTrend2 = null;
    target.tvTrend3 = null;
    target.flowLayout = null;
    target.llHistory = null;
    target.flow_layout_hot = null;
    target.rlGenresMood = null;
    target.tvSTitle = null;
    target.tvRTitle = null;
    target.tv_tr = null;
    target.tv_history = null;
    target.tv_tip = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    trend1ClickView.setOnClickListener(null);
    trend1ClickView = null;
    trend2ClickView.setOnClickListener(null);
    trend2ClickView = null;
    trend3ClickView.setOnClickListener(null);
    trend3ClickView = null;
    genresMoodClickView.setOnClickListener(null);
    genresMoodClickView = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
  }
}
