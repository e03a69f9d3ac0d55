/*
 * Connects ShareDialog2's five text views to its fields and sends clicks on its share, copy and
 * close views to onViewClicked through a debouncing listener. The one-argument constructor
 * searches the window's decor view, so the layout must already be set. unbind clears the fields
 * and listeners, and a second call throws.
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

public class ShareDialog2_ViewBinding implements Unbinder {
	private ShareDialog2 target;

	@UiThread
	public ShareDialog2_ViewBinding(ShareDialog2 target) {
		// Uses the window's decor view as the root, which holds the dialog's content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShareDialog2_ViewBinding(ShareDialog2 target,
			View source) {
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source,
				R.id.ihwp, "field 'tvTitle'",
				TextView.class);
		target.tvDes = Utils.findRequiredViewAsType(source,
				R.id.iclp, "field 'tvDes'",
				TextView.class);
		// Reused for each of the three clickable views.
		View view;
		view = Utils.findRequiredView(source,
				R.id.iavy, "field 'tvShareLink' and method 'onViewClicked'");
		target.tvShareLink = Utils.castView(view,
				R.id.iavy, "field 'tvShareLink'",
				TextView.class);
		// Kept so unbind can detach the listener after the dialog's own fields are nulled.
		viewShareLink = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.ihyk, "field 'tvCopy' and method 'onViewClicked'");
		target.tvCopy = Utils.castView(view,
				R.id.ihyk, "field 'tvCopy'",
				TextView.class);
		viewCopy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.igfy, "field 'tvClose' and method 'onViewClicked'");
		target.tvClose = Utils.castView(view,
				R.id.igfy, "field 'tvClose'",
				TextView.class);
		viewClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ShareDialog2 target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvTitle = null;
		target.tvDes = null;
		target.tvShareLink = null;
		target.tvCopy = null;
		target.tvClose = null;

		viewShareLink.setOnClickListener(null);
		viewShareLink = null;
		viewCopy.setOnClickListener(null);
		viewCopy = null;
		viewClose.setOnClickListener(null);
		viewClose = null;
	}

	private View viewShareLink;
	private View viewCopy;
	private View viewClose;
}
