/*
 * Holds one time choice: time is fixed once constructed and read through getTime, while intValue
 * and string are public and can be changed.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TimeOption, read by TimerDialog, MoreMenuDialog, RadioPlayerActivity. */
public class TimeOption implements Serializable {
    private int time;
    public int intValue;
    public String string;
    public TimeOption() {
    }
    public TimeOption(int time, int intValue, String string) {
        this.time = time;
        this.intValue = intValue;
        this.string = string;
    }
    public int getTime() {
        return time;
    }
}
