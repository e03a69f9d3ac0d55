package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ResolutionItem, read by MoviePlayerActivity2. */
public class ResolutionItem implements Serializable {
    private String resolution;
    public String getResolution() {
        return resolution;
    }
}
