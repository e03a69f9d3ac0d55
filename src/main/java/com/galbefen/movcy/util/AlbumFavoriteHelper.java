/*
 * Keeps one album's favorite flag in step with a heart-style button and with storage.
 * loadFavoriteState reads the flag, either from the playlist database for a logged-in user or from
 * the local cache for a guest, and then redraws the button. toggleFavorite treats isFavorite as
 * the state to reach. Logged-in users go through addToCollections or removeFromCollections, whose
 * callbacks and pool runnables finish the work and close the loading dialog; guests go through the
 * repository's create or delete on an io thread. Every failure handler inverts the flag back, and
 * the button is redrawn only on success or load.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.shapps.mintubeapp.event.RxBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//helper for heart
public class AlbumFavoriteHelper {
    /**
     * Provides the context for each LoadingDialog, and the intent whose BUNDLE_KEY_TITLE extra
     * FavCollectRunnable uses as the saved playlist name.
     */
    Activity activity;
    /**
     * Supplies albumId for every cache key and request, and the name and cover stored when
     * collecting.
     */
    PlayList album;

    /**
     * toggleFavorite reads this as the target state, not the stored one. Every failure handler
     * inverts it to bring back the previous value, and the success paths persist and draw it.
     */
    public boolean isFavorite = false;

    /**
     * Does nothing for a null dialog or one already hidden, so the several paths that may close
     * the same dialog need not track whether it is still up.
     */
    static void dismissDialog(LoadingDialog loadingDialog) {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private TextView favoriteButton;

    public AlbumFavoriteHelper(Activity activity, TextView button, PlayList album) {
        this.activity = activity;
        this.favoriteButton = button;
        this.album = album;
    }


    /**
     * Takes text, text colour and background from isFavorite alone, so it must run only after the
     * flag holds the value to show.
     */
    final void updateFavoriteView() {
        TextView textView = favoriteButton;
        StringResources jxStringResource = StringResources.getInstance();
        textView.setText(isFavorite ? jxStringResource.getString(237) : jxStringResource.getString(410));
        favoriteButton.setTextColor(AppContext.getColor(isFavorite ? R.color.cfa : R.color.cia));
        favoriteButton.setBackground(isFavorite ? AppContext.getResources().getDrawable(R.drawable.v15memory_hangman) : AppContext.getResources().getDrawable(R.drawable.h18share_ratings));
    }

    public void toggleFavorite() {
        // Login decides between the server collection, handled through the callback classes, and
        // the local AppRepository store.
        if (UserDataCache.isLoggedIn()) {
            // True means the user asked to add, so this adds. No comparison is made against the
            // stored state.
            if(isFavorite) addToCollections(album.albumId);
            else removeFromCollections(album.albumId);

        } else {
            // Repository work runs on the io scheduler and the callbacks run on the main thread,
            // so the callbacks can touch the button.
            if(isFavorite) {
                AppRepository.getInstance()
                        .create(album)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onCompleted() {
                                // Written in onCompleted, so on error the cache and button keep
                                // their old state and onError restores isFavorite.
                                CacheUtils.putCache(AppContext
                                        .getContext(), "FAVORITE_ALBUM"+album.albumId, isFavorite);
                                updateFavoriteView();
                                //显示小红点
                                AppUtils.insertRedPointPlaylist(album.albumId+"", album.name+"",false, true);
                            }

                            @Override
                            public void onError(Throwable arg0) {
                                isFavorite = !isFavorite;
                                DebugLog.logDebug(arg0.getLocalizedMessage());
                                ToastUtil.showToast(AppContext.getContext(), arg0.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(final PlayList playList) {
                                // By the Rx contract onNext runs before onCompleted, so
                                // subscribers hear of the stored playlist before the flag is
                                // cached and drawn.
                                RxBus.getInstance()
                                        .post(new PlayListUpdatedEvent(playList));
                                ToastUtils.showLong(
                                        StringResources.getInstance().getString(239));


                            }
                        });
            } else {
                // Mirrors the create path, with isFavorite false here: onCompleted caches false
                // and passes false as the last red-point argument.
                AppRepository.getInstance()
                        .delete(album)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onCompleted() {
                                // Writes false under the per-album key, so a later guest
                                // loadFavoriteState sees the removal.
                                CacheUtils.putCache(AppContext
                                        .getContext(), "FAVORITE_ALBUM"+album.albumId, isFavorite);
                                updateFavoriteView();
                                AppUtils.insertRedPointPlaylist(album.albumId+"", album.name+"",false, false);
                            }

                            @Override
                            public void onError(Throwable arg0) {
                                // Restores true. The cache and the button still hold it because
                                // onCompleted never ran.
                                isFavorite = !isFavorite;
                                ToastUtil.showToast(AppContext.getContext(), arg0.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getInstance()
                                        .post(new PlayListUpdatedEvent(playList));
                                ToastUtils.showLong(
                                        StringResources.getInstance().getString(346));

                            }
                        });
            }

        }
    }

    /**
     * Sends the stored push registration id together with this album to the server. Nothing is
     * sent while no id is stored.
     */
    public void reportPushRegistration() {
        String regId = PrefUtils.getString(
                AppContext.getContext(),
                "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        // album.name+"" turns a null name into the text "null" rather than passing null, and the
        // same holds for the id.
        RequestSources
                .saveRagidAndPlaylist(1,
                        regId, album.name+"", album.albumId+"", "0", "0");
    }


    /**
     * Sets isFavorite from storage and redraws the button. Until this runs, the flag keeps its
     * initial false.
     */
    public void loadFavoriteState() {
        if (UserDataCache.isLoggedIn()) {
            // Queries the playlist table with type 1, the same type that FavCollectRunnable saves.
            isFavorite = PlaylistDao
                    .exists(
                            PrefUtils.getString(
                                    App.getInstance(),
                                    "PERSONAL_UID",
                                    ""), 1, album.albumId+""
                    );
            updateFavoriteView();
        } else {
            // Reads the per-album key that the guest repository callbacks write, with false when
            // the key is absent.
            isFavorite = (boolean) CacheUtils
                    .getCache(
                            AppContext.getContext(), "FAVORITE_ALBUM" + album.albumId, false);
            updateFavoriteView();
        }
    }

    /**
     * The dialog shown here stays up through FavCollectCallback. It is closed by that callback's
     * failure path or by FavCollectRunnable after the local save.
     */
    public void addToCollections(String albumId) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        String uId = PrefUtils.getString(
                App.getInstance(),
                "PERSONAL_UID", "");
        // The callback holds this helper, so its handlers can invert isFavorite and redraw the
        // button.
        MovieDataManager.addUserCollection(uId, albumId,
                new FavCollectCallback(this, albumId, uId, loadingDialog));
    }
    /**
     * Counterpart of addToCollections with the same dialog lifecycle, handled by FavRemoveCallback
     * and then FavRemoveRunnable.
     */
    public void removeFromCollections(String albumId){
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        String uId = PrefUtils.getString(
                App.getInstance(),
                "PERSONAL_UID", "");
        MovieDataManager.deleteCollection(uId, albumId,
                new FavRemoveCallback(this, albumId, uId, loadingDialog));
    }

}
