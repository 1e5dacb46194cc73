package com.selnotra.notestore.studio.publish

import androidx.activity.OnBackPressedCallback

/** Routes the system back press to the wizard's close handling. */
internal class WizardBackCallback(private val activity: PublishWizardActivity) :
    OnBackPressedCallback(true) {
    /**
     * Every back press goes through closeWizard, since this callback is created enabled.
     */
    override fun handleOnBackPressed() { activity.closeWizard() }
}
