package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.HashMap;

/** Data bean SeriesDetailResponse, read by MovieSourceResolver, PageFetchTask, SourceFetchTask. */
public class SeriesDetailResponse implements Serializable {
    public String data;
    public static class MovieTVSeriesDetailBean2 implements Serializable {
        public String api_url;
        public String id;
        public boolean isPlaying;
        public String rq;
        public HashMap<String,String> tt_123_params;
    }
}
