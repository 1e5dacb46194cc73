package com.selnotra.notestore.studio.admin

import com.selnotra.notestore.studio.data.UiState

/** The admin overview tab: shows the overview state once it has loaded. */
class AdminOverviewFragment : AdminScrollFragment() {

    /**
     * All three loads start, but only the overview state drives what is shown; the other observers
     * just re-render.
     */
    override fun loadContent() {
        viewModel.loadOverview(false)
        viewModel.loadRequests(false)
        viewModel.loadWithdrawals(false)
        viewModel.overview.observe(viewLifecycleOwner) { renderState() }
        viewModel.requests.observe(viewLifecycleOwner) { renderState() }
        viewModel.withdrawals.observe(viewLifecycleOwner) { renderState() }
    }

    fun renderState() {
        when (val uiState = viewModel.overview.value) {
            null, is UiState.Loading -> state.showLoading()
            is UiState.Error -> {
                // Retry re-renders from the current state and does not reload.
                state.showErrorState(this@AdminOverviewFragment::renderState, uiState.offline)
            }
            is UiState.Data -> {
                state.hide()
                replaceContent { showOverview(uiState.value) }
            }
        }
    }
}
