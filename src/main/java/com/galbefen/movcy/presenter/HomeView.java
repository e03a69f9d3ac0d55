/*
 * Declares the callbacks a home screen offers for banner and home-page data, text, messages, a
 * second loading state and refresh events.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.mvp.view.BaseView;

public interface HomeView extends BaseView{
    void showBanner(BannerResponse mBannerResponse);
    void showText(String message);
    void hideLoading2();
    void onRefreshEvent();
    void showMessage(String message);
    void showHomePage(BannerResponse bannerResponse);
}
