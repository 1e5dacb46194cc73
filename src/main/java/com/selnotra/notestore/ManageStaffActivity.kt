/*
 * Fetches the staff list for the signed-in studio user, draws an add form above it, and sends
 * every add or remove to StudioApi.setStaff. Each successful change calls load again, so the
 * screen redraws from what the server returns instead of editing rows in place. Network work runs
 * in lifecycleScope coroutines, which end with the activity.
 */
package com.selnotra.notestore

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

/**
 * The admin's staff list: the accounts that open the admin console instead of the author studio.
 * An admin adds an account by its e-mail and removes one from the list.
 */
class ManageStaffActivity : StudioScrollActivity() {

    override fun getScreenTitle(): String = StudioUi.string(R.string.title_staff)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
    }

    /**
     * Pull-to-refresh ends here. After the base handling, the list is fetched again.
     */
    override fun stopRefreshing() {
        super.stopRefreshing()
        load()
    }

    fun load() {
        showLoading()
        lifecycleScope.launch {
            val staff = runCatching { StudioApi.fetchStaff(StudioSession.getUserId()) }
            // Any exception from the fetch leads to the error state, whose retry calls load again.
            // isNetworkError chooses which kind of error is shown.
            staff.onSuccess { showContent { render(it) } }
                .onFailure { e -> state.showErrorState({ load() }, StudioUi.isNetworkError(e)) }
        }
    }

    private fun render(staff: List<StudioApi.StaffMember>) {
        // The add card is drawn before the empty check, so the first staff account can still be
        // added from an empty list.
        val addCard = StudioUi.addCard(content, true)
        val email = EditText(this)
        email.hint = StudioUi.string(R.string.staff_email_hint)
        email.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        addCard.addView(email)
        val add = MaterialButton(this)
        add.text = StudioUi.string(R.string.staff_add)
        add.setOnClickListener { update(email.text.toString().trim(), true) }
        addCard.addView(add)

        StudioUi.addNoteLine(content, StudioUi.string(R.string.title_staff))
        if (staff.isEmpty()) {
            StudioUi.addNoteLine(content, StudioUi.string(R.string.staff_empty))
            return
        }
        val listCard = StudioUi.addCard(content, false)
        for (member in staff) {
            // A member with a blank name is labelled by e-mail. The removal only runs after the
            // confirm dialog.
            listCard.addView(StudioUi.actionRow(listCard, R.drawable.ic_delete, member.name.ifBlank { member.email },
                member.email, R.color.danger, R.color.danger_text) {
                StudioUi.showConfirmDialog(this, StudioUi.string(R.string.staff_remove),
                    StudioUi.getFormattedString(R.string.staff_remove_message, member.email),
                    StudioUi.string(R.string.staff_remove), true) { update(member.email, false) }
            })
        }
    }

    private fun update(email: String, admin: Boolean) {
        // admin set to true adds the account and false removes it. An input that trims to empty
        // sends nothing, and a false result or a thrown call both show the failure toast.
        if (email.isEmpty()) return
        lifecycleScope.launch {
            val ok = runCatching { StudioApi.setStaff(StudioSession.getUserId(), email, admin) }.getOrDefault(false)
            StudioUi.toast(this@ManageStaffActivity, StudioUi.string(if (ok) R.string.staff_updated else R.string.studio_failed))
            if (ok) load()
        }
    }
}
