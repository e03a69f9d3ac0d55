/*
 * Event object bundling a LocalMusicItem with an int and a boolean in public fields. The empty
 * constructor leaves them null, 0 and false.
 */
package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean RemoveLocalEvent, read by LocalPlayerActivity. */
public class RemoveLocalEvent implements Serializable {
    public com.galbefen.movcy.data.bean.LocalMusicItem localMusicItem;
    public int intValue;
    public boolean booleanValue;
    public RemoveLocalEvent() {
    }
    public RemoveLocalEvent(com.galbefen.movcy.data.bean.LocalMusicItem localMusicItem, int intValue, boolean booleanValue) {
        this.localMusicItem = localMusicItem;
        this.intValue = intValue;
        this.booleanValue = booleanValue;
    }
}
