/*
 * Shows a discovery list loaded through DataSource.getDiscovery and turns taps on its rows into
 * tag or playlist screens. loadData maps the network reply to success or failure on the given
 * callback, and onDataLoaded appends the items to the adapter made in createAdapter and adds a
 * trending header. Trending-search events raised by the adapter are passed on to the listener set
 * through setListener. Each tag or playlist tap is reported through PointReporter before it
 * navigates.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.TrendingSearchResp;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.DiscoveryAdapter;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DiscoveryFragment extends BaseListFragment<DiscoveryResponse> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Assigned in createAdapter and used by onDataLoaded, so createAdapter must have run before
     * any data arrives.
     */
    private DiscoveryAdapter adapter;

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    /**
     * Failed and empty loads get no handling of their own here.
     */
    @Override
    protected void onLoadFailed(String message) {
    }

    protected void onLoadEmpty() {
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts empty; rows are appended later in onDataLoaded.
        adapter = new DiscoveryAdapter(getContext(), new ArrayList<>());
        // Each adapter event reads the listener field when the event fires, not when this is
        // built, so setListener works whether it is called before or after createAdapter.
        adapter.setListener(new DiscoveryAdapter.TrendingSearchListener() {
            @Override
            public void onItemClick(TrendingSearchResp.TrendingSearchBean bean) {
                if(listener!=null){
                    listener.onItemClick(bean);
                }
            }

            @Override
            public void onKeywordClick2(String tag_name) {
                if(listener!=null){
                    listener.onKeywordClick2(tag_name);
                }
            }

            @Override
            public void onItemLongClick(TrendingSearchResp.TrendingSearchBean bean) {
                if(listener!=null){
                    listener.onItemLongClick(bean);
                }
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void loadData(Callback2 callback) {
        // Any failure ends in callback.onFailed and success ends in callback.onSuccess, with
        // exactly one of them called per request.
        DataSource.getDiscovery(new ICallback<DiscoveryResponse>() {
            @Override
            public void onFailure(Call<DiscoveryResponse> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailed(t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<DiscoveryResponse> call, Response<DiscoveryResponse> response) {
                super.onResponse(call, response);
                // A reply succeeds only if HTTP succeeded, the body is non-null and its own status
                // is 200. For example, HTTP 200 with a body status of 500 still goes to onFailed
                // with the HTTP message.
                if (response.isSuccessful()) {
                    DiscoveryResponse resp = response.body();
                    if (resp != null && resp.status == 200) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onFailed(response.message());
                    }
                } else {
                    callback.onFailed(response.message());
                }
            }
        });
    }

    @Override
    protected void onDataLoaded(DiscoveryResponse data) {
        // A null or empty list leaves the adapter untouched and adds no trending header.
        if(data!=null&&data.data!=null&&data.data.size()>0){
            adapter.addData(data.data);
            // The trending-search list is copied into a new ArrayList before it is handed to the
            // adapter.
            adapter.addTrendingHeader(getActivity(), new ArrayList<TrendingSearchResp.TrendingSearchBean>(data.trending_search));
        }
    }

    /**
     * Discovery has one page only, so a load-more request loads nothing.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * May stay null, and each forward in createAdapter checks for that.
     */
    private DiscoveryAdapter.TrendingSearchListener listener;
    public void setListener(DiscoveryAdapter.TrendingSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only DataBean rows react, and any other item type is ignored.
        Object obj=adapter.getItem(position);
        if(obj instanceof TrendingSearchResp.DataBean){
            TrendingSearchResp.DataBean item= (TrendingSearchResp.DataBean) obj;
            // Child clicks are reported with "1" and whole-row clicks with "2", each with the
            // position and tag name as strings.
            PointReporter.reportDiscoveryClick("1",""+position,""+item.tag_name);
            // Buttons ibkz, ible and ibky open the item's playlists at indexes 0, 1 and 2, passing
            // name, id as string and cover.
            switch (view.getId()){
                case R.id.ibkz:
                    UIHelper.openPlaylistWithCover(getContext(),item.playlists.get(0).playlist_name,""+item.playlists.get(0).playlist_id,0,item.playlists.get(0).playlist_cover,-1);
                    break;
                case R.id.ible:
                    UIHelper.openPlaylistWithCover(getContext(),item.playlists.get(1).playlist_name,""+item.playlists.get(1).playlist_id,0,item.playlists.get(1).playlist_cover,-1);
                    break;
                case R.id.ibky:
                    UIHelper.openPlaylistWithCover(getContext(),item.playlists.get(2).playlist_name,""+item.playlists.get(2).playlist_id,0,item.playlists.get(2).playlist_cover,-1);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj=adapter.getItem(position);
        if(obj instanceof TrendingSearchResp.DataBean){
            TrendingSearchResp.DataBean item= (TrendingSearchResp.DataBean) obj;
            PointReporter.reportDiscoveryClick("2",""+position,""+item.tag_name);
            // A row tap opens the tag detail screen by name and id.
            UIHelper.openTagDetail(getContext(),item.tag_name,item.tag_id);
        }
    }
}
