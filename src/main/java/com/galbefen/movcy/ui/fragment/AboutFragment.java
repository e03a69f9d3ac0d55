/*
 * Shows the app's about screen: it fills in the version label, reports a page-show event, and
 * reacts to taps on the policy, update and service entries. The view fields and click routing come
 * from the @BindView and @OnClick annotations, so the fields hold views only once binding has run.
 * A single-choice dialog builder stores a selection under the SUPER_VIP_TEST cache key, using the
 * select field to carry the tapped item until the positive button is pressed.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.mvc.activity.WebViewActivity;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

/**
 * 关于页面
 */
public class AboutFragment extends BaseFragment {
	@BindView(R.id.iaow)
	TextView tv_version;

	@BindView(R.id.ipea)
	View policy;

	@BindView(R.id.ilhx)
	View mUpdate;

	@BindView(R.id.iejl)
	ImageView imgLogo;
	@Override
	protected void initViews() {

	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Prefixes the version name with V, so a version name of 2.4 shows as V2.4.
		tv_version.setText("V" + LanguageUtil.getVersionName(getContext()));
		PointReporter.reportAboutShow();
	}

	/**
	 * One handler serves three views and branches on the clicked id; the policy and update taps
	 * each send a report code first, the service tap sends none.
	 */
	@OnClick({R.id.ipea, R.id.ilhx, R.id.iokl})
	public void onClickAction(View v) {
		switch (v.getId()) {
			case R.id.ipea:
				PointReporter.reportAboutClick("1");
				UIHelper.showPolicy(getActivity());
				break;

			case R.id.iokl:
				// Opens the in-app web view with the Service string resource passed under the
				// BUNDLE_URL extra.
				Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
				mIntent.putExtra("BUNDLE_URL", AppContext.getString(R.string.Service));
				getActivity().startActivity(mIntent);
				break;

			case R.id.ilhx:
				// The update entry only sends its report code and starts nothing else.
				PointReporter.reportAboutClick("2");
				break;
			default:
				break;
		}
	}

	/**
	 * Starts PageActivity on the policy page type, with the title nested in a separate bundle
	 * under BUNDLE_KEY_ARGS.
	 */
	private void openPolicy(Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_TITLE", AppContext.getString(R.string.app_name_bold));
		Intent intent = new Intent(context, PageActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", PageType.POLICY.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		context.startActivity(intent);
	}



	@Override
	protected int getLayoutId() {
		return R.layout.h23progress_offscreen;
	}




	@OnClick({R.id.iizk, R.id.iejl})
	public void onOpenBackGroundPlay(View view) {
		switch (view.getId()) {
			case R.id.iizk:
				break;

			case R.id.iejl:
				break;
			default:
				break;
		}
	}

	private int clickCount = 0;
	private int clickTarget = 0;
	long lastClickTime = 0;

	int select = 1;

	/**
	 * The dialog opens with the cached choice checked (1 when nothing is cached) and cannot be
	 * closed by tapping outside; tapping an item only updates select, and nothing is stored until
	 * the positive button is pressed.
	 */
	private AlertDialog createVersionDialog() {
		final int savedChoice = (Integer) CacheUtils.getCache(AppContext.getContext(), "SUPER_VIP_TEST", 1);
		final String[] choices = getResources().getStringArray(R.array.back_choices);
		return new AlertDialog.Builder(getActivity())
				.setTitle(StringResources.getInstance().getString(668))
				.setCancelable(false)
				.setSingleChoiceItems(choices, savedChoice, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 仅修改选择变量，不立即写缓存、不 dismiss
						select = which;
					}
				})
				.setPositiveButton(StringResources.getInstance().getString(598), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 确定时才真正生效
						if (select == -1) {
							// Falls back to the saved choice when select holds -1. Example: saved
							// choice 2, user taps item 0 and confirms, so 0 is cached and the
							// toast names choices[0].
							select = savedChoice;
						}
						// select is a field, so when no item was tapped in this dialog it still
						// holds its earlier value (1 at first) rather than savedChoice.
						CacheUtils.putCache(getContext(), "SUPER_VIP_TEST", select);
						ToastUtil.showToast(getContext(), StringResources.getInstance().getString(207) + choices[select]);
					}
				})
				.setNegativeButton(StringResources.getInstance().getString(589), null) // 取消
				.create();
	}

}
