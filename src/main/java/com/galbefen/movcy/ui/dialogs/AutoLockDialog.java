/*
 * Shows a confirmation dialog with three text lines and two buttons. getLayoutId and initViews
 * override BaseDialog hooks that supply the layout and fill the texts from StringResources by
 * numeric key. In onCreate, both buttons are wired as click streams, throttled and handed to
 * addDisposable. Turn-off stores 2 under "USER_SELF_SHOW_LOCK", finishes the hosting Activity and
 * dismisses; cancel only dismisses.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AutoLockDialog extends BaseDialog {
  @BindView(R.id.ihxe)
  Button btnCancel;
  @BindView(R.id.ilxh)
  Button btnTurnOff;

    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.iklk)
    TextView tvTitle2;
    @BindView(R.id.iklo)
    TextView tvTitle3;

    public AutoLockDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c22side_setting;
    }

    @Override
    public void initViews() {
        tvTitle.setText(StringResources.getInstance().getString(302));
        // The string at key 486 is a format pattern, and its placeholder receives the app name
        // from AppContext.
        tvTitle2.setText(String.format(StringResources.getInstance().getString(486), AppContext.getString(R.string.app_name)));
        tvTitle3.setText(StringResources.getInstance().getString(487));
        btnCancel.setText(StringResources.getInstance().getString(589));
        btnTurnOff.setText(StringResources.getInstance().getString(413));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // throttleFirst passes the first click and drops any further clicks for the next three
        // seconds, so a double tap cannot run the finish-and-dismiss path twice.
        addDisposable(RxView.clicks(btnTurnOff)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object object) throws Exception {
                        // The preference write and the finish happen only when the dialog was
                        // built with an Activity context; with any other Context the click just
                        // dismisses.
                        if (context instanceof Activity) {
                            CacheUtils.put(context, "USER_SELF_SHOW_LOCK",2);
                            ((Activity) context).finish();
                        }

                        // Guarding with isShowing avoids calling dismiss on a dialog that is
                        // already closed.
                        if (isShowing())
                            dismiss();
                    }
                }));

  addDisposable(RxView.clicks(btnCancel)
      .throttleFirst(3, TimeUnit.SECONDS)
      .subscribe(new Consumer<Object>() {
        @Override
        public void accept(final Object object) throws Exception {
          if (isShowing())
            dismiss();
        }
      }));
}}
