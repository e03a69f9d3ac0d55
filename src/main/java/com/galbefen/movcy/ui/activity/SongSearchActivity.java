/*
 * Shows the user's saved radio entries and filters them by name as text is typed into the search
 * box. The full list is reloaded on every resume. For a logged-in user it is fetched from the
 * server with the current uid; otherwise it is read from local saved radios on a pool thread and
 * handed back to the main thread. Typing switches the adapter between the full list and a filtered
 * subset, and also shows a row that opens SearchResultActivity with the typed text. Tapping an
 * entry opens RadioOptionsDialog. A like made there reloads the list, and most user actions report
 * the adapter's current item count.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RadioFavResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.ui.adapter.RadioListAdapter2;
import com.galbefen.movcy.ui.dialogs.RadioOptionsDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongSearchActivity extends BaseActivity {
    @BindView(R.id.ikwi)
    ClearEditText et_search;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ifsg)
    View iv_back;
    @BindView(R.id.iong)
    ImageView iv_title_play;

    @BindView(R.id.ifar)
    LinearLayout ly_go_link;
    @BindView(R.id.injl)
    TextView tv_search_context;
    /**
     * radioList holds every loaded entry, and searchResults is a reused buffer for the filtered
     * subset. The adapter is always pointed at one of the two, never at a copy.
     */
    private RadioListAdapter2 songAdapter;
    private List<RadioBean> radioList = new ArrayList<>();
    List<RadioBean> searchResults = new ArrayList<>();

    /**
     * Matches case-insensitively on a substring of radio_name. For example, the query "Jazz"
     * becomes "jazz" and matches a radio named "Smooth JAZZ Radio" but not "Blues Night". A null
     * or empty query hides the go-link row and shows the full list. Any non-empty query shows the
     * row, even if it matches nothing.
     */
    private void filterSongs(String query) {
        if (query == null || query.length() < 1) {
            ly_go_link.setVisibility(View.GONE);

            // 查询为空时恢复完整列表
            songAdapter.setData(radioList);
            songAdapter.notifyDataSetChanged();
            return;
        }
        ly_go_link.setVisibility(View.VISIBLE);
        // String resource 571 is used as a format pattern with the raw query as its argument, so
        // the row's text echoes exactly what was typed.
        String string = String.format(StringResources.getInstance().getString(571), query);
        tv_search_context.setText(string);

        // The buffer is reused across keystrokes. Without clearing it, each edit would append its
        // matches to the previous ones and show duplicates.
        searchResults.clear();
        String lowerQuery = query.toLowerCase();

        for (int i = 0; i < radioList.size(); i++) {
            RadioBean song = radioList.get(i);
            if (song.radio_name.toLowerCase().contains(lowerQuery)) {
                searchResults.add(song);
            }
        }
        songAdapter.setData(searchResults);
        songAdapter.notifyDataSetChanged();

    }

    /**
     * Resets the screen to its loading state, empties radioList, and refills it from the server or
     * from local storage. It runs on every onResume and after a like in the options dialog.
     * Because radioList is cleared first, repeated calls replace the entries rather than adding to
     * them.
     */
    private void loadSongs() {
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);
        radioList.clear();
        songAdapter.notifyDataSetChanged();

        if (UserDataCache.isLoggedIn()) {
            MovieDataManager.fetchShowFavRadioList(UserDataCache.getCurrentUid(), new ApiCallback3() {
                @Override
                public void onFailed(int i, String s) {
                    dismissProgressDialog();
                    btnRetry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int i, String s) {
                    dismissProgressDialog();
                    RadioFavResponse radioFavResponse = JsonUtils.fromJson2(s, RadioFavResponse.class);
                    // On success the adapter is set back to the full list, so it shows every entry
                    // until the next edit in the search box refilters.
                    radioList.addAll(radioFavResponse.data);
                    songAdapter.setData(radioList);
                    songAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // The local read runs on a pool thread and works on a copy. Updating radioList, the
            // adapter and dismissing the progress dialog are posted back to the main thread.
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    ArrayList<RadioBean> localSaved = TrackUtils.getSavedRadios();
                    final ArrayList<RadioBean> loaded = new ArrayList<>(localSaved);
                    // Reversing the copy means the adapter shows the locally stored order
                    // backwards.
                    Collections.reverse(loaded);

                    PointReporter.reportSavedRadioCount(loaded.size());
                    // The adapter and dialog calls are posted to the main thread, because Android
                    // views may be changed only from the thread that created them.
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            radioList.clear();
                            radioList.addAll(loaded);
                            songAdapter.setData(radioList);
                            songAdapter.notifyDataSetChanged();
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Called from onCreate after super.onCreate, so it relies on the bound view fields already
     * being set. It creates the adapter that filterSongs, loadSongs and reportAction all use.
     */
    private void initViews() {
        MediaHelper.updatePlayingIndicator(iv_title_play);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        songAdapter = new RadioListAdapter2(this);
        songAdapter.setListener(new RadioListAdapter2.OnRadioClickListener() {
            @Override
            public void onRadioClick(RadioBean radio) {
                RadioOptionsDialog dialog = new RadioOptionsDialog(SongSearchActivity.this, radio, 0, 4);
                dialog.setCallback(new RadioOptionsDialog.RadioCallback() {
                    @Override
                    public void onRadioSelected(RadioBean radio) {
                        // Reports the adapter's current item count with action 5 and the radio
                        // name. If a filter is active, that count is the filtered count.
                        PointReporter.reportRadioNum(songAdapter.getItemCount(), 5, radio.radio_name);

                    }

                    @Override
                    public void onFavoriteChanged(Boolean isLiked) {
                        // Only a change to liked reloads the list and shows a toast. Both
                        // directions report action 6 with the current item count.
                        if (isLiked) {
                            loadSongs();
                            ToastUtil.showToast(SongSearchActivity.this, StringResources.getInstance().getString(20));
                        }
                        PointReporter.reportRadioNum(songAdapter.getItemCount(), 6, radio.radio_name);
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setAdapter(songAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules closing the activity, so reportAction can still read the
                // adapter count afterwards.
                finish();
                reportAction(1);
            }
        });
        iv_title_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.resumeLastPlayback(SongSearchActivity.this, 102, 4);
                reportAction(3);
            }
        });
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Setting empty text fires afterTextChanged, which calls filterSongs with "",
                // which then hides the go-link row and restores the full list.
                et_search.setText("");
            }
        });
        ly_go_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the box holds only whitespace. When text is present, the
                // extra sends the untrimmed text, not the trimmed copy used for this check.
                if (et_search == null || TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    return;
                }
                Intent intent = new Intent(SongSearchActivity.this, SearchResultActivity.class);
                // The "source" value is written to the cache before the activity is started, so it
                // is already stored when SearchResultActivity starts.
                CacheUtils.putCache(SongSearchActivity.this, "source", "7");
                intent.putExtra("search_string", et_search.getText().toString());
                intent.putExtra("playlist_id", "0");
                intent.putExtra("musicType", 3);
                startActivity(intent);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including programmatic setText calls, so the list always
                // follows the box's current text.
                filterSongs(s.toString());
            }
        });
    }

    /**
     * Reports with an empty name and the adapter's current count. That count is the filtered size
     * while a query is active.
     */
    public void reportAction(int action) {
        PointReporter.reportRadioNum(songAdapter.getItemCount(), action, "");

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Reloading here, not in onCreate, means entries saved or liked on other screens appear when
     * the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSongs();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        et_search.setHint(StringResources.getInstance().getString(87));
    }

    @Override
    protected int getLayoutId() {
        // The layout id returned here is the one whose view ids the binding class looks up.
        return R.layout.l10point_running;
    }
}
