/*
 * Bottom sheet of actions for a local folder. One action passes the folder's music list to an
 * AddToPlaylistDialog; the other builds a playlist from the folder in the background and opens the
 * player on it. The constructors store the folder and the position handed to the player; the
 * four-argument form also keeps a CardInfo whose fields are reported with each action. The first
 * action dismisses this dialog only when the nested dialog reports an add.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderActionDialog extends BaseDialog {
    @BindView(R.id.ipnq)
    TextView tvname;
    @BindView(R.id.ioba)
    TextView tv_desc_play;
    @BindView(R.id.ihps)
    TextView tv_desc_save;

    /**
     * Passed unchanged to UIHelper.playLocalMusic after the playlist has been created.
     */
    private final int playPosition;
    private Folder folder;
    /**
     * Null when the three-argument constructor is used, and then no card action is reported.
     */
    CardInfo clickInfo;

    public FolderActionDialog(CardInfo clickInfo, Context context, Folder folder, int playPosition) {
        this(context, folder, playPosition);
        this.clickInfo = clickInfo;
    }

    public FolderActionDialog(Context context, Folder folder, int playPosition) {
        super(context, R.style.NoBackGroundDialog);
        this.folder = folder;
        this.playPosition = playPosition;
        // requestWindowFeature must run before the content view is set, so it is called in the
        // constructor rather than in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b21list_location;
    }

    @Override
    public void initViews() {
        tv_desc_play.setText(StringResources.getInstance().getString(458));
        tv_desc_save.setText(StringResources.getInstance().getString(159));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Key 587 is a format pattern filled with the folder name; the "" + concatenation turns a
        // null name into the text "null".
        tvname.setText(String.format(StringResources.getInstance().getString(587), "" + folder.getName()));
    }


    @OnClick({R.id.iqbu, R.id.iaoh})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.iaoh://Add the folder's songs to a playlist
                // A missing or empty music list makes the tap do nothing and leaves this dialog
                // open.
                if (folder == null || folder.getMusicList() == null || folder.getMusicList().size() <= 0)
                    return;

                if (clickInfo != null) {
                    // The action code reported is 10 for adding to a playlist and 9 for creating
                    // one.
                    PointReporter.sendCardAction(clickInfo.source, clickInfo.pagetype, 10,
                            clickInfo.cardtype, clickInfo.name);
                }

                AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog(context, folder.getMusicList(), false);
                addToPlaylistDialog.setListener(new AddToPlaylistDialog.OnFinishListener() {
                    @Override
                    public void onResult(boolean isAdd) {
                        // This dialog closes only when the nested dialog reports an add and this
                        // one is still showing; an add that did not happen keeps it open.
                        if (isAdd && isShowing())
                            dismiss();
                    }
                });
                // The finishing check keeps the nested dialog from being shown over an Activity
                // that is closing; the cast requires an Activity context.
                if (!addToPlaylistDialog.isShowing()) {
                    if (((Activity)context).isFinishing()) {
                        return;
                    }
                    addToPlaylistDialog.show();
                }
                break;

            case R.id.iqbu://Create a playlist for the folder
                if (folder != null) {
                    if (clickInfo != null) {
                        PointReporter.sendCardAction(clickInfo.source, clickInfo.pagetype, 9,
                                clickInfo.cardtype, clickInfo.name);
                    }

                    createPlaylistFromFolder(folder);
                }
                break;
        }
    }

    /**
     * Load local song list according to the folder, create a playlist, and jump to the player
     *
     * @param folder
     */
    private void createPlaylistFromFolder(Folder folder) {
        // The repository call runs on an io thread, and its results are delivered on the main
        // thread, where dialogs and the player may be touched. The subscription is handed to
        // addSubscription.
        addSubscription(
                AppRepository.getInstance().createPlayListFolder(folder)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalPlayList>() {
                            @Override
                            public void onCompleted() {
                                if (isShowing())
                                    dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure is logged and the dialog closes without opening the
                                // player.
                                Log.e("FolderActionDialog", "createPlayListFolder failed", e);
                                if (isShowing())
                                    dismiss();
                            }

                            @Override
                            public void onNext(LocalPlayList localPlayList) {
                                // An empty or missing song list skips the player launch; dismissal
                                // still comes from onCompleted or onError.
                                if (localPlayList == null || localPlayList.getLocalMusics() == null ||
                                        localPlayList.getLocalMusics().size() <= 0)
                                    return;

                                //jump to the player
                                UIHelper.playLocalMusic(context, localPlayList.getLocalMusics(), 0, playPosition,1);
                            }
                        }));


    }

    @Override
    public void show() {
        if (((Activity)context).isFinishing())
            return;

        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, bottom gravity and the popup animation style, applied after
        // super.show(), make the dialog appear as a sheet along the bottom edge.
        params.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }
}
