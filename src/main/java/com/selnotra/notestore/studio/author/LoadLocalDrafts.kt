package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.PublishDraft

/**
 * Unlike the network fetchers, this has no catch, so store errors reach the caller.
 */
internal suspend fun loadLocalDrafts(viewModel: StudioViewModel): List<PublishDraft> =
    viewModel.draftStore.getAll()
