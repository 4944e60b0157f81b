/*
 * Supplies ViewPager pages, each an ImageView built on demand for one entry of the list and
 * removed again when the pager drops it. The page view itself is the key object that
 * instantiateItem returns, which is why isViewFromObject compares by identity and destroyItem
 * casts the object back to a View. Entries that are not empty load through Picasso, which shows
 * the photoback drawable while loading and on failure.
 */
package com.dalverel.upid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

/** Pages of FullImgScreen's slider: one image per URL. An empty URL shows the placeholder. */
public class SliderAdapter extends PagerAdapter {
    Context context;
    List<String> images;

    public SliderAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Surrounding spaces are trimmed first, so an entry made only of spaces counts as empty
        // and gets the placeholder directly.
        String url = images.get(position).trim();
        // Picasso refuses an empty path, and the joined list can hold empty entries ("a@@c").
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.photoback);
        } else {
            Picasso.with(context).load(url).placeholder(R.drawable.photoback).error(R.drawable.photoback).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
