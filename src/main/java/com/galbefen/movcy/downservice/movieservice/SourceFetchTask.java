/*
 * Runs on a pool thread and downloads bean.api_url, then pulls up to three Base64-encoded quality
 * links out of the HTML. It hands the decoded links and the HTML to DecodedLinksTask on the main
 * thread. The regexes come from the remote Tab9Bean config when any of its patterns is non-empty,
 * and otherwise from the resolver's built-in patterns. An IOException uses up the resolver's
 * shared retryCount and starts the whole scrape again through scrapeApiSource until the count
 * reaches zero.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.HashMap;

/**
 * Fetches HTML from the API URL in background, then hands off to main thread.
 */
class SourceFetchTask implements Runnable {
    final MovieSourceResolver resolver;
    final TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean;
    /**
     * Sent as POST form data only. The resolver passes bean.tt_123_params here.
     */
    final HashMap params;
    final FileMovieInfo info;
    final boolean playNow;
    final MovieSourceResolver.ResolveCallback callback;

    SourceFetchTask(MovieSourceResolver resolver, TvSeriesDetailResponse.MovieTVSeriesDetailBean2 bean, HashMap params, FileMovieInfo info, boolean playNow, MovieSourceResolver.ResolveCallback callback) {
        this.resolver = resolver;
        this.bean = bean;
        this.params = params;
        this.info = info;
        this.playNow = playNow;
        this.callback = callback;
    }

    public void run() {
        try {
            Document fetched;
            if (bean.rq.equals("POST")) {
                fetched = Jsoup.connect(bean.api_url).data(params).maxBodySize(0)
                        .timeout(10000)
                        .post();
            } else {
                fetched = Jsoup.connect(bean.api_url).maxBodySize(0).timeout(10000).get();
            }
            String bodyText = fetched.html();
            String src720p = "";
            String src360p = "";
            String src1080p = "";
            AppConfigResponse.DataBean.Tab9Bean cfg = AdManager.getInstance().getTab9Bean();
            // Either config or built-in patterns are used, never a mix. Example: a config with
            // only m720p set gives "" for 360p and 1080p, because extractMatch returns "" for an
            // empty pattern.
            if (cfg != null && (!cfg.m720p.isEmpty() || !cfg.m360p.isEmpty() || !cfg.m1080p.isEmpty())) {
                src720p = resolver.extractMatch(cfg.m720p, bodyText);
                src360p = resolver.extractMatch(cfg.m360p, bodyText);
                src1080p = resolver.extractMatch(cfg.m1080p, bodyText);
            } else {
                src720p = resolver.extractMatch(resolver.pattern720p, bodyText);
                src360p = resolver.extractMatch(resolver.pattern360p, bodyText);
                src1080p = resolver.extractMatch(resolver.pattern1080p, bodyText);
            }
            String url720p = decodeOrEmpty(src720p);
            String url360p = decodeOrEmpty(src360p);
            String url1080p = decodeOrEmpty(src1080p);
            ThreadUtils.runOnMain(new DecodedLinksTask(this, url720p, url360p, url1080p, bodyText));
            System.out.println("");
        } catch (IOException e) {
            e.printStackTrace();
            // The retry is a new pool task started through scrapeApiSource, not a loop here.
            // retryCount lives on the resolver, so every scrape draws on the same budget until
            // tryPlayUrl with playNow refills it.
            resolver.retryCount--;
            if (resolver.retryCount != 0) {
                resolver.scrapeApiSource(bean, info, playNow, callback);
            } else {
                ThreadUtils.runOnMain(new Runnable() {
                    public void run() {
                        callback.onUnresolved(info);
                    }
                });
            }
        }
    }

    /**
     * Decodes with Base64 flag 0 (DEFAULT) and builds the string in the platform default charset.
     * Input that is not valid Base64 yields "" instead of an exception.
     */
    private static String decodeOrEmpty(String src) {
        try {
            return new String(Base64.decode(src.getBytes(), 0));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
