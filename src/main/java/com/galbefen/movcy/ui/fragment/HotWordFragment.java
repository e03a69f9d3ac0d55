/*
 * Shows trending search words as clickable tags. Once the activity is created, loadHotWords asks
 * DataSource for the words and, on a successful response, installs a HotWordTagAdapter in the flow
 * layout with this fragment as its click listener. A tag click is reported through PointReporter
 * and forwarded to the listener given to setTagClickListener. Failures show a toast, but only
 * while the fragment still has a context.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.HotWordBean;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.HotWordTagAdapter;
import com.galbefen.movcy.ui.adapter.SearchHistoryAdapter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class HotWordFragment extends SubscriptionBaseFragment implements HotWordTagAdapter.OnTagClickListener {

    @BindView(R.id.ifns)
    TagFlowLayout mTagsLayout;
    @BindView(R.id.ifje)
    TextView mTvClear;
    @BindView(R.id.iceu)
    TextView tv_trend;
    @BindView(R.id.iejx)
    TextView tv_history;
    @BindView(R.id.icyb)
    RecyclerView mRecyclerview;
    @BindView(R.id.ibav)
    LinearLayout mLlHistory;

    ArrayList<String> historyKeywords;
    private SearchHistoryAdapter historyAdapter;
    private HotWordTagAdapter.OnTagClickListener listener;

    private void loadHotWords() {
        DataSource.getHotword(new ICallback<HotWordBean>() {
            @Override
            public void onFailure(Call<HotWordBean> call, Throwable t) {
                super.onFailure(call, t);
                showError(t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<HotWordBean> call, Response<HotWordBean> response) {
                super.onResponse(call, response);
                // Any exception while building the adapter, such as one from a null body, is
                // printed and leaves the tag layout unchanged.
                if (response.isSuccessful()) {
                    try {
                        HotWordBean hotWordBean = response.body();
                        HotWordTagAdapter hotWordAdapter = new HotWordTagAdapter(hotWordBean.data, getContext());
                        hotWordAdapter.setOnTagClickListener(HotWordFragment.this);
                        mTagsLayout.setAdapter(hotWordAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    showError(response.message());
            }
        });
    }

    private void showError(String errorMsg) {
        // Responses can arrive after the fragment has detached; without a context there is nothing
        // to toast on, so the error is dropped.
        if (getContext() == null)
            return;
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(getContext(), errorMsg + "");
        }
    }

    public static HotWordFragment newInstance() {
        Bundle args = new Bundle();
        HotWordFragment fragment = new HotWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h2vertical_duration;
    }

    @Override
    protected void initViews() {
        tv_trend.setText(StringResources.getInstance().getString(359));
        tv_history.setText(StringResources.getInstance().getString(284));
        mTvClear.setText(StringResources.getInstance().getString(424));
    }

    /**
     * Should be set before any tag is clicked; see onTagClick for what happens otherwise.
     */
    public void setTagClickListener(HotWordTagAdapter.OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTagClick(String word) {
        // Any exception in the click is swallowed. With no listener set, the forward throws after
        // the first report has been sent, and the second report is skipped.
        try {
            PointReporter.reportKeywordS3("2", word + "");
            listener.onTagClick(word);
            PointReporter.reportEmptyU3("4", "", "");

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHotWords();
    }
}
