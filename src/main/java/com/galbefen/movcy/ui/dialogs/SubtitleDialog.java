/*
 * Bottom or side panel for choosing, switching on and time-adjusting subtitles while a video
 * plays. The caller passes the subtitle list, a mode and a SubtitleListener. onCreate runs
 * initView, which preselects a subtitle, fills the RecyclerView and wires the panel switches, and
 * then sizes the window according to mode. The listener receives toggle, selection and cancel
 * events, while the timing buttons, error reporting and dragging are supplied later through the
 * set...Listener methods. After the host calls loadSubtitles, it keeps calling updateProgress with
 * the playback time to move srtView along.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avery.subtitle.model.Subtitle;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SubtitleResponse;
import com.galbefen.movcy.ui.adapter.SubtitleAdapter;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.view.SrtView.SrtView;

import java.util.List;

public class SubtitleDialog extends OldBaseDialog implements DialogInterface.OnKeyListener {
    /**
     * mode == 1 selects the full-width bottom window, llSrtSetting and the _v text dimensions;
     * every other value selects the half-width right-hand window, llSrtSetting2 and the _h
     * dimensions.
     */
    private final int mode;
    /**
     * This is the same list instance the adapter shows, and initView sets isSclect on its items
     * directly; it must not be null because initView iterates it without a check.
     */
    private final List<SubtitleResponse.MovieSubittleInfoBean2> subtitleList;
    /**
     * Used only in mode 1: it is subtracted from the screen height, and the window is anchored at
     * the bottom, so this many pixels stay uncovered at the top.
     */
    private final int bottomOffset;
    /**
     * initView, the checkbox handler and dismiss call this without a null check, so it must be
     * non-null.
     */
    private SubtitleListener listener;

    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.iovf)
    TextView tv_calcle;

    @BindView(R.id.iqgu)
    LinearLayout llLangChang;
    @BindView(R.id.ijve)
    TextView tvShowSubtitle;
    @BindView(R.id.ijnw)
    TextView tvChangeLanguage;

    @BindView(R.id.icrg)
    TextView tv_progress;
    @BindView(R.id.icki)
    LinearLayout llChoose;
    @BindView(R.id.iawy)
    LinearLayout llHeader;
    @BindView(R.id.ijrx)
    SrtView srtView;//字幕展示

    @BindView(R.id.ioib)
    ImageView forwardSec;//快进
    @BindView(R.id.iqgk)
    ImageView resetProgress;//恢复同步
    @BindView(R.id.iiyj)
    ImageView delaySec;//延迟
    @BindView(R.id.ieqp)
    RelativeLayout llAdjustTime;
    @BindView(R.id.ijae)
    LinearLayout llSrtSetting;

    @BindView(R.id.ihwp)
    TextView mTvTitle;
    @BindView(R.id.irqc)
    CheckBox cb_subtitle_select;
    @BindView(R.id.ihgi)
    TextView tvReportSubError;

    @BindView(R.id.insf)
    ImageView delaySec2;//延迟
    @BindView(R.id.ilng)
    ImageView resetProgress2;//恢复同步
    @BindView(R.id.iexc)
    ImageView forwardSec2;//快进
    @BindView(R.id.iewg)
    LinearLayout llSrtSetting2;
    @BindView(R.id.ifnu)
    LinearLayout lyProgress;
    /**
     * Initial checked state of cb_subtitle_select; only the second constructor sets it, so the
     * first constructor leaves it false.
     */
    private boolean subtitleSelected;
    /**
     * Only the second constructor sets this; when it is null or empty, the panel-switch clicks
     * skip PointReporter.
     */
    private String movieId;
    private String episodeId;

    private String tag;
    private Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.h20cellular_tracked;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface SubtitleListener {
        void onToggled(boolean isOpen);

        void onSubtitleSelected(SubtitleResponse.MovieSubittleInfoBean2 item);

        void onCancel();
    }

    public SubtitleDialog(Context context, int mode, List<SubtitleResponse.MovieSubittleInfoBean2> subtitleList, int bottomOffset, SubtitleListener subtitleListener) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.mode = mode;
        this.subtitleList = subtitleList;
        this.bottomOffset = bottomOffset;
        this.listener = subtitleListener;
    }

    public SubtitleDialog(Context context, boolean subtitleSelected, String movieId, String episodeId, int mode, List<SubtitleResponse.MovieSubittleInfoBean2> subtitleList, int bottomOffset, SubtitleListener subtitleListener) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.mode = mode;
        this.subtitleList = subtitleList;
        this.bottomOffset = bottomOffset;
        this.listener = subtitleListener;
        this.movieId = movieId;
        this.episodeId = episodeId;
        this.subtitleSelected = subtitleSelected;
    }

    /**
     * The first loop only finds out whether any item is already flagged. The second loop sets
     * hashSelected after its first match, so only the first item whose l_short equals the app
     * language is flagged and reported to the listener.
     */
    private void initView() {
        String language = LanguageUtil.getLanguage();
        boolean hashSelected = false;
        for (SubtitleResponse.MovieSubittleInfoBean2 item : subtitleList) {
            if (item.isSclect) {
                hashSelected = true;
            }
        }
        // With nothing selected yet, preselect the subtitle matching the app language
        for (SubtitleResponse.MovieSubittleInfoBean2 item : subtitleList) {
            if (!hashSelected && item.l_short != null && item.l_short.equals(language)) {
                item.isSclect = true;
                hashSelected = true;
                listener.onSubtitleSelected(item);
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        // The adapter receives the dialog's own listener, not a wrapper, and shares the list whose
        // flags were just set.
        SubtitleAdapter adapter = new SubtitleAdapter(context);
        adapter.setData(subtitleList);
        adapter.setSelectListener(listener);
        recyclerView.setAdapter(adapter);

        // Only one of the two timing-button rows is shown, and each mode uses its own pair of
        // text-size dimensions.
        if (mode == 1) {
            llSrtSetting2.setVisibility(View.GONE);
            llSrtSetting.setVisibility(View.VISIBLE);
            srtView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_v));
            srtView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_v));
        } else {
            llSrtSetting2.setVisibility(View.VISIBLE);
            llSrtSetting.setVisibility(View.GONE);
            srtView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_h));
            srtView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_h));
        }

        tv_calcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The checked state is set before the change listener is attached, so the initial value
        // does not fire onToggled.
        cb_subtitle_select.setChecked(subtitleSelected);
        cb_subtitle_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                listener.onToggled(b);
            }
        });

        // Switches the panel to the language list: the title takes string 647, the same label
        // tvChangeLanguage shows, and the timing, chooser and checkbox areas are hidden.
        tvChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据上报
                if(!TextUtils.isEmpty(movieId)){
                    PointReporter.reportSubtitleAction(7, movieId, episodeId, "", "", 1);
                }
                mTvTitle.setText(StringResources.getInstance().getString(647));
                llAdjustTime.setVisibility(View.GONE);
                llChoose.setVisibility(View.GONE);
                cb_subtitle_select.setVisibility(View.GONE);
                llLangChang.setVisibility(View.VISIBLE);
            }
        });

        // Switches to the timing panel in the same way, using action 1 for the report and string
        // 655, tvShowSubtitle's own label, as the title.
        tvShowSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据上报
                if(!TextUtils.isEmpty(movieId))
                    PointReporter.reportSubtitleAction(1, movieId, episodeId, "", "", 1);
                mTvTitle.setText(StringResources.getInstance().getString(655));
                llAdjustTime.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                cb_subtitle_select.setVisibility(View.GONE);
                llLangChang.setVisibility(View.GONE);
            }
        });

        // The buttons in llSrtSetting2 forward their clicks to their counterparts, so listeners
        // set through setDelaySecClickListener and the others also serve the second row.
        delaySec2.setOnClickListener(v -> delaySec.performClick());
        forwardSec2.setOnClickListener(v -> forwardSec.performClick());
        resetProgress2.setOnClickListener(v -> resetProgress.performClick());
    }

    /**
     * Each call moves srtView to the given time; the first call after loadSubtitles with time 0
     * also hides the lyProgress indicator.
     */
    public void updateProgress(long timeMillSec) {
        if (srtView != null) srtView.updateTime(timeMillSec);
        if (lyProgress != null && lyProgress.getVisibility() == View.VISIBLE)
            lyProgress.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener.onCancel();
    }

    @Override
    public void refreshLabels() {
        // Numeric keys into StringResources; 655 and 647 reappear as panel titles in the click
        // handlers.
        mTvTitle.setText(StringResources.getInstance().getString(218));
        tvShowSubtitle.setText(StringResources.getInstance().getString(655));
        tvChangeLanguage.setText(StringResources.getInstance().getString(647));
        tvReportSubError.setText(StringResources.getInstance().getString(382));
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        tv_calcle.setText(StringResources.getInstance().getString(589));
    }

    /**
     * Set only through setActivity; show and the window sizing use context instead.
     */
    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (mode == 1) {
            wl.width = ScreenUtils.getScreenWidth(context);
            wl.height = ScreenUtils.getScreenHeight(context) - bottomOffset;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.buttom_to_up);
        } else {
            wl.width = ScreenUtils.getScreenWidth(context) / 2;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_to_left);
        }
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        // context must be an Activity or the cast throws; showing is skipped while that activity
        // is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * If delaySec is still null, the listener is dropped rather than stored for later; the same
     * holds for the setters below.
     */
    public void setDelaySecClickListener(View.OnClickListener listener) {
        if (delaySec != null) delaySec.setOnClickListener(listener);
    }

    public void setForwardSecClickListener(View.OnClickListener listener) {
        if (forwardSec != null) forwardSec.setOnClickListener(listener);
    }

    public void setReportErrorClickListener(View.OnClickListener listener) {
        if (tvReportSubError != null) tvReportSubError.setOnClickListener(listener);
    }

    public void setResetProgressClickListener(View.OnClickListener listener) {
        if (resetProgress != null) resetProgress.setOnClickListener(listener);
    }

    public void setPlayClickListener(SrtView.OnPlayClickListener listener) {
        // Turns on dragging in srtView and hands it the play callback at the same time.
        if (srtView != null)
            srtView.setDraggable(true, listener);
    }

    /**
     * With timeMillSec 0, the lyProgress indicator is shown and stays until the next
     * updateProgress; any other time goes straight to updateProgress, which hides it. If
     * lyProgress is null, a time of 0 is also passed to updateProgress.
     */
    public void loadSubtitles(List<Subtitle> subtitles, long timeMillSec) {
        if (srtView != null) {
            srtView.onLrcLoaded(subtitles);
            if (lyProgress != null && timeMillSec == 0) lyProgress.setVisibility(View.VISIBLE);
            else updateProgress(timeMillSec);
        }
    }
}
