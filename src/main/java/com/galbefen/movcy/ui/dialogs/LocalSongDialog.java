/*
 * Bottom sheet of actions for one local song: play, share, add to playlist, delete, rename, set as
 * ringtone and show file info. Every click goes through onFunction. It first reports a page-card
 * event with a numeric action code when a CardInfo was supplied, then performs the action and
 * closes the sheet. Play hands a one-song list to UIHelper, add-to-playlist opens
 * AddToPlaylistDialog and info opens FileInfoDialog. Delete and rename hand the song's local path
 * to the optional FileActionListener. onCreate hides the save and delete rows.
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

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalSongDialog extends BaseDialog {

    @BindView(R.id.ipnq)
    TextView tvname;
    @BindView(R.id.ioba)
    TextView tv_desc_play;
    @BindView(R.id.ihps)
    TextView tv_desc_save;
    @BindView(R.id.ingi)
    LinearLayout vYtb;
    @BindView(R.id.ilpg)
    LinearLayout vDelete;
    @BindView(R.id.ical)
    LinearLayout vRename;
    @BindView(R.id.iaoh)
    LinearLayout ll_save;
    @BindView(R.id.irng)
    TextView tv_set_ring;
    @BindView(R.id.iqjz)
    TextView tv_send;
    @BindView(R.id.iczo)
    TextView tv_information;
    @BindView(R.id.invk)
    TextView tv_desc_rename;
    @BindView(R.id.iggz)
    TextView tv_desc_delete;

    private LocalMusic music;
    /**
     * Passed on to AddToPlaylistDialog and not read anywhere else here.
     */
    private boolean canShare;
    /**
     * sourceType and sourceId go to UIHelper.playLocalMusicList; sourceType also decides which
     * report the play action sends.
     */
    private final int sourceType;
    private final int sourceId;
    /**
     * Null when the dialog is built with the constructor that takes no CardInfo; in that case no
     * click is reported.
     */
    CardInfo info;
    /**
     * Optional: when it is null, delete and rename still close the sheet but nobody receives the
     * path.
     */
    FileActionListener listener;

    public LocalSongDialog(CardInfo info, Context context, LocalMusic music, boolean canShare, int sourceType, int sourceId) {
        // Chains to the other constructor first, so info is set only after the window feature has
        // been requested.
        this(context, music, canShare, sourceType, sourceId);
        this.info = info;
    }

    public LocalSongDialog(Context context, LocalMusic music, boolean canShare, int sourceType, int sourceId) {
        super(context, R.style.NoBackGroundDialog);
        this.music = music;
        this.canShare = canShare;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        // Requested in the constructor because a window feature has to be set before any content
        // is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void initViews() {
        tv_desc_save.setText(StringResources.getInstance().getString(159));
        tv_desc_delete.setText(StringResources.getInstance().getString(661));
    }


    @Override
    public int getLayoutId() {
        return R.layout.y15share_suspended;
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "" + concatenation turns a null name into the text null instead of throwing.
        tvname.setText(String.format(AppContext.getString(R.string.play_list_song), "" + music.getName()));
        // With these two rows gone, the save and delete cases in onFunction are reached only if
        // the rows are made visible again.
        ll_save.setVisibility(View.GONE);
        vDelete.setVisibility(View.GONE);
    }

    @OnClick({R.id.iqbu, R.id.iaoh, R.id.ibrk, R.id.ihhk, R.id.ilpg,
            R.id.inkh, R.id.ical})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.iaoh://添加到歌单

                if (info != null) {
                    PointReporter.reportPageCard(info.source, info.pagetype, 10, info.cardtype, info.name);
                }

                if (music != null) {
                    // A single-element list, since AddToPlaylistDialog takes a list of songs.
                    List<LocalMusic> list = new ArrayList<LocalMusic>(1);
                    list.add(music);
                    AddToPlaylistDialog dialog = new AddToPlaylistDialog(context, list, canShare);
                    dialog.setListener(new AddToPlaylistDialog.OnFinishListener() {

                        @Override
                        public void onResult(boolean result) {
                            // The sheet closes only when the playlist dialog reports success and
                            // the sheet is still showing; a false result leaves it open.
                            if (result && isShowing()) {
                                dismiss();
                            }
                        }
                    });
                    if (!dialog.isShowing()) {
                        // While the Activity is finishing, the playlist dialog is not shown and
                        // the sheet stays as it is.
                        if (((Activity) context).isFinishing()) {
                        } else {
                            dialog.show();
                        }
                    }
                }
                break;
            case R.id.ibrk://分享
                if (info != null) {
                    PointReporter.reportPageCard(info.source, info.pagetype, 27, info.cardtype, info.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                // Sharing starts only after the sheet has been dismissed, and it uses the song's
                // local path.
                AppUtils.shareWithFallback(context, "song", "", 1, music.getLocalPath());
                break;
            case R.id.iqbu://播放
                if (info != null) {
                    // A sourceType of 107 sends a chart-music report instead of the page-card
                    // report; without a CardInfo, neither report is sent.
                    if (sourceType == 107) {
                        PointReporter.reportChartMusic(53, "", "", false, "");
                    } else {
                        PointReporter.reportPageCard(info.source, info.pagetype, 9, info.cardtype, info.name);
                    }
                }
                if (music != null) {
                    List<LocalMusic> list = new ArrayList<>();
                    if (music != null) {
                        list.add(music);
                    }
                    // The list holds only this song, so playback starts at index 0; the sheet
                    // closes after the call returns.
                    UIHelper.playLocalMusicList(context, list, 0, sourceType, sourceId);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;

            case R.id.ilpg://删除

                if (info != null) {
                    PointReporter.reportPageCard(info.source, info.pagetype, 11, info.cardtype, info.name);
                }

                // The sheet closes before the listener gets the path; the "" + prefix turns a null
                // path into the text null.
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onDelete("" + music.getLocalPath());
                }
                break;
            case R.id.ical://重命名

                if (info != null) {
                    PointReporter.reportPageCard(info.source, info.pagetype, 12, info.cardtype, info.name);
                }

                if (isShowing()) {
                    dismiss();
                }
                // Rename follows the delete steps: report, close, then pass the path to the
                // listener if one is set.
                if (listener != null) {
                    listener.onRename("" + music.getLocalPath());
                }
                break;
            case R.id.inkh://设置为铃声

                if (info != null) {
                    PointReporter.reportPageCard(info.source, info.pagetype, 28, info.cardtype, info.name);
                }

                // dismiss runs here without the isShowing check, and context must be an Activity
                // for the ringtone call.
                dismiss();
                FileUtil.setAsRingtone((Activity) context, music.getLocalPath());
                break;

            case R.id.ihhk://文件信息

                if (info != null) {
                    PointReporter.reportPageCard(info.source, info.pagetype, 29, info.cardtype, info.name);
                }

                dismiss();
                // The new dialog reuses this context, so its own show also does nothing while the
                // Activity is finishing.
                new FileInfoDialog(context, music.getLocalPath()).show();
                break;
            default:
                break;


        }
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width with the popup animation, anchored to the bottom edge rather than
        // centered.
        wl.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    public interface FileActionListener {
        /**
         * Both callbacks receive the song's local path as a string.
         */
        void onRename(String path);

        void onDelete(String path);
    }
}
