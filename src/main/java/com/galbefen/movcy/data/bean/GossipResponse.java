/*
 * A nested serializable holder for a gossip result. The response wraps one GossipBean, which
 * carries gprid, qry and a list of ResultsBean entries. Each entry is a key string with an int
 * mrk. Every member is a plain getter and setter pair with no checks.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class GossipResponse implements Serializable {

    private GossipBean gossip;

    public GossipBean getGossip() {
        return gossip;
    }

    public void setGossip(GossipBean gossip) {
        this.gossip = gossip;
    }

    /**
     * A static nested class, so instances need no enclosing GossipResponse.
     */
    public static class GossipBean implements Serializable{

        private String gprid;
        private String qry;
        private List<ResultsBean> results;

        public String getGprid() {
            return gprid;
        }

        public String getQry() {
            return qry;
        }

        /**
         * Returns the stored list reference, not a copy, and null if it was never set.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        public void setGprid(String gprid) {
            this.gprid = gprid;
        }

        public void setQry(String qry) {
            this.qry = qry;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * mrk is an int, so it reads as 0 when never set.
         */
        public static class ResultsBean implements Serializable {

            private String key;
            private int mrk;

            public String getKey() {
                return key;
            }

            public int getMrk() {
                return mrk;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setMrk(int mrk) {
                this.mrk = mrk;
            }
        }
    }
}
