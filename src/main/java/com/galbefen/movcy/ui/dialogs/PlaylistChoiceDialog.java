/*
 * Centred menu dialog for a playlist with six actions: play, save, add next, download this song,
 * download the list and close. Each tap notifies the listener, if one is set, and dismisses. type
 * decides the layout: only type 1 keeps the download-song and add-next rows, and any other value
 * hides them and draws the download-list label in bold with a fixed colour. Outside touches are
 * off and every key is consumed, so a tap is the only way the user can leave; show() sets the
 * width to four fifths of the screen.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;

public class PlaylistChoiceDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    /**
     * tvThisSong and tvAddNext only carry labels; the taps for download song and add next land on
     * the ly_download_this_song and ly_add_next containers.
     */
    @BindView(R.id.iefr)
    TextView tvThisSong;
    @BindView(R.id.ibrr)
    TextView tvPlayThisList;
    @BindView(R.id.iooi)
    TextView tvSavePlayList;
    @BindView(R.id.ilvh)
    TextView tvAddNext;
    @BindView(R.id.ihwp)
    TextView tvDesc;
    @BindView(R.id.ihin)
    LinearLayout ly_download_this_song;
    @BindView(R.id.iaak)
    View ly_add_next;
    @BindView(R.id.ilcr)
    TextView tv_download_this_list;
    @BindView(R.id.igfy)
    TextView tv_close;

    private String description;
    private int type;
    private PlaylistChoiceListener listener;
    private Activity activity;

    /**
     * type is only compared with 1 in populateDescription; description can be null, which setText
     * shows as empty.
     */
    public PlaylistChoiceDialog(Context context, String description,int type, PlaylistChoiceListener listener) {
        super(context, R.style.NoBackGroundDialog);

        this.listener = listener;
        this.description = description;
        this.type=type;
    }


    private void populateDescription() {
        tvDesc.setText(description);
        // Example: type 1 leaves every row as it is; type 0 or 2 removes both rows from the
        // layout, turns on the paint's fake-bold flag for the download-list text and gives it a
        // colour from resources.
        if (type!=1){
            ly_download_this_song.setVisibility(View.GONE);
            ly_add_next.setVisibility(View.GONE);
            tv_download_this_list.getPaint().setFakeBoldText(true);
            tv_download_this_list.setTextColor(AppContext.getColor(R.color.cgr));
        }

    }

    @Override
    public void initViews() {
        // The six labels come from StringResources by numeric key; tvDesc is the only text that
        // comes from the caller.
        tvThisSong.setText(StringResources.getInstance().getString(177));
        tvPlayThisList.setText(StringResources.getInstance().getString(186));
        tvSavePlayList.setText(StringResources.getInstance().getString(396));
        tvAddNext.setText(StringResources.getInstance().getString(17));
        tv_download_this_list.setText(StringResources.getInstance().getString(173));
        tv_close.setText(StringResources.getInstance().getString(589));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.ibrr)
    public void onPlayThisList() {
        if (listener != null) {
            listener.onPlayList();
        }
        dismiss();
    }


    @OnClick(R.id.iooi)
    public void onSavePlayList() {
        if (listener != null) {
            listener.onSavePlayList2();
        }
        dismiss();
    }


    @OnClick(R.id.iaak)
    public void onAddNext() {
        if (listener != null) {
            // Add next maps to onAddNext3 and save maps to onSavePlayList2, so the listener's
            // names do not match the tap handlers' names one for one.
            listener.onAddNext3();
        }
        dismiss();
    }

    @OnClick(R.id.igfy)
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    /**
     * This row is GONE unless type is 1, so for other types no tap can reach this handler.
     */
    @OnClick(R.id.ihin)
    public void onDownloadThisSong() {
        if (listener != null) {
            listener.onDownloadSong();
        }
        dismiss();
    }

    @OnClick(R.id.ilcr)
    public void onDownloadThisList() {
        if (listener != null) {
            listener.onDownloadList();
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        populateDescription();
    }

    @Override
    public void show() {
        // Don't show the dialog while the activity that created it is finishing
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Set size of dialog
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a 1440-pixel width gives 1440 / 5 * 4 = 1152 pixels, and the height wraps the
        // content.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Set gravity
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public int getLayoutId() {
        return R.layout.q12palettes_resource;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //限制返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return true;
    }

    /**
     * Callers implement all six methods; each tap calls at most one of them, just before
     * dismiss().
     */
    public interface PlaylistChoiceListener {
        void onPlayList();

        void onSavePlayList2();

        void onAddNext3();

        void onClose();

        void onDownloadSong();

        void onDownloadList();

    }
}
