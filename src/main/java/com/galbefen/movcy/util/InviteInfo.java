/*
 * The invite link and text from the share info (take_part_info), kept for the invite copy.
 */
package com.galbefen.movcy.util;

public class InviteInfo {
    public static String inviteLink = "";
    public static String inviteText = "";
    public static String clientIp = "";
    public static int appId = StoragePaths.APP_ID;
}
