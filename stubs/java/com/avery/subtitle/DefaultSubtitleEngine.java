/*
 * Reading runs on its own thread and posts the cues to the main-looper handler, which also runs
 * the tick every 300 ms. If reading fails, the error is only logged and the prepared listener is
 * not called. Each tick picks the first cue whose start and end (both inclusive) hold position
 * plus offset plus shift. The shift is forward minus delay, with a blank or non-numeric value
 * counting as 0. destroy stops the tick and drops the cues.
 */
package com.avery.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for SubtitleView's DefaultSubtitleEngine (the library is not served by a registry here):
 * reads an SRT file (local path or http URL) off the main thread, reports its cues, and once started
 * follows the bound player's position, reporting each change of the cue showing. Under the
 * shortened member names that the app's code uses: a binds the player, t sets an offset in ms added
 * to the position, u sets the forward/delay shift in ms given by the subtitle's server record.
 */
public class DefaultSubtitleEngine implements SubtitleEngine {
    private static final String TAG = "SubtitleEngine";
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private List<Subtitle> subtitles;
    private OnSubtitlePreparedListener preparedListener;
    private OnSubtitleChangeListener changeListener;
    private Subtitle current;
    private long offsetMs;
    private long shiftMs;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (player != null && subtitles != null) {
                Subtitle cue = find(player.getCurrentPosition() + offsetMs + shiftMs);
                if (cue != current) {
                    current = cue;
                    if (changeListener != null) {
                        changeListener.onSubtitleChanged(cue);
                    }
                }
            }
            handler.postDelayed(this, 300);
        }
    };

    public void a(SimpleExoPlayer player) {
        this.player = player;
    }

    public void t(long offsetMs) {
        this.offsetMs = offsetMs;
    }

    public void u(String forward, String delay) {
        shiftMs = parse(forward) - parse(delay);
    }

    public void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        changeListener = listener;
    }

    public void setSubtitlePath(final String path) {
        new Thread(() -> {
            try {
                final List<Subtitle> read = read(path);
                handler.post(() -> {
                    subtitles = read;
                    if (preparedListener != null) {
                        preparedListener.onSubtitlePrepared(read);
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "cannot read subtitles " + path + ": " + e);
            }
        }, "subtitle-reader").start();
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void destroy() {
        running = false;
        handler.removeCallbacks(tick);
        subtitles = null;
        current = null;
    }

    private Subtitle find(long positionMs) {
        for (Subtitle cue : subtitles) {
            if (positionMs >= cue.start && positionMs <= cue.end) {
                return cue;
            }
        }
        return null;
    }

    private static long parse(String ms) {
        try {
            return ms == null || ms.trim().isEmpty() ? 0 : Long.parseLong(ms.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Subtitle> read(String path) throws Exception {
        InputStream in = path.startsWith("http://") || path.startsWith("https://")
                ? new URL(path).openStream() : new FileInputStream(path);
        List<Subtitle> out = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            Subtitle cue = null;
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "");
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    cue = new Subtitle();
                    cue.node = out.size() + 1;
                    cue.start = ms(m, 1);
                    cue.end = ms(m, 5);
                    text.setLength(0);
                } else if (line.trim().isEmpty()) {
                    if (cue != null) {
                        cue.e = text.toString();
                        out.add(cue);
                        cue = null;
                    }
                } else if (cue != null) {
                    text.append(text.length() == 0 ? "" : "\n").append(line);
                }
            }
            if (cue != null) {
                cue.e = text.toString();
                out.add(cue);
            }
        }
        return out;
    }

    private static long ms(Matcher m, int g) {
        return Long.parseLong(m.group(g)) * 3600000L + Long.parseLong(m.group(g + 1)) * 60000L
                + Long.parseLong(m.group(g + 2)) * 1000L + Long.parseLong(m.group(g + 3));
    }
}
