package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LoginResponse, read by EmailLoginActivity. */
public class LoginResponse implements Serializable {
    public String data;
}
