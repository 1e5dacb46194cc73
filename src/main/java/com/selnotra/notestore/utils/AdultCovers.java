package com.selnotra.notestore.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selnotra.notestore.R;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DispatchRunnable3;
import unnamed.AdultCoverLoader;
import unnamed.PinPromptCallback;
import unnamed.DispatchRunnable4;
import unnamed.AgreeListener;
import unnamed.DialogDismissClickListener;
import unnamed.ClickRouter;

public final class AdultCovers {

    /**
     * Maps an artwork id (registerView uses the artwork id as the key) to weak references of the
     * cover views showing it. Weak references let recycled or destroyed views be collected, and
     * dead entries are pruned when the set is walked.
     */
    public static final ConcurrentHashMap<Integer, Set<WeakReference<ImageView>>> viewsByAge =
            new ConcurrentHashMap<>();

    /**
     * Artwork ids the user has chosen to reveal. shouldShowCover treats these as uncovered, and
     * enabling "always show" clears the set.
     */
    public static final ConcurrentHashMap.KeySetView<Integer, Boolean> revealedIds =
            ConcurrentHashMap.newKeySet();

    /**
     * Highest age rating seen per artwork id. It lets a lower rating from another list fall back
     * to the stricter value already recorded.
     */
    public static final ConcurrentHashMap<Integer, Integer> maxAgeById =
            new ConcurrentHashMap<>();

    /**
     * Registers the cover and runs the cover loader now and on later frames.
     * On error the blur is cleared and the overlay hidden.
     */
    public static void applyAdultCover(Context ctx, ImageView cover, int artworkId, int maxAge) {
        // A null cover has nothing to decorate or register, so the call does nothing.
        if (cover == null) return;

        try {
            // Resolve before registering, because registration uses the resolved age to decide
            // whether to track the view at all.
            final int resolvedAge = resolveAge(artworkId, maxAge);
            registerView(cover, artworkId, resolvedAge);

            // The token ties this view to one id and age pair, for example id 5 and age 18 give
            // (155) ^ 18 = 137. Stored on the view, it lets a pending loader for an earlier
            // binding see that the view has since been rebound.
            final int decoratorToken = (artworkId * 31) ^ resolvedAge;
            cover.setTag(R.id.adult_decoration_token, decoratorToken);

            AdultCoverLoader loader =
                    new AdultCoverLoader(cover, decoratorToken, ctx, artworkId, resolvedAge);
            // The loader runs immediately, then after the next layout pass, then 120 ms later. The
            // later runs cover views that had no size on the first run.
            loader.run();
            cover.post(loader);
            cover.postDelayed(loader, 120);

        } catch (Throwable t) {
            // If decoration fails, the cover is left unblurred with no overlay rather than
            // half-decorated.
            try {
                clearBlur(cover);
                setOverlayVisible(cover, false);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Adult content guard: asks for the parental PIN or shows the age gate dialog if needed
     * @return true = item is blocked
     */
    public static boolean guardAdultCover(Context ctx, ImageView cover, int artworkId, int maxAge, Runnable onUnlockedAction) {
        // The same resolution as applyAdultCover, so both agree on whether the item is adult.
        final int resolvedAge = resolveAge(artworkId, maxAge);

        // Returns false, meaning not blocked, when there is no context or no cover should be
        // shown.
        if (ctx == null || !shouldShowCover(artworkId, resolvedAge, ctx)) return false;

        Activity host = null;
        Context cur = ctx;
        // Unwraps ContextWrapper layers until an Activity is found, because dialogs need an
        // Activity window.
        while (cur instanceof android.content.ContextWrapper) {
            if (cur instanceof Activity) {
                host = (Activity) cur;
                break;
            }
            cur = ((android.content.ContextWrapper) cur).getBaseContext();
        }

        // The item still counts as blocked when no usable Activity exists; it just cannot be
        // unlocked from here.
        if (host == null || host.isFinishing() || host.isDestroyed()) return true;

        try {
            // With a parental PIN set, unlocking goes through verification; otherwise the age gate
            // dialog asks for agreement.
            if (ParentalPinStore.isPinEnabled(host)) {
                ParentalPinUi.showBiometricVerify(
                        new PinPromptCallback(host, cover, artworkId, onUnlockedAction),
                        host
                );
            } else {
                showAgeGateDialog(host, artworkId);
            }
        } catch (Throwable ignored) {}

        // Always true here, even if showing the prompt threw, so the caller never opens blocked
        // content directly.
        return true;
    }

    /**
     * A tap on a book's own cover (book detail): while the adult cover hides it, asks for the
     * parental PIN or shows the age gate, as guardAdultCover does; a PIN unlock reveals every view
     * of this id. Returns true when the cover stays blocked.
     */
    public static boolean showCover(Activity host, Object book, int artworkId, int maxAge, Runnable onUnlockedAction) {
        if (book == null) return false;
        return guardAdultCover(host, null, artworkId, maxAge, onUnlockedAction);
    }

    /** Whether the adult cover should hide this artwork */
    public static boolean shouldShowCover(int artworkId, int maxAge, Context ctx) {
        final int resolvedAge = resolveAge(artworkId, maxAge);
        // Only a resolved age of 18 or more is ever covered.
        if (resolvedAge < 18) return false;

        boolean alwaysShow = false;
        try {
            if (ctx != null) {
                // A failure reading the preference leaves alwaysShow false, which keeps the cover.
                alwaysShow = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext())
                        .getBoolean("always_show_adult_covers", false);
            }
        } catch (Throwable ignored) {}

        if (alwaysShow) return false;
        // Ids of zero or less are never treated as revealed, so they stay covered.
        return !(artworkId > 0 && revealedIds.contains(artworkId));
    }

    /** Show age gate dialog if adult content is blocked */
    public static void showAgeGateDialog(Activity host, int artworkId) {
        Dialog d = new Dialog(host);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_app_store_disclaimer);
        d.setCancelable(true);

        Window w = d.getWindow();
        if (w != null) {
            // A transparent window background lets the layout's own shape show; the width fills
            // the screen while the height wraps the content.
            w.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }

        // Each button is optional; a layout without one simply skips its listener.
        View btnReport = d.findViewById(R.id.btn_report_option);
        View btnAgree  = d.findViewById(R.id.btn_agree);
        View btnDissentify = d.findViewById(R.id.btn_Dissentify);

        if (btnReport != null) btnReport.setOnClickListener(new ClickRouter(host, d, (byte) 1));
        if (btnAgree  != null) btnAgree.setOnClickListener(new AgreeListener(artworkId, d));
        if (btnDissentify != null) btnDissentify.setOnClickListener(new DialogDismissClickListener(d, (byte) 0));

        d.show();
    }

    public static void setAlwaysShowCovers(Context ctx, boolean always) {
        if (ctx == null) return;
        try {
            android.preference.PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext())
                    .edit().putBoolean("always_show_adult_covers", always).apply();

            if (always) {
                // Revealed ids become redundant once every cover is shown, so the set is emptied.
                revealedIds.clear();
                // Refresh all views
                for (Integer age : new ArrayList<>(viewsByAge.keySet())) {
                    if (age == null) continue;
                    refreshViewsForAge(age);
                }
            }
        } catch (Throwable ignored) {}
    }

    public static void refreshViewsForAge(int age) {
        // The key is matched against viewsByAge, which registerView fills by artwork id. Keys of
        // zero or less are never stored, so they return early.
        if (age <= 0) return;
        try {
            final Set<WeakReference<ImageView>> views = viewsByAge.get(age);
            if (views == null || views.isEmpty()) return;

            // Live views are collected first, and dead references are removed while iterating,
            // before any view is touched.
            final ArrayList<ImageView> alive = new ArrayList<>(Math.min(views.size(), 24));
            Iterator<WeakReference<ImageView>> it = views.iterator();
            while (it.hasNext()) {
                ImageView cover = it.next().get();
                if (cover == null) {
                    it.remove();
                    continue;
                }
                alive.add(cover);
            }

            for (ImageView cover : alive) {
                try {
                    clearBlur(cover);
                    setOverlayVisible(cover, false);
                } catch (Throwable ignored) {}
            }

            if (views.isEmpty()) {
                // The two-argument remove only drops the entry if it still maps to this exact set.
                // A set replaced by a concurrent registration survives.
                viewsByAge.remove(age, views);
            }
        } catch (Throwable ignored) {}
    }

    // ── Overlay views ────────────────────────────────────────────

    public static ViewGroup findCoverParent(ImageView cover) {
        // Prefers a card or FrameLayout, either as parent or grandparent, so the overlay can stack
        // over the cover. Otherwise it falls back to the direct parent.
        ViewParent parent = cover.getParent();

        if (parent instanceof CardView || parent instanceof MaterialCardView) {
            return (ViewGroup) parent;
        }

        if (parent instanceof FrameLayout) {
            return (ViewGroup) parent;
        }

        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            ViewParent grand = vg.getParent();

            if (grand instanceof CardView || grand instanceof MaterialCardView) {
                return (ViewGroup) grand;
            }
            if (grand instanceof FrameLayout) {
                return (ViewGroup) grand;
            }

            if (parent instanceof RelativeLayout) return vg;
            return vg;
        }

        return null;
    }

    public static View getOrCreateOverlay(ImageView cover) {
        final ViewGroup parent = findCoverParent(cover);
        if (parent == null) return null;

        // Reuses an overlay already in the parent, so repeated calls never stack duplicates.
        View existing = parent.findViewById(R.id.adult_overlay_container);
        if (existing != null) {
            cover.setTag(R.id.adult_cover_overlay, existing);
            return existing;
        }

        LayoutInflater inf = LayoutInflater.from(cover.getContext());
        View overlay = inf.inflate(R.layout.view_adult_overlay, parent, false);

        ViewGroup.LayoutParams coverLp = cover.getLayoutParams();

        // Stacking containers get a full-size overlay. A RelativeLayout copies the cover's rules
        // so the overlay sits over the same spot. Other parents copy only the width and height.
        if (parent instanceof CardView || parent instanceof MaterialCardView || parent instanceof FrameLayout) {
            android.widget.FrameLayout.LayoutParams lp =
                    new android.widget.FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            overlay.setLayoutParams(lp);

        } else if (parent instanceof RelativeLayout && coverLp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) coverLp);
            overlay.setLayoutParams(rp);

        } else if (coverLp != null) {
            overlay.setLayoutParams(new ViewGroup.LayoutParams(coverLp.width, coverLp.height));

        } else {
            overlay.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }

        int index = parent.indexOfChild(cover);
        if (index >= 0) {
            // Inserted right after the cover, so it draws above the cover but below later
            // siblings.
            parent.addView(overlay, index + 1);
        } else {
            parent.addView(overlay);
        }

        cover.setTag(R.id.adult_cover_overlay, overlay);
        return overlay;
    }

    public static float clampFloat(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    public static void updateOverlayLayout(ImageView cover, View overlay) {
        try {
            // Size fallbacks, in order: the cover's measured size, the overlay parent's size, then
            // fixed layout params.
            int sizePx = Math.min(cover.getWidth(), cover.getHeight());
            if (sizePx <= 0) {
                ViewParent p = overlay.getParent();
                if (p instanceof View) {
                    View pv = (View) p;
                    sizePx = Math.min(pv.getWidth(), pv.getHeight());
                }
            }

            float sizeDp;
            if (sizePx <= 0) {
                ViewGroup.LayoutParams lp = cover.getLayoutParams();
                if (lp != null && lp.width > 0 && lp.height > 0) {
                    sizePx = Math.min(lp.width, lp.height);
                }
            }

            // Not measured yet: try again on the next frame
            if (sizePx <= 0) {
                // Reposts until some size is known. If none ever appears, it keeps retrying on
                // each frame.
                overlay.post(new DispatchRunnable4(cover, overlay, (byte) 3));
                return;
            }

            float d = cover.getResources().getDisplayMetrics().density;
            if (d <= 0f) d = 1f;
            sizeDp = sizePx / d;

            ImageView icon = overlay.findViewById(R.id.adult_overlay_icon);
            TextView  text = overlay.findViewById(R.id.adult_overlay_text);
            View      inner = overlay.findViewById(R.id.adult_overlay_inner);

            // Icon size is 20% of the smaller side, kept within 11 to 20 dp. For a 100 dp cover
            // that gives 20 dp; for 40 dp it gives 11 dp and the text is hidden, because it shows
            // only from 48 dp up.
            float iconDp = clampFloat(sizeDp * 0.20f, 11f, 20f);
            boolean showText = sizeDp >= 48;
            float textSp = clampFloat(sizeDp * 0.105f, 7.5f, 11f);
            int innerPad = (sizeDp < 64) ? 2 : 3;
            int textGapDp = showText ? ((sizeDp < 80) ? 2 : 3) : 0;

            if (icon != null) {
                int iconPx = Math.round(iconDp * d);
                ViewGroup.LayoutParams ilp = icon.getLayoutParams();
                if (ilp != null) {
                    ilp.width = iconPx;
                    ilp.height = iconPx;
                    icon.setLayoutParams(ilp);
                }
            }

            if (text != null) {
                if (showText) {
                    text.setVisibility(View.VISIBLE);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
                    // This cast assumes the text's parent uses margin params; any failure is
                    // swallowed by the outer catch.
                    ViewGroup.MarginLayoutParams tlp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
                    if (tlp != null) {
                        tlp.topMargin = Math.round(textGapDp * d);
                        text.setLayoutParams(tlp);
                    }
                } else {
                    text.setVisibility(View.GONE);
                }
            }

            if (inner instanceof LinearLayout) {
                int pad = Math.round(innerPad * d);
                inner.setPadding(pad, pad, pad, pad);
            }

        } catch (Throwable ignored) {}
    }

    public static void layoutBadge(ImageView cover, TextView badge, int bgColor) {
        // The colour is stored on the badge, so a later restyle can read it.
        badge.setTag(bgColor);

        float d = badge.getResources().getDisplayMetrics().density;
        if (d <= 0f) d = 1f;
        final float DEFAULT_DP = 72f;

        int w = 0, h = 0;
        if (cover != null) {
            w = cover.getWidth();
            h = cover.getHeight();

            if (w <= 0 || h <= 0) {
                ViewGroup.LayoutParams lp = cover.getLayoutParams();
                if (lp != null && lp.width > 0 && lp.height > 0) {
                    w = lp.width;
                    h = lp.height;
                }
            }

            // A parent's size replaces the cover's when both the measured size and the params are
            // unusable.
            if ((w <= 0 || h <= 0) && cover.getParent() instanceof View) {
                View p = (View) cover.getParent();
                w = p.getWidth();
                h = p.getHeight();
            }
        }

        if ((w <= 0 || h <= 0) && badge.getParent() instanceof View) {
            View p = (View) badge.getParent();
            w = p.getWidth();
            h = p.getHeight();
        }

        final float[] DIM = new float[]{ Math.max(w, 0), Math.max(h, 0) };

        // For example, a 300 by 200 px cover at density 2 gives 100 dp. A result below 1 dp means
        // no size was found yet.
        float baseDp = Math.min(DIM[0], DIM[1]) / d;
        boolean isTiny = baseDp < 1f;

        if (isTiny) {
            // Style with a default size now and again once the cover is laid out
            styleBadge(badge, bgColor, d, DEFAULT_DP);
            if (cover != null) {
                // Restyles once the cover has been laid out.
                cover.post(new DispatchRunnable3(badge, cover, bgColor, (byte) 0));
            }
        } else {
            styleBadge(badge, bgColor, d, baseDp);
        }
    }

    public static void styleBadge(TextView badge, int bgColor, float d, float baseDp) {
        // All sizes scale with the cover's smaller side and are clamped. At 100 dp the text is 7.5
        // sp, the horizontal padding 3.5 dp and the vertical padding 1.8 dp.
        float textSp        = clampFloat(baseDp * 0.075f, 6.5f, 9f);
        float hPadDp        = clampFloat(baseDp * 0.035f, 2f, 4f);
        float vPadDp        = clampFloat(baseDp * 0.018f, 1f, 2.5f);
        float cornerDp      = clampFloat(baseDp * 0.030f, 2f, 3.5f);
        float insetDp       = clampFloat(baseDp * 0.025f, 2f, 3.5f);

        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setIncludeFontPadding(false);
        badge.setAlpha(0.95f);
        try { badge.setTextColor(Color.WHITE); } catch (Throwable ignored) {}

        int hPad = Math.round(hPadDp * d);
        int vPad = Math.round(vPadDp * d);
        badge.setPadding(hPad, vPad, hPad, vPad);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(cornerDp * d);
        badge.setBackground(bg);
        badge.setElevation(2f * d);

        ViewGroup.LayoutParams lp = badge.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            int margin = Math.round(insetDp * d);
            mlp.setMargins(margin, margin, margin, margin);
            badge.setLayoutParams(mlp);
        }

        // Keeps the badge above the cover and any overlay added to the same parent.
        badge.bringToFront();
    }

    // ── Blur ──────────────────────────────────────────
    public static void applyBlur(ImageView cover) {
        try {
            if (cover == null) return;

            // API 31+ blurs; older versions desaturate and darken instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Clears the fallback colour filter so only the blur applies on newer versions.
                cover.setColorFilter(null);
                cover.setRenderEffect(RenderEffect.createBlurEffect(
                        22f, 22f, Shader.TileMode.CLAMP));
            } else {
                ColorMatrix cm = new ColorMatrix();
                // Saturation of 0.15, with the RGB diagonal scaled by 0.55, darkens the image as
                // well as desaturating it.
                cm.setSaturation(0.15f);
                float[] m = cm.getArray();
                m[0] *= 0.55f; m[6] *= 0.55f; m[12] *= 0.55f;
                cover.setColorFilter(new ColorMatrixColorFilter(m));
            }
        } catch (Throwable ignored) {}
    }

    public static void clearBlur(ImageView cover) {
        try {
            if (cover == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // RenderEffect exists only from API 31; the colour filter is cleared on every
                // version.
                cover.setRenderEffect(null);
            }
            cover.setColorFilter(null);
        } catch (Throwable ignored) {}
    }

    public static void setOverlayVisible(ImageView cover, boolean visible) {
        try {
            if (cover == null) return;

            View overlay = null;
            Object tagged = cover.getTag(R.id.adult_cover_overlay);

            // A cached overlay that has been detached is ignored and looked up again in the
            // current parent.
            if (tagged instanceof View && ((View) tagged).getParent() != null) {
                overlay = (View) tagged;
            } else {
                ViewGroup parent = findCoverParent(cover);
                if (parent != null) {
                    overlay = parent.findViewById(R.id.adult_overlay_container);
                    if (overlay != null) {
                        cover.setTag(R.id.adult_cover_overlay, overlay);
                    }
                }
            }

            // Hiding never creates an overlay; only showing does.
            if (!visible) {
                if (overlay != null) overlay.setVisibility(View.GONE);
                return;
            }

            if (overlay == null) overlay = getOrCreateOverlay(cover);

            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
                overlay.bringToFront();
                // Sizes the overlay to the cover, then raises the player controls above the
                // overlay so they stay usable.
                updateOverlayLayout(cover, overlay);
                bringControlsToFront(overlay);
            }
        } catch (Throwable ignored) {}
    }

    // ── Age-based badge (13+/16+/18+) ───────────────────────────
    public static void applyAgeBadge(ImageView cover, TextView badgeView, int artworkId,
                                     int badge18Color, int badge16Color, int badge13Color) {
        if (badgeView == null) return;
        try {
            // The thresholds are checked against the value passed in, from highest to lowest.
            // Below 13 the badge is hidden.
            if (artworkId >= 18) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText("18+");
                layoutBadge(cover, badgeView, badge18Color);
            } else if (artworkId >= 16) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText("16+");
                layoutBadge(cover, badgeView, badge16Color);
            } else if (artworkId >= 13) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText("13+");
                layoutBadge(cover, badgeView, badge13Color);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
            // On any failure the badge is hidden instead of showing a wrong label.
            try { badgeView.setVisibility(View.GONE); } catch (Throwable ignored2) {}
        }
    }

    public static void bringControlsToFront(View overlay) {
        try {
            ViewParent p = overlay.getParent();
            if (!(p instanceof ViewGroup)) return;
            ViewGroup root = (ViewGroup) p;

            // Looks for either controls id directly, then inside the inner wrapper. Only visible
            // controls are raised.
            View controls = root.findViewById(R.id.controls_layout);
            if (controls == null) controls = root.findViewById(R.id.center_controls_container);
            if (controls == null) {
                View inner = root.findViewById(R.id.inner_controls_wrapper);
                if (inner instanceof ViewGroup) {
                    ViewGroup iw = (ViewGroup) inner;
                    controls = iw.findViewById(R.id.controls_layout);
                    if (controls == null) controls = iw.findViewById(R.id.center_controls_container);
                }
            }

            if (controls != null && controls.getVisibility() == View.VISIBLE) {
                controls.bringToFront();
                if (controls.getParent() instanceof View) {
                    ((View) controls.getParent()).bringToFront();
                }
            }
        } catch (Throwable ignored) {}
    }

    public static int resolveAge(int artworkId, int maxAgeFromList) {
        try {
            // Records the highest positive age per id. A value equal to the recorded one also
            // overwrites it.
            if (artworkId > 0 && maxAgeFromList > 0) {
                Integer prevMax = maxAgeById.get(artworkId);
                if (prevMax == null || maxAgeFromList >= prevMax) {
                    maxAgeById.put(artworkId, maxAgeFromList);
                }
            }
            // Below 18, the cached maximum is returned, so an id once seen as 18 or more stays
            // adult even when a list reports a lower age.
            if (maxAgeFromList < 18 && artworkId > 0) {
                Integer cachedMax = maxAgeById.get(artworkId);
                if (cachedMax != null) return cachedMax;
            }
        } catch (Throwable ignored) {}
        return maxAgeFromList;
    }

    public static void registerView(ImageView cover, int artworkId, int resolvedAge) {
        try {
            // When a recycled view is rebound to another id, it is removed from the previous id's
            // set.
            Object prevTag = cover.getTag(R.id.adult_cover_art_id);
            if (prevTag instanceof Integer) {
                int prevId = (Integer) prevTag;
                if (prevId != artworkId) unregisterView(prevId, cover);
            }

            cover.setTag(R.id.adult_cover_art_id, artworkId);

            // The id is stored even when it is not positive, so a later rebind still sees the
            // previous id.
            if (artworkId <= 0) return;

            if (resolvedAge < 18) {
                unregisterView(artworkId, cover);
                return;
            }

            Set<WeakReference<ImageView>> set = viewsByAge.get(artworkId);
            if (set == null) {
                Set<WeakReference<ImageView>> created = ConcurrentHashMap.newKeySet();
                // putIfAbsent makes concurrent callers share one set instead of overwriting each
                // other.
                Set<WeakReference<ImageView>> prev = viewsByAge.putIfAbsent(artworkId, created);
                set = prev != null ? prev : created;
            }

            // Skips duplicates, so each view is held at most once per id.
            for (WeakReference<ImageView> ref : set) {
                if (ref.get() == cover) return;
            }
            set.add(new WeakReference<>(cover));
        } catch (Throwable ignored) {}
    }

    public static void unregisterView(int artworkId, ImageView cover) {
        try {
            Set<WeakReference<ImageView>> set = viewsByAge.get(artworkId);
            if (set == null) return;
            Iterator<WeakReference<ImageView>> it = set.iterator();
            while (it.hasNext()) {
                ImageView v = it.next().get();
                // Removes dead references along with the given view.
                if (v == null || v == cover) it.remove();
            }
            if (set.isEmpty()) viewsByAge.remove(artworkId, set);
        } catch (Throwable ignored) {}
    }
}
