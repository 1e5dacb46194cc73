package com.selnotra.notestore.books.bookDetail;

import com.google.android.libraries.ads.mobile.sdk.common.VideoController;

/** Video events of the detail screen's native ad; the screen does nothing when one ends. */
class BookDescriptionNewActivity$10 extends VideoController.VideoLifecycleCallbacks {
}
