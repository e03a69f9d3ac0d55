/*
 * Receives Firebase Cloud Messaging callbacks and writes a debug log line under the tag MyFirebase
 * for each one. Every override calls the superclass first, so the library's own handling still
 * runs before the log. A private helper copies the flag, pid, sid, songname and type entries of a
 * message's string data map into a JobMessage.
 */
package com.galbefen.movcy.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galbefen.movcy.data.bean.JobMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d("MyFirebase", "Refreshed token: " );
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d("MyFirebase", "Refreshed token: " );
    }

    @Override
    public void onMessageSent(String token) {
        super.onMessageSent(token);
        Log.d("MyFirebase", "Refreshed token: " + token);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MyFirebase", "Refreshed token: " + token);
    }

    /**
     * Each key is copied only if present, so absent keys leave the matching JobMessage field at
     * its default. The result is null only when the failure comes before the JobMessage is
     * created.
     */
    private JobMessage parseSongMessage(Map<String,String> data){
        JobMessage song = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            song = new JobMessage();
            if (jsonObject.has("flag")) {
                song.setFlag(jsonObject.getString("flag"));
            }
            if (jsonObject.has("pid")) {
                song.setPid(jsonObject.getString("pid"));
            }
            if (jsonObject.has("sid")) {
                song.setSid(jsonObject.getString("sid"));
            }
            if (jsonObject.has("songname")) {
                song.setSongname(jsonObject.getString("songname"));
            }
            // type is the only entry read with getInt. A value that can't be read as an int throws
            // here, after the four string fields are already set.
            if (jsonObject.has("type")) {
                song.setType(jsonObject.getInt("type"));
            }
        } catch (JSONException e) {
            // keeps whatever was parsed before the failure
        }
        return song;
    }
}
