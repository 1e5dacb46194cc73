/*
 * Parses plans from JSON as the server sends them and checks the text formatPricePerMonth builds
 * from price and duration in days. For the 365-day plan the expected $1.67 is 19.99 / 12 = 1.6658
 * rounded to two places. For the 30-day plan the expected $0.33 is 9.99 / 30 = 0.333 rounded. A
 * duration of 0 must give an empty string.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.selnotra.notestore.models.SubscriptionsListModel;

import org.junit.Test;

/** The premium plans as get-subscription-items sends them: the per-period price under each plan. */
public class PremiumsListAdapterTest {
    private static SubscriptionsListModel.Datum plan(String json) {
        return new Gson().fromJson(json, SubscriptionsListModel.Datum.class);
    }

    @Test
    public void yearlyPlanIsShownPerMonthMonthlyPerDay() {
        assertEquals("$1.67/month", PremiumsListAdapter.formatPricePerMonth(
                plan("{\"type\":\"yearly_bookboard\",\"currency_with_price\":\"$19.99\",\"duration\":\"365\"}")));
        assertEquals("$0.33/day", PremiumsListAdapter.formatPricePerMonth(
                plan("{\"type\":\"monthly_bookboard\",\"currency_with_price\":\"$9.99\",\"duration\":\"30\"}")));
        assertEquals("", PremiumsListAdapter.formatPricePerMonth(
                plan("{\"type\":\"monthly_bookboard\",\"currency_with_price\":\"$9.99\",\"duration\":\"0\"}")));
    }
}
