/*
 * Adapts an externally filled slide list to a ViewPager. instantiateItem inflates a page per
 * slide, loads its image with Glide, shows or hides the title, and attaches a click listener.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages from the
 * current list. keyOf gives a comparable identity string per slide for callers that diff slide
 * lists.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.SliderModel;

import java.util.ArrayList;

import unnamed.ActionClickListener4;

/**
 * The home tab's hero pager: one page per slide, its image with the book title over it; a tap on
 * a book slide opens the book.
 */
public final class SwipeMainAdapter extends PagerAdapter {
    public final Context context;
    /**
     * Filled by the owner; after changing it the owner must call notifyDataSetChanged so getCount
     * and the pages follow.
     */
    public final ArrayList<SliderModel> slides = new ArrayList<>();

    public SwipeMainAdapter(Context context) {
        this.context = context;
    }

    /** What tells two slides apart: the book for a book slide, else its image and link. */
    public static String keyOf(SliderModel slide) {
        // All null slides share the key "", so they compare equal to each other.
        if (slide == null) {
            return "";
        }
        if (slide.isBookSlide()) {
            return "book:" + slide.getBookId();
        }
        // String concatenation prints null as "null", e.g. image "a.jpg", no link and web URL "u"
        // give "web:a.jpg|null|u".
        return "web:" + slide.getImage() + "|" + slide.getLink() + "|" + slide.getWebUrl();
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view returned by instantiateItem is itself the key object.
        return view == object;
    }

    /** Pages are rebuilt when the slides change. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged the pager therefore destroys every page and calls
        // instantiateItem again, keeping pages in step even when slides are reordered or removed.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container by hand below, as
        // PagerAdapter expects instantiateItem to do.
        View page = LayoutInflater.from(context).inflate(R.layout.item_hero_slide, container, false);
        SliderModel slide = slides.get(position);
        ImageView image = page.findViewById(R.id.heroSlideImage);
        TextView title = page.findViewById(R.id.heroSlideTitle);
        Glide.with(context).load(slide.getImage()).placeholder(R.drawable.book_open).into(image);
        String text = slide.getBookTitle();
        title.setText(text != null ? text : "");
        // A null or whitespace-only title such as "  " hides the label instead of showing an empty
        // bar.
        title.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
        // The listener receives this adapter and the slide; byte 17 selects which action it
        // performs.
        page.setOnClickListener(new ActionClickListener4(this, slide, (byte) 17));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem added, so removing it undoes exactly
        // that add.
        container.removeView((View) object);
    }
}
