package com.selnotra.notestore.studio.admin

import com.selnotra.notestore.studio.data.UiState
import unnamed.ActionFunction3
import unnamed.AdminOverviewRefresher

/** The admin overview tab: shows the overview state once it has loaded. */
class AdminOverviewFragment : AdminScrollFragment() {

    /**
     * All three loads start, but only the overview state drives what is shown; the other observers
     * just re-render.
     */
    override fun loadContent() {
        viewModel.loadDashboard(false)
        viewModel.loadQueue(false)
        viewModel.loadWithdrawals(false)
        viewModel.dashboard.observe(viewLifecycleOwner) { AdminOverviewRefresher(this, 0).invoke(it) }
        viewModel.queue.observe(viewLifecycleOwner) { AdminOverviewRefresher(this, 1).invoke(it) }
        viewModel.withdrawals.observe(viewLifecycleOwner) { AdminOverviewRefresher(this, 2).invoke(it) }
    }

    fun renderState() {
        when (val uiState = viewModel.dashboard.value) {
            null, is UiState.Loading -> state.showLoading()
            is UiState.Error -> {
                // Retry starts a new overview load.
                state.showErrorState({ viewModel.loadDashboard(true) }, uiState.offline)
            }
            is UiState.Data<*> -> {
                state.hide()
                replaceContent { ActionFunction3(this, uiState, 2).invoke() }
            }
        }
    }
}
