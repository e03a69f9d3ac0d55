package com.galbefen.movcy.localplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 本地播放事件总线 (hands the local player's music and state changes on to the app's
 * EventBus; registered objects are kept so they can be dropped again)
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void postMusic(Music music) {
        org.greenrobot.eventbus.EventBus.getDefault().post(music);
    }

    /** Posts whether the local player is playing now. */
    public void postStatus() {
        org.greenrobot.eventbus.EventBus.getDefault().post(PlayerController.getInstance().isPlaying());
    }
}
