/*
 * Shows a row of poster images in a ViewPager built in code and can turn the pages on a timer.
 * setData replaces the images, the tap callback and the timing, installs a fresh adapter and
 * restarts the timer. autoPlayTask advances one page and reposts itself on a main-thread Handler
 * for as long as autoPlay is set. Detaching the view from its window removes the pending task.
 */
package com.solrevik.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播海报：按间隔自动翻页的图片，点击时回调位置
 */
public class MyPosterView extends FrameLayout {
    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty rather than null, so the adapter count and the timer work before setData is
     * called.
     */
    private Drawable[] drawables = new Drawable[0];
    private MyPosterOnClick onClick;
    private boolean autoPlay;
    private int intervalSeconds = 5;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (drawables.length > 1) {
                // Wraps back to the first page: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
                // With 0 or 1 image the page stays put, but the timer keeps rescheduling.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % drawables.length, true);
            }
            if (autoPlay) {
                handler.postDelayed(this, intervalSeconds * 1000L);
            }
        }
    };

    public MyPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 各海报的链接地址（与图片同序）；不存：点击回调只给位置
     */
    public void setIvUrl(List<String> ivUrl) {
    }

    /**
     * 设置图片、点击回调、是否自动播放及间隔秒数
     */
    public void setData(Drawable[] drawables, MyPosterOnClick onClick, boolean autoPlay, int seconds) {
        this.drawables = drawables == null ? new Drawable[0] : drawables;
        this.onClick = onClick;
        this.autoPlay = autoPlay;
        // Zero or negative seconds fall back to 5.
        this.intervalSeconds = seconds > 0 ? seconds : 5;
        viewPager.setAdapter(new PosterAdapter());
        // Removing the old task first keeps repeated setData calls from running two timers.
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, intervalSeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlayTask);
    }

    private class PosterAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return drawables.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageDrawable(drawables[position]);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        // position is the index into drawables that was passed to instantiateItem.
                        onClick.onMyclick(position);
                    }
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
