/*
 * Builds the home tab's slide list, capped at MAX_SLIDES. Banners take the slots first, and books
 * fill what is left. bookIdOf maps a slide back to a book id, from its own field or from a numeric
 * end of its addresses.
 */
package com.selnotra.notestore.dashboard;

import android.net.Uri;
import android.text.TextUtils;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.SliderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's hero slides: the dashboard's own banners first, then slides made from books to
 * fill up to 5.
 */
public final class HeroSlides {
    public static final int MAX_SLIDES = 5;

    private HeroSlides() {
    }

    /** The non-null header banners, then one slide per book (title and front cover), 5 at most. */
    public static ArrayList<SliderModel> build(List books, List<SliderModel> header) {
        ArrayList<SliderModel> slides = new ArrayList<>();
        if (header != null) {
            for (SliderModel banner : header) {
                // This is a return, not a break: once banners fill all 5 slots, books are never
                // looked at. For example, 6 banners give the first 5.
                if (slides.size() >= MAX_SLIDES) {
                    return slides;
                }
                if (banner != null) {
                    slides.add(banner);
                }
            }
        }
        if (books != null) {
            for (Object item : books) {
                // For example, 2 banners leave room for the first 3 usable books.
                if (slides.size() >= MAX_SLIDES) {
                    break;
                }
                if (!(item instanceof BookDescriptionModel)) {
                    continue;
                }
                BookDescriptionModel book = (BookDescriptionModel) item;
                // A book needs a positive id and a cover to make a slide, and otherwise is skipped
                // without using a slot.
                if (book.getBookId() <= 0 || TextUtils.isEmpty(book.getFrontCover())) {
                    continue;
                }
                SliderModel slide = new SliderModel();
                slide.setBookId(book.getBookId());
                // The title is preferred, and the name is used when the title is empty.
                slide.setBookTitle(!TextUtils.isEmpty(book.getTitle()) ? book.getTitle() : book.getName());
                slide.setImage(book.getFrontCover());
                slide.setIsWeblink(0);
                slides.add(slide);
            }
        }
        return slides;
    }

    /**
     * The book a banner points to: its book id, else a numeric last path segment of its link or
     * web address (e.g. ".../1234"); 0 when there is none.
     */
    public static int bookIdOf(SliderModel slide) {
        if (slide == null) {
            return 0;
        }
        Integer id = slide.getBookId();
        if (id != null && id > 0) {
            return id;
        }
        // The link is tried before the web address, and the first numeric segment found wins.
        for (String address : new String[]{slide.getLink(), slide.getWebUrl()}) {
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            try {
                String last = Uri.parse(address.trim()).getLastPathSegment();
                // At most 9 digits keeps parseInt from overflowing. For example, "/book/1234"
                // gives 1234, while "/book/abc" or a 10-digit segment gives nothing.
                if (last != null && last.matches("\\d{1,9}")) {
                    return Integer.parseInt(last);
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
