/*
 * Asks the user for a star rating and routes the answer: a rating of five grants coins and VIP
 * hours and opens the app's Play Store page, a lower positive rating opens the feedback page, and
 * no rating only shows a toast. Both buttons are observed through RxBinding click streams
 * throttled to one click per three seconds and registered with addDisposable. After a rating, the
 * completed listener and then the action listener are told, and the dialog dismisses; Not Now only
 * calls onNotNow and dismisses. initViews fills every label from StringResources.
 */
package com.galbefen.movcy.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.ui.widget.ratingbar.MaterialRatingBar;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RateAppDialog extends BaseDialog {

    @BindView(R.id.iixg)
    MaterialRatingBar ratingBar;

    @BindView(R.id.iafy)
    TextView tvTitle;

    @BindView(R.id.iifp)
    TextView tvMsg;

    @BindView(R.id.irpu)
    Button btnRate;

    @BindView(R.id.ilsy)
    Button btnNotNow;

    private RateActionListener actionListener;
    private RateCompletedListener completedListener;

    public interface RateActionListener {
        void onNotNow();//单击了not now按钮
        void onRated();//rate按钮并完成评论
    }

    public interface RateCompletedListener {
        void onCompleted();//关闭评论窗口
    }

    public RateAppDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    /**
     * Does nothing on a null context; otherwise starts PageActivity with the page type's value
     * under BUNDLE_KEY_PAGE.
     */
    private void openPage(Context c, PageType type) {
        if (c == null) {
            return;
        }
        Intent act_intent = new Intent(c, PageActivity.class);
        act_intent.putExtra("BUNDLE_KEY_PAGE", type.getValue());
        c.startActivity(act_intent);
    }

    /**
     * 开始评论
     */
    private void openStoreListing() {
        // Builds the store details address from this app's package name and opens it with an
        // ACTION_VIEW intent through the dialog's context.
        String packageName = getContext().getPackageName();
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    @Override
    public void initViews() {
        btnNotNow.setText(StringResources.getInstance().getString(551));
        btnRate.setText(StringResources.getInstance().getString(495));
        // The fetched string serves as a format pattern, with the app name as its argument.
        tvMsg.setText(String.format(StringResources.getInstance().getString(427), AppContext.getString(R.string.app_name)));
        tvTitle.setText(StringResources.getInstance().getString(687));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // throttleFirst lets the first click through and drops further clicks for three seconds,
        // so a quick double tap is handled once.
        addDisposable(RxView.clicks(btnRate)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // unbind sets ratingBar to null, and in that case the click does nothing.
                        if (ratingBar != null) {
                            float value = ratingBar.getRating();
                            // A rating of 0 only shows a toast and keeps the dialog open; any
                            // positive rating stores RATE_5_STAR as true before branching.
                            if (value <= 0) {
                                ToastUtil.showToast(context, StringResources.getInstance().getString(575));
                            } else {
                                //Rate5Star
                                PrefUtils.putBoolean(context, "RATE_5_STAR", true);

                                //gift coins to user when value == 5
                                if (value >= 5) {
                                    // Only a rating of 5 or more reaches this branch; the coin
                                    // amount comes from the rate_get_coins integer resource, and
                                    // the store page opens after the rewards.
                                    int rate_get_coins = AppContext.getInteger(R.integer.rate_get_coins);
                                    PointReporter.addTaskCoins(7, rate_get_coins);
                                    AppUtils.addVipHours(false, 0);
                                    openStoreListing();
                                } else {
                                    //跳转反馈
                                    openPage(context, PageType.FEEDBACK);
                                }

                                // Listeners fire before dismiss, the completed listener first and
                                // the action listener second; either may be null.
                                if (completedListener != null) {
                                    completedListener.onCompleted();
                                }
                                if (actionListener != null) {
                                    actionListener.onRated();
                                }
                                // isShowing keeps dismiss from running on a dialog that is already
                                // closed.
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                    }
                }));
        // Not Now skips the rating, the rewards and the completed listener.
        addDisposable(RxView.clicks(btnNotNow)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (actionListener != null) {
                            actionListener.onNotNow();
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }));
    }

    /**
     * Both listeners are optional and may be set at any time before a click.
     */
    public void setActionListener(RateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCompletedListener(RateCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v11virtue_rendered;
    }

}
