/*
 * Loads the store's language markets from the studio server and shows them as one card of rows,
 * with a blank spacer between neighbours. Loading starts in onCreate and again through the refresh
 * override. Each load shows the loading state first, then either the card or an error state whose
 * retry calls load once more.
 */
package com.selnotra.notestore.studio.author

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.Language
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The More tab's "Markets" row: the store's language markets a book can be listed in, one row
 * each, as the studio server lists them.
 */
class MarketsActivity : StudioScrollActivity() {

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_markets)

    /**
     * A refresh reloads the whole list instead of only stopping the spinner.
     */
    override fun stopRefreshing() = load()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
    }

    private fun load() {
        showLoading()
        lifecycleScope.launch {
            val markets = try {
                StudioApi.fetchLanguages()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                swipeRefresh.isRefreshing = false
                state.showErrorState({ load() }, StudioUi.isNetworkError(e))
                return@launch
            }
            swipeRefresh.isRefreshing = false
            showContent { render(markets) }
        }
    }

    private fun render(markets: List<Language>) {
        val card = StudioUi.addCard(content, false)
        markets.forEachIndexed { index, market ->
            if (index > 0) card.addView(StudioUi.inflateBlankView(card))
            card.addView(StudioUi.inflateActionRow(card, R.drawable.ic_markets, market.name, null,
                R.color.primary, R.color.indigope, null))
        }
    }
}
