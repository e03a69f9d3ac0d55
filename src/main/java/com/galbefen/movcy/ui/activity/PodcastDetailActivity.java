/*
 * The episodes of one podcast, opened by UIHelper.openPodcastDetail with the podcast's feed_url,
 * author, podcast_id, title, description, cover and is_subscribe. The RSS feed is read off the
 * main thread and its items listed by title; tapping one plays its enclosure through the radio
 * player, as a one-stream RadioBean named after the episode.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.util.UIHelper;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PodcastDetailActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Kept in the same order as the adapter's titles, so a tapped position indexes the matching
     * episode.
     */
    private final List<RadioBean> episodes = new ArrayList<>();
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped episode and the podcast's cover extra go to UIHelper.playRadio
                // together with fixed arguments.
                UIHelper.playRadio(PodcastDetailActivity.this, episodes.get(position),
                        getIntent().getStringExtra("cover"), 0, 0, 116, 4);
            }
        });
        final String feedUrl = getIntent().getStringExtra("feed_url");
        // fromCallable puts off the network read until subscription. subscribeOn(io) runs it off
        // the main thread, and observeOn hands the list back to the main thread for showEpisodes.
        subscription = Observable.fromCallable(new Callable<List<RadioBean>>() {
            @Override
            public List<RadioBean> call() throws Exception {
                return readFeed(feedUrl);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RadioBean>>() {
                    @Override
                    public void call(List<RadioBean> list) {
                        showEpisodes(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure (request, body or XML) replaces the list with an empty one.
                        showEpisodes(Collections.<RadioBean>emptyList());
                    }
                });
    }

    /**
     * One RadioBean per feed item: its title, its enclosure as the only stream, the podcast's cover,
     * and as its id the item's guid (its enclosure where it has none).
     */
    private List<RadioBean> readFeed(String feedUrl) throws Exception {
        List<RadioBean> list = new ArrayList<>();
        // execute blocks the calling thread, which here is the io scheduler. A new client is built
        // on every call.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(feedUrl).build()).execute();
        try (InputStream in = response.body().byteStream()) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the encoding from the document itself.
            parser.setInput(in, null);
            // item stays null until the first item tag, so channel-level title and guid tags
            // before it are skipped. After that, each title, guid or enclosure applies to the most
            // recent item.
            RadioBean item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    item = new RadioBean();
                    item.logo300x300 = getIntent().getStringExtra("cover");
                    item.stream = new ArrayList<>();
                    list.add(item);
                } else if (item != null && event == XmlPullParser.START_TAG && "title".equals(parser.getName())) {
                    // nextText returns the element's text and moves the parser to its end tag. For
                    // example, an item holding title "Ep 1" and an enclosure with url "a.mp3"
                    // yields radio_name "Ep 1", stream ["a.mp3"] and id "a.mp3".
                    item.radio_name = parser.nextText();
                } else if (item != null && event == XmlPullParser.START_TAG && "guid".equals(parser.getName())) {
                    // This overwrites an id taken from an earlier enclosure, so the guid becomes
                    // the id whichever of the two comes first.
                    item.id = parser.nextText();
                } else if (item != null && event == XmlPullParser.START_TAG && "enclosure".equals(parser.getName())) {
                    item.stream.add(parser.getAttributeValue(null, "url"));
                    if (item.id == null) {
                        // Only the first enclosure can set the id. With two enclosures and no
                        // guid, the id stays the first url while both urls land in stream.
                        item.id = item.stream.get(0);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Replaces the shown episodes with list and rebuilds the adapter from their names. An empty
     * list clears the screen.
     */
    private void showEpisodes(List<RadioBean> list) {
        episodes.clear();
        episodes.addAll(list);
        List<String> titles = new ArrayList<>();
        for (RadioBean episode : list) {
            titles.add(episode.radio_name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a feed read that is still running from calling showEpisodes after the activity is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
