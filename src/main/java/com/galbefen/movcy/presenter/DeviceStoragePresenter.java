/*
 * Loads the songs stored on the device and hands them to a scan view. loadLocalMusic queries
 * AppRepository on an io thread and delivers the list on the main thread, where it reaches the
 * view if one is still set; completion and errors are only logged.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.view.ScanView;
import com.galbefen.movcy.util.LogUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceStoragePresenter extends BasePresenter<ScanView> {

    public DeviceStoragePresenter(ScanView mView) {
        super(mView);
    }

    public void loadLocalMusic(boolean showInDialog, String keyword) {

        // Only the dialog case loads anything; with showInDialog false the call returns without a
        // query.
        if (showInDialog){
            addSubscription(AppRepository.getInstance().queryAllLocalMusic()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<LocalMusic>>() {
                        @Override
                        public void onNext(List<LocalMusic> musicList) {
                            // A null list is logged as size 0 but is still passed to the view
                            // unchanged.
                            LogUtil.debug("dlj","=DeviceStoragePresenter=onNext=" + (musicList == null ? 0 : musicList.size()));
                            if (view != null){
                                view.showScannedSongs(musicList);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            LogUtil.debug("dlj","=DeviceStoragePresenter=onCompleted=");
                        }

                        @Override
                        public void onError(Throwable error) {
                            // On error the view keeps whatever it showed before; only the message
                            // is logged.
                            LogUtil.debug("dlj","=DeviceStoragePresenter=onError=" + error.getMessage());
                        }
                    }));
        }
    }

}
