/*
 * A bottom sheet of actions for one video: download, more, like and report. onCreate shows the
 * more row and its divider only when showMore is true. Each click first reports an analytics event
 * through PointReporter, as a kid event when showMore is set and as a per-video event otherwise.
 * The download click, for type 2 videos with a link that are not yet saved, calls fetchVideoUrl.
 * That starts a page request whose VideoPageCallback extracts the stream and asks for permission.
 * Like and report send feedback through sendFeedback, and report first lets the user pick a reason
 * in ChoiceDialog. Callback2 is told when loading starts and stops and when feedback finishes.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 弹窗：视频下载
 */
public class VideoOptionsDialog extends BaseDialog {
    /**
     * May be null; each click branch checks it before using it.
     */
    VideoListResponse.DataBean videoData;
    Callback2 callback;

    public VideoOptionsDialog(Context context, VideoListResponse.DataBean videoData, boolean showMore) {
        super(context, R.style.NoBackGroundDialog);
        this.videoData = videoData;
        // Overrides the field's default of true, so the caller always decides.
        this.showMore = showMore;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    @BindView(R.id.iovz)
    TextView tvDownText;
    @BindView(R.id.ifvb)
    TextView tvMoreText;
    @BindView(R.id.ihqz)
    TextView tvLikeText;
    @BindView(R.id.ifxj)
    TextView tvReportText;


    @Override
    public void initViews() {
        tvDownText.setText(StringResources.getInstance().getString(106));
        tvMoreText.setText(StringResources.getInstance().getString(176));
        tvLikeText.setText(StringResources.getInstance().getString(581));
        tvReportText.setText(StringResources.getInstance().getString(447));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The row and its divider are hidden together so no stray separator is left.
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        divider.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.iibi, R.id.ijoi, R.id.ibwi, R.id.iqqw})
    public void onPassionListener(View view) {
        switch (view.getId()) {
            case R.id.iibi://下载
                // With showMore set, the four buttons report kid events 1 to 4; without it,
                // download, like and report report 1 to 3 for the video, and more reports nothing.
                if (showMore) {
                    PointReporter.reportKidEventB2N(1);
                } else if (videoData != null) {
                    PointReporter.reportVid(1, videoData.getVideo_id());
                }
                // With no data, the click stops after the analytics event and the dialog stays
                // open.
                if (videoData == null) {
                    return;
                }
                // Only type 2 is handled; for other types the click only reports and breaks,
                // leaving the dialog open.
                if (videoData.getType() == 2) {
                    //pornhub 源 需要特殊处理一下

                    String videoLink = videoData.getVideo_link();
                    // An empty link does nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(videoLink)) {
                        // Checks with format MP4 and playback false, the same folder naming that
                        // fileExists builds for a download.
                        boolean fileExists = fileExists(context, videoData.getName(), "MP4", false);
                        if (!fileExists) {
                            //弹出提示框，需要时间加载
                            fetchVideoUrl("" + videoData.getName(), videoLink);
                        } else {
                            // The video is already on disk, or a temporary file for it is, so the
                            // fetch is skipped.
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.ijoi:
                if (showMore) {
                    PointReporter.reportKidEventB2N(2);
                }
                // The more button only reports its event and closes.
                dismiss();
                break;

            case R.id.ibwi://like
                if (showMore) {
                    PointReporter.reportKidEventB2N(3);
                } else if (videoData != null) {
                    PointReporter.reportVid(2, videoData.getVideo_id());
                }
                if (videoData != null) {
                    // Like is action 1 with reason 0.
                    sendFeedback(videoData.getVideo_id(), 1, 0);
                }
                dismiss();
                break;
            case R.id.iqqw://举报
                if (showMore) {
                    PointReporter.reportKidEventB2N(4);
                } else if (videoData != null) {
                    PointReporter.reportVid(3, videoData.getVideo_id());
                }
                if (videoData == null) {
                    break;
                }
                ChoiceDialog choiceDialog = new ChoiceDialog(context);
                choiceDialog.setListener(new ChoiceDialog.ChoiceListener() {
                    @Override
                    public void onReportSelected(int choice) {
                        // videoData was checked as non-null before this listener was created.
                        sendFeedback(videoData.getVideo_id(), 2, choice);
                    }
                });
                if (!choiceDialog.isShowing()) {
                    // The cast needs context to be an Activity; a finishing Activity gets no
                    // report dialog.
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    choiceDialog.show();
                }
                break;
        }
    }

    /**
     * Sends the feedback request through BaseDialog's subscribeOnIoAndMain. A successful report
     * clears a stored preference flag, and onFinish then tells Callback2 and closes this dialog if
     * it is still open.
     */
    public void sendFeedback(int videoId, int action, int reason) {

        subscribeOnIoAndMain(RequestSources.postFeedBack(videoId, action, reason), new ApiCallback2<StatusResponse>() {
            @Override
            public void onSuccess(StatusResponse result) {
                // Only action 2, the report, changes the preference; likes leave it as it is.
                if (action == 2) {
                    //隐藏pornhub视频
                    PrefUtils.putBoolean(context, "SHOW_PROHUB_VIDEO", false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            // Like dismisses the dialog right after the click, so the isShowing check avoids a
            // second dismiss when the response comes back.
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinished();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }





    @Override
    public void show() {
        // 仅在Activity有效的情况下弹出对话框
        if (((Activity) context).isFinishing()) {
            return;
        }

        super.show();
        Window window = getWindow();
        // A slide animation, full screen width and bottom gravity make the window appear as a
        // bottom sheet.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//设置从底部弹出
    }

    @Override
    public int getLayoutId() {
        return R.layout.u22refreshes_extension;
    }


    boolean showMore = true;
    /**
     * Matches a JSON key videoUrl with its quoted value, lazily and for 1 to 500 characters, so
     * the match stops at the first closing quote. VideoPageCallback strips the key and the
     * escaping from each match.
     */
    String videoUrlPattern = "\"videoUrl\":\"(.{1,500}?)\"";


    /**
     * 判断文件是否存在
     */
    private boolean fileExists(Context context, String videoName, String format, boolean playback) {
        String fName = videoName + "." + format;
        // Removes path separators, characters that Windows-style filesystems reject, and '#' from
        // the names.
        Pattern CHS_PATTERN = Pattern.compile("[\\\\/:\\*\\?\\\"<>\\|\\#]");
        fName = CHS_PATTERN.matcher(fName).replaceAll("");
        // The name is cleaned a second time for the folder, so the folder and file names stay
        // consistent. For example, "a:b" becomes folder "ab_MP4_<text 138>" with file "ab.MP4".
        videoName = CHS_PATTERN.matcher(videoName).replaceAll("");
        // A null format falls back to MP4 for the folder.
        String extension = format != null ? format.toUpperCase() : "MP4";
        String folderName = videoName + "_" + extension + "_" + (playback ? StringResources.getInstance().getString(461) : StringResources.getInstance().getString(138));
        String subPath = "/" + folderName + "/";
        subPath = StoragePaths.getMateMusicPath(context) + subPath;
        File dFile = Environment.getExternalStoragePublicDirectory(subPath);
        File file = new File(dFile, fName);
        // A file with the temporary suffix from StoragePaths also counts, so a download that is
        // still running is not started again.
        File tempFile = new File(dFile, fName + StoragePaths.getTempPlayPath());
        return file.exists() || tempFile.exists();
    }


    private void fetchVideoUrl(String videoName, String videoLink) {
        if (callback != null) {
            // Loading is switched on before the request. Every completion path in
            // VideoPageCallback switches it off again.
            callback.onLoading(true);
        }
        // The dialog stays open while the request runs; VideoPageCallback dismisses it when it
        // finishes.
        DataSource.getPorhubInfo(videoLink, new VideoPageCallback(this, videoLink, videoName));

    }


    public interface Callback2 {

        /**
         * true when the page fetch starts, and false once it fails or its response has been
         * handled.
         */
        void onLoading(boolean loading);

        /**
         * Called when a feedback request finishes, whether it succeeded or failed.
         */
        void onFinished();
    }


    /**
     * Together with divider, shown only when showMore is true.
     */
    @BindView(R.id.iipl)
    RelativeLayout more;
    @BindView(R.id.ious)
    View divider;

}
