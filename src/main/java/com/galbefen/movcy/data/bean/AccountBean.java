package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean AccountBean, read by EmailSignUpActivity, WelcomeSignInActivity, AccountBean. */
public class AccountBean implements Serializable {
    public AccountBean.DataBean data;
    public static class DataBean implements Serializable {
        public String appname;
        public String fav_plid;
        public String iconlink;
        public String uid;
    }
}
