/*
 * Pairs a String field with a nested class of the same name whose only field is a public
 * country_code.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioCountryResponse, read by CountryListActivity. */
public class RadioCountryResponse implements Serializable {
    public String RadioCountryBean1;
    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
    }
}
