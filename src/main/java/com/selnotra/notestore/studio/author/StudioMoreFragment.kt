package com.selnotra.notestore.studio.author

import android.content.Intent
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.CreateChooser
import com.selnotra.notestore.seller.SellerPaymentsActivity
import unnamed.StudioMenuAction

/**
 * The author studio's menu: profile, create, resources, books, admin and
 * sign-out sections, rendered from the home snapshot.
 */
class StudioMoreFragment : StudioScrollFragment() {

    override fun bindHome(home: StudioHome) {
        val verified = home.verified
        // The context is captured once and reused by the click handlers below.
        val ctx = requireContext()

        // PROFILE
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_section_profile))
        val profileCard = StudioUi.card(content, false)
        val cachedProfile = home.profile
        // The cached profile name wins when it is non-blank. Otherwise the session name is used,
        // and a failure there yields an empty string instead of a crash.
        val freshName = cachedProfile?.displayName?.takeIf { it.isNotBlank() }
            ?: runCatching { BookBoard.userName() }.getOrNull().orEmpty()
        val freshContact = cachedProfile?.mobile?.takeIf { it.isNotBlank() }
            ?: runCatching { BookBoard.userContact() }.getOrNull().orEmpty()
        profileCard.addView(
            StudioUi.actionRow(
                profileCard, R.drawable.ic_author, freshName.ifBlank { StudioUi.string(R.string.studio_edit_profile) },
                freshContact.ifBlank { StudioUi.string(R.string.studio_edit_profile_sub) },
                R.color.primary, R.color.indigope
            ) { StudioActions.editProfile(ctx) }
        )
        profileCard.addView(StudioUi.blankView(profileCard))
        // Verified takes precedence over any stored status. Status matching ignores case, and a
        // null or unknown status shows the not-yet text.
        val statusText = when {
            verified -> StudioUi.string(R.string.studio_status_verified)
            // With a null profile, equals on a null receiver returns false, so the check falls
            // through to the else branch.
            cachedProfile?.verificationStatus.equals("pending", ignoreCase = true) -> StudioUi.string(R.string.studio_status_under_review)
            cachedProfile?.verificationStatus.equals("rejected", ignoreCase = true) -> StudioUi.string(R.string.studio_status_rejected)
            else -> StudioUi.string(R.string.studio_status_not_yet)
        }
        profileCard.addView(
            StudioUi.actionRow(
                profileCard,
                if (verified) R.drawable.ic_verified else R.drawable.ic_guide,
                StudioUi.string(if (verified) R.string.studio_verification_submitted else R.string.studio_become_author),
                statusText,
                if (verified) R.color.success else R.color.warning,
                if (verified) R.color.success_text else R.color.warning_text
            ) { StudioActions.submitVerification(ctx) }
        )

        // CREATE — the shared chooser cards
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_section_create))
        val createCard = StudioUi.card(content, false)
        // The shared chooser adds its own rows first, and the spacer below separates them from the
        // rows added here.
        CreateChooser.populate(createCard, verified, true, ::goTo)
        createCard.addView(StudioUi.blankView(createCard))
        createCard.addView(
            StudioUi.actionRow(
                createCard, R.drawable.ic_handshake, StudioUi.string(R.string.studio_pull_imports),
                StudioUi.string(R.string.studio_pull_imports_sub), R.color.purple, R.color.purple_text
            ) {
                StudioActions.chooserInfo(
                    ctx, StudioUi.string(R.string.studio_pull_imports), StudioUi.string(R.string.studio_pull_imports_sub),
                    StudioUi.string(R.string.studio_pull_imports_desc)
                ) { onResume() }
            }
        )
        createCard.addView(StudioUi.blankView(createCard))
        createCard.addView(
            StudioUi.actionRow(
                createCard, R.drawable.ic_analytics, StudioUi.string(R.string.studio_drafts),
                StudioUi.format(R.string.studio_drafts_sub, home.drafts.size.toString()),
                R.color.primary, R.color.indigope
            ) { goTo(BookDraftActivity::class.java) }
        )

        // RESOURCES
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_section_resources))
        val resourcesCard = StudioUi.card(content, false)
        resourcesCard.addView(
            StudioUi.actionRow(
                resourcesCard, R.drawable.ic_mail, StudioUi.string(R.string.studio_guide_title),
                StudioUi.string(R.string.studio_guide_sub), R.color.success, R.color.success_text
            ) { goTo(StudioGuideActivity::class.java) }
        )
        resourcesCard.addView(StudioUi.blankView(resourcesCard))
        resourcesCard.addView(
            StudioUi.actionRow(
                resourcesCard, R.drawable.ic_chat, StudioUi.string(R.string.studio_guide_privacy),
                StudioUi.string(R.string.studio_guide_privacy_sub), R.color.success, R.color.success_text
            ) { StudioActions.openUrl(requireContext(), StudioConstants.PRIVACY_POLICY_URL) }
        )
        // Nothing else starts the web studio's QR sign-in, so it is offered with the resources.
        resourcesCard.addView(StudioUi.blankView(resourcesCard))
        resourcesCard.addView(
            StudioUi.actionRow(
                resourcesCard, R.drawable.ic_copy, StudioUi.string(R.string.studio_qr_login),
                StudioUi.string(R.string.studio_qr_login_sub), R.color.success, R.color.success_text
            ) { goTo(StudioQrLoginActivity::class.java) }
        )

        // YOUR BOOKS
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_section_books))
        val booksCard = StudioUi.card(content, false)
        booksCard.addView(
            StudioUi.actionRow(
                booksCard, R.drawable.ic_article, StudioUi.string(R.string.studio_uploaded_books),
                StudioUi.string(R.string.studio_uploaded_books_sub), R.color.primary, R.color.indigope
            ) { goTo(ManageBooksActivity::class.java) }
        )
        booksCard.addView(StudioUi.blankView(booksCard))
        booksCard.addView(
            StudioUi.actionRow(
                booksCard, R.drawable.ic_copy, StudioUi.string(R.string.studio_copy_email), null,
                R.color.primary, R.color.indigope
            ) { StudioActions.copyToClipboard(ctx, StudioUi.string(R.string.studio_email_title), email()) }
        )
        booksCard.addView(StudioUi.blankView(booksCard))
        booksCard.addView(
            StudioUi.actionRow(
                booksCard, R.drawable.ic_payout, StudioUi.string(R.string.studio_payout_history), null,
                R.color.primary, R.color.indigope
            ) { startActivity(Intent(ctx, SellerPaymentsActivity::class.java).putExtra("pushedfrom", "1")) }
        )
        booksCard.addView(StudioUi.blankView(booksCard))
        booksCard.addView(
            StudioUi.actionRow(
                booksCard, R.drawable.ic_markets, StudioUi.string(R.string.studio_markets), null,
                R.color.primary, R.color.indigope
            ) { goTo(MarketsActivity::class.java) }
        )

        // ADMIN
        if (AdminAccess.isAdmin()) {
            StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_section_admin))
            val adminCard = StudioUi.card(content, false)
            adminCard.addView(
                StudioUi.actionRow(
                    adminCard, R.drawable.ic_delete, StudioUi.string(R.string.title_staff),
                    StudioUi.string(R.string.title_staff_sub), R.color.danger, R.color.danger_text
                ) {
                    // This opens an activity outside the studio package directly rather than
                    // through goTo.
                    ctx.startActivity(Intent(ctx, com.selnotra.notestore.ManageStaffActivity::class.java))
                }
            )
        }

        // SIGN-OUT
        StudioUi.addNoteLine(content, "")
        val logoutCard = StudioUi.card(content, false)
        logoutCard.addView(
            StudioUi.actionRow(
                logoutCard, R.drawable.ic_logout, StudioUi.string(R.string.studio_logout), null,
                R.color.danger, R.color.danger_text
            ) { StudioMenuAction(ctx, this).invoke() }
        )
    }
}
