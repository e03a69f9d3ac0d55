/*
 * Small dialog with a transparent window background and a loading layout. Touches outside do not
 * close it, and its message view is made visible only by showMessage.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.galbefen.movcy.R;

public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		if (getWindow() != null){
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setContentView(R.layout.w5last_overcoats);
		messageView = (TextView) findViewById(R.id.ifgy);
		setCanceledOnTouchOutside(false);
	}


	/**
	 * Returns this so a call can be chained, as in new
	 * LoadingDialog(ctx).showMessage(text).show().
	 */
	public LoadingDialog showMessage(String msg) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(msg);
		return this;
	}

}
