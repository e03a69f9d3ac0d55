/*
 * Presents a full-width bottom sheet of actions for one LocalMusic item: play it, add it to a
 * playlist, delete it or rename it. Play goes straight to UIHelper, and add opens a nested
 * AddToPlaylistDialog. Delete and rename hand the file path to a LocalItemActionListener. When a
 * CardInfo was supplied, each action first sends a card event through PointReporter with its own
 * event code. ytbVisible both shows or hides one row and is passed on to the playlist dialog.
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
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音频列表的操作按钮弹窗
 */
public class LocalMusicOptionsDialog extends BaseDialog {

    @BindView(R.id.iqjz)
    TextView tv_send;
    @BindView(R.id.irng)
    TextView tv_set_ring;
    @BindView(R.id.iczo)
    TextView tv_information;

    /**
     * Only the six-argument constructor sets this; while it is null, onFunction sends no card
     * events.
     */
    CardInfo statInfo;

    @BindView(R.id.ipnq)
    TextView tvname;
    @BindView(R.id.ingi)
    LinearLayout vYtb;
    @BindView(R.id.ilpg)
    LinearLayout vDelete;// 删除按钮
    @BindView(R.id.ical)
    LinearLayout vRename;// 重命名按钮
    @BindView(R.id.iaoh)
    LinearLayout ll_save;// 添加到歌单
    private LocalMusic music;
    private boolean ytbVisible;

    /**
     * Passed unchanged, together with listPos, to UIHelper.playLocalMusicList when the play row is
     * tapped.
     */
    private final int listType;
    private final int listPos;

    public LocalMusicOptionsDialog(CardInfo stat_info, Context context, LocalMusic music,
                                   boolean ytbVisible, int listType, int listPos) {
        // Delegates to the five-argument constructor, which calls super and requests the no-title
        // feature, and then adds the stat info.
        this(context, music, ytbVisible, listType, listPos);
        this.statInfo = stat_info;
    }

    @Override
    public void initViews() {
        tv_desc_play.setText(StringResources.getInstance().getString(458));
        tv_send.setText(StringResources.getInstance().getString(258));
        tv_information.setText(StringResources.getInstance().getString(533));
        tv_set_ring.setText(StringResources.getInstance().getString(389));
        tv_desc_save.setText(StringResources.getInstance().getString(159));
        tv_desc_delete.setText(StringResources.getInstance().getString(661));

    }

    @BindView(R.id.ioba)
    TextView tv_desc_play;
    @BindView(R.id.ihps)
    TextView tv_desc_save;
    @BindView(R.id.iggz)
    TextView tv_desc_delete;

    public interface LocalItemActionListener {
        void onRename(String path);

        void onDelete(String path);
    }

    /**
     * Optional; with no listener, delete and rename only close the sheet.
     */
    LocalItemActionListener listener;

    public void setListener(LocalItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appending an empty string turns a null name into the text "null" instead of throwing;
        // the result fills the format taken from StringResources.
        tvname.setText(String.format(StringResources.getInstance().getString(587), music.getName() + ""));
        // GONE rather than INVISIBLE, so the hidden row takes up no space.
        vYtb.setVisibility(ytbVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iaoh, R.id.iqbu, R.id.ilpg, R.id.ical})
    public void onFunction(View view) {
        // The clicked row's resource id selects the action; the cases match the four ids in the
        // OnClick annotation.
        switch (view.getId()) {
            case R.id.iaoh:// 保存
                if (statInfo != null) {
                    PointReporter.sendCardEvent(statInfo.source, statInfo.pagetype, 10,
                            statInfo.cardtype, statInfo.name);
                }
                if (music != null) {
                    // AddToPlaylistDialog takes a list, so the single track is wrapped in a
                    // one-element list.
                    final List<LocalMusic> locals = new ArrayList<>(1);
                    locals.add(music);

                    AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog(context, locals, ytbVisible);
                    addToPlaylistDialog.setListener(new AddToPlaylistDialog.OnFinishListener() {
                        @Override
                        public void onResult(boolean ok) {
                            // The sheet closes only when the add reports success and the sheet is
                            // still showing; a result of false leaves it open.
                            if (ok && LocalMusicOptionsDialog.this.isShowing()) {
                                LocalMusicOptionsDialog.this.dismiss();
                            }
                        }
                    });
                    if (!addToPlaylistDialog.isShowing()) {
                        // Returns from onFunction without showing the playlist dialog when the
                        // Activity is finishing.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        addToPlaylistDialog.show();
                    }
                }
                break;
            case R.id.iqbu:
                if (statInfo != null) {
                    PointReporter.sendCardEvent(statInfo.source, statInfo.pagetype, 9,
                            statInfo.cardtype, statInfo.name);
                }
                if (music != null) {

                    List<LocalMusic> list = new ArrayList<>();
                    if (music != null) list.add(music);
                    // Passes a one-item list with start index 0, then closes the sheet once
                    // playback has been requested.
                    UIHelper.playLocalMusicList(context, list, 0, listType, listPos);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.ilpg:
                //点击删除按钮
                if (statInfo != null) {
                    PointReporter.sendCardEvent(statInfo.source, statInfo.pagetype, 11,
                            statInfo.cardtype, statInfo.name);
                }
                // Unlike play, delete and rename close the sheet before notifying the listener, so
                // it is gone by the time the listener runs.
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    // music must be non-null here; the appended empty string turns a null path
                    // into the text "null".
                    listener.onDelete(music.getLocalPath() + "");
                }
                break;
            case R.id.ical:
                //点击重命名按钮
                if (statInfo != null) {
                    PointReporter.sendCardEvent(statInfo.source, statInfo.pagetype, 12,
                            statInfo.cardtype, statInfo.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onRename(music.getLocalPath() + "");
                }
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

        window.setWindowAnimations(R.style.mypopwindow_anim_style); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width and bottom gravity make this a bottom sheet; the height stays at
        // whatever the window attributes already held.
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    public LocalMusicOptionsDialog(Context context, LocalMusic local, boolean ytbVisible, int listType, int listPos) {
        super(context, R.style.NoBackGroundDialog);
        this.music = local;
        this.ytbVisible = ytbVisible;
        this.listType = listType;
        this.listPos = listPos;
        // requestWindowFeature has to run before content is installed, and the constructor runs
        // before onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.y15share_suspended;
    }


}
