/*
 * Lists the playlists stored on the device and lets the user create new ones. After attach, the
 * presenter listens on RxBus and reloads through loadDevicePlaylists whenever a
 * "PLAYLIST_LOCAL_REFRESH" event arrives. Creation goes through an InputDialog whose confirm
 * handler inserts the playlist via AppRepository and shows the list the insert emits. Repository
 * work runs on an io thread, and results reach the view on the main thread.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.mvp.view.PlayListView;
import com.galbefen.movcy.ui.widget.InputDialog;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.shapps.mintubeapp.event.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocalPlayListPresenter extends BasePresenter<PlayListView> {

    /**
     * Needed for the dialog and toasts; showCreatePlaylistDialog does nothing when it is null.
     */
    private Activity activity;
    private String logTag = "dlj-Playlistpresenter";

    public LocalPlayListPresenter(Activity activity, PlayListView view) {
        super(view);
        this.activity = activity;
    }

    /**
     * The bus subscription is made here, after super.onAttached, not in the constructor, so
     * refresh events are only handled from attachment on.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        subscribe2(RxBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Every event on the bus is logged, including events meant for other
                        // listeners.
                        LogUtil.log(logTag+"=======" + event.toString());

                        // Events are compared with equals against a string, so objects of other
                        // types never match.
                        if (event.equals("PLAYLIST_LOCAL_REFRESH")){
                            loadDevicePlaylists();
                        }

                    }
                }), RxBus.getSubscriber());
    }

    public void showCreatePlaylistDialog(){
        if (activity == null){
            return;
        }

        final InputDialog dialog = new InputDialog(activity);

        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The name is trimmed, so input of only spaces counts as empty.
                String playlistName = ((EditText) dialog.getInputView())
                        .getText().toString().trim();

                if (!TextUtils.isEmpty(playlistName)) {
                    // The insert emits a list of playlists, which replaces what the view shows if
                    // a view is still set.
                    addSubscription(AppRepository.getInstance().createAndInsertPlayList(playlistName,null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<LocalPlayList>>() {
                                @Override
                                public void onNext(List<LocalPlayList> playLists) {
                                    if (LocalPlayListPresenter.this.view != null){
                                        LocalPlayListPresenter.this.view.showPlayLists(playLists);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.debug("=dlj=","LocalPlayListPresenter=error1=" + e.getMessage());
                                    // A failed insert shows the exception message as a toast; the
                                    // dialog is already closed by then.
                                    ToastUtil.showToast(activity,""+e.getMessage());
                                }
                            }));

                    // The dialog closes right after the insert starts, without waiting for it to
                    // finish.
                    dialog.dismiss();
                } else {
                    // An empty name leaves the dialog open and shows string resource 112.
                    ToastUtil.showToast(activity, StringResources.getInstance().getString(112));
                }
            }
        });


        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();



    }

    /**
     * Also run for each refresh event from the bus. Errors are only logged, so on failure the view
     * keeps its current list.
     */
    public void loadDevicePlaylists() {
        addSubscription(AppRepository.getInstance().getPlayListDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalPlayList>>() {
                    @Override
                    public void onNext(List<LocalPlayList> localPlayList) {
                        if (view != null){
                            view.showPlayLists(localPlayList);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.debug("=dlj=","LocalPlayListPresenter=error2=" + e.getMessage());
                    }
                }));
    }
}
