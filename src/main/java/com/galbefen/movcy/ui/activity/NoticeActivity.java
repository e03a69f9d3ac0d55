/*
 * The message box that UIHelper.openNoticeScreen opens (MainActivity's message icon): the notices
 * MainActivity saved through AppRepository, newest first, each with its title and text. Opening
 * the box marks them read; tapping one opens its link.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Each row in listView comes from the notices list, in the same order, so a click position indexes
 * that list directly.
 */
public class NoticeActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Holds the same beans, in the same order, as the adapter's rows. It is refilled on each
     * showNotices call and stays empty until the first result arrives.
     */
    private final List<NoticeList.DataBean> notices = new ArrayList<>();
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches notices because showNotices builds the rows from the very
                // list it copies into notices.
                NoticeList.DataBean notice = notices.get(position);
                UIHelper.openWebPage(NoticeActivity.this, notice.title, notice.link);
            }
        });
        // The repository read runs on the io scheduler and its result comes back on the main
        // thread, where showNotices touches views. Errors are swallowed, so a failed read leaves
        // the screen empty.
        subscription = AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NoticeList.DataBean>>() {
                    @Override
                    public void call(List<NoticeList.DataBean> list) {
                        showNotices(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Replaces whatever was shown with list. A null list clears notices and installs an adapter
     * with no rows. Otherwise every shown notice is marked read and saved back.
     */
    private void showNotices(List<NoticeList.DataBean> list) {
        notices.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        if (list != null) {
            notices.addAll(list);
            for (NoticeList.DataBean notice : list) {
                Map<String, String> row = new HashMap<>();
                row.put("title", notice.title);
                row.put("text", notice.text);
                rows.add(row);
                // This changes the same bean objects that notices holds, so updateNotices below
                // writes back the read state of exactly the notices on screen.
                notice.setUnread(0);
            }
            // This save is not kept in subscription, so onDestroy does not cancel it. Its result
            // and any error are ignored.
            AppRepository.getInstance().updateNotices(list).subscribeOn(Schedulers.io()).subscribe(
                    new Action1<List<NoticeList.DataBean>>() {
                        @Override
                        public void call(List<NoticeList.DataBean> beans) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        // The "title" and "text" keys of each row map to text1 and text2 of the two-line platform
        // layout.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is only set in onCreate. Unsubscribing here stops a late result from
        // reaching showNotices after the activity is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
