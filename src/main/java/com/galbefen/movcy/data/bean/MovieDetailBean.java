/*
 * A movie detail response: a status, a message and a Detail with public fields, including lists of
 * Cast and Season entries. None of the classes have accessors.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieDetailBean implements Serializable {

    public int status;
    public String msg;
    public Detail data;

    /**
     * An inner class, not static. Each Detail, Cast or Season keeps a reference to an enclosing
     * MovieDetailBean, so code must build one as outer.new Detail().
     */
    public class Detail implements Serializable{

        public String source;
        public String data_type;
        public String source_link;
        public String cover;
        public String title;
        public String stars;
        public String pub_date;
        public String rate;
        public String description;
        public List<Cast> casts;
        public List<Season> ssn_list;
        public String tags;
        public String country;
    }

    public class Cast implements Serializable{

        public String star_name;
        public String cover;
        public long id;
    }

    public class Season implements Serializable{
        public String title;
        public long id;

    }

}
