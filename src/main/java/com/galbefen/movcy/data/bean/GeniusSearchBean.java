/*
 * Holds a search reply as a tree that callers walk through getters: getMeta().getStatus() gives
 * the status, and getResponse().getHits() lists the hits, each with getResult().getUrl() for its
 * page link. The classes have no setters, so they only carry values, never change them.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean GeniusSearchBean (lyrics search: status, hits with the lyrics page url), read by BackgroundPlayerActivity, RadioPlayerActivity. */
public class GeniusSearchBean implements Serializable {
    private Meta meta;
    private Response response;
    public Meta getMeta() {
        return meta;
    }
    public Response getResponse() {
        return response;
    }
    public static class Meta implements Serializable {
        private int status;
        public int getStatus() {
            return status;
        }
    }
    public static class Response implements Serializable {
        /**
         * Stays null unless something fills it, so check it before reading a hit.
         */
        private List<Hit> hits;
        public List<Hit> getHits() {
            return hits;
        }
    }
    public static class Hit implements Serializable {
        private Result result;
        public Result getResult() {
            return result;
        }
    }
    public static class Result implements Serializable {
        private String url;
        public String getUrl() {
            return url;
        }
    }
}
