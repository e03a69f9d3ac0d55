/*
 * Binds a list of tag rows, each showing a tag name plus the names and covers of up to three
 * playlists, and can place one header above them that holds a horizontal list of trending
 * searches. convert fills each row and registers clicks on the three cover images, which the base
 * adapter reports through its item-child click handling. addTrendingHeader builds the header only
 * on its first successful call, and clicks inside it are forwarded to the TrendingSearchListener
 * given to setListener. Each header click reads the listener field at click time, so the listener
 * may be set before or after the header is built.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TrendingSearchResp;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class DiscoveryAdapter extends BaseMultiItemQuickAdapter<TrendingSearchResp.DataBean, BaseViewHolder> {

    /**
     * Context used for image loading in convert; the header is built with the context passed to
     * addTrendingHeader instead.
     */
    private Context context;
    private View headerView;
    private RecyclerView headerRecycler;
    /**
     * Last list passed to addTrendingHeader; the header's click handlers read the list captured
     * when the header was first built, not this field.
     */
    private List<TrendingSearchResp.TrendingSearchBean> trendingSearches;
    
    // 定义回调接口
    public interface TrendingSearchListener {
        /**
         * Called when a title in the header's trending list is clicked, with the tapped entry.
         */
        void onItemClick(TrendingSearchResp.TrendingSearchBean item);
        /**
         * Called when a cover in the header's trending list is clicked; no long press is involved.
         */
        void onItemLongClick(TrendingSearchResp.TrendingSearchBean item);
        /**
         * Receives only the key_word of the tapped trending entry, not the whole bean.
         */
        void onKeywordClick2(String keyword);
    }
    
    // 添加监听器
    private TrendingSearchListener listener;
    
    public void setListener(TrendingSearchListener listener) {
        this.listener = listener;
    }

    public DiscoveryAdapter(Context context, List<TrendingSearchResp.DataBean> data) {
        super(data);
        this.context = context;
        // Only type 0 is registered, so every row uses this layout; each DataBean's reported item
        // type selects it.
        addItemType(0, R.layout.f13never_desc);
    }



    @Override
    protected void convert(BaseViewHolder holder, TrendingSearchResp.DataBean item) {
        holder.setText(R.id.ihwp,item.tag_name);
        List<TrendingSearchResp.DataBean.PlaylistsBean> p = item.playlists;
        // A null or empty playlist list hides both playlist containers, so a recycled row never
        // keeps covers from an earlier tag.
        if (p==null||p.size()==0){
            holder.getView(R.id.icgk).setVisibility(View.GONE);
            holder.getView(R.id.inny).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.icgk).setVisibility(View.VISIBLE);
            holder.getView(R.id.inny).setVisibility(View.VISIBLE);

            // Indexes 1 and 2 are read only when present; a missing slot shows no name and hides
            // its cover.
            holder.setText(R.id.iklv,item.playlists.get(0).playlist_name);
            holder.setText(R.id.iknf,p.size()>1?item.playlists.get(1).playlist_name:"");
            holder.setText(R.id.iklk,p.size()>2?item.playlists.get(2).playlist_name:"");
            ImageView firstCover = holder.getView(R.id.ibkz);
            ImageView secondCover = holder.getView(R.id.ible);
            ImageView thirdCover = holder.getView(R.id.ibky);

            ImageLoader.loadImage(context, firstCover, item.playlists.get(0).playlist_cover);
            secondCover.setVisibility(p.size()>1?View.VISIBLE:View.INVISIBLE);
            thirdCover.setVisibility(p.size()>2?View.VISIBLE:View.INVISIBLE);
            if (p.size()>1) ImageLoader.loadImage(context, secondCover, item.playlists.get(1).playlist_cover);
            if (p.size()>2) ImageLoader.loadImage(context, thirdCover, item.playlists.get(2).playlist_cover);
        }
        // Click targets are registered even when the containers are hidden; hidden views receive
        // no taps.
        holder.addOnClickListener(R.id.ibkz).addOnClickListener(R.id.ible).addOnClickListener(R.id.ibky);
    }

    public void addTrendingHeader(Context context,List<TrendingSearchResp.TrendingSearchBean> mData) {
        // A null context returns before the data is stored, leaving any existing header unchanged.
        if (context == null) return;
        this.trendingSearches = mData;
        
        // The header and its adapter are created once; later calls only store mData in
        // trendingSearches, and the header keeps showing the list it was built with.
        if (headerView == null) {

            headerView = LayoutInflater.from(context).inflate(R.layout.v4updated_cosmetics, null, false);
            addHeaderView(headerView);
            headerRecycler = headerView.findViewById(R.id.ihnp);
            
            TextView tvTitle = headerView.findViewById(R.id.ihwp);
            tvTitle.setText(StringResources.getInstance().getString(383));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            headerRecycler.setLayoutManager(layoutManager);

            // 创建适配器并设置点击事件
            TrendingSearchAdapter2 adapter = new TrendingSearchAdapter2(context, mData);
             adapter.setOnTrendingClickListener(new TrendingSearchAdapter2.TrendingClickListener() {
                 @Override
                 public void onTitleClick(View view, int position) {

                     if (listener != null) {
                         // The position reported by TrendingSearchAdapter2 indexes into mData, the
                         // same list that adapter was built with.
                         listener.onItemClick(mData.get(position));
                     }
                 }

                 @Override
                 public void onKeywordClick(View view, int position) {

                     if (listener != null) {
                         listener.onKeywordClick2(mData.get(position).key_word);
                     }
                 }

                 @Override
                 public void onCoverClick(View view, int position) {
                     if (listener != null) {
                         // A cover click in the header is reported through onItemLongClick.
                         listener.onItemLongClick(mData.get(position));
                     }
                 }
             });
            headerRecycler.setAdapter(adapter);
            
            adapter.notifyDataSetChanged();
        }
    }


}
