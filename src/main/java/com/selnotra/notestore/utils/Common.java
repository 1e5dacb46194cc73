package com.selnotra.notestore.utils;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;

import java.text.DecimalFormat;

public class Common {

    /**
     * Returns a whole-number percentage string. Example: percentOf(1, 3) gives "33". A zero "of"
     * yields a double infinity or NaN passed to the formatter.
     */
    public static String percentOf(int percent_of, int of) {
        DecimalFormat df = new DecimalFormat("##");

        return df.format(((double) percent_of / (double) of) * 100);
    }

    /**
     * Example: subtractPercent(200, 15) gives 170.
     */
    public static float subtractPercent(double d, double v) {
        double of = (d * v) / 100;
        return (float) (d - of);
    }

    public static String formatNumber(double number) {
        // Strips ".0", so 5.0 becomes "5". Only a trailing occurrence is removed.
        String text = String.valueOf(number);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    public static boolean isEpub(String item) {
        // Matches an extension anywhere in the string or the bare type word. A null item throws.
        return item.contains(".epub") || item.equalsIgnoreCase("epub");
    }

    public static boolean isPdf(String item) {
        return item.contains(".pdf") || item.equalsIgnoreCase("pdf");
    }

    public static boolean isVideo(String item) {
        return item.contains(".mp4") || item.contains(".wmv") || item.contains(".avi") || item.equalsIgnoreCase("video");
    }

    /**
     * Prefixes the given text with a string resource.
     */
    public static String prependAppName(String text) {
        // Uses a raw string id resolved through the BookBoard.instance resources, which must
        // already be set.
        return BookBoard.instance.getResources().getString(R.string.price_prefix) + text;
    }

    /**
     * A price or percentage rounded to a whole number for display, e.g. 199.5 gives "200".
     */
    public static String getRoundPrice(double value) {
        return String.valueOf(Math.round(value));
    }

    /** A discount percentage for its badge, e.g. 12.5 gives "12.5" and 20.0 gives "20". */
    public static String formatDiscount(double discount) {
        return formatNumber(discount);
    }

    /** The price after a percentage discount, e.g. discountedPrice(200, 15) gives 170. */
    public static double discountedPrice(double price, double discount) {
        return price - (price * discount) / 100;
    }

    /** The price after a percentage discount as display text, e.g. (200, 15) gives "170". */
    public static String formatDiscountedAmount(double price, double discount) {
        return formatNumber(discountedPrice(price, discount));
    }

    /** The same for amounts sent as text, e.g. ("200", "15") gives "170"; blank text counts as 0. */
    public static String subtractPercent(String amount, String percent) {
        return formatDiscountedAmount(parseAmount(amount), parseAmount(percent));
    }

    static double parseAmount(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
