/*
 * Lets the user pick one of three download qualities, either for one stream named by an intent
 * extra or, with no stream, as the default saved in the cache under "SAVE_DOWN_DEFAULT_DEFIN".
 * With a stream, loadFormats fetches formats and addFormats passes their count to
 * updateQualityOptions. That method enables one row per format, then either waits for a tap or
 * calls applyQuality to download the saved quality at once. downloadWithPermission and
 * startDownload then resolve the chosen format's URL and hand it to DownloadHelper.
 * currentQuality, defaultQuality, formats and selectedFormat carry the state between these steps.
 */
package com.galbefen.movcy.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.core.StreamFetcher;
import com.galbefen.movcy.util.core.entity.StreamItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Behaviour depends on two values read in onCreate. An absent or empty youtubeId means settings
 * mode, where tapping a row stores it as the default and closes the screen. With a stream, a
 * defaultQuality of -1 means the user picks a row and presses download; any other saved value is
 * downloaded as soon as formats arrive.
 */
@Deprecated
public class DownloadQualityActivity extends BaseActivity {

    /**
     * Intent extra key for the stream id; when the extra is missing or empty the screen only edits
     * the saved default quality.
     */
    public static final String YOUTUBE_ID = "youtubeid";
    String youtubeId;
    /**
     * Saved quality code from the cache, or -1 when none has been stored yet; it is read once in
     * onCreate and decides between picker mode and automatic download.
     */
    int defaultQuality;

    @BindView(R.id.ifsg)
    ImageView mBack;
    @BindView(R.id.igzh)
    TextView mTitle;
    @BindView(R.id.ifia)
    Toolbar toolBar;
    @BindView(R.id.ilib)
    LinearLayout mLlAdCtn;
    @BindView(R.id.iash)
    LinearLayout mLlOrdinary;
    @BindView(R.id.iijk)
    TextView mTvOri;
    @BindView(R.id.iaoz)
    CheckBox mCkbOri;
    @BindView(R.id.iaaa)
    LinearLayout mMedium;
    @BindView(R.id.igxx)
    TextView mTvMedium;
    @BindView(R.id.irra)
    CheckBox mCkbMedum;
    @BindView(R.id.ifac)
    LinearLayout mHeigher;
    @BindView(R.id.iqev)
    TextView mTvHeigher;
    @BindView(R.id.ijwq)
    CheckBox mCkbHigh;
    @BindView(R.id.ikpa)
    TextView mTvDownLoad;
    @BindView(R.id.iqhq)
    TextView mTvCancel;
    @BindView(R.id.iluc)
    View downctn;

    /**
     * Created lazily by showProgress and reused for every later show; dismissProgress and
     * onDestroy hide it.
     */
    private ProgressDialog progressDialog;
    /**
     * Formats in quality order: index 0 backs quality 1 (mHeigher row), index 1 backs quality 2
     * (mMedium row), index 2 backs quality 3 (mLlOrdinary row).
     */
    private List<StreamItem> formats;
    /**
     * Quality code last applied to the rows, read by the download button and stored as the
     * default; becomes 0 when no format is available.
     */
    private int currentQuality = 1;

    /**
     * Path for a row tap; unlike the automatic calls, it lets applyQuality go on to save the
     * choice or start a download.
     */
    private void selectQuality(int quality) {
        applyQuality(quality, false);
    }

    // quality: 0 = nothing available, 1 = high, 2 = medium, 3 = original; anything else falls back to 1
    private void applyQuality(int quality, boolean fromAutoSelect) {
        // Every branch recolours all three labels and checkboxes so only the chosen row is
        // checked; code 0 also greys out the download button and makes it non-clickable.
        switch (quality) {
            case 0:
                mTvOri.setTextColor(getResources().getColor(R.color.cny));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cny));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cny));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cny));
                mTvDownLoad.setClickable(false);
                break;
            case 1:
                mTvOri.setTextColor(getResources().getColor(R.color.cjs));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cjs));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cgu));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                break;
            case 2:
                mTvOri.setTextColor(getResources().getColor(R.color.cjs));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cgu));
                mCkbMedum.setChecked(true);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cjs));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                break;
            case 3:
                mTvOri.setTextColor(getResources().getColor(R.color.cgu));
                mCkbOri.setChecked(true);
                mTvMedium.setTextColor(getResources().getColor(R.color.cjs));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cjs));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                break;
            default:
                // Normalising here means an unknown code, such as the unsaved -1, ends up as 1 in
                // currentQuality and, in settings mode, in the cache.
                quality = 1;
                mTvOri.setTextColor(getResources().getColor(R.color.cjs));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cjs));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cgu));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                break;
        }
        currentQuality = quality;
        LogUtil3.log("=============download====>>current>>chooseViews" + currentQuality);
        // Automatic calls from onCreate and from settings mode only restore the highlight; they
        // must not save anything or start a download.
        if (fromAutoSelect) {
            return;
        }
        // Settings mode: the tap itself is the decision, so the code is cached as the new default
        // and the screen closes.
        if (TextUtils.isEmpty(youtubeId)) {
            CacheUtils.putCache(this, "SAVE_DOWN_DEFAULT_DEFIN", quality);
            finish();
            return;
        }
        // With a stream and a saved default this is reached from updateQualityOptions once formats
        // load, so the download starts without a tap. With -1 the row only stays highlighted until
        // the download button is pressed.
        if (defaultQuality != -1) {
            LogUtil3.log("=============download====>>current>>2" + currentQuality);
            // The download never starts for code 0. From API 23 it waits for the storage permission.
            if (currentQuality != 0) {
                downloadWithPermission(currentQuality);
            }
            LogUtil3.log("=============download====>>自动点击了下载");
        }
    }

    /**
     * Does nothing once the activity is finishing, leaving any open dialog to onDestroy.
     */
    private void dismissProgress() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Keeps at most the first three items of a batch; for example, five items contribute indices 0
     * to 2 only. A null or empty batch, which the error path passes, still calls
     * updateQualityOptions, so a count of zero disables every row.
     */
    private void addFormats(List<StreamItem> items) {
        if (items != null && items.size() > 0) {
            List<StreamItem> cappedItems = items;
            if (items.size() > 3) {
                cappedItems = items.subList(0, 3);
            }
            formats.addAll(cappedItems);
        }
        updateQualityOptions(formats.size());
    }

    /**
     * Maps quality to an index (1 to 0, 2 to 1, 3 to 2) and reassigns selectedFormat only when
     * that index exists. Otherwise the field keeps its previous value, and if that is still null
     * no URL is fetched.
     */
    private void startDownload(int currentQuality) {
        showProgress();
        switch (currentQuality) {
            case 1:
                if (formats != null && formats.size() > 0) {
                    selectedFormat = formats.get(0);
                }
                break;
            case 2:
                if (formats != null && formats.size() > 1) {
                    selectedFormat = formats.get(1);
                }
                break;
            case 3:
                if (formats != null && formats.size() > 2) {
                    selectedFormat = formats.get(2);
                }
                break;
        }
        if (selectedFormat != null) {
            // Resolves the download URL for the chosen format; each callback path dismisses the
            // dialog opened by showProgress above.
            StreamFetcher.fetchDownloadUrl(selectedFormat, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgress();
                    e.printStackTrace();
                    LogUtil3.log("DownloadError==" + e.getMessage());
                    Toast.makeText(DownloadQualityActivity.this, StringResources.getInstance().getString(2), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(final String url) {
                    dismissProgress();
                    // On any network type other than 1 the user must confirm before the download
                    // is queued; type 1 queues it straight away with a toast.
                    if (ScreenUtils.getNetworkType(DownloadQualityActivity.this) != 1) {
                        AlertDialog dialog = new AlertDialog.Builder(DownloadQualityActivity.this)
                                .setTitle(StringResources.getInstance().getString(555))
                                .setMessage(StringResources.getInstance().getString(34))
                                .setPositiveButton(StringResources.getInstance().getString(586), new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ToastUtil.showToast(DownloadQualityActivity.this, StringResources
                                                .getInstance().getString(126));
                                        saveDownload(selectedFormat, url);
                                    }
                                })
                                .setNegativeButton(StringResources.getInstance().getString(589), null)
                                .setNeutralButton(StringResources.getInstance().getString(259),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Starting the settings screen can throw if no
                                                // activity handles the action; the exception is only
                                                // printed so the dialog still closes.
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    DownloadQualityActivity.this.startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).create();
                        dialog.show();
                    } else {
                        ToastUtil.showToast(DownloadQualityActivity.this, StringResources.getInstance().getString(126));
                        saveDownload(selectedFormat, url);
                    }
                }
            });
        }
    }

    /**
     * Asks for write-storage access up front; the empty callback means a grant here starts
     * nothing, because the download path asks again in downloadWithPermission.
     */
    private void requestStoragePermission() {
        requestWriteStorage(new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode) {

            }
        });
    }

    /**
     * Before API 23 storage access is granted at install time, so the download starts directly; on
     * later versions it starts only from the grant callback.
     */
    private void downloadWithPermission(final int quality) {
        if (Build.VERSION.SDK_INT < 23) {
            startDownload(quality);
            return;
        }
        requestWriteStorage(new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode) {
                startDownload(quality);
            }
        });
    }

    /**
     * Enables the first usedFormats rows in quality order and pre-checks quality 1. For example, 1
     * enables only mHeigher, 2 adds mMedium, and 3 adds mLlOrdinary. Zero disables all rows and
     * the download button. It then decides between the picker, an automatic download and closing
     * the screen.
     */
    private void updateQualityOptions(int usedFormats) {
        switch (usedFormats) {
            case 0:
                mTvOri.setTextColor(getResources().getColor(R.color.cny));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cny));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cny));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cny));
                mTvDownLoad.setClickable(false);
                mLlOrdinary.setClickable(false);
                mMedium.setClickable(false);
                mHeigher.setClickable(false);
                // Zero keeps both download paths from starting anything, since they skip code 0.
                currentQuality = 0;
                break;
            case 1:
                mTvOri.setTextColor(getResources().getColor(R.color.cny));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cny));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cgu));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                mLlOrdinary.setClickable(false);
                mMedium.setClickable(false);
                mHeigher.setClickable(true);
                break;
            case 2:
                mTvOri.setTextColor(getResources().getColor(R.color.cny));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cjs));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cgu));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                mLlOrdinary.setClickable(false);
                mMedium.setClickable(true);
                mHeigher.setClickable(true);
                break;
            case 3:
                mTvOri.setTextColor(getResources().getColor(R.color.cjs));
                mCkbHigh.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cjs));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cgu));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cgu));
                mTvDownLoad.setClickable(true);
                mLlOrdinary.setClickable(true);
                mMedium.setClickable(true);
                mHeigher.setClickable(true);
                break;
        }

        // The count must cover the saved code. Default 2 with 3 formats downloads formats index 1
        // at once, while default 3 with 2 formats shows a message and closes. Default -1 always
        // passes this test and shows the picker.
        if (!TextUtils.isEmpty(youtubeId)) {
            if (usedFormats >= defaultQuality) {
                if (defaultQuality == -1) {
                    LogUtil3.log("=============download====>>setEnableDown:设置可下载的清晰度（-1 第一次进入下载）" + defaultQuality);
                    // Picker mode: show the choice area and drop the loading dialog so the user
                    // can tap a row.
                    downctn.setVisibility(View.VISIBLE);
                    dismissProgress();
                } else {
                    LogUtil3.log("=============download====>>setEnableDown:设置默认下载的清晰度（直接进入选项去下载进入下载）" + defaultQuality);
                    // The picker stays hidden and the loading dialog stays up while applyQuality
                    // starts the download.
                    downctn.setVisibility(View.GONE);
                    applyQuality(defaultQuality, false);
                }
            } else {
                // fewer formats than the saved default quality needs
                dismissProgress();
                ToastUtil.showToast(this, StringResources.getInstance().getString(113));
                finish();
            }
        } else {
            // Settings mode: re-highlight the saved default over the rows just enabled, without
            // saving or closing.
            applyQuality(defaultQuality, true);
        }
    }

    /**
     * Set by startDownload and kept in a field because the asynchronous URL callback and its
     * dialog buttons read it later.
     */
    StreamItem selectedFormat = null;

    /**
     * Hands the format and its resolved URL to DownloadHelper, then closes the screen, ending the
     * flow for this stream.
     */
    private void saveDownload(StreamItem format, String url) {
        LogUtil3.log("=======>>" + url);
        DownloadHelper.getInstance(this).downloadStreamItem(this, format, url);
        finish();
    }

    /**
     * A fetched list goes to addFormats. An error is turned into an empty batch, so the rows still
     * switch to the no-format state.
     */
    public void loadFormats(String youTubeID) {
        showProgress();
        StreamFetcher.fetchFormats(youTubeID, new Subscriber<List<StreamItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                List<StreamItem> streamItems = null;
                addFormats(streamItems);
            }

            @Override
            public void onNext(List<StreamItem> itags) {
                addFormats(itags);
            }
        });
    }

    /**
     * Back and cancel close the screen. Row taps count only in settings mode or when no default is
     * saved, because a saved default drives the download by itself. The download button starts the
     * download unless currentQuality is 0.
     */
    @OnClick({R.id.ifsg, R.id.iqhq, R.id.iash, R.id.iaaa, R.id.ikpa, R.id.ifac})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ifsg:
            case R.id.iqhq:
                PointReporter.reportDownloadClick(3);
                finish();
                break;
            case R.id.iash:
                if (TextUtils.isEmpty(youtubeId) || defaultQuality == -1) {
                    PointReporter.reportDownloadClick(1);
                    selectQuality(3);
                }
                break;
            case R.id.iaaa:
                if (TextUtils.isEmpty(youtubeId) || defaultQuality == -1) {
                    PointReporter.reportDownloadClick(1);
                    selectQuality(2);
                }
                break;
            case R.id.ifac:
                if (TextUtils.isEmpty(youtubeId) || defaultQuality == -1) {
                    PointReporter.reportDownloadClick(1);
                    selectQuality(1);
                }
                break;
            case R.id.ikpa:
                PointReporter.reportDownloadClick(2);
                if (defaultQuality == -1) {
                    // Only a visit without a saved default stores one; after that, later visits
                    // download the stored quality before this button is needed.
                    CacheUtils.putCache(this, "SAVE_DOWN_DEFAULT_DEFIN", currentQuality);
                    LogUtil3.log("=============download====>>current>>1" + currentQuality);
                }
                if (currentQuality != 0) {
                    downloadWithPermission(currentQuality);
                }
                break;
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o1headers_infinite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        youtubeId = getIntent().getStringExtra(YOUTUBE_ID);
        // The cast relies on the cache returning an Integer; -1 is the no-default value tested
        // throughout.
        defaultQuality = (Integer) CacheUtils.getCache(this, "SAVE_DOWN_DEFAULT_DEFIN", -1);
        LogUtil3.log("=============download====youtubeid>>" + youtubeId);
        LogUtil3.log("=============download====def>>" + defaultQuality);
        // Capacity 3 matches the per-batch cap applied in addFormats.
        formats = new ArrayList<StreamItem>(3);
        requestStoragePermission();
        if (!TextUtils.isEmpty(youtubeId)) {
            PointReporter.reportDownloadShow();
            // Shows the saved default, or quality 1 for -1, while formats load; true keeps this
            // call from saving or downloading.
            applyQuality(defaultQuality, true);
            if (defaultQuality != -1) {
                // With a saved default the picker stays hidden, because updateQualityOptions will
                // download without input.
                downctn.setVisibility(View.GONE);
            }
            loadFormats(youtubeId);
        } else {
            // Settings mode needs no formats: all three rows are enabled and the saved default is
            // highlighted.
            downctn.setVisibility(View.GONE);
            updateQualityOptions(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the window goes away avoids Android's leaked-window error for a dialog
        // left showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void setViewText() {
        mTitle.setText(StringResources.getInstance().getString(142));
        mTvHeigher.setText(StringResources.getInstance().getString(225));
        mTvMedium.setText(StringResources.getInstance().getString(564));
        mTvOri.setText(StringResources.getInstance().getString(417));
        mTvDownLoad.setText(StringResources.getInstance().getString(142));
        mTvCancel.setText(StringResources.getInstance().getString(589));
    }

    /**
     * Creates the dialog once and only reshows it afterwards; its message differs between
     * automatic download and picker mode. Back cancels it but outside touches do not, and
     * cancelling only hides it.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            if (isFinishing()) {
                return;
            }
            if (defaultQuality != -1) {
                progressDialog = ProgressDialog.show(this, AppContext.getString(R.string.loading),
                        StringResources.getInstance().getString(170), true, true);
            } else {
                progressDialog = ProgressDialog.show(this, AppContext.getString(R.string.loading),
                        StringResources.getInstance().getString(344), true, true);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
}
