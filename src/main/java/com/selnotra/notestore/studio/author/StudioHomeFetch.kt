package com.selnotra.notestore.studio.author

import android.app.Application
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.fetchStudioHome(vm: StudioViewModel): StudioHome {
    val app = vm.getApplication<Application>()
    val userId = StudioSession.getUserId()
    // Falls back to creating the author when none is stored. Every author-scoped call below
    // depends on this id.
    val authorId = StudioSession.getAuthorId(app) ?: StudioSession.ensureAuthor(app)

    /* 1) Fire all independent calls in parallel. */
    val pProfile = async { fetchProfile(authorId) }
    val pAnalytics = async { fetchAnalytics(authorId) }
    val pPublished = async { fetchPublishedSafely(authorId) }
    val pDrafts = async { fetchPendingBooks(authorId) }
    val pSales = async { fetchSalesSafely(userId) }
    val pPayouts = async { fetchPayouts(authorId) }
    val pMonthly = async { fetchMonthlyStats(authorId) }
    val pFollowers = async { fetchFollowers() }
    val pLocal = async { loadLocalDrafts(vm) }
    val pWriting = async { fetchWritingSafely(vm) }
    val pLangs = async { fetchLanguages() }

    val profile = pProfile.await()
    val analytics = pAnalytics.await()
    val publishedPage = pPublished.await()
    val draftsWire = pDrafts.await()       // pending submissions as returned by the server
    // A null drafts result is resolved as an empty list, so the pending queue still builds when
    // that call failed. The null still counts toward degraded below.
    val queue = StudioApi.resolvePending(authorId, draftsWire ?: emptyList())
    val sales = pSales.await()
    val payouts = pPayouts.await()

    /* Fails only when every source failed; partial failures just mark the home as degraded. */
    var degraded = false
    // Throws only when all six awaited server results are null. Monthly, followers, languages,
    // writing sessions and local drafts never trigger this check or the degraded flag.
    if (profile == null && analytics == null && publishedPage == null
        && draftsWire == null && sales == null && payouts == null
    ) throw IOException("studio unavailable")
    if (profile == null || analytics == null || publishedPage == null
        || draftsWire == null || sales == null || payouts == null
    ) degraded = true

    val verified = StudioSession.isAuthorVerified(profile)
    val published = publishedPage?.items ?: emptyList()

    /* 2) Attach the language list to the published and the queued items. */
    val langs0 = pLangs.await()
    val publishedLoaded = StudioApi.attachLanguages(published, langs0)
    val totalAccepted = publishedPage?.totalItems ?: 0L
    // Page defaults to 0 on failure, so the next page requested for reconciliation is 1.
    val serverPage = publishedPage?.page ?: 0
    // A missing page yields false rather than null, so a failed fetch reports no more pages.
    val serverHasMore = publishedPage?.hasNextPage() == true
    // The same deferred is awaited twice. The second await returns the cached result without
    // refetching, so both lists get the identical language set.
    val pendingLoaded = StudioApi.attachLanguages(queue, pLangs.await())

    /* 3) Reconcile local drafts against the published page. */
    val drafts = vm.dropFinishedUploads(
        pending = pLocal.await(),
        known = publishedPage?.items,
        author = authorId,
        scanAllPages = serverHasMore,
        startPage = serverPage + 1,
    )

    val writing = pWriting.await()
    val monthly = pMonthly.await()
    val followers = pFollowers.await()

    return StudioHome(
        authorId = authorId, profile = profile, verified = verified,
        analytics = analytics, published = publishedLoaded,
        publishedTotal = totalAccepted, publishedPage = serverPage, publishedHasMore = serverHasMore,
        pending = pendingLoaded,
        drafts = drafts, writing = writing,
        sales = sales, payouts = payouts, monthly = monthly,
        followerCount = followers, partial = degraded,
    )
}
