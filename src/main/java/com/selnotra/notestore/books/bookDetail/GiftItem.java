/*
 * Holds one gift's fields. The cost is narrowed to a byte, so costs above 127 wrap around; for
 * example, 200 becomes -56.
 */
package com.selnotra.notestore.books.bookDetail;

/**
 * One gift of the gift sheet: its price in coins, its emoji and its name.
 */
public class GiftItem {
    public final byte cost;
    public final String emoji;
    public final String name;

    public GiftItem(int cost, String emoji, String name) {
        this.cost = (byte) cost;
        this.emoji = emoji;
        this.name = name;
    }
}
