package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** The radio countries (radio_country), read by CountrySearchActivity, CountrySearchActivity2, RadioCountryAdapter. */
public class RadioCountryData implements Serializable {
    public List<RadioCountryBean1> data;

    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
        public String country_name;
        public String icon;
    }
}
