/*
 * Shows the play queue's covers as ViewPager pages and spins the cover of the current queue item.
 * The constructor inflates all page views at once, one per queue entry, and keeps them in
 * pageViews by index. instantiateItem only attaches a page and destroyItem only detaches it, so
 * the page count is fixed when the adapter is built. A single rotationAnimator field holds the
 * spin, and instantiateItem or startRotation replaces it. The shared touch listener pauses the
 * spin on finger down and resumes it on finger up, and forwards every event to the
 * OnCoverTouchListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;

/**
 * 专辑封面适配器
 * 功能：管理封面 ViewPager 的页面展示、旋转动画和触摸事件
 * 支持：显示歌曲封面、旋转动画、触摸控制
 */
public class CoverPagerAdapter extends PagerAdapter {
    private Context context;
    private PlayQueue playQueue;
    ObjectAnimator rotationAnimator;
    /**
     * Holds every page view keyed by queue index. Views are never removed, so a destroyed page
     * comes back as the same view.
     */
    SparseArray<View> pageViews = new SparseArray<>();

    /**
     * 构造方法
     * @param context 上下文对象
     * @param queue   播放队列
     */
    public CoverPagerAdapter(Context context, PlayQueue queue) {
        this.context = context;
        this.playQueue = queue;
        // Pages are built only here, so items added to the queue later get no page until a new
        // adapter is made.
        createPageViews();
        LogUtil.d("===zhangsan==", "adapter==>>1");
    }

    /**
     * 创建页面视图
     */
    private void createPageViews() {
        if (playQueue != null && playQueue.size() > 0) {
            if (playQueue != null && playQueue.size() > 0) {
                for (int i = 0; i < playQueue.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.a11cheeks_command, null, false);
                    ImageView ivCover = (ImageView) view.findViewById(R.id.inlb);
                    ImageView ivAnim = (ImageView) view.findViewById(R.id.ioju);

                    // Loads each cover from the item's thumbnail URL. A null item still gets a
                    // page and the touch listener, but no image.
                    PlayQueueItem item = playQueue.getStreams().get(i);
                    if (item != null) {
                        ImageLoader.loadImage(context, ivCover, item.getThumbnailUrl() + "", 0);
                    }
                    view.setOnTouchListener(pageTouchListener);
                    pageViews.put(i, view);
                }
            }
        }
    }

    /**
     * 开始旋转动画
     * @param position 页面位置
     */
    public void startRotation(int position) {
        // Positions at or beyond the page count are ignored. It replaces rotationAnimator, so
        // later touches pause and resume only this animation.
        if (pageViews != null && pageViews.size() > position) {
            View view = pageViews.get(position);
            if (view != null) {
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                // 创建旋转动画（360度，20秒，线性，无限循环）
                rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
                rotationAnimator.setDuration(20000);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                if (rotationAnimator != null) {
                    rotationAnimator.start();
                }
            }
        }
    }

    private OnCoverTouchListener touchListener;

    private View.OnTouchListener pageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtil.d("===zhangsan==", "adapter==>>2");
            LogUtil.d("===zhangsan==", "MotionEvent=" + event.getActionMasked());
            // On finger down the running spin stops and its range is reset to start from the angle
            // it reached, so the next start continues from there. A spin stopped at 90 degrees
            // resumes over 90 to 450.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                LogUtil.d("===zhangsan==", "adapter=1");
                if (rotationAnimator != null && rotationAnimator.isRunning()) {
                    rotationAnimator.cancel();
                    float current = (float) rotationAnimator.getAnimatedValue();
                    rotationAnimator.setFloatValues(current, current + 360f); // 继续角度
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL){
                LogUtil.d("===zhangsan==", "adapter=2");
                // Finger up starts whatever animator is stored, even one that was not running when
                // the finger went down.
                if (rotationAnimator != null) {
                    rotationAnimator.start();
                }
            }

            if (touchListener != null) {
                touchListener.onTouchEvent(event);
            }
            // Returning true on the down event makes this view receive the rest of the gesture,
            // including the up event that resumes the spin.
            return true;
        }
    };

    public interface OnCoverTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    public void setOnCoverTouchListener(OnCoverTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.d("===zhangsan==", "adapter==>>5");
        // Detaches the page but keeps it in pageViews so instantiateItem can attach it again.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        LogUtil.d("===zhangsan==", "adapter==>>4");
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The page is attached only when the container is a ViewPager. The view itself is returned
        // as the page key, which isViewFromObject matches by identity.
        if (container instanceof ViewPager) {
            container.addView(view);
        }
        // Each time the page at the queue's current index is attached, a new spin starting at 0
        // degrees replaces the stored animator.
        int index = playQueue.getIndex();
        LogUtil.d("===zhangsan==", "adapter==>>3=position" + position + "index=" + index);
        if (index == position && view != null) {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            // 创建旋转动画（360度，20秒，线性，无限循环）
            rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            rotationAnimator.setDuration(20000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (rotationAnimator != null) {
                rotationAnimator.start();
            }
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        LogUtil.d("===zhangsan==", "adapter==>>6");
        return view == object;
    }
}
