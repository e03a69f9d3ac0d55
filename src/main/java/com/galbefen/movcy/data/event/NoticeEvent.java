package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean NoticeEvent, read by MainActivity, FragmentHostActivity.2. */
public class NoticeEvent implements Serializable {
    public int mCount;
    public NoticeEvent() {
    }
    public NoticeEvent(int mCount) {
        this.mCount = mCount;
    }
}
