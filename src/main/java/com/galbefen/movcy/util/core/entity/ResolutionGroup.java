/*
 * A named group of StreamItem entries; the list starts empty, not null.
 */
package com.galbefen.movcy.util.core.entity;

import java.util.ArrayList;
import java.util.List;

public class ResolutionGroup {
    public String name;
    public List<StreamItem> resolutions = new ArrayList<>();
}
