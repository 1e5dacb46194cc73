package com.selnotra.notestore.reader

import androidx.fragment.app.FragmentManager

/**
 * Fragment lifecycle callbacks for the reader screen; overrides nothing.
 */
internal class ReaderFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks()
