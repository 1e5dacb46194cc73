package com.selnotra.notestore.studio.cover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Stock-photo search state for [CoverPhotoSearchActivity], kept across rotation. */
class CoverPhotoSearchViewModel : ViewModel() {

    data class State(
        val query: String = "",
        val page: Int = 0,
        val results: List<StockPhoto> = emptyList(),
        val loading: Boolean = false,
        val endReached: Boolean = false,
        val failure: StockPhotos.Failure? = null,
    ) {
        companion object {
            /**
             * The state a retry starts from: [state] loading, without its failure ([mask] is the
             * decompiled copy mask of the caller, 51).
             */
            @JvmStatic fun copyWith(state: State, mask: Int): State = state.copy(loading = true, failure = null)
        }
    }

    val uiState = MutableLiveData(State())
    var searchJob: Job? = null

    fun search(query: String) {
        if (query.isBlank()) return
        loadPage(query.trim(), 1, emptyList())
    }

    /** Loads [page] of [query] and appends it to [existing]; a newer request cancels an older one. */
    fun loadPage(query: String, page: Int, existing: List<StockPhoto>) {
        searchJob?.cancel()
        uiState.value = State(query, page - 1, existing, loading = true)
        searchJob = viewModelScope.launch {
            uiState.value = try {
                val found = StockPhotos.search(query, page)
                val known = existing.map { it.id }.toHashSet()
                State(query, page, existing + found.filter { it.id !in known }, endReached = found.isEmpty(),
                    failure = if (found.isEmpty() && existing.isEmpty()) StockPhotos.Failure.EMPTY else null)
            } catch (e: StockPhotos.SearchException) {
                State(query, page - 1, existing, failure = e.failure)
            }
        }
    }
}
