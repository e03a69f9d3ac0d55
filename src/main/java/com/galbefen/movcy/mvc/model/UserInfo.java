/*
 * A user profile with uid, name, face, email, birth and gender, plus eight success flags.
 */
package com.galbefen.movcy.mvc.model;

public class UserInfo {


    public String uid;
    public String user_face;
    public String fav_plid;
    public String user_name;
    public int user_issync2;
    public String email;
    public String user_birth;
    public String user_gender;

    /**
     * Four flags are named for database saves and, below, four for sync; all start false, as Java
     * boolean fields do.
     */
    public boolean isSuccess_SaveToDb_RecentlyPlayed;
    public boolean isSuccess_SaveToDb_FavoritSC;
    public boolean isSuccess_SaveToDb_Mydl;
    public boolean isSuccess_SaveToDb_CreateAndOnlineFavorit;


    public boolean isSuccess_Sync_RecentlyPlayed;
    public boolean isSuccess_Sync_Mydl;
    public boolean isSuccess_Sync_CollectPlaylist;
    public boolean isSuccess_Sync_Radiolist;
}
