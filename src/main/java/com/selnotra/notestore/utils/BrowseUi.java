package com.selnotra.notestore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Locale;

import unnamed.BackgroundTask;
import unnamed.LayoutChangeListener;

/**
 * Static helpers for the browse screens' shared look & feel.
 */
public final class BrowseUi {

    /**
     * Fills an empty-state view: icon, title and subtitle (which is made visible).
     */
    public static void setEmptyState(View root, int circleRes, int titleRes, int subtitleRes) {
        // A null root is ignored. Missing child views are skipped individually.
        if (root == null) {
            return;
        }
        ImageView circle = root.findViewById(R.id.circleDot);
        if (circle != null) {
            circle.setImageResource(circleRes);
        }
        TextView title = root.findViewById(R.id.empty_state_title);
        if (title != null) {
            title.setText(LocaleHelper.getLocalizedString(titleRes));
        }
        TextView subtitle = root.findViewById(R.id.empty_state_subtitle);
        if (subtitle != null) {
            subtitle.setText(LocaleHelper.getLocalizedString(subtitleRes));
            // The subtitle may be hidden by default in the layout, so it is always made visible
            // here.
            subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header card's icon, title, chip and subtitle. An empty title or subtitle hides
     * that view. The host must contain header_collection.
     */
    public static void bindHeaderCard(BaseActivity host, int circleRes, String title,
                                      String chip, String sub) {
        View header = host.findViewById(R.id.header_collection);
        if (header == null) {
            return;
        }
        // Lets the header's outline clip its children, such as the image card.
        header.setClipToOutline(true);

        ((ImageView) header.findViewById(R.id.circleContainer)).setImageResource(circleRes);

        TextView titleView = header.findViewById(R.id.titleText);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);

        ((TextView) header.findViewById(R.id.tagText)).setText(chip);
        TextView subTextView = header.findViewById(R.id.subText);
        subTextView.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        subTextView.setText(sub);
    }

    /**
     * Shows the header image card and loads the given image URL into it.
     * Relative paths are resolved against the media host.
     */
    public static void loadHeaderImage(BaseActivity host, String imageUrl) {
        View header = host.findViewById(R.id.header_collection);
        // The literal string "null", which may come from serialized data, is treated as no image.
        if (header == null || TextUtils.isEmpty(imageUrl) || "null".equalsIgnoreCase(imageUrl.trim())) {
            return;
        }
        // Anything not starting with "http" is treated as a relative path on the media host.
        String url = imageUrl.startsWith("http") ? imageUrl : "https://media-cdn.example/" + imageUrl.trim();

        ImageView charImage = header.findViewById(R.id.charImage);
        View charImageCard = header.findViewById(R.id.charImageCard);
        charImage.setVisibility(View.VISIBLE);
        charImageCard.setVisibility(View.VISIBLE);
        // The image replaces the icon and the other image variants, so only one of them shows at a
        // time.
        header.findViewById(R.id.circleContainer).setVisibility(View.GONE);
        header.findViewById(R.id.charImageSquare).setVisibility(View.GONE);
        header.findViewById(R.id.charImagePortrait).setVisibility(View.GONE);

        // Runs the task once after layout and again on every layout change of the container.
        View container = header.findViewById(R.id.charImageContainer);
        BackgroundTask task = new BackgroundTask(container, charImage, charImageCard, (byte) 12);
        // A listener is added on every call. Calling this repeatedly on the same header stacks
        // listeners.
        container.addOnLayoutChangeListener(new LayoutChangeListener(task, (byte) 1));
        container.post(task);
        BaseActivity.loadImage(host, url, charImage, R.drawable.drawable_article,  R.drawable.drawable_article );
    }

    /**
     * Loads the first usable cover of the list into the header; does nothing
     * once a cover has been set for this header.
     */
    public static void loadFirstCover(BaseActivity host, List<BookDescriptionModel> models) {
        View header = host.findViewById(R.id.header_collection);
        // The tag set below marks that a cover has been loaded, so later list updates do not
        // replace it.
        if (header == null || models == null || header.getTag(R.id.charImage) != null) {
            return;
        }
        for (BookDescriptionModel model : models) {
            if (model != null) {
                // frontCover1 is preferred, with frontCover used when it is empty.
                String firstCover = !TextUtils.isEmpty(model.getFrontCover1()) ? model.getFrontCover1() : model.getFrontCover();
                if (!TextUtils.isEmpty(firstCover) && !"null".equalsIgnoreCase(firstCover.trim())) {
                    header.setTag(R.id.charImage, Boolean.TRUE);
                    loadHeaderImage(host, firstCover);
                    break;
                }
            }
        }
    }

    /**
     * Applies the theme colors to the icon and chip inside the given view.
     */
    public static void applyTint(View root) {
        if (root == null) {
            return;
        }
        Context ctx = root.getContext();

        // Looked up by a raw numeric id, which must match the generated resource table.
        ImageView circle = root.findViewById(R.id.drawerButton);
        if (circle != null) {
            circle.setImageTintList(ColorStateList.valueOf(ctx.getColor(R.color.book_refresh_icon)));
        }

        TextView chip = root.findViewById(R.id.toolbar_char_name);
        if (chip != null) {
            chip.setBackgroundTintList(ColorStateList.valueOf(ctx.getColor(R.color.book_refresh_deep)));
            chip.setTextColor(ctx.getColor(R.color.book_refresh_body));
        }
    }


    /**
     * Uniform toolbar: theme background, title appearance and color, and
     * tinted navigation and overflow icons.
     */
    public static void styleToolbar(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }

        // Raw color id value, also tied to the generated resources.
        int bgColor = activity.getColor(R.color.studio_surface);
        int iconColor = activity.getColor(R.color.book_refresh_icon);

        toolbar.setBackgroundColor(bgColor);
        toolbar.setTitleTextAppearance(activity, R.style.Toolbar_AppuToolbarTitle);
        toolbar.setTitleTextColor(iconColor);

        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            // mutate keeps the tint from spreading to other users of the same drawable.
            Drawable wrapped = DrawableCompat.wrap(navIcon.mutate());
            DrawableCompat.setTint(wrapped, iconColor);
            toolbar.setNavigationIcon(wrapped);
        }

        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            Drawable wrapped = DrawableCompat.wrap(overflowIcon.mutate());
            DrawableCompat.setTint(wrapped, iconColor);
            toolbar.setOverflowIcon(wrapped);
        }
    }



    /**
     * Converts an all-caps string to title case: each word's first letter is
     * capitalised and the rest lower-cased. Other strings are only trimmed.
     */
    public static String toTitleCase(String raw) {
        if (raw == null) {
            return "";
        }
        String input = raw.trim();
        // Any lowercase character means the input is kept as is. Example: "THE HOBBIT" becomes
        // "The Hobbit", but "The HOBBIT" stays unchanged.
        if (input.isEmpty() || !input.equals(input.toUpperCase(Locale.ROOT))) {
            // Already mixed-case; leave it alone.
            return input;
        }
        StringBuilder out = new StringBuilder(input.length());
        boolean newWord = true;
        // Locale.ROOT avoids locale-specific case rules, such as the dotless i in Turkish.
        for (char c : input.toLowerCase(Locale.ROOT).toCharArray()) {
            out.append(newWord ? Character.toUpperCase(c) : c);
            // Whitespace, '-' and '(' start a new word.
            newWord = Character.isWhitespace(c) || c == '-' || c == '(';
        }
        return out.toString();
    }

    /**
     * Shows {@code title} in the toolbar only while the AppBar is collapsed;
     * the toolbar title stays blank otherwise.
     */
    public static void addTitleOnCollapse(BaseActivity host, String title) {
        AppBarLayout appBar = host.findViewById(R.id.app_bar);
        Toolbar toolbar = host.findViewById(R.id.toolbar);
        if (appBar == null || toolbar == null) {
            return;
        }
        // Blank while the header is visible; the title appears the moment the
        // AppBar has collapsed off it.
        toolbar.setTitle("");
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private boolean shown;

            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // Collapsed once the offset is within half a toolbar height of
                // the full scroll range; hide again when it expands.
                boolean collapsed = layout.getTotalScrollRange() > 0
                        && -verticalOffset >= layout.getTotalScrollRange() - toolbar.getHeight() / 2;
                // The title is updated only on a state change, not on every offset tick.
                if (collapsed != shown) {
                    shown = collapsed;
                    toolbar.setTitle(shown ? title : "");
                }
            }
        });
    }
}
