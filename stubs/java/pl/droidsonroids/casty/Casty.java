package pl.droidsonroids.casty;

import android.app.Activity;

/**
 * Stand-in for the Casty Chromecast library (not served by a registry here; Chromecast devices
 * and Google Cast are not rebuilt): discovery never finds a device, so the connect listener is
 * never called and the player has no session to play on.
 */
public class Casty {
    private final CastyPlayer player = new CastyPlayer();
    private OnConnectChangeListener onConnectChangeListener;

    private Casty() {
    }

    public static Casty create(Activity activity) {
        return new Casty();
    }

    public Casty withMiniController() {
        return this;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.onConnectChangeListener = listener;
    }

    public CastyPlayer getPlayer() {
        return player;
    }

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }
}
