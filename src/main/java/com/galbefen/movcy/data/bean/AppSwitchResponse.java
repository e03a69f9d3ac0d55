package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean AppSwitchResponse, read by its callers. */
public class AppSwitchResponse implements Serializable {
}
