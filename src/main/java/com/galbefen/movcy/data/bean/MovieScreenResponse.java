/*
 * The response for a filtered listing. It holds a status, a message and a data block with two
 * filter sets, the matching movie list and a data_type string.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieScreenResponse implements Serializable{

    public int status;
    public String msg;
    public MovieOrTVScreenBean1 data;

    /**
     * An inner (non-static) class, so each instance is tied to an enclosing MovieScreenResponse.
     */
    public class MovieOrTVScreenBean1 implements Serializable{

        public MovieOrTVScreenBean2 filter;
        public MovieOrTVScreenBean2 filter_tt;
        public List<MovieSearchResponse.SearchMovieDetailBean2> minfo;
        public String data_type;
    }
    public class MovieOrTVScreenBean2 implements Serializable {

        public List<ChannelBean> orderby;
        public List<ChannelBean> type;
        public List<ChannelBean> genre;
        public List<ChannelBean> pub;
    }

}
