/*
 * Event carrying a string and a Bitmap in public fields. Both are null when it is built with the
 * empty constructor.
 */
package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean UserInfoEvent, read by UserProfileFragment. */
public class UserInfoEvent implements Serializable {
    public String string;
    public android.graphics.Bitmap bitmap;
    public UserInfoEvent() {
    }
    public UserInfoEvent(String string, android.graphics.Bitmap bitmap) {
        this.string = string;
        this.bitmap = bitmap;
    }
}
