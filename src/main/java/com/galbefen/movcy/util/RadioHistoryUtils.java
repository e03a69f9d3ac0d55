/*
 * The radio stations played before, newest first, for the recent section of the radio home
 * (read from TrackUtils' play history).
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RadioItemBean;

import java.util.ArrayList;
import java.util.List;

public class RadioHistoryUtils {

    public static List<RadioItemBean> getHistory() {
        List<RadioItemBean> history = new ArrayList<>();
        for (RadioBean radio : TrackUtils.sortByPlayDate(TrackUtils.getPlayHistory())) {
            RadioItemBean item = new RadioItemBean();
            item.id = radio.id;
            history.add(item);
        }
        return history;
    }
}
