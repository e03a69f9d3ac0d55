/*
 * Two-button dialog whose btnGetFree action reports an event, closes the dialog and opens the main
 * screen at index 3. The click chain is built in onCreate and its result is passed to
 * addDisposable; btnCancel only gets its label here, from refreshLabels.
 */
package com.galbefen.movcy.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GetFreeDialog extends OldBaseDialog {
    @BindView(R.id.iqyx)
    Button btnGetFree;
    @BindView(R.id.ihxe)
    Button btnCancel;

    public GetFreeDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }
    @Override
    public void refreshLabels() {
        btnCancel.setText(StringResources.getInstance().getString(589));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addDisposable(RxView.clicks(btnGetFree).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The report is sent first, the dialog is closed only if it is still showing, and
                // navigation comes last, using the dialog's context.
                PointReporter.reportKidEventW1Tag(1);

                if (isShowing()) dismiss();
                UIHelper.openMainAtIndex(context, 3);
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.r11brittle_location;
    }
}
