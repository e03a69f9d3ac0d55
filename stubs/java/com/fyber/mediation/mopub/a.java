package com.fyber.mediation.mopub;

/**
 * Stand-in for Fyber's MoPub mediation adapter class (not served by a registry here), under the
 * shortened name the app's code uses; only its class name is handed to MoPub's SdkConfiguration.
 */
public class a {
}
