/*
 * Loads music chart data over the network and shows it in a RecyclerView with a header view.
 * onActivityCreated first wires the retry button, the adapter and the header, then starts the
 * request through DataSource. A successful response fills the header from the first hot-songs
 * entry and turns the global charts into adapter rows. It also stores the response as JSON under
 * "home_charts". Any failure reports a result code, shows a toast and shows the retry button only
 * while the adapter holds no rows. parseCachedCharts builds the same rows from JSON of that cached
 * form.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.utils.NetworkUtil;
import com.galbefen.movcy.common.SharedPrefs;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.ChartsResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.ChartsAdapter;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoaderUtil;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChartsFragment extends BaseLazyFragment {
    @BindView(R.id.iogx)
    RecyclerView mListView;
    @BindView(R.id.igke)
    Button btn_retry;
    /**
     * The adapter is built over dataList in initViews3, and the rest of the class reads its rows
     * back through adapter.getDataList().
     */
    ChartsAdapter adapter;
    ArrayList<ChartsResponse.DataBean> dataList;
    @BindView(R.id.ieoz)
    View loading;
    @BindView(R.id.inzx)
    View error;
    /**
     * Inflated once in initViews3; bindHotSongs later writes song titles, cover and click handling
     * into this same view.
     */
    View headerView;
    TextView tvUpdate;
    TextView tvSong1;
    TextView tvSong2;
    TextView tvSong3;
    ImageView coverImage;

    /**
     * No arguments are read anywhere in this class, so the Bundle stays empty.
     */
    public static ChartsFragment newInstance() {
        Bundle args = new Bundle();
        ChartsFragment fragment = new ChartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initViews3 must come before loadCharts: showCharts and parseCachedCharts call methods on the
     * adapter created there, and the retry listener is attached there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews3();
        loadCharts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q18full_called;
    }

    /**
     * Left empty because the first load starts from onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Builds the adapter before checking mListView, so the adapter exists even if the list view is
     * not bound. The header with its placeholder texts is only created when the list view exists.
     */
    private void initViews3() {
        if (btn_retry != null) {
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCharts();
                }
            });
        }
        dataList = new ArrayList<>();
        adapter = new ChartsAdapter(getActivity(), dataList);

        if (mListView != null) {
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mListView.setAdapter(adapter);
            // Inflated with no parent and attachToRoot false; the adapter receives it through
            // setHeaderView and places it in the list.
            headerView = (getActivity()).getLayoutInflater().inflate(R.layout.u23policy_counter, null, false);
            TextView titleView = headerView.findViewById(R.id.icyl);
            titleView.setText(StringResources.getInstance().getString(422));
            TextView subtitleView = headerView.findViewById(R.id.ipga);
            subtitleView.setText(StringResources.getInstance().getString(685));
            TextView btnHeader = headerView.findViewById(R.id.ifzw);
            btnHeader.setText(StringResources.getInstance().getString(500));
            adapter.setHeaderView(headerView);
        }

    }

    /**
     * The retry button is hidden at the start of every attempt. When offline it goes straight to
     * the error path without a request; otherwise it shows the spinner and waits for the async
     * callback.
     */
    private void loadCharts() {
        btn_retry.setVisibility(View.GONE);
        if (!NetworkUtil.isConnected()) {
            showLoadError(StringResources.getInstance().getString(334));
            return;
        }
        showLoading();
        DataSource.getChartDatas(new ICallback<ChartsResponse>() {
            @Override
            public void onFailure(Call<ChartsResponse> call, Throwable t) {
                super.onFailure(call, t);
                // The empty-string prefix turns a null exception message into the text "null"
                // instead of passing null on.
                showLoadError("" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ChartsResponse> call, Response<ChartsResponse> response) {
                super.onResponse(call, response);
                // A non-2xx status and a 2xx status with a null body both end in showLoadError
                // with the HTTP status message.
                if (response.isSuccessful()) {
                    ChartsResponse pojo = response.body();
                    if (pojo != null) {
                        showCharts(pojo.getData());
                    } else {
                        String errorMsg = response.message();
                        showLoadError(errorMsg);
                    }
                } else {
                    String errorMsg = response.message();
                    showLoadError(errorMsg);
                }
            }
        });

    }

    /**
     * Result code 4 is reported here, and code 1 is reported by showCharts on success, both with
     * the same label string.
     */
    private void showLoadError(String msg) {
        PointReporter.reportLoadResult(4, msg, StringResources.getInstance().getString(485));
        hideLoading();
        ToastUtil.showToast(getActivity(), "" + msg);
        updateRetryVisibility();
    }

    /**
     * Shows retry when there is no adapter or it has no rows, and hides it otherwise. A failed
     * reload over rows already shown leaves the button hidden.
     */
    private void updateRetryVisibility() {
        if (btn_retry == null) return;
        if (adapter != null) {
            List list = adapter.getDataList();
            if (list == null || list.size() == 0) {
                btn_retry.setVisibility(View.VISIBLE);
            } else {
                btn_retry.setVisibility(View.GONE);
            }
        } else {
            btn_retry.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hot songs and global charts are handled independently, so a response can fill the header but
     * still end in showEmpty when global_charts is null.
     */
    private void showCharts(ChartsResponse.DataBean resp) {
        PointReporter.reportLoadResult(1, "", StringResources.getInstance().getString(485));
        hideLoading();
        // Only the first hot-songs entry is used; an empty or missing list leaves the header with
        // its placeholders.
        if (resp != null && resp.getHot_songs() != null && resp.getHot_songs().size() > 0) {
            final ChartsResponse.DataBean.HotSongsBean hotSongs = resp.getHot_songs().get(0);
            bindHotSongs(hotSongs);
        }
        if (resp != null && resp.getGlobal_charts() != null) {
            // Clearing the adapter's list first means each successful load starts from no rows
            // instead of stacking onto the previous load.
            List<ChartsResponse.DataBean> list = adapter.getDataList();
            if (list != null) {
                list.clear();
            }
            List<ChartsResponse.DataBean> datas = new ArrayList<>();
            // With 12 charts this builds three rows: type 1 with charts 0..8, a type 2 row with no
            // charts, then type 1 with charts 9..11. With 5 charts it builds two rows: type 1 with
            // all 5, then type 2. With exactly 9 charts the third row holds an empty list.
            if (resp.getGlobal_charts().size() >= 9) {
                //取前9条
                ChartsResponse.DataBean item1 = new ChartsResponse.DataBean();
                item1.setType(1);
                // subList is only a view of the response list; copying it into a new ArrayList
                // gives the row its own list.
                item1.setGlobal_charts(new ArrayList<>(resp.getGlobal_charts().subList(0, 9)));
                datas.add(item1);
                ChartsResponse.DataBean adItem = new ChartsResponse.DataBean();
                adItem.setType(2);
                datas.add(adItem);
                //剩余
                ChartsResponse.DataBean item2 = new ChartsResponse.DataBean();
                item2.setType(1);
                item2.setGlobal_charts(new ArrayList<>(resp.getGlobal_charts().subList(9, resp.getGlobal_charts().size())));
                datas.add(item2);
            } else {
                ChartsResponse.DataBean item1 = new ChartsResponse.DataBean();
                item1.setType(1);
                item1.setGlobal_charts(new ArrayList<>(resp.getGlobal_charts()));
                datas.add(item1);
                ChartsResponse.DataBean adItem = new ChartsResponse.DataBean();
                adItem.setType(2);
                datas.add(adItem);
            }
            adapter.addDataList(datas);
            if (mListView != null) {
                mListView.setVisibility(View.VISIBLE);
            }
            // Serialization or storage errors are swallowed so the rows already shown are
            // unaffected.
            try {
                String dataJson = JsonUtils.toJson2(resp);
                SharedPrefs.putString2("home_charts", dataJson);
            } catch (Exception e) {
            }
        } else {
            // Reached only when resp or its global_charts is null; an empty but non-null list
            // still produces the type 1 and type 2 rows above.
            showEmpty();
        }
    }

    /**
     * Only reports click event 16; it does no navigation.
     */
    public void onHeaderClick() {
        PointReporter.reportClickEvent(16, "", "", false, "");
    }

    /**
     * Needs the header and at least three songs. Otherwise it returns early, so the header keeps
     * what initViews3 put there.
     */
    private void bindHotSongs(final ChartsResponse.DataBean.HotSongsBean hotSongs) {
        if (headerView == null) return;
        if (hotSongs == null || hotSongs.getSongs() == null || hotSongs.getSongs().size() < 3)
            return;
        tvSong1 = headerView.findViewById(R.id.ilqb);
        tvSong2 = headerView.findViewById(R.id.ilqk);
        tvSong3 = headerView.findViewById(R.id.ilqi);
        // This is the same view initViews3 filled with a placeholder string; here it is
        // overwritten with the update text.
        tvUpdate = headerView.findViewById(R.id.ifzw);
        coverImage = headerView.findViewById(R.id.ikpw);

        // Only the three formatted titles are guarded by isAdded; tags, update text, cover image
        // and click listener are set either way.
        if (isAdded()) {
            tvSong1.setText(String.format(StringResources.getInstance().getString(548), "" + hotSongs.getSongs().get(0).getName()));
            tvSong2.setText(String.format(StringResources.getInstance().getString(545), "" + hotSongs.getSongs().get(1).getName()));
            tvSong3.setText(String.format(StringResources.getInstance().getString(546), "" + hotSongs.getSongs().get(2).getName()));
        }
        // Each song id is kept as the tag of its title view.
        tvSong1.setTag(hotSongs.getSongs().get(0).getId());
        tvSong2.setTag(hotSongs.getSongs().get(1).getId());
        tvSong3.setTag(hotSongs.getSongs().get(2).getId());
        tvUpdate.setText("" + hotSongs.getUpdate_str());
        ImageLoaderUtil.loadImage(getActivity(), coverImage, hotSongs.getCover());
        // The listener captures hotSongs, and it checks isAdded again at click time because the
        // fragment may have been detached since binding.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded()) {
                    PointReporter.reportClickEvent(17, "", StringResources.getInstance().getString(422), false, "");
                    UIHelper.openPlaylistDetail(getActivity(), StringResources.getInstance().getString(422), "" + hotSongs.getId(), -1, 16);
                }
            }
        });
        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    /**
     * Builds rows the same way as showCharts, but from JSON parsed as a DataBean. It does not
     * touch the spinner, list visibility, the result report or the cache. A parse failure or any
     * other exception is swallowed, and the retry button is then set from whatever rows the
     * adapter holds.
     */
    private void parseCachedCharts(String resp) {
        try {
            ChartsResponse.DataBean chartsData = JsonUtils.fromJson2(resp, ChartsResponse.DataBean.class);
            if (chartsData != null && chartsData.getHot_songs() != null && chartsData.getHot_songs().size() > 0) {
                final ChartsResponse.DataBean.HotSongsBean hotSongs = chartsData.getHot_songs().get(0);
                bindHotSongs(hotSongs);
            }
            if (chartsData != null && chartsData.getGlobal_charts() != null) {
                List<ChartsResponse.DataBean> list = adapter.getDataList();
                if (list != null) {
                    list.clear();
                }
                List<ChartsResponse.DataBean> datas = new ArrayList<>();
                if (chartsData.getGlobal_charts().size() >= 9) {
                    //取前9条
                    ChartsResponse.DataBean item1 = new ChartsResponse.DataBean();
                    item1.setType(1);
                    item1.setGlobal_charts(new ArrayList<>(chartsData.getGlobal_charts().subList(0, 9)));
                    datas.add(item1);
                    ChartsResponse.DataBean adItem = new ChartsResponse.DataBean();
                    adItem.setType(2);
                    datas.add(adItem);
                    //剩余
                    ChartsResponse.DataBean item2 = new ChartsResponse.DataBean();
                    item2.setType(1);
                    item2.setGlobal_charts(new ArrayList<>(chartsData.getGlobal_charts().subList(9, chartsData.getGlobal_charts().size())));
                    datas.add(item2);
                } else {
                    ChartsResponse.DataBean item1 = new ChartsResponse.DataBean();
                    item1.setType(1);
                    item1.setGlobal_charts(new ArrayList<>(chartsData.getGlobal_charts()));
                    datas.add(item1);
                    ChartsResponse.DataBean adItem = new ChartsResponse.DataBean();
                    adItem.setType(2);
                    datas.add(adItem);
                }
                adapter.addDataList(datas);
            }
        } catch (Exception e) {
        }
        updateRetryVisibility();
    }

    /**
     * Hides both the spinner and the list and shows retry. A later successful showCharts makes the
     * list visible again.
     */
    protected void showEmpty() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (btn_retry != null) {
            btn_retry.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
