/*
 * Models a home feed response as a tree. The top level carries a status, a message, a region, a
 * list of ShortcutBean entries and a list of SectionBean entries. Each section holds ItemBean
 * entries, and each item can hold two further lists of Movies20Bean. All the classes are plain
 * holders with no logic, filled through setters and read through getters, and every list stays
 * null until its setter runs. Several accessors use a different name from the field they back, so
 * the Java property name and the field name do not always match.
 */
package com.galbefen.movcy.data.bean;

import java.util.List;

/**
 * None of the classes here implement Serializable, so passing one to Java object serialization
 * throws NotSerializableException.
 */
public class HomeFeedBean {

    /**
     * Sections stay in the order the list holds them. Nothing here sorts by SectionBean.order, so
     * any ordering by that field is up to the reader.
     */
    private List<SectionBean> data;
    private String msg;
    /**
     * A plain string with no link to ItemBean.region, which is set separately for each item.
     */
    private String region;
    /**
     * Null until setShortcut runs, so an empty list and a list that was never set are different
     * states here.
     */
    private List<ShortcutBean> shortcut;
    /**
     * An int, so it is 0 when never set, and that also covers a reply that left it out.
     */
    private int status;

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * bean.
     */
    public List<SectionBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Like getData, this returns the live list, or null if setShortcut never ran.
     */
    public List<ShortcutBean> getShortcut() {
        return shortcut;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the reference as given, so passing null makes getData return null again.
     */
    public void setData(List<SectionBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShortcut(List<ShortcutBean> shortcut) {
        this.shortcut = shortcut;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it needs no outer HomeFeedBean instance. All four fields are strings,
     * order included.
     */
    public static class ShortcutBean {

        private String name;
        /**
         * Stored as text, so comparing two orders as strings puts "10" before "9". A numeric order
         * needs parsing first.
         */
        private String order;
        private String type;
        private String val;

        public String getName() {
            return name;
        }

        /**
         * Returns the raw text. A caller that needs a number must parse it and handle text that is
         * not numeric.
         */
        public String getOrder() {
            return order;
        }

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * One feed section: metadata strings, an int order, and the list of ItemBean entries the
     * section holds.
     */
    public static class SectionBean {

        /**
         * Null until setData runs, so a section with an empty list and one whose list was never
         * set are different states.
         */
        private List<ItemBean> data;
        private String data_type;
        private String display_type;
        /**
         * The field is named info_type_2, but the accessors are getInfo_type and setInfo_type.
         * Bean-style property access therefore sees info_type, while field-based mapping sees
         * info_type_2.
         */
        private String info_type_2;
        private String module_key;
        private String moreflag;
        private String name;
        /**
         * open_mode and open_mode_value, like seeall and seeall_value below, are separate strings
         * set independently. Nothing here requires one when the other is present.
         */
        private String open_mode;
        private String open_mode_value;
        /**
         * Unlike ShortcutBean.order, this is an int that defaults to 0 when unset, so comparing
         * values puts 9 before 10.
         */
        private int order;
        private String playlist_key;
        private String secname;
        private String seeall;
        private String seeall_value;

        /**
         * Returns the live item list. It is null rather than empty when never set, so iterate only
         * after a null check.
         */
        public List<ItemBean> getData() {
            return data;
        }

        public String getData_type() {
            return data_type;
        }

        public String getDisplay_type() {
            return display_type;
        }

        /**
         * Reads info_type_2, the only field that backs this property.
         */
        public String getInfo_type() {
            return info_type_2;
        }

        public String getModule_key() {
            return module_key;
        }

        public String getMoreflag() {
            return moreflag;
        }

        public String getName() {
            return name;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public String getOpen_mode_value() {
            return open_mode_value;
        }

        /**
         * Returns 0 for a section whose order was never set, so such a section ranks with any
         * section explicitly given 0.
         */
        public int getOrder() {
            return order;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public String getSecname() {
            return secname;
        }

        public String getSeeall() {
            return seeall;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public void setData(List<ItemBean> data) {
            this.data = data;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        /**
         * Writes info_type_2; the parameter name differs from the field name.
         */
        public void setInfo_type(String info_type) {
            this.info_type_2 = info_type;
        }

        public void setModule_key(String module_key) {
            this.module_key = module_key;
        }

        public void setMoreflag(String moreflag) {
            this.moreflag = moreflag;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen_mode(String open_mode) {
            this.open_mode = open_mode;
        }

        public void setOpen_mode_value(String open_mode_value) {
            this.open_mode_value = open_mode_value;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPlaylist_key(String playlist_key) {
            this.playlist_key = playlist_key;
        }

        public void setSecname(String secname) {
            this.secname = secname;
        }

        public void setSeeall(String seeall) {
            this.seeall = seeall;
        }

        public void setSeeall_value(String seeall_value) {
            this.seeall_value = seeall_value;
        }

        /**
         * Static nested in SectionBean, so it can be created without any outer instance. It mixes
         * String and int fields, and both of its lists hold Movies20Bean.
         */
        public static class ItemBean {
            private String browser;
            private String comment;
            private String country;
            private String cover;
            private String create_time;
            private String creator_id;
            private String desc;
            private String detail;
            private String dislikes;
            private String fav;
            private String id;
            private String imdb_id;
            private String img;
            private String lang;
            /**
             * Backed by the field m20 but exposed as getMovies_20 and setMovies_20.
             */
            private List<Movies20Bean> m20;
            private String name;
            private String new_conf_artist;
            private String new_conf_desc;
            private String new_conf_duration;
            private String new_conf_name;
            private String new_conf_pub;
            private String new_conf_rate;
            /**
             * new_conf_type, order, playlist_id and total are ints that default to 0 when unset.
             * The other scalar fields are strings.
             */
            private int new_conf_type;
            private String new_conf_value;
            private String new_img;
            private int order;
            /**
             * An int, while SectionBean carries playlist_key as a String. Nothing here converts
             * between the two.
             */
            private int playlist_id;
            private String recognition;
            private String region;
            private String share;
            private String star_name;
            /**
             * A String here, whereas HomeFeedBean.status is an int, so the two cannot be compared
             * without conversion.
             */
            private String status;
            private String tag;
            private int total;
            /**
             * Same element type as m20 but a separate list, exposed as getTvshow_info and
             * setTvshow_info. The two lists are stored independently, and both can be set at once.
             */
            private List<Movies20Bean> tt20;
            private String type;

            public String getBrowser() {
                return browser;
            }

            public String getComment() {
                return comment;
            }

            public String getCountry() {
                return country;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCreator_id() {
                return creator_id;
            }

            public String getDesc() {
                return desc;
            }

            public String getDetail() {
                return detail;
            }

            public String getDislikes() {
                return dislikes;
            }

            public String getFav() {
                return fav;
            }

            public String getId() {
                return id;
            }

            public String getImdb_id() {
                return imdb_id;
            }

            public String getImg() {
                return img;
            }

            public String getLang() {
                return lang;
            }

            /**
             * Returns the m20 list itself rather than a copy; it is null until setMovies_20 runs.
             */
            public List<Movies20Bean> getMovies_20() {
                return m20;
            }

            public String getName() {
                return name;
            }

            public String getNew_conf_artist() {
                return new_conf_artist;
            }

            public String getNew_conf_desc() {
                return new_conf_desc;
            }

            public String getNew_conf_duration() {
                return new_conf_duration;
            }

            public String getNew_conf_name() {
                return new_conf_name;
            }

            public String getNew_conf_pub() {
                return new_conf_pub;
            }

            public String getNew_conf_rate() {
                return new_conf_rate;
            }

            public int getNew_conf_type() {
                return new_conf_type;
            }

            public String getNew_conf_value() {
                return new_conf_value;
            }

            public String getNew_img() {
                return new_img;
            }

            public int getOrder() {
                return order;
            }

            public int getPlaylist_id() {
                return playlist_id;
            }

            public String getRecognition() {
                return recognition;
            }

            public String getRegion() {
                return region;
            }

            public String getShare() {
                return share;
            }

            public String getStar_name() {
                return star_name;
            }

            public String getStatus() {
                return status;
            }

            public String getTag() {
                return tag;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Returns tt20, the list stored by setTvshow_info.
             */
            public List<Movies20Bean> getTvshow_info() {
                return tt20;
            }

            public String getType() {
                return type;
            }

            public void setBrowser(String browser) {
                this.browser = browser;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setCreator_id(String creator_id) {
                this.creator_id = creator_id;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setDislikes(String dislikes) {
                this.dislikes = dislikes;
            }

            public void setFav(String fav) {
                this.fav = fav;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImdb_id(String imdb_id) {
                this.imdb_id = imdb_id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            /**
             * Stores the caller's list reference directly, so later edits to that list show
             * through this item.
             */
            public void setMovies_20(List<Movies20Bean> m20) {
                this.m20 = m20;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNew_conf_artist(String new_conf_artist) {
                this.new_conf_artist = new_conf_artist;
            }

            public void setNew_conf_desc(String new_conf_desc) {
                this.new_conf_desc = new_conf_desc;
            }

            public void setNew_conf_duration(String new_conf_duration) {
                this.new_conf_duration = new_conf_duration;
            }

            public void setNew_conf_name(String new_conf_name) {
                this.new_conf_name = new_conf_name;
            }

            public void setNew_conf_pub(String new_conf_pub) {
                this.new_conf_pub = new_conf_pub;
            }

            public void setNew_conf_rate(String new_conf_rate) {
                this.new_conf_rate = new_conf_rate;
            }

            public void setNew_conf_type(int new_conf_type) {
                this.new_conf_type = new_conf_type;
            }

            public void setNew_conf_value(String new_conf_value) {
                this.new_conf_value = new_conf_value;
            }

            public void setNew_img(String new_img) {
                this.new_img = new_img;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setPlaylist_id(int playlist_id) {
                this.playlist_id = playlist_id;
            }

            public void setRecognition(String recognition) {
                this.recognition = recognition;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public void setStar_name(String star_name) {
                this.star_name = star_name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Stores into tt20 and leaves m20 as it was.
             */
            public void setTvshow_info(List<Movies20Bean> tt20) {
                this.tt20 = tt20;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The element type shared by both ItemBean lists. All fields are strings except the
             * int order.
             */
            public static class Movies20Bean {

                private String country;
                private String cover;
                private String detail;
                private String hotOrTop;
                private String id;
                private String imdb_id;
                /**
                 * Backs two property names at once: getM_type, setM_type, getM_type_2 and
                 * setM_type_2 all read or write this one field.
                 */
                private String m_type_2;
                private String new_flag;
                private int order;
                private String pub_date;
                /**
                 * rate and stars are strings, so any numeric use needs parsing, with a fallback
                 * for text that does not parse.
                 */
                private String rate;
                private String ss_eps;
                private String star_name;
                private String stars;
                private String status;
                private String tags;
                private String title;

                public String getCountry() {
                    return country;
                }

                public String getCover() {
                    return cover;
                }

                public String getDetail() {
                    return detail;
                }

                public String getHotOrTop() {
                    return hotOrTop;
                }

                public String getId() {
                    return id;
                }

                public String getImdb_id() {
                    return imdb_id;
                }

                /**
                 * Returns the same value as getM_type_2, since both read m_type_2.
                 */
                public String getM_type() {
                    return m_type_2;
                }

                public String getM_type_2() {
                    return m_type_2;
                }

                public String getNew_flag() {
                    return new_flag;
                }

                /**
                 * 0 when unset, like the other int order fields in this file.
                 */
                public int getOrder() {
                    return order;
                }

                public String getPub_date() {
                    return pub_date;
                }

                public String getRate() {
                    return rate;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public String getStar_name() {
                    return star_name;
                }

                public String getStars() {
                    return stars;
                }

                /**
                 * Also a String, matching ItemBean.status rather than the int status at the top
                 * level.
                 */
                public String getStatus() {
                    return status;
                }

                public String getTags() {
                    return tags;
                }

                public String getTitle() {
                    return title;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public void setHotOrTop(String hotOrTop) {
                    this.hotOrTop = hotOrTop;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImdb_id(String imdb_id) {
                    this.imdb_id = imdb_id;
                }

                /**
                 * Shares its field with setM_type_2, so the last call wins. setM_type("a")
                 * followed by setM_type_2("b") leaves both getters returning "b".
                 */
                public void setM_type(String m_type) {
                    this.m_type_2 = m_type;
                }

                /**
                 * Overwrites whatever setM_type stored, and setM_type overwrites this in turn.
                 */
                public void setM_type_2(String m_type) {
                    this.m_type_2 = m_type;
                }

                public void setNew_flag(String new_flag) {
                    this.new_flag = new_flag;
                }

                public void setOrder(int order) {
                    this.order = order;
                }

                public void setPub_date(String pub_date) {
                    this.pub_date = pub_date;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public void setSs_eps(String ss_eps) {
                    this.ss_eps = ss_eps;
                }

                public void setStar_name(String star_name) {
                    this.star_name = star_name;
                }

                public void setStars(String stars) {
                    this.stars = stars;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                /**
                 * Stores the value as given, null or empty included; no setter in this file
                 * validates or trims its input.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
