package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioCountry, read by GenreListActivity, RadioCountryFragment. */
public class RadioCountry implements Serializable {
    public String RadioCountryBean1;
    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
    }
}
