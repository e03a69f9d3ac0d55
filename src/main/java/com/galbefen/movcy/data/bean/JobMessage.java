/*
 * Mutable message object built field by field through setters and read back through getters. It
 * holds string fields plus one int type. Every string field starts as null and type starts as 0,
 * so a freshly made JobMessage carries nothing until its setters run. JumpActionHelper,
 * MainActivity and the messaging service read and pass it on.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean JobMessage, read by JumpActionHelper, MainActivity, MyFirebaseMessagingService. */
public class JobMessage implements Serializable {
    private String TTeps;
    private String TTid;
    private String TTname;
    private String flag;
    private String jobid;
    private String mid;
    private String mname;
    private String pid;
    private String push_type;
    private String sid;
    private String songname;
    private String text;
    /**
     * type is a primitive int, so an unset value reads as 0 rather than null. Code that branches
     * on it cannot tell a missing type from an explicit 0.
     */
    private int type;
    private String url;
    private String word;
    public String getTTeps() {
        return TTeps;
    }
    /**
     * Every setter in this class stores the value as given, with no null or format check, so any
     * field may come back null or empty when read.
     */
    public void setTTeps(String TTeps) {
        this.TTeps = TTeps;
    }
    public String getTTid() {
        return TTid;
    }
    public void setTTid(String TTid) {
        this.TTid = TTid;
    }
    public String getTTname() {
        return TTname;
    }
    public void setTTname(String TTname) {
        this.TTname = TTname;
    }
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getJobid() {
        return jobid;
    }
    public void setJobid(String jobid) {
        this.jobid = jobid;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getMname() {
        return mname;
    }
    public void setMname(String mname) {
        this.mname = mname;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
    public String getSid() {
        return sid;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getSongname() {
        return songname;
    }
    public void setSongname(String songname) {
        this.songname = songname;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getWord() {
        return word;
    }
    public void setWord(String word) {
        this.word = word;
    }
}
