/*
 * Pairs a view type with a list of RecommendPlaylist entries behind plain accessors.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class SeeModeWrapper extends BaseBean {
    private int viewType;
    /**
     * Stays null until setSeeModeBeans is called, and the setter keeps the passed list itself.
     */
    private List<RecommendPlaylist> seeModeBeans;

    public List<RecommendPlaylist> getSeeModeBeans() {
        return seeModeBeans;
    }

    public int getViewType() {
        return viewType;
    }

    public void setSeeModeBeans(List<RecommendPlaylist> seeModeBeans) {
        this.seeModeBeans = seeModeBeans;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
