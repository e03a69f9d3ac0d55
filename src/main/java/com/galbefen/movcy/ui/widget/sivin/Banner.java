/*
 * Wraps a ViewPager that fills the banner and builds every page in code rather than from a layout.
 * setBannerAdapter gives the pager a PagerAdapter that asks the BaseListAdapter for the page count
 * and for each page's item. startAutoPlay starts a self-reposting runnable that steps the pager
 * forward, and detaching from the window stops it.
 */
package com.galbefen.movcy.ui.widget.sivin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbefen.movcy.R;

/**
 * Auto-playing image pager: shows the pages of a {@link BaseListAdapter}, each an image (id ipjq)
 * with a title line, a play mark (ijcn) and name and description lines (ireu, ieuh), and moves
 * to the next page every few seconds once started.
 */
public class Banner extends FrameLayout {
    private static final long INTERVAL_MS = 4000;

    private final ViewPager pager;
    private BaseListAdapter<?> adapter;
    /**
     * Shared by startAutoPlay and onDetachedFromWindow, so the same instance is posted and
     * cancelled.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Read on every tick, so a new adapter set via setBannerAdapter is picked up without
            // restarting.
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // Wraps from the last page to the first: with 3 pages and current item 2, (2 + 1)
                // % 3 = 0. With zero or one page it only waits.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            // Reposts on every tick, even when it does not move the pager, so the loop runs until
            // removeCallbacks cancels it.
            postDelayed(this, INTERVAL_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerAdapter(final BaseListAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so the key and the view
                // are compared by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is built and bound fresh for its position; destroyItem only removes it
                // from the container, and it is not reused.
                View page = newPage(container.getContext());
                bind(adapter, page, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Takes a typed adapter so that the item read from getData has the same T that bindTitle and
     * bindView expect, which the wildcard field cannot supply.
     */
    @SuppressWarnings("unchecked")
    private static <T> void bind(BaseListAdapter<T> adapter, View page, int position) {
        T item = adapter.getData().get(position);
        adapter.bindTitle((TextView) page.findViewById(R.id.banner_title), item);
        adapter.bindView(page, item);
    }

    private static View newPage(Context context) {
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setId(R.id.ipjq);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Views are drawn in the order they are added, so the image is added first and the title,
        // play mark and text lines draw on top of it.
        page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setId(R.id.banner_title);
        title.setTextColor(Color.WHITE);
        page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The play mark and the name and description lines that the feed and config adapters fill.
        ImageView play = new ImageView(context);
        play.setId(R.id.ijcn);
        page.addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setId(R.id.ireu);
        name.setTextColor(Color.WHITE);
        lines.addView(name);
        TextView desc = new TextView(context);
        desc.setId(R.id.ieuh);
        desc.setTextColor(Color.WHITE);
        lines.addView(desc);
        page.addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return page;
    }

    public void startAutoPlay() {
        // Cancelling first keeps repeated calls from running two loops at once.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    public void start() {
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Re-attaching does not restart the loop; startAutoPlay must be called again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
