/*
 * Single callback the device grid uses to pass on the tapped ShelfModel when it is not selecting.
 */
package com.selnotra.notestore.downloadFragment;

import com.selnotra.notestore.ShelfView.ShelfModel;

/**
 * The device tab's listener type (scroll paging, refresh, sort menu and the delete results all go
 * through one DownloadFragmentListener); a tap on a device book reaches onBookClick.
 */
public interface BookClickListener {
    void onBookClick(ShelfModel model);
}
