package pl.droidsonroids.casty;

/**
 * Stand-in for the Casty Chromecast library (not served by a registry here): the media player of
 * a cast session. No device is ever connected here, so nothing is loaded or played.
 */
public class CastyPlayer {

    /** Returns whether the media was handed to a connected device: never, here. */
    public boolean loadMediaAndPlay(MediaData mediaData) {
        return false;
    }
}
