package com.selnotra.notestore;

/**
 * Told which premium plan is selected in PremiumsListAdapter (its type, which is the Play product
 * id, and the server's plan id).
 */
public interface onPremiumClick {
    void onPlanSelected(String type, String planId);
}
