/*
 * Declares view callbacks for showing user data from a GenresResponse, showing an email, and
 * refreshing.
 */
package com.galbefen.movcy.view;

import com.galbefen.movcy.data.bean.GenresResponse;
import com.galbefen.movcy.mvp.view.BaseView;

public interface AccountView extends BaseView{

    void showUserInfo(GenresResponse genresResponse);

    void refreshView();

    void showEmail(String email);
}
