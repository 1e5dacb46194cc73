package com.selnotra.notestore.studio.publish

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.CoinPrice

object PriceField {

    fun isCopyrightConfirmed(copyrightConfirmed: Boolean?, pledgeText: String): Boolean =
        copyrightConfirmed == true &&
            pledgeText == "i own the copyright and i hold the necessary publishing rights."

    /**
     * Shows the price-hint block when the copyright pledge is confirmed and keeps
     * its text in sync with the price input.
     */
    fun bind(
        step1: View,
        copyrightConfirmed: Boolean?,
        pledgeText: String,
        selectedBase: String
    ) {
        val confirmed = isCopyrightConfirmed(copyrightConfirmed, pledgeText)
        val block = step1.findViewById<View>(R.id.priceHintBlock)
        block.visibility = if (confirmed) View.VISIBLE else View.GONE

        val priceInput = step1.findViewById<EditText>(R.id.publishPriceInput)
        val hintText = step1.findViewById<TextView>(R.id.priceExtraHintText)
        priceInput.setTag(R.id.priceExtraHintText, Runnable {
            updatePriceHint(hintText, step1, copyrightConfirmed, pledgeText, selectedBase, priceInput)
        })
        if (priceInput.getTag(R.id.priceHintBlock) == null) {
            priceInput.setTag(R.id.priceHintBlock, true)
            priceInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    (priceInput.getTag(R.id.priceExtraHintText) as? Runnable)?.run()
                }
            })
        }
        updatePriceHint(hintText, step1, copyrightConfirmed, pledgeText, selectedBase, priceInput)

        if (confirmed) CoinPrice.refreshIfStale(step1.context)
    }

    /** Sets the price hint text from the copyright answer and the entered price. */
    fun updatePriceHint(
        priceExtraHintText: TextView,
        step1: View,
        copyrightConfirmed: Boolean?,
        pledgeText: String,
        selectedBase: String,
        priceInput: EditText
    ) {
        val raw = priceInput.text?.toString()
        val text = when {
            // No copyright answer yet.
            copyrightConfirmed == null ->
                StudioUi.getString(R.string.studio_publish_copyright_need_pledge)
            copyrightConfirmed == false ->
                StudioUi.getString(R.string.studio_publish_copyright_disagree_hint)
            pledgeText != "i own the copyright and i hold the necessary publishing rights." ->
                StudioUi.getString(R.string.studio_publish_copyright_pledge_mismatch)
            else -> {
                val max = if (selectedBase.contains("shorts", true)) 20 else 200
                val pledgeMsg = StudioUi.getFormattedString(
                    if (selectedBase.equals("shorts", true)) {
                        R.string.studio_price_pledge_confirmed_shorts
                    } else {
                        R.string.studio_price_pledge_confirmed_posts
                    },
                    max
                )
                val coins = raw?.trim()?.toDoubleOrNull() ?: 0.0
                val convertedPrice = CoinPrice.formatCurrencyAmount(step1.context, coins)
                val sb = StringBuilder().append(StudioUi.getString(R.string.studio_publish_copyright_price_note))
                sb.append("\n").append(pledgeMsg)
                if (convertedPrice != null && !(coins <= 0.0)) {
                    sb.append("\n")
                    val coinLabel = CoinPrice.formatCoinCount(coins)
                    sb.append(StudioUi.getFormattedString(R.string.studio_publish_price_approx, coinLabel, convertedPrice))
                }
                sb.toString()
            }
        }
        priceExtraHintText.text = text
    }
}
