package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioCountryData, read by RadioCountryAdapter. */
public class RadioCountryData implements Serializable {
    public static class RadioCountryBean1 implements Serializable {
        public String country_name;
        public String icon;
    }
}
