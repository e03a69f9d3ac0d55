/*
 * Takes loading and success flags together, a remember flag and a message.
 */
package com.galbefen.movcy.mvp.view;

public interface LoginView extends BaseView {
    void setLoginState(boolean isLoading, boolean isSuccess);

    void setRemember(boolean isRemember);

    void showMessage(String msg);
}
