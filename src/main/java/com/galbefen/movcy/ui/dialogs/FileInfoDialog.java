/*
 * Shows the details of one media file given by its path. onCreate looks the path up in the list
 * from FileUtil.getMediaInfoList and, on an exact match, fills album, artist, name, size, duration
 * and path from that entry. Otherwise it reads the duration itself with a MediaPlayer and takes
 * the name and size from the file. show displays the dialog at full screen width, centered and
 * animated, unless the Activity is finishing, and the close label is the only click target.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

public class FileInfoDialog extends BaseDialog {

    @BindView(R.id.icfw)
    TextView tvArtist;
    @BindView(R.id.iepu)
    TextView tvAlbum;
    @BindView(R.id.ijxc)
    TextView tvTime;
    @BindView(R.id.ikyj)
    TextView tvSize;
    @BindView(R.id.inkq)
    TextView tvFilePath;
    @BindView(R.id.igpw)
    TextView tvFilename;
    @BindView(R.id.iqhg)
    TextView tvShowInfo;
    @BindView(R.id.iajv)
    TextView tvFilenameTitle;
    @BindView(R.id.irek)
    TextView tvArtistTitle;
    @BindView(R.id.ieoi)
    TextView tvAlbumTitle;
    @BindView(R.id.iosl)
    TextView tvTimeTitle;
    @BindView(R.id.ikun)
    TextView tvSizeTitle;
    @BindView(R.id.irgi)
    TextView tvFilePathTitle;
    @BindView(R.id.igfy)
    TextView tvClose;

    /**
     * Set once in the constructor; it is both the lookup key and the source for the fallback.
     */
    private String filePath;

    public FileInfoDialog(Context context, String filePath) {
        super(context, R.style.NoBackGroundDialog);
        this.filePath = filePath;
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.e18refreshing_alignment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(filePath);
        // The list is fetched on each onCreate, and the loop stops at the first entry whose path
        // equals filePath exactly; TextUtils.equals lets either side be null.
        ArrayList<FileUtil.FileInfo> list = FileUtil.getMediaInfoList(context);
        //如果查询到则显示
        if (list != null && list.size() > 0) {
            for (FileUtil.FileInfo fileInfo : list) {
                if (TextUtils.equals(fileInfo.getPath(), filePath)) {
                    tvAlbum.setText(fileInfo.getAlbum());
                    tvArtist.setText(fileInfo.getArtist());
                    tvFilename.setText(fileInfo.getFileName());
                    tvSize.setText(fileInfo.getSize());
                    // The stored duration is turned into seconds before formatting, for example
                    // 215000 gives 215.
                    tvTime.setText(Localization.getDurationString(fileInfo.getDuration() / 1000));
                    tvFilePath.setText(filePath);
                    return;
                }
            }
        }
        //没查询到则自己解析
        MediaPlayer mediaPlayer = new MediaPlayer();
        // If prepare fails, the error is logged and the duration is left at its layout text.
        double duration = -1;
        // prepare runs synchronously on the calling thread, so onCreate waits until the file is
        // opened or fails; on this path artist and album keep their layout text.
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not prepare succeeded, because any exception is caught above.
        mediaPlayer.release();
        tvFilename.setText(FileUtil.getFileName(filePath));
        tvSize.setText(MediaHelper.getFileSizeText(file));
        if (duration >= 0) {
            // The cast truncates: 215999 ms gives 215.999, kept as 215 seconds.
            tvTime.setText(Localization.getDurationString((long) (duration / 1000)));
        }
        tvFilePath.setText(filePath);
    }

    @OnClick(R.id.igfy)
    public void onPassionListener(View view) {
        // Only the close id is bound to this handler; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.igfy:
                dismiss();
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
        // The animation, full screen width and centered gravity are all set on the window after
        // super.show() has run.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }
}
