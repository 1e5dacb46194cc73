/*
 * Switches tabs in one fragment transaction, so hidden tabs keep their fragments and state instead
 * of being rebuilt.
 */
package com.selnotra.notestore.seller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the fragment of tab [index] of [count] in [containerId], creating it the first time under
 * its tag, and hides the others; the studio home and the admin console switch tabs this way.
 */
internal fun FragmentManager.showTab(containerId: Int, count: Int, index: Int, tag: (Int) -> String, create: (Int) -> Fragment) {
    val tx = beginTransaction()
    for (i in 0 until count) {
        // The lookup by tag also finds fragments restored after recreation, so they are not added
        // twice.
        val existing = findFragmentByTag(tag(i))
        if (i == index) {
            if (existing == null) tx.add(containerId, create(i), tag(i)) else tx.show(existing)
        } else if (existing != null) {
            tx.hide(existing)
        }
    }
    // Runs synchronously, so the caller sees the new tab at once. It is allowed after state is
    // saved, though such a change may then not be kept.
    tx.commitNowAllowingStateLoss()
}
