package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.write.WriteProject

// A failed read of the local writing store yields an empty list.
internal suspend fun fetchWritingSafely(vm: StudioViewModel): List<WriteProject> = try {
    // Unlike the remote fetchers, this never yields null; a failure reads as no projects.
    vm.writeStore.listProjects()
} catch (e: Throwable) {
    emptyList()
}
