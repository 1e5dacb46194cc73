package com.selnotra.notestore;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.models.SubscriptionsListModel;
import com.selnotra.notestore.models.SubscriptionsListModel.Datum;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the premium purchase plan list.
 * <p>
 * Per-plan bindings:
 * <ul>
 *   <li>Plan name         — label derived from the plan type, or {@code "<duration> Days"}</li>
 *   <li>Price             — the server's currency-with-price text, shown as-is</li>
 *   <li>Price per month/day — supplementary breakdown (e.g. "$1.67/month")</li>
 *   <li>Period            — the server's period string</li>
 *   <li>Badge             — chosen by plan type, hidden for other types</li>
 *   <li>Checkmark icon    — reflects the selection state</li>
 * </ul>
 * <p>
 * Period naming:
 * <ul>
 *   <li>known types (weekly/monthly/yearly/ai variants) → fixed English label</li>
 *   <li>otherwise → generic {@code "<N> Days"} built from the server {@code duration} field</li>
 * </ul>
 */
public class PremiumsListAdapter extends RecyclerView.Adapter<PremiumsListAdapter.ViewHolder> {

    /**
     * Held for the whole adapter life; it supplies the Context for badge colours in
     * onBindViewHolder.
     */
    public final BuyPremiumActivity activity;
    public final onPremiumClick listener;
    /**
     * Raw list whose elements are cast to Datum wherever they are read; holding anything else
     * would throw ClassCastException.
     */
    public ArrayList items;
    /**
     * Index into items of the highlighted plan; setData clamps it to 0 when it would run past the
     * list.
     */
    public int selectedPosition = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout planCard;
        public TextView planTitle;
        public TextView planAmount;
        public TextView planPeriod;
        public ImageView checkIcon;
        public TextView badge;
        public TextView perMonthPrice;
        public TextView discount;

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public PremiumsListAdapter(
            BuyPremiumActivity buyPremiumActivity,
            ArrayList<SubscriptionsListModel.Datum> subscriptionPlans,
            onPremiumClick onPremiumClick,
            String defaultPlanType
    ) {
        // A null list is swapped for an empty one so getItemCount and the selection logic never
        // meet null.
        if (subscriptionPlans == null) subscriptionPlans = new ArrayList<>();
        this.items = subscriptionPlans;
        this.activity = buyPremiumActivity;
        this.listener = onPremiumClick;

        if (!items.isEmpty()) {
            int position = findPositionByType(defaultPlanType);
            // Fall back to the Monthly plan, then to the first item.
            if (position < 0) position = findPositionByType("monthly_bookboard");
            if (position < 0) position = 0;
            selectedPosition = position;
            // The element may be null; the listener is then simply not called.
            Datum datum = (Datum) items.get(position);
            onPremiumClick clickListener = this.listener;
            if (clickListener != null && datum != null && datum.getType() != null) {
                try {
                    // The listener runs during construction, before this adapter is attached, so
                    // the parent's checkout state follows the default plan from the start.
                    clickListener.onPlanSelected(datum.getType(), String.valueOf(datum.getId()));
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * Finds the position of the subscription item whose type matches the
     * given defaultPlanType string. Falls back to -1 if not found or the
     * list is null/empty.
     */
    public final int findPositionByType(String defaultPlanType) {
        // Blank or null type means no preference; callers then fall back to the monthly plan and
        // then index 0.
        if (defaultPlanType == null || defaultPlanType.trim().isEmpty() || this.items == null) {
            return -1;
        }

        String type = defaultPlanType.trim();
        for (int i = 0; i < this.items.size(); i++) {
            Datum datum = (Datum) this.items.get(i);
            if (datum == null) {
                continue;
            }
            String itemType = datum.getType();
            if (itemType == null) {
                continue;
            }
            // An exact match wins only if it comes first; the loop returns the first item
            // satisfying either rule.
            if (type.equals(itemType)) {
                return i;
            }
            // Any ai_monthly variant matches any other, so a default of "ai_monthly_bookboard"
            // finds an item like "ai_monthly_x" and vice versa.
            if (type.contains("ai_monthly") && itemType.contains("ai_monthly")) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) return 0;
        return this.items.size();
    }

    /**
     * Replace the items list, restore the default-plan selection, and fire the
     * onPremiumClick callback so the parent activity's checkout button/text are
     * immediately in sync with the new list.
     */
    public final void setData(String defaultPlanType, ArrayList<SubscriptionsListModel.Datum> newItems) {
        this.items = (newItems == null) ? new ArrayList<>() : newItems;
        int position = findPositionByType(defaultPlanType);
        if (position < 0) position = findPositionByType("monthly_bookboard");
        // Both branches yield 0, so an unmatched type always selects the first item.
        if (position < 0) position = this.items.isEmpty() ? 0 : 0;
        // Guards against a matched index that no longer fits, for example on an empty list where
        // position is 0 and size is 0.
        this.selectedPosition = position < this.items.size() ? position : 0;
        // A full rebind is needed because both the list and the highlighted row may have changed.
        notifyDataSetChanged();
        // Broadcast the restored selection so the parent picks up the checkout metadata.
        if (!this.items.isEmpty() && this.listener != null) {
            // selectedPosition is within range here because the list is non-empty and line 139
            // clamped it.
            Datum datum = (Datum) this.items.get(this.selectedPosition);
            if (datum != null && datum.getType() != null) {
                try {
                    this.listener.onPlanSelected(datum.getType(), String.valueOf(datum.getId()));
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are looked up once per holder here, not on every bind.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_plan, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);

        // Bind the plan card views.
        viewHolder.planTitle = inflate.findViewById(R.id.planTitle);
        viewHolder.planAmount = inflate.findViewById(R.id.planAmount);
        viewHolder.checkIcon = inflate.findViewById(R.id.checkIcon);
        viewHolder.planCard = inflate.findViewById(R.id.planCard);
        viewHolder.planPeriod = inflate.findViewById(R.id.planPeriod);
        viewHolder.badge = inflate.findViewById(R.id.badge);
        viewHolder.perMonthPrice = inflate.findViewById(R.id.perMonthPrice);
        viewHolder.discount = inflate.findViewById(R.id.discount);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions outside the list are ignored rather than thrown on.
        if (items == null || position < 0 || position >= items.size()) return;
        Datum datum = (Datum) items.get(position);
        if (datum == null) return;

        String type = datum.getType();
        // ── ALL logic in try/catch so crashes are caught, not crash the app ──
        try {
            // Every branch below sets or hides each view, so a recycled holder never keeps the
            // previous plan's state.
            boolean selected = (position == selectedPosition);

            // ── 1. Selection highlight ─────────────────────────────────────
            holder.planCard.setBackgroundResource(
                selected ? R.drawable.bg_plan_card_selected : R.drawable.bg_plan_card
            );
            // Checkmark icon reflects the selection state
            holder.checkIcon.setVisibility(View.VISIBLE);
            // Clears any tint so the selected and unselected drawables show their own colours.
            holder.checkIcon.setImageTintList(null);
            holder.checkIcon.setImageResource(
                selected ? R.drawable.bg_plan_badge_selected : R.drawable.bg_plan_badge
            );

            // ── 2. Server-formatted price ──────────────────────────────────
            // Rendered as provided by the server.
            String priceText = datum.getCurrencyWithPrice();
            holder.planAmount.setText(priceText != null ? priceText : "");

            // ── 2b. Derived per-month / per-day price ──────────────────────
            // Hidden when no breakdown can be computed.
            String perMonth = formatPricePerMonth(datum);
            // An empty string is the only signal that no breakdown exists; the helper never
            // returns null.
            if (perMonth.isEmpty()) {
                holder.perMonthPrice.setVisibility(View.GONE);
            } else {
                holder.perMonthPrice.setVisibility(View.VISIBLE);
                holder.perMonthPrice.setText(perMonth);
            }

            // ── 3. Plan name & period ──
            String period = datum.getDuration();
            String planName = getCustomPlanName(type);
            if (planName == null) {
                // Fallback: build a generic "<N> Days" label from the server
                // duration field.
                planName = (period != null ? period : "—") + " Days";
            }
            holder.planTitle.setText(planName);
            // Period text as provided by the server.
            String savings = datum.getPeriod();
            holder.planPeriod.setText(savings != null ? savings : "");

            // ── 3b. Discount text is always hidden ───────
            TextView discountView = holder.discount;
            if (discountView != null) {
                discountView.setVisibility(View.GONE);
            }

            // ── 4. Badge chosen by plan type; hidden for other types ────
            boolean isAiPlan = ("ai_monthly_bookboard".equals(type) ||
                                (type != null && type.contains("ai_monthly")));
            Context ctx = this.activity;

            // AI variants are tested first, so a type containing "ai_monthly" never reaches the
            // plain monthly branch.
            if (isAiPlan) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(LocaleHelper.getString(R.string.plan_badge_popular));
                holder.badge.setBackgroundTintList(
                    ColorStateList.valueOf(ctx.getColor(R.color.plan_monthly)));
            } else if ("yearly_bookboard".equals(type)) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(LocaleHelper.getString(R.string.plan_badge_new));
                holder.badge.setBackgroundTintList(
                    ColorStateList.valueOf(ctx.getColor(R.color.plan_yearly)));
            } else if ("monthly_bookboard".equals(type)) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(LocaleHelper.getString(R.string.plan_badge_save));
                holder.badge.setBackgroundTintList(
                    ColorStateList.valueOf(ctx.getColor(R.color.plan_quarterly)));
            } else if ("weekly_bookboard".equals(type)) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(LocaleHelper.getString(R.string.plan_badge_best_value));
                holder.badge.setBackgroundTintList(
                    ColorStateList.valueOf(ctx.getColor(R.color.plan_weekly)));
            } else {
                // Hidden, not just blanked, so a recycled holder shows no badge left over from
                // another type.
                holder.badge.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) { }

        // Set outside the try so the row stays clickable even when a binding step throws.
        holder.itemView.setOnClickListener(new ClickListener(this, holder));
    }

    /**
     * Maps known server subscription types to fixed English plan names.
     * Returns null for unknown types so the caller can compose a generic
     * "<duration> Days" label.
     */
    private static String getCustomPlanName(String type) {
        if (type == null) return null;
        switch (type) {
            case "yearly_bookboard":
                return "Yearly";
            case "monthly_bookboard":
            case "ai_monthly_bookboard":
                return "Monthly";
            case "weekly_bookboard":
                return "Weekly";
            default:
                // Any other type containing "ai_monthly" is labelled Monthly, matching
                // findPositionByType and the badge logic.
                return type.contains("ai_monthly") ? "Monthly" : null;
        }
    }

    /**
     * Computes the per-day (weekly, monthly, ai) or per-month (yearly) price
     * from the server-provided price text, type string, and duration field.
     *
     * Uses {@code String.format(Locale.US, ...)} to avoid locale-dependent decimal
     * separator issues (comma vs period) on devices with European locales.
     *
     * @return formatted per-period price (e.g. "$1.67/month"),
     *         or an empty string when the price-type is unknown or parsing fails.
     */
    public static String formatPricePerMonth(Datum datum) {
        // Null-returning or empty price text yields no breakdown instead of an exception.
        String fullPrice = datum.getCurrencyWithPrice();
        if (fullPrice == null || fullPrice.isEmpty()) return "";

        try {
            // Keep only the numeric amount (digits and dots; commas dropped).
            String numericPart = fullPrice.replaceAll("[^0-9.,]", "").replace(",", "");
            // Text with no digits, or with several dots, throws here and the catch returns "".
            double priceAmount = Double.parseDouble(numericPart);
            // Reconstruct the symbol portion (everything else is digits/dots/comma).
            String currency = fullPrice.replaceAll("[0-9., ]", "");

            // Duration-based formula: totalPrice / duration.
            String durationStr = datum.getDuration();
            // A duration that is null or not an integer throws here and falls through to the empty
            // result.
            int duration = Integer.parseInt(durationStr);
            // Zero or negative duration would divide by zero or give a negative rate.
            if (duration <= 0) return "";

            // Yearly plans are shown per month; the others per day.
            double perPeriod;
            String unitLabel;
            String planType = datum.getType();
            switch (planType != null ? planType : "") {
                case "weekly_bookboard":
                    perPeriod = priceAmount / duration;
                    unitLabel = "/day";
                    break;
                case "yearly_bookboard":
                    // Yearly always divides by 12 and ignores duration: "$19.99" gives
                    // "$1.67/month".
                    perPeriod = priceAmount / 12.0;
                    unitLabel = "/month";
                    break;
                case "monthly_bookboard":
                case "ai_monthly_bookboard":
                    // Per day uses the server duration: "$9.99" over 30 days gives "$0.33/day".
                    perPeriod = priceAmount / duration;
                    unitLabel = "/day";
                    break;
                default:
                    // other ai_monthly variants are shown per day; the rest get no breakdown
                    if (planType != null && planType.contains("ai_monthly")) {
                        perPeriod = priceAmount / duration;
                        unitLabel = "/day";
                    } else {
                        return "";
                    }
            }

            // Use Locale.US to guarantee "49.99" decimal separator across all locales.
            return currency + String.format(Locale.US, "%.2f", perPeriod) + unitLabel;
        } catch (Exception ignored) {
        }
        return "";
    }


}
