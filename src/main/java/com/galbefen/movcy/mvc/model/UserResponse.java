/*
 * Wraps a status, a message and a UserInfo payload.
 */
package com.galbefen.movcy.mvc.model;

public class UserResponse {

    public int status;
    public String msg;
    public UserInfo data;

}
