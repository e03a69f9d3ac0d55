/*
 * Two boolean callbacks: VIP status and one-month subscription enablement.
 */
package com.galbefen.movcy.mvp.view;

public interface SubscribeView extends BaseView {

    void updateVipStatus(boolean isVip);

    void onSubOneMonthEnable(boolean enable);
}
