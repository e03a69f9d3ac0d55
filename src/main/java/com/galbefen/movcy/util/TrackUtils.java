/*
 * Helpers around radio stations: removing duplicates and ordering by last play date, reading saved
 * stations and play history from the LiteOrm database, checking whether the playing station is
 * saved, starting playback, and adding favorites. recordPlayHistory and getPlayHistory work as a
 * pair: the first stamps the play date, stores the stream list as JSON and keeps at most 20
 * PlayHistory rows, and the second reads those rows and rebuilds each stream list. Favorites go to
 * the server through MovieDataManager for a logged-in user and to the local repository otherwise.
 */
package com.galbefen.movcy.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PlayHistory;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrackUtils {
    public static List<RadioBean> distinctById(List<RadioBean> list) {
        List<RadioBean> newList = new ArrayList<>();
        for (RadioBean radioPolicy : list) {
            // Null entries and entries with a null or empty id are dropped.
            if (radioPolicy != null && radioPolicy.id != null && radioPolicy.id.length() > 0) {
                // isRepeat stays true only while no kept entry has the same id, so the first
                // occurrence wins; ids a, b, a give a and b.
                boolean isRepeat = true;
                for (RadioBean ap : newList) {
                    if (ap.id.equals(radioPolicy.id)){
                        isRepeat = false;
                    }
                }
                if (isRepeat){
                    newList.add(radioPolicy);
                }
            }
        }
        // The result is ordered newest play first. Entries with no playDate go after the dated
        // ones and keep their relative place among themselves.
        newList = sortByPlayDate(newList);
        return newList;
    }

    public static ArrayList<RadioBean> getSavedRadios() {
        return LiteOrmHelper.getInstance().query(RadioBean.class);
    }

    public static List<RadioBean> getPlayHistory() {
        List<RadioBean> radioPolicies = new ArrayList<>();
        // Each PlayHistory row stores its stream list as JSON in streams. It is parsed back into
        // stream before the wrapped RadioBean is returned.
        ArrayList<PlayHistory> historyArrayList = LiteOrmHelper.getInstance().query(PlayHistory.class);
        PlayHistory policyOne;
        for (int i=0;i<historyArrayList.size();i++) {
            policyOne = historyArrayList.get(i);
            // The parsing must match recordPlayHistory, which writes stream as a JSON list of
            // strings into streams.
            policyOne.stream = (List<String>) JsonUtils.parseList(policyOne.streams, new TypeToken<ArrayList<String>>() {
            }.getType());
            radioPolicies.add(policyOne.getDate());
        }
        return radioPolicies;
    }

    public static void checkFavorite(final BaseRadioPlayerActivity.radioFavCallBack callBack) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<RadioBean> radioPolicies = LiteOrmHelper.getInstance().query(RadioBean.class);
                boolean isRepeat = false;
				// With no saved stations the result is false; the callback runs on the pool
				// thread, not the main thread.
				if(radioPolicies != null) {
					for (int i = 0; i < radioPolicies.size(); i++) {
						if (radioPolicies.get(i).id.equals(BaseRadioPlayer.playingId.id)) {
							isRepeat = true;
						}
					}
				}
                callBack.onSure(isRepeat);
            }
        });
    }

    public static List<RadioBean> sortByPlayDate(List<RadioBean> list) {
        // Sorts the caller's list in place and returns that same list; the sort is stable, so
        // entries with equal dates keep their input order.
        Collections.sort(list, new Comparator<RadioBean>() {
            public int compare(RadioBean h1, RadioBean h2) {
                Date date1 = h1.playDate;
                Date date2 = h2.playDate;
                if (date1 != null && date2 != null) {
                    if (date1.after(date2)) return -1;
                    if (date2.after(date1)) return 1;
                }
                if (date1 == null && date2 != null) return 1;
                if (date1 != null && date2 == null) return -1;
                return 0;
            }
        });
        return list;
    }

    /** Plays one station from a radio list row (source 116, page type 4, as the other lists). */
    public static void playRadio(Context context, RadioBean radio) {
        UIHelper.playRadio(context, radio, "", 0, 0, 116, 4);
    }

    public static void openRadio(Context context, RadioBean radio) {
        playRadio(context, radio);
    }

    public static boolean isBackgroundPlayerRunning(Context context) {
        // The service is matched by its fully qualified class name as a string, so this string
        // must change if that class moves.
        if (ServiceUtils.isServiceRunning(context, "com.galbefen.movcy.newplayer.player.radio.BackgroundRadioPlayer")){
            return true;
        }else {
            return false;
        }
    }

    public static void addRadioFavorite(Context context, RadioBean policy) {
        // Both branches toast the same StringResources entry on success and the message from the
        // failure otherwise.
        if (UserDataCache.isLoggedIn()){
            MovieDataManager.addFavRadio(UserDataCache.getCurrentUid(), policy.id, new ApiCallback3() {
                @Override
                public void onSuccess(int code, String msg) {
                    ToastUtil.showToast(context, StringResources.getInstance().getString(99));
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtil.showToast(context,msg);
                }
            });
        }else {
            AppRepository.getInstance().setRadioFavorite(policy, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RadioBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(context,e.getMessage());
                        }

                        @Override
                        public void onNext(RadioBean queryCallback) {
                            ToastUtil.showToast(context, StringResources.getInstance().getString(99));
                        }
                    });
        }
    }

    public static void recordPlayHistory(RadioBean policy) {
        if (policy == null) return;
        // The play date set here is what sortByPlayDate orders by, and streams holds stream as
        // JSON for getPlayHistory to parse back.
        policy.playDate = new Date();
        policy.streams = JsonUtils.listToJson(policy.stream);
        PlayHistory playHistory = new PlayHistory();
        playHistory.setDate(policy);
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<PlayHistory> histories = dataBase.query(PlayHistory.class);
        // The new entry goes first, so the last element is the oldest one kept; with 20 rows
        // stored the list reaches 21, the last row is deleted from the database and dropped, and
        // 20 remain.
        histories.add(0, playHistory);
        // 最多保留20条播放记录
        if (histories != null && histories.size() > 20) {
            dataBase.delete(histories.get(histories.size() - 1));
            histories.remove(histories.size() - 1);
        }
        // Replace overwrites rows that conflict with stored ones, so writing the whole list back
        // does not fail on rows already in the table.
        dataBase.insert(histories, ConflictAlgorithm.Replace);
    }

}
