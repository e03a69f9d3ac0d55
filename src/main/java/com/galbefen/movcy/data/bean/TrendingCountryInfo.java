/*
 * Holds data as a plain String; the nested RadioCountryBean1 pairs a country code with its country
 * name.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TrendingCountryInfo, read by CountrySearchActivity2, TrendingSearchFragment. */
public class TrendingCountryInfo implements Serializable {
    public String RadioCountryBean1;
    public String data;
    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
        public String country_name;
    }
}
