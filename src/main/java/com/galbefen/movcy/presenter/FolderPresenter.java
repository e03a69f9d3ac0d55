/*
 * Loads folders and folder-based playlists from AppRepository for a FolderView and opens folder
 * menus. Both loads run on an IO thread, deliver results on the main thread and register their
 * subscription through addSubscription. Errors are only logged or ignored, so the view is never
 * told of a failure. The menu methods show a FolderActionDialog only for folders that hold at
 * least one music entry.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.mvp.view.FolderView;
import com.galbefen.movcy.ui.dialogs.FolderActionDialog;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderPresenter extends BasePresenter<FolderView> {

    private Activity activity;

    public FolderPresenter(Activity activity, FolderView view) {
        super(view);
        this.activity=activity;
    }

    public void loadFolders() {
        if(activity==null){
            return;
        }
        addSubscription(
                AppRepository.getInstance().scanFolders(activity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Subscriber<List<Folder>>() {
                                    // Completion and errors are only logged; the view keeps
                                    // whatever it showed before.
                                    @Override
                                    public void onCompleted() {
                                        LogUtil.debug("dev===","onCompleted");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.debug("dev===","onError"+e.getMessage());
                                     }

                                    @Override
                                    public void onNext(List<Folder> folders) {
                                        if(view!=null) {
                                            view.showFolders(folders);
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Builds a playlist from the folder and opens it only if it has at least one LocalMusic; a
     * null or empty result, or an error, leaves the screen unchanged. pos is passed through to
     * openPlaylistWithOptions as given.
     */
    public void createPlaylist(Folder folder,int pos) {
        if(activity==null){
            return;
        }
        addSubscription(
                AppRepository.getInstance().createPlayListFolder(folder).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Subscriber<LocalPlayList>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(LocalPlayList playList1) {
                                if(playList1!=null&&playList1.getLocalMusics()!=null&&playList1.getLocalMusics().size()>0) {
                                    UIHelper.openPlaylistWithOptions(activity, "" + playList1.getName(), playList1.getId(), false, false,pos);
                                }
                            }
                        }
                )
        );
    }
    /**
     * Shows the dialog only for a folder with a non-empty music list; differs from showFolderMenu
     * only by handing the CardInfo to the dialog.
     */
    public void showFolderMenuWithSource(CardInfo c,Folder folder,int pos){
        if(folder!=null&&folder.getMusicList()!=null&&folder.getMusicList().size()>0) {
            FolderActionDialog albumActionDialog = new FolderActionDialog(c,activity, folder,pos);
            if (!albumActionDialog.isShowing()) {
                albumActionDialog.show();
            }
        }
    }

    public void showFolderMenu(Folder folder,int pos){
        if(folder!=null&&folder.getMusicList()!=null&&folder.getMusicList().size()>0) {
            FolderActionDialog albumActionDialog = new FolderActionDialog(activity, folder,pos);
            if (!albumActionDialog.isShowing()) {
                albumActionDialog.show();
            }
        }
    }

}
