package com.shapps.mintubeapp.event;

/**
 * Bus event: the VIP state changed.
 */
public class VipRefreshEvent {
}
