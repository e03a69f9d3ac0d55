package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioCountryResult, read by CountrySearchActivity. */
public class RadioCountryResult implements Serializable {
    public String data;
    public static class RadioCountryBean1 implements Serializable {
        public String country_name;
    }
}
