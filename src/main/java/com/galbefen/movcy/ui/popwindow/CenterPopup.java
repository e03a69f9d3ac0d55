/*
 * Full-screen, focusable PopupWindow shown centred over the anchor, or over the content view when
 * there is no anchor, as soon as it is built. With an anchor it is then also shown as a drop-down.
 * Clipping is turned off, so the popup is not limited to the screen bounds.
 */
package com.galbefen.movcy.ui.popwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CenterPopup {

	private View anchorView;
	private View contentView;
	public PopupWindow popupWindow;

	public CenterPopup(View contentView, View anchorView) {
		this.anchorView = anchorView;
		this.contentView = contentView;
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.showAtLocation(anchorView != null ? anchorView : contentView, Gravity.CENTER, 0, 0);
		popupWindow.setClippingEnabled(false);
		if (anchorView != null)
			popupWindow.showAsDropDown(anchorView);
	}

	public PopupWindow getPopupWindow(){
		return popupWindow;
	}

	public void show() {
		popupWindow.showAtLocation(anchorView != null ? anchorView : contentView, Gravity.CENTER, 0, 0);
		if (anchorView != null)
			popupWindow.showAsDropDown(anchorView, 0, 0);
	}

}
