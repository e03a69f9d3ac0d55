/*
 * Shows a centred dialog offering a share link for one item, identified by openworkId. It has
 * three actions: send the URL through the system share chooser, copy it to the clipboard, or
 * close. Each action reports a code from 1 to 3 with openworkId, then dismisses; show() reports a
 * separate view event. Outside touches and every key, including Back, are blocked, so only these
 * three rows close the dialog.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

public class ShareDialog2 extends BaseDialog implements
		DialogInterface.OnKeyListener {

	@BindView(R.id.ihwp)
	TextView tvTitle;
	@BindView(R.id.iclp)
	TextView tvDes;
	@BindView(R.id.iavy)
	TextView tvShareLink;
	@BindView(R.id.ihyk)
	TextView tvCopy;
	@BindView(R.id.igfy)
	TextView tvClose;

	private String shareUrl;
	/**
	 * Cast to Activity in show(), so it must be an Activity.
	 */
	private Context context;
	private int openworkId;

	public ShareDialog2(Context context, String shareUrl, int openworkId) {
		super(context, R.style.NoBackGroundDialog);
		this.shareUrl = shareUrl;
		this.context = context;
		this.openworkId = openworkId;
	}

	@Override
	public void initViews() {
		tvTitle.setText(StringResources.getInstance().getString(241));
		tvDes.setText(StringResources.getInstance().getString(673));
		tvShareLink.setText(StringResources.getInstance().getString(312));
		tvCopy.setText(StringResources.getInstance().getString(618));
		tvClose.setText(StringResources.getInstance().getString(589));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Together with onKey returning true, this blocks every way of closing the dialog except
		// its own buttons.
		this.setCanceledOnTouchOutside(false);
		this.setOnKeyListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.k4author_openwork;
	}

	@OnClick({R.id.iavy, R.id.ihyk,
			R.id.igfy})
	public void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.iavy: {
				PointReporter.reportKidSourceM(1, openworkId);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
				// A chooser asks the user which app should receive the plain-text URL.
				context.startActivity(Intent.createChooser(
						shareIntent, StringResources.getInstance().getString(331)));
				this.dismiss();
			}
			break;
			case R.id.ihyk:
				PointReporter.reportKidSourceM(2, openworkId);
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the raw URL, not the row's label, to the clipboard.
				cmb.setText(shareUrl);
				ToastUtil.showToast(context, StringResources.getInstance().getString(542));
				this.dismiss();
				break;
			case R.id.igfy:
				PointReporter.reportKidSourceM(3, openworkId);
				this.dismiss();
				break;
		}
	}

	@Override
	public void show() {
		if (((Activity) context).isFinishing()) {
			return;
		}
		super.show();
		Window window = this.getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		// Divides before multiplying with integers, so a 1082 px screen gives 1082 / 5 = 216, then
		// 216 * 4 = 864 px.
		attr.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
		attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attr);
		window.setGravity(Gravity.CENTER);
		// Reported only when the dialog actually shows, since a finishing activity returns
		// earlier.
		PointReporter.reportSourceN(openworkId);
	}

	/**
	 * Consumes every key event, including Back, so keys never reach the dialog's default handling.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
						 KeyEvent event) {
		return true;
	}

}
