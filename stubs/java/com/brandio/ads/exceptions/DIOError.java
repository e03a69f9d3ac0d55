package com.brandio.ads.exceptions;

/**
 * Stand-in for the Brandio (Display.io) ad SDK (not served by a registry here): an error the SDK
 * reports to its listeners.
 */
public class DIOError extends Exception {
    public DIOError(String message) {
        super(message);
    }
}
