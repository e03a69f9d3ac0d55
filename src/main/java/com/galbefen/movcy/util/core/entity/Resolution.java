/*
 * Plain holder for one resolution entry: id, resolution, format and type strings plus a
 * ResolutionNote, all public fields set by the constructor.
 */
package com.galbefen.movcy.util.core.entity;

import com.galbefen.movcy.util.core.ResolutionNote;

public class Resolution {
     public String id;
     public String resolution;
     public String format;
     public String type;
     public ResolutionNote notes;

    public Resolution(String id, String resolution, String format, String type, ResolutionNote notes) {
        this.id = id;
        this.resolution = resolution;
        this.format = format;
        this.type = type;
        this.notes = notes;
    }

    @Override
    public String toString() {
        // Prints each field for logging, and notes is rendered through its own toString or as
        // "null".
        return "Resolution{" +
                "id='" + id + '\'' +
                ", resolution='" + resolution + '\'' +
                ", format='" + format + '\'' +
                ", type='" + type + '\'' +
                ", notes=" + notes +
                '}';
    }
}
