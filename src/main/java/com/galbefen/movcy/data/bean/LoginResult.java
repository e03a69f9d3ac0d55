package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LoginResult, read by SignInActivity. */
public class LoginResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String uid;
        public String fav_plid;
    }
}
