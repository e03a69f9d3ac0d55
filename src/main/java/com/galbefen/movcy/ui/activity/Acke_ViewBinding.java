/*
 * Binds each Acke view field to its layout view by id and clears them all on unbind. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType is given the
 * field name, which it uses in its error message, and each view is cast to the field's type.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.view.ListViewForScrollView;

public class Acke_ViewBinding implements Unbinder {
  private Acke target;

  @UiThread
  public Acke_ViewBinding(Acke target) {
    // Delegates to the two-argument constructor, using the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Acke_ViewBinding(Acke target, View source) {
    // Kept so that unbind can find the activity again. It is nulled on unbind to mark the bindings
    // as cleared.
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.iagn, "field 'listview'", ListViewForScrollView.class);
    target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.iheg, "field 'ly_header_all'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
    target.ly_save_favorite = Utils.findRequiredViewAsType(source, R.id.ipnf, "field 'ly_save_favorite'", LinearLayout.class);
    target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.ioar, "field 'ly_season_select'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.icqj, "field 'scroll_view'", ScrollView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.ieni, "field 'control_progress_bar'", ProgressBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ifwu, "field 'ib_save_favorite'", ImageView.class);
    target.tv_rate_num = Utils.findRequiredViewAsType(source, R.id.iqkb, "field 'tv_rate_num'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.igfh, "field 'tv_type'", TextView.class);
    target.tv_des_no_eps = Utils.findRequiredViewAsType(source, R.id.ilis, "field 'tv_des_no_eps'", TextView.class);
    target.tv_stars = Utils.findRequiredViewAsType(source, R.id.ibjk, "field 'tv_stars'", TextView.class);
    target.tv_county = Utils.findRequiredViewAsType(source, R.id.igbr, "field 'tv_county'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.icrb, "field 'tv_description'", TextView.class);
    target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.ianz, "field 'tv_Season_now'", TextView.class);
    target.iv_bg_cover = Utils.findRequiredViewAsType(source, R.id.ihka, "field 'iv_bg_cover'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.ikpw, "field 'iv_cover'", ImageView.class);
    target.ly_no_data_num = Utils.findRequiredViewAsType(source, R.id.ifhx, "field 'ly_no_data_num'", LinearLayout.class);
    target.tv_more_info = Utils.findRequiredViewAsType(source, R.id.ighu, "field 'tv_more_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Acke target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds references to its views after
    // unbinding.
    target.listview = null;
    target.ly_header_all = null;
    target.toolbar_title = null;
    target.iv_back = null;
    target.iv_icon_play = null;
    target.ly_save_favorite = null;
    target.ly_season_select = null;
    target.scroll_view = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
    target.ib_save_favorite = null;
    target.tv_rate_num = null;
    target.tv_type = null;
    target.tv_des_no_eps = null;
    target.tv_stars = null;
    target.tv_county = null;
    target.tv_description = null;
    target.tv_Season_now = null;
    target.iv_bg_cover = null;
    target.iv_cover = null;
    target.ly_no_data_num = null;
    target.tv_more_info = null;
  }
}
