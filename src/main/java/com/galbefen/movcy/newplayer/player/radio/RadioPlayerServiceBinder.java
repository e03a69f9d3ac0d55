/*
 * Binder that lets a client bound to the service reach the BaseRadioPlayer it was created with,
 * through a strong reference that it holds.
 */
package com.galbefen.movcy.newplayer.player.radio;

import android.os.Binder;

import androidx.annotation.NonNull;

import com.galbefen.movcy.newplayer.player.BasePlayer;

import java.lang.ref.WeakReference;

public class RadioPlayerServiceBinder extends Binder {
    BaseRadioPlayer basePlayer;

    /**
     * Package-private, so only code in the radio package can create one.
     */
    RadioPlayerServiceBinder(@NonNull BaseRadioPlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    public BaseRadioPlayer getPlayerInstance() {
        return this.basePlayer;
    }

    private WeakReference<BasePlayer> reference;
}
