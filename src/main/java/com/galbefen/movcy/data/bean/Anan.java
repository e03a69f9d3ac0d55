package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean Anan, read by CountrySearchActivity2, TrendingSearchFragment. */
public class Anan implements Serializable {
    public String RadioCountryBean1;
    public String data;
    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
        public String country_name;
    }
}
