/*
 * Shows home-feed shortcut entries as colored text labels and opens a matching screen on tap. Each
 * bind picks the text color from eight resource colors by the entry's numeric order, wrapping past
 * the end. A tap reports an event through PointReporter, unless ClickUtils flags a fast double
 * click. It then dispatches on the entry's type: "mid" and "tid" open a detail screen, "mlist" and
 * "tlist" open MediaListActivity with movie or TV type, and other types do nothing.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeFeedBean.ShortcutBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Eight colors, filled in the constructor; getColor2 picks among them.
     */
    List<Integer> colors = new ArrayList<>();
    private int mode;

    public TagAdapter(Activity activity, int mode) {
        colors.add(App.getContext().getResources().getColor(R.color.cfp));
        colors.add(App.getContext().getResources().getColor(R.color.crn));
        colors.add(App.getContext().getResources().getColor(R.color.crp));
        colors.add(App.getContext().getResources().getColor(R.color.crv));
        colors.add(App.getContext().getResources().getColor(R.color.cce));
        colors.add(App.getContext().getResources().getColor(R.color.cbs));
        colors.add(App.getContext().getResources().getColor(R.color.cgx));
        colors.add(App.getContext().getResources().getColor(R.color.cok));
        this.activity = activity;
        this.mode = mode;
    }

    private void bindItem(CategoryViewHolder holder, int position) {
        final HomeFeedBean.ShortcutBean item = items.get(position);
        holder.nameView.setText(item.getName());
        // The order must be a decimal integer string; Integer.parseInt throws otherwise.
        holder.nameView.setTextColor(getColor2(Integer.parseInt(item.getOrder())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The mode from the constructor only changes this reported value: 3 for mode 0 and
                // 4 for any other mode.
                PointReporter.reportEvent(18, item.getVal(), item.getName(), ""
                        , "", mode == 0 ? 3 : 4,  item.getName(), item.getName(), "", "");
                switch (item.getType()) {
                    case "mid":
                        UIHelper.openMovieDetail(activity, item.getVal() , item.getName(), 1, 9, "", "");
                        break;
                    case "mlist":
                        MediaListActivity.launch(activity, item.getVal(), item.getName() , MediaListActivity.movieType, "1");
                        break;
                    case "tlist":
                        MediaListActivity.launch(activity, item.getVal(), item.getName(), MediaListActivity.tvType,  "1");
                        break;
                    case "tid":
                        UIHelper.openTvDetail(activity, item.getVal() , "", "", 9, 2, item.getName() , 3, "", "");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps an index onto the color list, wrapping values at or past its size by modulo; e.g. 10
     * with eight colors gives index 2.
     */
    public int getColor2(int color) {
        if (color >= colors.size()) {
            return colors.get(color % colors.size());
        } else {
            return colors.get(color);
        }
    }

    /**
     * Null or empty input leaves the list empty. Elements are copied into the adapter's own list,
     * so later changes to the caller's list do not reach it.
     */
    public void setData(List<HomeFeedBean.ShortcutBean> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates CategoryViewHolder, so every bound holder passes this
        // check.
        if (holder instanceof CategoryViewHolder) {
            bindItem((CategoryViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the activity and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.p19cruise_actions, parent, false);
        return new CategoryViewHolder(view);
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.iifv);

        }
    }
}
