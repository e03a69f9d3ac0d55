package com.shapps.mintubeapp.utils;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.shapps.mintubeapp.event.RxBus;

/**
 * Raises a red point (e.g. "DOWN_POINT" on the downloads entry): stores it as set and posts its
 * name on the bus, where the screens showing that entry light their dot.
 */
public class SettingsPointUtil {
    private static final SettingsPointUtil INSTANCE = new SettingsPointUtil();

    public static SettingsPointUtil getInstance() {
        return INSTANCE;
    }

    public void addPoint(String pointName) {
        RedPointBean pointBean = new RedPointBean();
        pointBean.setPointName(pointName);
        pointBean.setHasPoint(true);
        pointBean.setNet(false);
        AppRepository.getInstance().insertOrUpdate(pointBean).subscribe(RxBus.defaultSubscriber());
        RxBus.getInstance().post(pointName);
    }
}
