package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry here): the options that
 * AdColony.configure takes (the app passes none).
 */
public class AdColonyAppOptions {
}
