package com.selnotra.notestore.studio.author

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.StudioGuideLinkAction

/**
 * Read-only reference screen with no API call, so pull-to-refresh is
 * disabled.
 */
class StudioGuideActivity : StudioScrollActivity() {

    override fun getScreenTitle(): String = StudioUi.string(R.string.studio_guide_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is static, so a refresh gesture would have nothing to reload.
        swipeRefresh.isEnabled = false
        // Sections appear in call order, each heading above its own card, so reordering these
        // calls reorders the screen.
        addSection(R.string.studio_guide_section_sales, R.drawable.ic_bank, R.color.success, R.color.success_text,
            listOf(
                R.string.studio_guide_sales_1_title to R.string.studio_guide_sales_1_body,
                R.string.studio_guide_sales_2_title to R.string.studio_guide_sales_2_body,
                R.string.studio_guide_sales_3_title to R.string.studio_guide_sales_3_body,
                R.string.studio_guide_sales_4_title to R.string.studio_guide_sales_4_body,
            )
        )
        addSection(R.string.studio_guide_section_reviews, R.drawable.ic_shield, R.color.purple, R.color.purple_text,
            listOf(
                R.string.studio_guide_reviews_1_title to R.string.studio_guide_reviews_1_body,
                R.string.studio_guide_reviews_2_title to R.string.studio_guide_reviews_2_body,
                R.string.studio_guide_reviews_3_title to R.string.studio_guide_reviews_3_body,
            )
        )
        addSection(R.string.studio_guide_section_viewers, R.drawable.ic_views, R.color.warning, R.color.warning_text,
            listOf(
                R.string.studio_guide_viewers_1_title to R.string.studio_guide_viewers_1_body,
                R.string.studio_guide_viewers_2_title to R.string.studio_guide_viewers_2_body,
                R.string.studio_guide_viewers_3_title to R.string.studio_guide_viewers_3_body,
            )
        )
        addSection(R.string.studio_guide_section_earnings, R.drawable.ic_analytics, R.color.primary, R.color.indigope,
            listOf(
                R.string.studio_guide_earnings_1_title to R.string.studio_guide_earnings_1_body,
                R.string.studio_guide_earnings_2_title to R.string.studio_guide_earnings_2_body,
                R.string.studio_guide_earnings_3_title to R.string.studio_guide_earnings_3_body,
            )
        )
        addSection(R.string.studio_guide_section_tips, R.drawable.ic_guide, R.color.danger, R.color.danger_text,
            listOf(
                R.string.studio_guide_tips_1_title to R.string.studio_guide_tips_1_body,
                R.string.studio_guide_tips_2_title to R.string.studio_guide_tips_2_body,
                R.string.studio_guide_tips_3_title to R.string.studio_guide_tips_3_body,
            )
        )

        // Publishing guides (StudioGuideLinkAction 0 to 2)
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_guide_section_links))
        val links = StudioUi.card(content, false)
        listOf(R.string.studio_guide_link_publish, R.string.studio_guide_link_kdp, R.string.studio_guide_link_resources)
            .forEachIndexed { i, title ->
                if (i > 0) links.addView(StudioUi.blankView(links))
                links.addView(StudioUi.actionRow(links, R.drawable.ic_guide, StudioUi.string(title), null, R.color.primary, R.color.indigope) {
                    StudioGuideLinkAction(this, i.toByte()).invoke()
                })
            }

        // Footer — contact card
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_guide_section_contact))
        val group = StudioUi.card(content, false)
        group.addView(
            StudioUi.actionRow(
                group, R.drawable.ic_mail, StudioUi.string(R.string.studio_guide_email),
                StudioUi.string(R.string.studio_guide_help_text), R.color.primary, R.color.indigope
            ) {
                // The same string is passed as both label and copied text, so the clipboard holds
                // the address exactly as displayed.
                StudioActions.copyToClipboard(
                    this@StudioGuideActivity, StudioUi.string(R.string.studio_guide_email),
                    StudioUi.string(R.string.studio_guide_email)
                )
            }
        )
        // Spacers sit only between rows, matching the layout addSection builds.
        group.addView(StudioUi.blankView(group))
        group.addView(
            StudioUi.actionRow(
                group, R.drawable.ic_chat, StudioUi.string(R.string.studio_guide_whatsapp),
                StudioUi.string(R.string.studio_guide_whatsapp_text), R.color.primary, R.color.indigope
            ) {
                goTo(WhatsAppRedirect::class.java)
            }
        )
        group.addView(StudioUi.blankView(group))
        group.addView(
            StudioUi.actionRow(
                group, R.drawable.ic_privacy, StudioUi.string(R.string.studio_guide_privacy),
                StudioUi.string(R.string.studio_guide_privacy_sub), R.color.primary, R.color.indigope
            ) {
                StudioActions.openUrl(this@StudioGuideActivity, StudioConstants.PRIVACY_POLICY_URL)
            }
        )
    }

    /** Section heading followed by a card of ordered info rows. */
    fun addSection(titleRes: Int, @DrawableRes icon: Int, @ColorRes tint: Int, @ColorRes label: Int, items: List<Pair<Int, Int>>) {
        // The title resource is resolved at build time, so the heading follows the current locale
        // when the screen is created.
        StudioUi.addNoteLine(content, StudioUi.string(titleRes))
        val group = StudioUi.card(content, false)
        // A spacer goes between rows but not before the first, so a card with one row has no
        // spacer and an empty list leaves an empty card.
        items.forEachIndexed { i, (t, b) ->
            if (i > 0) group.addView(StudioUi.blankView(group))
            // A null action makes these rows informational, unlike the contact rows, which take a
            // click handler.
            group.addView(StudioUi.actionRow(group, icon, StudioUi.string(t), StudioUi.string(b), tint, label, null))
        }
    }

    /** Opens a screen of the guide. */
    private fun goTo(target: Class<*>) = startActivity(android.content.Intent(this, target))
}
