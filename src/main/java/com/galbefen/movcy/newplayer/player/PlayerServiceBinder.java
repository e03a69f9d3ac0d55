/*
 * Wraps a BasePlayer in a Binder, so a client holding this binder can fetch the player through
 * getPlayerInstance.
 */
package com.galbefen.movcy.newplayer.player;

import android.os.Binder;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class PlayerServiceBinder extends Binder {
    private WeakReference<BasePlayer> reference;
    BasePlayer basePlayer;

    PlayerServiceBinder(@NonNull BasePlayer basePlayer){
        this.basePlayer=basePlayer;

    }

    public BasePlayer getPlayerInstance(){
        return basePlayer;
    }


}
