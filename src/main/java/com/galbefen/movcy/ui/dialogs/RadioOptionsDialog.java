/*
 * Bottom sheet of actions for one radio station. Play and favourite removal report back through
 * RadioCallback. The constructor stores the station plus a sourceIndex and sourceType passed on to
 * playback. onCreate fills the header with the station name, and initViews sets the action labels.
 * show() opens full width along the bottom edge with its own window animation. Removal goes to the
 * server through MovieDataManager when logged in, or to the local AppRepository otherwise; both
 * paths report success or failure through onFavoriteChanged.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RadioOptionsDialog extends BaseDialog  {

    @BindView(R.id.iaoh)
    LinearLayout     ll_save;
    @BindView(R.id.ipnq)
    TextView         tvname;
    @BindView(R.id.iggz)
    TextView         tvDescDelete;
    @BindView(R.id.invk)
    TextView         tvDescRename;
    @BindView(R.id.ihps)
    TextView         tvDescSave;
    @BindView(R.id.ioba)
    TextView         tvDescPlay;
    @BindView(R.id.ingi)
    LinearLayout     vYtb;
    @BindView(R.id.ilpg)
    LinearLayout     vDelete;
    @BindView(R.id.ical)
    LinearLayout     vRename;
    /**
     * Held by reference, so the stream list filled in on play is set on the caller's object.
     */
    private RadioBean radio;
    /**
     * Must be set through setCallback before any action or favourite result, since it is called
     * directly.
     */
    RadioCallback callback;

    /**
     * Both values go unchanged to UIHelper.playRadioAd.
     */
    private final int sourceIndex;
    private final int sourceType;

    public RadioOptionsDialog(Context context, RadioBean radio, int sourceIndex ,int sourceType) {
        super(context, R.style.NoBackGroundDialog);
        this.radio = radio;
        this.sourceIndex = sourceIndex;
        this.sourceType = sourceType;
        // Window features must be requested before content is set, and here that happens before
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w22left_invalid;
    }

    private void syncFavorite(){
            // Uses the current user id and the station id; failure reports false and success true.
            // The reply can arrive after the dialog is gone, because onFunction dismisses right
            // after starting the request.
            MovieDataManager.removeFavRadio(UserDataCache.getCurrentUid(), radio.id, new ApiCallback3() {
                @Override
                public void onFailed(int code, String message) {
                    callback.onFavoriteChanged(false);
                }

                @Override
                public void onSuccess(int code, String message) {
                    callback.onFavoriteChanged(true);
                }

            });
    }
    @Override
    public void initViews() {
        // Labels are looked up in StringResources by numeric key.
        tvDescPlay.setText(StringResources.getInstance().getString(458));
        tvDescSave.setText(StringResources.getInstance().getString(159));
        tvDescRename.setText(StringResources.getInstance().getString(535));
        tvDescDelete.setText(StringResources.getInstance().getString(661));
    }

    public void setCallback(RadioCallback callback) {
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String 587 is used as a format pattern with the station name as its only argument.
        tvname.setText(String.format(StringResources.getInstance().getString(587), radio.radio_name));
    }
    @Override
    public void show() {
        // The context must be an Activity, and a finishing one skips showing.
        if (((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window        dialogWindow = this.getWindow();
        // The animation and layout are applied to the window after super.show().
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width changes, to the full screen width; the height keeps whatever the window
        // already had.
        lp.width = ScreenUtils.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

    /**
     * The play target iqbu and the three bound layouts share this handler, which picks a branch by
     * the clicked view's id; only iqbu and ilpg have cases here.
     */
    @OnClick({R.id.ilpg, R.id.iaoh, R.id.ical, R.id.iqbu})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.iqbu:
                if (!UserDataCache.isLoggedIn()){
                    // When logged out, the JSON in radio.streams is parsed into a string list and
                    // stored in radio.stream before playback.
                    radio.stream = (List<String>) JsonUtils.parseList(radio.streams, new TypeToken<ArrayList<String>>(){}.getType());
                }
                // play
                UIHelper.playRadioAd(context,radio,"",0,0,sourceIndex,sourceType);
                // The callback is told after playback starts, then the dialog closes.
                callback.onRadioSelected(radio);
                dismiss();
                break;
            case R.id.ilpg: 
                if (UserDataCache.isLoggedIn()){
                    syncFavorite();
                }else {
                    // not logged in: update the local favorite
                    AppRepository.getInstance().setRadioFavorite(radio, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<RadioBean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onFavoriteChanged(false);
    
                                }

                                @Override
                                public void onNext(RadioBean radioBean) {
                                    callback.onFavoriteChanged(true);
                                }
                                });
                }
              // Both branches dismiss at once, before the asynchronous result comes back.
              dismiss();
                break;
        }
    }

    public interface RadioCallback {

        void onRadioSelected(RadioBean radio);
        /**
         * Receives true when the removal succeeded and false when it failed.
         */
        void onFavoriteChanged(Boolean has);

    }

}
