/*
 * getInfo makes one blocking HTTP call, reads the whole body and parses it as JSON, then fills the
 * three stream lists in server order. Fields that are absent become empty strings or zero.
 */
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewPipeExtractor's StreamInfo (not served by a registry here): what is known of one
 * video and its playable streams. getInfo asks the replacement content server (base URL from the
 * system property movcy.server.url, default http://127.0.0.1:8089/) for
 * GET stream_info?url=..., a JSON object with id, name, thumbnail_url, uploader_name, duration,
 * description and the lists video_streams / video_only_streams ({url, format, resolution}) and
 * audio_streams ({url, format, bitrate}), format being a MediaFormat id.
 */
public class StreamInfo {
    public final int serviceId;
    public final String url;
    public final String originalUrl;
    public final StreamType streamType;
    public final String id;
    public final String name;
    public final int ageLimit;
    /** Which source the video came from, read by the app's downloader (2 picks service id 2). */
    public int fromType;
    private String thumbnailUrl;
    private String uploaderName;
    private long duration;
    private String description;
    private List<VideoStream> videoStreams = new ArrayList<>();
    private List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private List<AudioStream> audioStreams = new ArrayList<>();

    public StreamInfo(int serviceId, String url, String originalUrl, StreamType streamType, String id, String name,
                      int ageLimit) {
        this.serviceId = serviceId;
        this.url = url;
        this.originalUrl = originalUrl;
        this.streamType = streamType;
        this.id = id;
        this.name = name;
        this.ageLimit = ageLimit;
    }

    public static StreamInfo getInfo(String url) throws IOException {
        String base = System.getProperty("movcy.server.url", "http://127.0.0.1:8089/");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "stream_info?url="
                + URLEncoder.encode(url, "UTF-8")).openConnection();
        try {
            // Any reply other than 200, and any malformed JSON, reaches the caller as an
            // IOException, and the connection is disconnected in every case.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("stream_info answered " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject o = new JSONObject(out.toString("UTF-8"));
            // The service id and age limit are fixed at 0 here, and both url and originalUrl are
            // the requested url, where the library takes them from the extracting service.
            StreamInfo info = new StreamInfo(0, url, url, StreamType.VIDEO_STREAM, o.optString("id"),
                    o.optString("name"), 0);
            info.thumbnailUrl = o.optString("thumbnail_url");
            info.uploaderName = o.optString("uploader_name");
            info.duration = o.optLong("duration");
            info.description = o.optString("description");
            JSONArray videos = o.optJSONArray("video_streams");
            for (int i = 0; videos != null && i < videos.length(); i++) {
                JSONObject v = videos.getJSONObject(i);
                info.videoStreams.add(new VideoStream(v.getString("url"),
                        MediaFormat.getFormatById(v.optInt("format")), v.optString("resolution"), false));
            }
            JSONArray videoOnly = o.optJSONArray("video_only_streams");
            for (int i = 0; videoOnly != null && i < videoOnly.length(); i++) {
                JSONObject v = videoOnly.getJSONObject(i);
                info.videoOnlyStreams.add(new VideoStream(v.getString("url"),
                        MediaFormat.getFormatById(v.optInt("format")), v.optString("resolution"), true));
            }
            JSONArray audios = o.optJSONArray("audio_streams");
            for (int i = 0; audios != null && i < audios.length(); i++) {
                JSONObject a = audios.getJSONObject(i);
                info.audioStreams.add(new AudioStream(a.getString("url"),
                        MediaFormat.getFormatById(a.optInt("format")), a.optInt("bitrate")));
            }
            return info;
        } catch (JSONException e) {
            throw new IOException("bad stream_info for " + url, e);
        } finally {
            conn.disconnect();
        }
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public long getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
