/*
 * Shows a full-width list of FeatureSection entries through MovieMoreAdapter, with a progress bar
 * that shows until setItems supplies data. An item click goes to ItemSelectListener. The close
 * icon and the adapter's row listener call CloseListener and then dismiss; the back icon only
 * dismisses. Listeners may be set after construction, because the lambdas read the fields at click
 * time.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.FeatureSection;
import com.galbefen.movcy.ui.adapter.MovieMoreAdapter;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FeatureListPopup extends PopupWindow {

    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.igqg)
    ProgressBar controlProgress;
    @BindView(R.id.inwj)
    TextView tvName;
    @BindView(R.id.iqqi)
    ImageView ivClose;
    @BindView(R.id.ifsg)
    ImageView ivBack;
    MovieMoreAdapter adapter;

    /**
     * setItems replaces this reference with the caller's list.
     */
    private List<FeatureSection> items = new ArrayList<>();
    private String title;

    private CloseListener closeListener;

    private ItemSelectListener itemSelectListener;

    public FeatureListPopup(Activity activity, String title) {
        super(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.title = title;
        initView(activity);
    }

    private void initView(Activity activity) {
        // With a null activity nothing is bound, so the views and adapter stay null; setItems and
        // refreshItems check for that.
        if (activity != null) {
            View mView = LayoutInflater.from(activity).inflate(R.layout.u11billows_masks, null, false);
            ButterKnife.bind(this, mView);
            setContentView(mView);
            setTouchable(true);
            setOutsideTouchable(true);
            tvName.setText(title);
            controlProgress.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(manager);
            adapter = new MovieMoreAdapter(activity);
            adapter.setFeatureClickListener(item -> {
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(item);
                }
            });
            // The adapter's row listener closes the popup the same way the close icon does.
            adapter.setListRowListener(() -> {
                if (closeListener != null) {
                    closeListener.onClick();
                }
                dismiss();
            });
            // Back dismisses without notifying CloseListener, unlike the close icon.
            ivBack.setOnClickListener((View v) -> {
                dismiss();
            });
            ivClose.setOnClickListener((View v) -> {
                if (closeListener != null) {
                    closeListener.onClick();
                }
                dismiss();
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The whole list is handed to the adapter and fully redrawn; with no adapter or a null list
     * nothing happens.
     */
    public void refreshItems() {
        if (adapter != null && items != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress bar is hidden even for an empty or null list; with a null list the adapter
     * keeps its previous data.
     */
    public void setItems(List<FeatureSection> features) {
        items = features;
        if (controlProgress != null) {
            controlProgress.setVisibility(View.GONE);
        }
        refreshItems();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface CloseListener {
        void onClick();
    }

    public interface ItemSelectListener {
        void onItemSelected(FeatureSection item);
    }
}
