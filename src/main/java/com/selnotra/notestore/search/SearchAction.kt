package com.selnotra.notestore.search

/** An action offered for a search result: its icon, title, subtitle and what it runs. */
data class SearchAction(val icon: Int, val title: String, val subtitle: String, val run: () -> Unit)
