/*
 * Boolean callbacks for VIP status, one-month subscription and enabled state.
 */
package com.galbefen.movcy.mvp.view;

public interface VipView extends BaseView {

    void setVipStatus(boolean isVip);

    void onSubOneMonthEnable(boolean enable);

    void setEnabled(boolean enabled);
}
