/*
 * Unit test of the pure helpers in NotificationListLogic, with no Android views involved. It
 * covers tab counts over two entries, day sections measured against a fixed now, and link
 * extraction from free text.
 */
package com.selnotra.notestore.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/** Inbox rules: tab counts, day sections of the server's times, links in a text. */
public class NotificationListLogicTest {

    @Test
    public void countsSectionsAndLinks() {
        NotificationListLogic.Entry read = new NotificationListLogic.Entry(1, 0, "a", "b", "", "2026-12-14 09:00:00", true);
        NotificationListLogic.Entry unread = new NotificationListLogic.Entry(2, 0, "a", "b", "", "2026-12-13 22:00:00", false);
        // One read and one unread entry give a total of two, then one in each of the other two
        // tabs.
        assertArrayEquals(new int[]{2, 1, 1}, NotificationListLogic.tabCounts(Arrays.asList(read, unread)));

        Calendar now = Calendar.getInstance();
        // now is noon on the read entry's day, so that entry falls in TODAY, and the unread one
        // from 22:00 the evening before falls in YESTERDAY.
        now.set(2026, Calendar.DECEMBER, 14, 12, 0, 0);
        assertEquals(NotificationListLogic.Section.TODAY, NotificationListLogic.sectionOf(read.time, now));
        assertEquals(NotificationListLogic.Section.YESTERDAY, NotificationListLogic.sectionOf(unread.time, now));
        // A time that does not parse falls into EARLIER instead of failing.
        assertEquals(NotificationListLogic.Section.EARLIER, NotificationListLogic.sectionOf("last week", now));

        assertEquals("https://books.example/x", NotificationListLogic.extractLink("see https://books.example/x now"));
        // Text without a link gives null rather than an empty string.
        assertNull(NotificationListLogic.extractLink("no link here"));
    }
}
