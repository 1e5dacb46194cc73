package com.selnotra.notestore.downloadFragment;

/**
 * The device tab's listener type (scroll paging, refresh, sort menu and the delete results all go
 * through one DownloadFragmentListener).
 */
public interface BookClickListener {
}
