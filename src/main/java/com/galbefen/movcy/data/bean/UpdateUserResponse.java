package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean UpdateUserResponse, read by UserProfileFragment. */
public class UpdateUserResponse implements Serializable {
    public String data;
}
