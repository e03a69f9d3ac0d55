/*
 * The radio stations played before, newest first, for the recent section of the radio home
 * (read from TrackUtils' play history).
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.data.bean.RadioBean;

import java.util.ArrayList;
import java.util.List;

public class RadioHistoryUtils {

    public static List<RadioBean> getHistory() {
        return new ArrayList<>(TrackUtils.sortByPlayDate(TrackUtils.getPlayHistory()));
    }
}
