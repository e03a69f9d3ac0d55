/*
 * Reuses pager pages: destroyItem detaches a page's view and parks the page in a recycle list.
 * instantiateItem reuses the oldest parked page, or asks createPage for a new one when none is
 * parked, then sets its position, binds it, adds its view and tracks it as active.
 */
package com.galbefen.movcy.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter {
    /**
     * Recycled pages wait here for reuse, with their views already removed from the container.
     */
    private final List<PageItem> recycledItems = new LinkedList<>();
    private final List<PageItem> activeItems = new LinkedList<>();

    public abstract PageItem createPage(int position);

    public abstract void bindPage(PageItem page);

    public List<PageItem> getActiveItems() {
        return activeItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageItem page = (PageItem) object;
        container.removeView(page.view);
        activeItems.remove(page);
        recycledItems.add(page);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageItem page;
        // A parked page keeps whatever bindPage last set for some other position, so bindPage must
        // reset every view it touches.
        if (!recycledItems.isEmpty()) {
            page = recycledItems.remove(0);
        } else {
            page = createPage(position);
        }
        page.position = position;
        bindPage(page);
        container.addView(page.view);
        activeItems.add(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((PageItem) object).view;
    }

    public abstract boolean matchesPage(PageItem page);

    public static class PageItem {
        public View view;
        private int position;

        public PageItem(View view) {
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }
}
