/*
 * Shows a full-width bottom dialog for one local file, titled with the file name after any "=ytb"
 * marker. The constructors inflate and bind the layout at once, so the file must be non-null when
 * the dialog is created. Each click on one of the three action views reports a card action when a
 * CardInfo was given and dismisses the dialog. It then either passes the file and position to the
 * listener or starts local playback of that single file.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of actions for one local file. Play is handled here; delete and rename are passed
 * to the listener with the file and its position.
 */
public class SongActionDialog extends Dialog implements View.OnClickListener {

    TextView titleText;
    TextView hintText;
    View localPlayView;
    View queueView;
    private Context context;
    private int sourceType = 0; // 0 shows the regular title, anything else a podcast title
    /**
     * Passed to UIHelper.playLocalMusic as the queue source when the play view is clicked.
     */
    private final int queueSource;
    View downloadView;
    private ActionListener listener;
    private File file;
    private int position;
    /**
     * Optional card data; when present, every action click reports a card action built from its
     * fields.
     */
    CardInfo item;

    /**
     * The delegated constructor binds the views before item is assigned, and item is read only in
     * onClick, so it is set by the time a click reports it.
     */
    public SongActionDialog(CardInfo item, Context context,File file, int position, int type, int queueSource) {
        this( context,file, position, type,queueSource);
        this.item = item;
    }


    public SongActionDialog(Context context,File file, int position, int type, int queueSource) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.file = file;
        this.position = position;
        this.sourceType = type;
        this.queueSource = queueSource;
        setupContent();
    }

    private void setupContent() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(context).inflate(R.layout.x7eggnog_delta, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(v);

        bindViews(v);
    }

    private void bindViews(View v) {
        titleText = (TextView) v.findViewById(R.id.ikbw);
        localPlayView = v.findViewById(R.id.iqbu);
        queueView = v.findViewById(R.id.ilpg);
        hintText = (TextView) v.findViewById(R.id.iris);
        downloadView = v.findViewById(R.id.ical);
        TextView textPlay = (TextView) v.findViewById(R.id.iizw);
        TextView textDelete = (TextView) v.findViewById(R.id.iboi);
        textPlay.setText(StringResources.getInstance().getString(535));
        textDelete.setText(StringResources.getInstance().getString(661));

        // Example: "abc=ytbSong.mp3" becomes "Song.mp3". A name with nothing after the marker
        // keeps its full text.
        String title = file.getName();
        // strip everything up to and including the "=ytb" marker
        if (!TextUtils.isEmpty(title) && title.contains("=ytb")) {
            // Adding 4 skips the four characters of "=ytb" itself.
            int a = title.indexOf("=ytb") + 4;
            if (title.length() > a) {
                title = title.substring(a, title.length());
            }
        }

        if (sourceType == 0) {
            titleText.setText(String.format(StringResources.getInstance().getString(160), "" + title));
        } else {
            titleText.setText("Podcast:" + title);
        }

        localPlayView.setOnClickListener(this);
        queueView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        hintText.setText(StringResources.getInstance().getString(697));
    }


    public void setListener(ActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view ids: ical, the view held as downloadView, calls onRename; ilpg, the
        // queue view, calls onDelete; iqbu, the play view, plays here. Report codes 12, 11 and 9
        // tell these actions apart. Each branch dismisses before acting.
        switch (v.getId()) {
            case R.id.ical:
                if (item != null) {
                    PointReporter.reportCardAction(item.source, item.pagetype, 12, item.cardtype, item.name);
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                if (listener != null) {
                    listener.onRename(file,position);
                }
                break;
            case R.id.ilpg:
                if (item != null) {
                    PointReporter.reportCardAction(item.source, item.pagetype, 11, item.cardtype, item.name);
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                if (listener != null) {
                    listener.onDelete(file,position);
                }
                break;
            case R.id.iqbu:
                if (item != null) {
                    PointReporter.reportCardAction(item.source, item.pagetype, 9, item.cardtype, item.name);
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                // When the file is null or no longer exists, an empty list is still passed to
                // playLocalMusic with start index 0.
                List<LocalMusic> musicsList = new ArrayList<>();
                if (file != null && file.exists()) {
                    LocalMusic m = new LocalMusic();
                    m.setName(file.getName());
                    m.setLocalPath(file.getPath());
                    musicsList.add(m);
                }
                UIHelper.playLocalMusic(context, musicsList, 0, queueSource, 1);
                break;

        }
    }

    /**
     * The animation, full screen width and bottom-center gravity are applied to the window after
     * super.show() has run.
     */
    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Only delete and rename are delegated. Play never reaches the listener.
     */
    public interface ActionListener {
        void onDelete(File file,int position);

        void onRename(File file,int position);
    }

}
