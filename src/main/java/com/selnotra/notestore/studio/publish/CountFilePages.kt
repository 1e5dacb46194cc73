package com.selnotra.notestore.studio.publish

import android.net.Uri

/** Counts pages of the chosen note file. */
private fun countFilePages(activity: PublishWizardActivity, uri: Uri, name: String): Int = PageCount.countPages(activity, uri, name)
