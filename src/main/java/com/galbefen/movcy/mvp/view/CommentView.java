/*
 * Receives a CommentBean, plus two separate string callbacks: showMessage and showToast.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.CommentBean;

public interface CommentView extends BaseView {
    void showComments(CommentBean data);

    void showMessage(String msg);

    void showToast(String content);
}
