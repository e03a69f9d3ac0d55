/*
 * Connects SubtitleDialog's @BindView fields to views in its window and clears them again. The
 * one-argument constructor uses the dialog window's decor view as the source. Each field is
 * assigned from the view id named in its annotation, with the field name as a label. unbind nulls
 * target first, so a second call throws, and then nulls every field.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.view.SrtView.SrtView;

public class SubtitleDialog_ViewBinding implements Unbinder {
  private SubtitleDialog target;

  @UiThread
  public SubtitleDialog_ViewBinding(SubtitleDialog target) {
    // The dialog's window must already exist, because its decor view becomes the source for every
    // field assignment below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtitleDialog_ViewBinding(SubtitleDialog target, View source) {
    this.target = target;

    // The order differs from the declaration order in SubtitleDialog, but every @BindView id
    // declared there appears here with the same id and type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.tv_calcle = Utils.findRequiredViewAsType(source, R.id.iovf, "field 'tv_calcle'", TextView.class);
    target.cb_subtitle_select = Utils.findRequiredViewAsType(source, R.id.irqc, "field 'cb_subtitle_select'", CheckBox.class);
    target.llLangChang = Utils.findRequiredViewAsType(source, R.id.iqgu, "field 'llLangChang'", LinearLayout.class);
    target.tvShowSubtitle = Utils.findRequiredViewAsType(source, R.id.ijve, "field 'tvShowSubtitle'", TextView.class);
    target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.ijnw, "field 'tvChangeLanguage'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.icrg, "field 'tv_progress'", TextView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.icki, "field 'llChoose'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.iawy, "field 'llHeader'", LinearLayout.class);
    target.srtView = Utils.findRequiredViewAsType(source, R.id.ijrx, "field 'srtView'", SrtView.class);
    target.forwardSec = Utils.findRequiredViewAsType(source, R.id.ioib, "field 'forwardSec'", ImageView.class);
    target.resetProgress = Utils.findRequiredViewAsType(source, R.id.iqgk, "field 'resetProgress'", ImageView.class);
    target.delaySec = Utils.findRequiredViewAsType(source, R.id.iiyj, "field 'delaySec'", ImageView.class);
    target.llAdjustTime = Utils.findRequiredViewAsType(source, R.id.ieqp, "field 'llAdjustTime'", RelativeLayout.class);
    target.llSrtSetting = Utils.findRequiredViewAsType(source, R.id.ijae, "field 'llSrtSetting'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'mTvTitle'", TextView.class);
    target.tvReportSubError = Utils.findRequiredViewAsType(source, R.id.ihgi, "field 'tvReportSubError'", TextView.class);
    target.delaySec2 = Utils.findRequiredViewAsType(source, R.id.insf, "field 'delaySec2'", ImageView.class);
    target.resetProgress2 = Utils.findRequiredViewAsType(source, R.id.ilng, "field 'resetProgress2'", ImageView.class);
    target.forwardSec2 = Utils.findRequiredViewAsType(source, R.id.iexc, "field 'forwardSec2'", ImageView.class);
    target.llSrtSetting2 = Utils.findRequiredViewAsType(source, R.id.iewg, "field 'llSrtSetting2'", LinearLayout.class);
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.ifnu, "field 'lyProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleDialog target = this.target;
    // target is cleared before the fields, so the binder cannot be reused even if something later
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, updateProgress, loadSubtitles and the set...Listener methods skip their work
    // because of their null checks, while initView and refreshLabels would throw.
    target.recyclerView = null;
    target.tv_calcle = null;
    target.cb_subtitle_select = null;
    target.llLangChang = null;
    target.tvShowSubtitle = null;
    target.tvChangeLanguage = null;
    target.tv_progress = null;
    target.llChoose = null;
    target.llHeader = null;
    target.srtView = null;
    target.forwardSec = null;
    target.resetProgress = null;
    target.delaySec = null;
    target.llAdjustTime = null;
    target.llSrtSetting = null;
    target.mTvTitle = null;
    target.tvReportSubError = null;
    target.delaySec2 = null;
    target.resetProgress2 = null;
    target.forwardSec2 = null;
    target.llSrtSetting2 = null;
    target.lyProgress = null;
  }
}
