/*
 * A full-width bottom menu of actions for one downloaded track. The constructor takes the file
 * path, title and a LocalMusic built from the DownloadItem. onCreate fills in the title line and
 * hides the YouTube row or the ringtone row as needed. onFunction handles the seven clickable
 * rows. Each action first reports a card action when trackingInfo was given. It then closes the
 * dialog and plays, shares, sets a ringtone, shows file info or opens a song dialog; rename and
 * delete are passed to the TrackOptionsListener with the path.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.MusicConverter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrackOptionsDialog extends BaseDialog {
    @BindView(R.id.ioba)
    TextView tv_desc_play;
    @BindView(R.id.irng)
    TextView tv_set_ring;

    @BindView(R.id.iczo)
    TextView tv_information;
    @BindView(R.id.iqjz)
    TextView tv_send;
    @BindView(R.id.ihps)
    TextView tv_desc_save;
    @BindView(R.id.iggz)
    TextView tv_desc_delete;

    @BindView(R.id.ipnq)
    TextView tvname;
    @BindView(R.id.ingi)
    LinearLayout vYtb;
    @BindView(R.id.ilpg)
    LinearLayout vDelete;
    @BindView(R.id.ical)
    LinearLayout vRename;
    @BindView(R.id.inkh)
    LinearLayout ll_ring;
    TrackOptionsListener listener;

    private DownloadItem track;
    private String path;
    private String trackTitle;
    private boolean fromYoutube;
    /**
     * Passed unchanged to UIHelper.playLocalMusicList when the track is played.
     */
    private final int playlistType;
    private final int playlistPosition;

    private LocalMusic localMusic;
    /**
     * Optional: when null, every action runs without reporting.
     */
    CardInfo trackingInfo;

    public TrackOptionsDialog(CardInfo trackingInfo,Activity activity, DownloadItem track, boolean fromYoutube, int playlistType, int playlistPosition) {
        // The five-argument constructor does all the setup; trackingInfo is set afterwards, which
        // is fine because it is read only on clicks.
        this(activity, track, fromYoutube, playlistType, playlistPosition);
        this.trackingInfo = trackingInfo;

    }

    @Override
    public void initViews() {
        tv_desc_play.setText(StringResources.getInstance().getString(458));
        tv_set_ring.setText(StringResources.getInstance().getString(389));
        tv_information.setText(StringResources.getInstance().getString(533));
        tv_send.setText(StringResources.getInstance().getString(258));
        tv_desc_save.setText(StringResources.getInstance().getString(159));
        tv_desc_delete.setText(StringResources.getInstance().getString(661));
    }

    @Override
    public int getLayoutId() {
        return R.layout.y15share_suspended;
    }

    public void setListener(TrackOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "" + trackTitle turns a null title into the text "null" instead of throwing.
        tvname.setText(String.format(StringResources.getInstance().getString(587), "" + trackTitle));
        vYtb.setVisibility(fromYoutube ? View.VISIBLE : View.GONE);
        //若本地文件是mp4，则屏蔽掉"设置为铃声"选项
        if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp4")) {
            ll_ring.setVisibility(View.GONE);
        }
    }

    /**
     * Each case reports its own numeric action code before acting.
     */
    @OnClick({R.id.iaoh, R.id.iqbu, R.id.inkh, R.id.ibrk, R.id.ical, R.id.ilpg, R.id.ihhk})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.inkh:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 28, trackingInfo.cardtype, trackingInfo.name);
                }
                // Unlike most cases, this dismiss is not guarded by isShowing.
                dismiss();
                FileUtil.setRingtone((Activity) context, path);
                break;
            case R.id.iqbu:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 9, trackingInfo.cardtype, trackingInfo.name);
                }
                if (path != null) {
                    // The list holds at most this one track; it is empty when the file could not
                    // be turned into a LocalMusic, and playback starts at index 0.
                    List<LocalMusic> list = new ArrayList<>();
                    if (localMusic != null) {
                        list.add(localMusic);
                    }
                    UIHelper.playLocalMusicList(context, list, 0, playlistType, playlistPosition);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.iaoh:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 10, trackingInfo.cardtype, trackingInfo.name);
                }
                // Skipped entirely, apart from the report, when no LocalMusic could be built.
                // Otherwise it builds a Song from the name and download id and opens DialogHelper
                // with code 9.
                if (localMusic != null) {
                    String downloadId = DownloadManager2.getInstance().getDownloadId(track.getYoutubeId());
                    Song mp3 = new Song(localMusic.getName(), "", "", "", downloadId);
                    List<Song> list = new ArrayList<>();
                    list.add(mp3);
                    DialogHelper.show(context, list, 9);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.ibrk:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 27, trackingInfo.cardtype, trackingInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                // "" + turns a null YouTube id into "null" before the lookup.
                String downloadId = DownloadManager2.getInstance().getDownloadId("" + track.getYoutubeId());
                AppUtils.shareWithFallback(context, "song", downloadId, 1, path);
                break;
            case R.id.ical:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 12, trackingInfo.cardtype, trackingInfo.name);
                }

                if (isShowing()) {
                    dismiss();
                }
                // Rename and delete only close the dialog and hand off the path; with no listener
                // set, nothing else happens.
                if (listener != null) {
                    listener.onRename("" + path);
                }
                break;
            case R.id.ilpg:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 11, trackingInfo.cardtype, trackingInfo.name);
                }

                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onDelete("" + path);
                }
                break;
            case R.id.ihhk:
                if (trackingInfo != null) {
                    PointReporter.reportCardAction(trackingInfo.source, trackingInfo.pagetype, 29, trackingInfo.cardtype, trackingInfo.name);
                }
                dismiss();
                // The info dialog is opened after this one has been closed.
                FileInfoDialog fileInfoDialog = new FileInfoDialog(context, path);
                fileInfoDialog.show();
                break;
        }
    }


    @Override
    public void show() {
        // context must be an Activity; nothing is shown when it is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // 设置宽度
        super.show();
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);

        // Full width, anchored to the bottom, with the pop-window animation.
        window.setGravity(Gravity.BOTTOM);
    }

    public TrackOptionsDialog(Context context, DownloadItem track, boolean fromYoutube, int playlistType, int playlistPosition) {
        super(context, R.style.NoBackGroundDialog);
        this.track = track;
        // track must be non-null, since getAddress is called on it first.
        path = track.getAddress();
        trackTitle = track.getTitle();
        this.fromYoutube = fromYoutube;
        this.playlistType = playlistType;
        this.playlistPosition = playlistPosition;
        // May give null, which turns off the iaoh action and leaves the play list empty.
        localMusic = MusicConverter.fromFile(new File(path));
        if (track != null) {
            if (localMusic != null) {
                // Copies the download's default extra, looked up by YouTube id, onto the
                // LocalMusic.
                localMusic.setDefExtra(DownloadManager2.getInstance().getDefExtra(track.getYoutubeId()));
            }
        }
        // Requested before any content view is set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * onRename and onDelete receive the path as a string, or the text "null" when the path was
     * null.
     */
    public interface TrackOptionsListener {

        void onRename(String path);

        void onDelete(String path);

        void onShare(String path);
    }
}
