/*
 * Callbacks for a message, a share title with its ShareBean, and dismissal.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.ShareBean;

public interface DialogView extends BaseView {
    void showMessage(String msg);

    void showShare(String title, ShareBean shareBean);

    void onDismiss();
}
