/*
 * Serves only as a holder for the empty OnClickListener marker interface.
 */
package com.selnotra.notestore.books.adapters;

/** Quantity rows of a cart item; only its listener type is referenced (by SwitchCallback). */
public class QuantityItemAdapter {

    public interface OnClickListener {
    }
}
