/*
 * Thin wrappers over LocalBroadcastManager bound to the application context, so these broadcasts
 * stay inside the app process. registerActions registers one receiver for a set of action strings.
 * sendAction delivers an Intent that carries only an action to each receiver whose filter lists
 * it, and unregisterReceiver2 removes a receiver from every action it was registered for.
 */
package com.galbefen.movcy.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbefen.movcy.base.App;

public class LocalBroadcastUtil {

    /**
     * 注册广播及其事件
     *
     * @param actions       事件标记 exsample: String[] actions = new String[]{"action1","action2"};
     * @param broadcastReci 广播接收器 exsample: new BroadcastReceiver() { ... };
     */
    public static void registerActions(String[] actions, BroadcastReceiver broadcastReci) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getAppContext());
        IntentFilter filter = new IntentFilter();
        // An empty array gives a filter with no actions, so the receiver never gets anything.
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        localBroadcastManager.registerReceiver(broadcastReci, filter);
    }

    /**
     * 发送广播
     *
     * @param actionName 事件标记 register 相似
     */
    public static void sendAction(String actionName) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getAppContext());
        Intent intent = new Intent();
        intent.setAction(actionName);
        // LocalBroadcastManager delivers on the main thread after this returns, so receivers do
        // not run inside this call.
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 卸载广播
     */
    public static void unregisterReceiver2(BroadcastReceiver broadcastReci) {
        LocalBroadcastManager.getInstance(App.getAppContext()).unregisterReceiver(broadcastReci);
    }

}
