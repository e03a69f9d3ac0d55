package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LoginResponse, read by EmailLoginActivity. */
public class LoginResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String uid;
        public String fav_plid;
    }
}
