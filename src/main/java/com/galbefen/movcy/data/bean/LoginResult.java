package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LoginResult, read by SignInActivity. */
public class LoginResult implements Serializable {
    public String data;
}
