/*
 * Shows a list of discovery tags fetched from the server, switching between a loading view, the
 * list and an error view through three visibility helpers. onCreate sets the title and calls
 * initView, which shows the loading state, attaches the adapter and starts loadDiscovery. Each
 * response ends in showDiscoveryData or showError. Tapping the error view reloads, tapping a row
 * opens its tag, and tapping one of three child views opens the matching playlist; each tap is
 * reported first.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.TrendingSearchResp;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.DiscoveryAdapter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DiscoveryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.ijzx)
    TextView tvTitle;
    @BindView(R.id.ipso)
    ImageView ivBack;
    @BindView(R.id.icyb)
    RecyclerView listView;

    @BindView(R.id.ieoz)
    View loading;

    @BindView(R.id.inzx)
    View error;

    private DiscoveryAdapter adapter;

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d16topic_layer;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Any failure, non-2xx HTTP reply, or body status other than 200 goes to showError; only a 200
     * body reaches showDiscoveryData. The super calls run first, so the base callback still sees
     * every result.
     */
    private void loadDiscovery() {

        DataSource.getDiscovery(new ICallback<DiscoveryResponse>() {
            @Override
            public void onFailure(Call<DiscoveryResponse> call, Throwable t) {
                super.onFailure(call, t);
                showError(t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<DiscoveryResponse> call, Response<DiscoveryResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DiscoveryResponse data = response.body();
                    if (data.status == 200) {
                        showDiscoveryData(data);
                    } else {
                        showError(response.message());
                    }
                }else{
                    showError(response.message());
                }
            }
        });

    }

    /**
     * Wraps one trending search entry as a single-song playlist built from its title and yid,
     * calls prepare on it, and hands it to UIHelper.playSong.
     */
    private void playTrendingSearch(DiscoveryResponse.TrendingSearchBean data){
        Song temp = new Song(data.title,data.title,"",data.title,data.yid);
        PlayList song = new PlayList(temp);
        song.prepare();
        UIHelper.playSong(DiscoveryActivity.this,song, 10,0,1,null);
    }



    /**
     * The message is dropped; the state shown depends only on whether the list already holds
     * items.
     */
    private void showError(String error) {
        showEmptyState();
    }

    /**
     * Switches to the content view even for a null or empty result, then appends the entries. A
     * null, missing or empty data list leaves whatever the adapter already held.
     */
    private void showDiscoveryData(DiscoveryResponse response) {
        showContent();
        if(response!=null && response.data!=null && response.data.size()>0){
            adapter.addData(response.data);
        }
    }


    protected void showContent() {
        if(loading!=null)loading.setVisibility(View.GONE);
        if(listView!=null)listView.setVisibility(View.VISIBLE);
        if(error!=null)error.setVisibility(View.GONE);
    }

    // The error view is only shown when the list has nothing to display.
    protected void showEmptyState() {
        // Example: after a failed first load the adapter count is 0, so the list is hidden and the
        // error view is shown. If an earlier load filled the list, it stays visible and the error
        // view is hidden.
        if(loading!=null)loading.setVisibility(View.GONE);
        if(listView!=null && listView.getAdapter()!=null && listView.getAdapter().getItemCount()<=0){
            listView.setVisibility(View.GONE);
        }else{
            if(listView!=null)listView.setVisibility(View.VISIBLE);
        }

        if(error!=null){
            if(listView!=null && listView.getAdapter()!=null && listView.getAdapter().getItemCount()<=0){
                error.setVisibility(View.VISIBLE);
            }else{
                error.setVisibility( View.GONE);
            }

        }
    }

    /**
     * Hides both the list and the error view, so only the loading view remains while a request
     * runs.
     */
    protected void showLoading() {
        if(loading!=null)loading.setVisibility(View.VISIBLE);
        if(listView!=null)listView.setVisibility(View.GONE);
        if(error!=null)error.setVisibility(View.GONE);

    }

    /**
     * The adapter is set on the list before loadDiscovery runs, so a response always finds it in
     * place. The error view's click handler returns to the loading state and fetches again.
     */
    protected void initView() {
        showLoading();

        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadDiscovery();
            }
        });

        adapter = new DiscoveryAdapter(DiscoveryActivity.this, new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        listView.setLayoutManager(new LinearLayoutManager(DiscoveryActivity.this));
        listView.setAdapter(adapter);
        listView.setHasFixedSize(true);

        loadDiscovery();
    }

    @OnClick({R.id.ipso})
    public void onClicksListener(View view) {
        switch (view.getId()) {
            case R.id.ipso:
                DiscoveryActivity.this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views such as tvTitle are used right after super.onCreate, so they must already be
        // bound when it returns.
        tvTitle.setText(StringResources.getInstance().getString(656));
        initView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getItem(position);
        if(data instanceof TrendingSearchResp.DataBean){
            PointReporter.reportDiscovery("2", position+"",((TrendingSearchResp.DataBean) data).tag_name+"");
            UIHelper.openTag(DiscoveryActivity.this, ((TrendingSearchResp.DataBean) data).tag_name,
                    ((TrendingSearchResp.DataBean) data).tag_id);

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getItem(position);
        if(data instanceof TrendingSearchResp.DataBean){
            PointReporter.reportDiscovery("1", position+"",((TrendingSearchResp.DataBean) data).tag_name+"");
            switch (view.getId()) {
                case R.id.ibkz:
                    UIHelper.openPlaylist(DiscoveryActivity.this, ((TrendingSearchResp.DataBean) data).playlists.get(0).playlist_name,((TrendingSearchResp.DataBean) data).playlists.get(0).playlist_id+"",0,((TrendingSearchResp.DataBean) data).playlists.get(0).playlist_cover,-1);
                    break;
                case R.id.ible:
                    UIHelper.openPlaylist(DiscoveryActivity.this, ((TrendingSearchResp.DataBean) data).playlists.get(1).playlist_name,((TrendingSearchResp.DataBean) data).playlists.get(1).playlist_id+"",0,((TrendingSearchResp.DataBean) data).playlists.get(1).playlist_cover,-1);
                    break;
                case R.id.ibky:
                    UIHelper.openPlaylist(DiscoveryActivity.this, ((TrendingSearchResp.DataBean) data).playlists.get(2).playlist_name,((TrendingSearchResp.DataBean) data).playlists.get(2).playlist_id+"",0,((TrendingSearchResp.DataBean) data).playlists.get(2).playlist_cover,-1);
                    break;
            }
        }
    }
}
