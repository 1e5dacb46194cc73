/*
 * Pure rules the inbox uses. Entry parses one JSON history row and copies itself with a new read
 * state, and tabCounts totals the tabs. parseTime tries a fixed list of date formats in the zone
 * of the supplied Calendar. sectionOf buckets a time into today, yesterday or earlier against that
 * same Calendar, and extractLink returns the first http or https URL. Passing now in fixes both
 * the zone and the day boundaries that the results depend on.
 */
package com.selnotra.notestore.notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** The inbox's pure rules: one entry per notification, tab counts, day sections, times and links. */
public final class NotificationListLogic {
    /**
     * The formats are tried in order and strictly, and the first that parses wins. English is
     * fixed so month names and AM/PM parse whatever the device language.
     */
    private static final String[] TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy '\u2022' hh:mm a", "yyyy-MM-dd"};
    /**
     * A link ends at whitespace, a quote or an angle bracket, so one inside quoted or HTML text
     * stops before the closing mark.
     */
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");

    private NotificationListLogic() {
    }

    /** One notification of the inbox. */
    public static final class Entry {
        public final long id;
        public final int itemId;
        public final String title;
        public final String body;
        public final String link;
        public final String time;
        public final boolean read;

        public Entry(long id, int itemId, String title, String body, String link, String time, boolean read) {
            this.id = id;
            this.itemId = itemId;
            this.title = title;
            this.body = body;
            this.link = link;
            this.time = time;
            this.read = read;
        }

        /** The same entry with another read state. */
        public Entry withRead(boolean read) {
            return new Entry(id, itemId, title, body, link, time, read);
        }

        /** Reads one row of notification-history. */
        public static Entry fromJson(JSONObject o) {
            // book_id wins over item_id, and with neither present the entry gets 0. In the same
            // way link falls back to url and then the empty string, and message falls back to
            // body.
            int itemId = o.optInt("book_id", o.optInt("item_id", 0));
            String link = o.optString("link", o.optString("url", ""));
            return new Entry(o.optLong("id"), itemId, o.optString("title"), o.optString("message", o.optString("body")),
                    link, o.optString("created_at"), o.optInt("is_read", 0) != 0);
        }
    }

    public enum Section {TODAY, YESTERDAY, EARLIER}

    public enum TimeKind {JUST_NOW, MINUTES, HOURS, YESTERDAY, TIME, RAW}

    /** A row's time as a kind, an amount (minutes or hours) and the clock or raw text. */
    public static final class RelativeTime {
        public final TimeKind kind;
        public final long amount;
        public final String text;

        public RelativeTime(TimeKind kind, long amount, String text) {
            this.kind = kind;
            this.amount = amount;
            this.text = text;
        }
    }

    /** Counts for the All, Unread and Read tabs. */
    public static int[] tabCounts(List<Entry> entries) {
        int unread = 0;
        for (Entry e : entries) if (!e.read) unread++;
        // The order is All, Unread, Read; for example, five entries with two unread give {5, 2,
        // 3}.
        return new int[]{entries.size(), unread, entries.size() - unread};
    }

    /** The time in millis, or null when the text is in no known format. */
    public static Long parseTime(String raw, Calendar now) {
        if (raw == null) return null;
        String text = raw.trim();
        for (String pattern : TIME_PATTERNS) {
            // SimpleDateFormat is not thread-safe, so a fresh one per attempt keeps callers from
            // sharing state.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Times carry no zone of their own, so they are read in the zone of the caller's
            // calendar.
            format.setTimeZone(now.getTimeZone());
            // Non-lenient parsing rejects out-of-range fields instead of rolling them into the
            // next unit.
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                if (date != null) return date.getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Today, yesterday or earlier, by the calendar day of now; an unreadable time counts as earlier. */
    public static Section sectionOf(String raw, Calendar now) {
        Long millis = parseTime(raw, now);
        if (millis == null) return Section.EARLIER;
        // The clone leaves the caller's calendar unchanged.
        Calendar day = (Calendar) now.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long startToday = day.getTimeInMillis();
        // Stepping back one calendar day, instead of 24 hours, keeps yesterday's start correct
        // across daylight-saving changes. For example, with now at 09:00, a time at 23:00 the
        // previous evening falls before today's midnight but after the one before, so it is
        // YESTERDAY.
        day.add(Calendar.DAY_OF_MONTH, -1);
        // A time later than now still counts as today.
        if (millis >= startToday) return Section.TODAY;
        if (millis >= day.getTimeInMillis()) return Section.YESTERDAY;
        return Section.EARLIER;
    }

    /** The first web link in text, or null. */
    public static String extractLink(String text) {
        if (text == null || text.isEmpty()) return null;
        Matcher m = LINK.matcher(text);
        return m.find() ? m.group() : null;
    }
}
