/*
 * Shows a list of home-feed movies as cover-and-title cards and reports taps to a single
 * OnItemClickListener. setData replaces the list contents without notifying the RecyclerView, so
 * the caller triggers the refresh. Each row's view type is taken from its movie id, but
 * onCreateViewHolder ignores the type and inflates the same layout for every row.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MovieSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the adapter's own list. setData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    private void bindItem(ItemViewHolder holder, int position) {
        final HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = items.get(position);
        // The scale type is set on every bind, so a recycled cover view still crops to fill.
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.title.setText(movie.getTitle());
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, movie.getCover(),R.mipmap.h18quick_backward);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils reports as a double click are ignored before the listener
                // is reached.
                if(ClickUtils.isDoubleClick()){
                    return;
                }
                if(listener!=null){
                    listener.onItemClick(movie);
                }
            }
        });
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
       ImageView cover;
      TextView title;

      public ItemViewHolder(View view) {
          super(view);
          cover = view.findViewById(R.id.iroo);
          title = view.findViewById(R.id.ippg);
      }
    }
    public MovieSimpleAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // A numeric id becomes the view type: id "42" gives type 42, and an empty id gives 0.
        if(items.size()>0) {
            return TextUtils.isEmpty(items.get(position).getId()) ? 0 : Integer.parseInt(items.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) viewHolder, i);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // When the adapter was built with a null context, the parent's context is taken on first
        // creation and kept for later rows.
        if(context == null) {
            context = viewGroup.getContext();
        }
        if(inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.i23completed_array, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean>  input) {
        // A null input leaves the current items in place; any other list replaces them by copying.
        if (input != null) {
            items.clear();
            items.addAll(input);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HomeFeedBean.SectionBean.ItemBean.Movies20Bean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
