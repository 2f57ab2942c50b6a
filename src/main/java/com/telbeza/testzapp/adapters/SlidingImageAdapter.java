/*
 * Feeds a ViewPager with one inflated page per item, built when the pager asks for a position and
 * removed when it drops one. The page view itself serves as the pager's key object, which is why
 * isViewFromObject compares by identity.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.HomeScreenItem;

import java.util.List;

/**
 * Pages of the create-quiz screen's pager, one per quiz kind: image and label.
 */
public class SlidingImageAdapter extends PagerAdapter {
    private final Context context;
    private final List<HomeScreenItem> items;

    public SlidingImageAdapter(Context context, List<HomeScreenItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.sliding_image_item, container, false);
        HomeScreenItem item = items.get(position);
        ((ImageView) page.findViewById(R.id.sliding_image)).setImageResource(item.getImageResId());
        ((TextView) page.findViewById(R.id.sliding_image_label)).setText(item.getTitle());
        // With PagerAdapter, the adapter adds the page to the container itself, so inflate was
        // called with false and the page is added here.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned as the key for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
