/*
 * Wraps a focusable PopupWindow sized to its content and shows it right away when an anchor is
 * given. With offsetType 0 it drops down below the anchor; any other value places it at window x
 * 0, directly under the anchor's bottom edge. show() displays it again, as a drop-down or, with no
 * anchor, centred over the content view.
 */
package com.galbefen.movcy.ui.popwindow;

import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AnchorPopup {

	private View anchorView;
	private View contentView;
	public PopupWindow popupWindow;

	/**
	 * With a null anchor nothing is shown here, and the caller must call show().
	 */
	public AnchorPopup(int offsetType, View contentView, View anchorView) {
		this.anchorView = anchorView;
		this.contentView = contentView;
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int popupHeight = contentView.getMeasuredHeight();
		int popupWidth = contentView.getMeasuredWidth();
		if (anchorView != null) {
			if (offsetType == 0) {
				popupWindow.showAsDropDown(anchorView);
			} else {
				int[] location = new int[2] ;
				//获取在当前窗口内的绝对坐标
				anchorView.getLocationInWindow(location);
				// The y offset is the anchor's top in the window plus its height: an anchor at y
				// 300 that is 48 tall puts the popup top at 348.
				popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,0, (location[1] +  anchorView.getHeight()) + 0);
			}
		}
	}

	public PopupWindow getPopupWindow(){
		return popupWindow;
	}

	public void show() {
		if (anchorView != null)
			popupWindow.showAsDropDown(anchorView, 0, 0);
		else
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}

}
