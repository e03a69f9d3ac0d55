package com.galbefen.movcy.data.bean;

import com.galbefen.movcy.mvc.model.UserInfo;

import java.io.Serializable;

/** Data bean UpdateUserResponse, read by UserProfileFragment: the server replies with the saved user. */
public class UpdateUserResponse implements Serializable {
    public UserInfo data;
}
