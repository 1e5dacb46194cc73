package com.selnotra.notestore.search

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.models.response.BookDetailModel
import com.selnotra.notestore.models.response.SearchBookListResponse
import com.selnotra.notestore.networks.ApiError
import com.selnotra.notestore.networks.RestApiCallback
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The for-sale store catalog, loaded one page per call from the board's
 * `doSearchBook` endpoint.
 */
internal object BookBoardSearchApi {

    class Result(val page: SourcePage, val maxPrice: Int)

    suspend fun search(page: Int, query: String): Result {
        return suspendCancellableCoroutine { cont ->
            BookBoard.instance.getApiService().doSearchBook(query, page.toString(), object : RestApiCallback<Any, ApiError<Any>> {
                override fun onSuccess(statusCode: Int, response: Any?) {
                    // The callback may arrive after cancellation; resuming then is skipped.
                    if (!cont.isActive) return
                    val model = response as? SearchBookListResponse
                    // Any response other than SearchBookListResponse fails the search instead of
                    // showing an empty page.
                    if (model == null) {
                        cont.resumeWithException(IOException("Unexpected response"))
                        return
                    }
                    val list = (model.booklist ?: emptyList<BookDetailModel>()).toMutableList()
                    // Without pagination data the current page counts as the last one.
                    val totalPages = model.pagination?.totalPages ?: page
                    val hits = list.map { SearchHit.Store(it) }
                    cont.resume(
                        Result(
                            page = SourcePage(
                                total = 0,
                                hits = hits,
                                hasMore = list.size >= 12 && page < totalPages,
                            ),
                            maxPrice = model.maxPrice,
                        ),
                    )
                }

                override fun onApiError(statusCode: Int, error: ApiError<Any>?) {
                    // The cast runs before the active check, so a non-ApiError throws even after
                    // cancellation.
                    val apiError = error as ApiError<*>
                    if (!cont.isActive) return
                    cont.resumeWithException(IOException(apiError.error?.toString()))
                }
            })
        }
    }
}
