package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DeviceTokenResponse, read by its callers. */
public class DeviceTokenResponse implements Serializable {
}
