/*
 * Stand-in for infiniteindicator (cn.lightsky.infiniteindicator), the banner carousel, which no
 * registry here serves: a ViewPager over the pages' images (each put in by the ImageLoader, a tap
 * handed to the page's listener) that moves to the next page every interval while started, going
 * round from the last to the first.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.page.Page;

public class InfiniteIndicator extends FrameLayout {
    /** Where the page dots would sit. */
    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom, Left_Bottom, Center_Top, Right_Top, Left_Top
    }

    private final List<Page> pages = new ArrayList<>();
    private final ViewPager pager;
    private ImageLoader imageLoader;
    private IndicatorPosition position = IndicatorPosition.Center_Bottom;
    private long interval = 3000;
    private boolean started;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (started && !pages.isEmpty()) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, interval);
            }
        }
    };

    public InfiniteIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int index) {
                final Page page = pages.get(index);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(page.data);
                if (imageLoader != null) {
                    imageLoader.load(getContext(), image, page.res);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (page.onPageClickListener != null) {
                            page.onPageClickListener.onPageClick(index, page);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void addPages(List<Page> added) {
        pages.addAll(added);
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * The position is only stored: this stub draws no page dots, whereas the library places its
     * indicator at the chosen position.
     */
    public void setPosition(IndicatorPosition position) {
        this.position = position;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void start() {
        stop();
        started = true;
        postDelayed(next, interval);
    }

    public void stop() {
        started = false;
        removeCallbacks(next);
    }
}
