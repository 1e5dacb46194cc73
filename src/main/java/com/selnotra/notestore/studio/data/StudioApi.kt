package com.selnotra.notestore.studio.data

import com.selnotra.notestore.BookBoard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Studio's client of the seller server (the `studio` folder of the seller API): author, books, sales,
 * payouts, the admin console and the Gutenberg tool. Every call posts a form and reads JSON;
 * a reply other than 2xx is thrown as [HttpError].
 */
object StudioApi {

    const val BASE = "https://api.studio.example/public/uploads/sellerapp/studio/"
    const val UPLOADS = "https://api.studio.example/public/uploads/"
    private const val DOCUMENTS = "https://studio-api.example/uploads/authordocuments/"
    private const val BOOK_LINK = "https://api.studio.example/book/"
    private const val CONNECT_AUTHOR = "https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php"

    /** A reply with a status other than 2xx; [message] holds the server's error text. */
    class HttpError(val code: Int, message: String) : IOException(message)

    /** A raw reply of [postForm]. */
    class Response(val code: Int, val body: String) {
        fun json(): JSONObject? = runCatching { JSONObject(body.trim()) }.getOrNull()
    }

    enum class DeleteResult { DELETED, NOT_FOUND, NOT_ALLOWED, HAS_SALES, FAILED }

    enum class WithdrawReply { OK, NO_ACCOUNT, BAD_AMOUNT, FAILED }

    data class Category(val id: Int, val name: String)

    /** Whether the Gutenberg tool is set up on the server and open to this account. */
    data class GutenbergAccess(val ready: Boolean, val allowed: Boolean)

    /**
     * The server's answer on a Gutenberg book: [state] "0" new, "1" in the store, "2" waiting for
     * review; [hasCopy]/[hasFile] tell whether a store copy and its file exist.
     */
    data class DuplicateCheck(
        val state: String,
        val bookId: Int,
        val title: String,
        val hasCopy: Boolean,
        val hasFile: Boolean,
    )

    val instance: StudioApi get() = this

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build()
    }

    // region transport

    /** Posts [fields] as a form to [url] (absolute, or relative to [BASE]) and returns the raw reply. */
    suspend fun postForm(url: String, fields: Array<Pair<String, Any?>>): Response = withContext(Dispatchers.IO) {
        val form = FormBody.Builder()
        for ((k, v) in fields) if (v != null) form.add(k, v.toString())
        // The signed-in user goes along as a bearer token, as the Gutenberg worker's own upload sends it.
        val token = try { BookBoard.authToken() } catch (_: Throwable) { null }
        val request = Request.Builder().url(if (url.startsWith("http")) url else BASE + url).post(form.build())
            .apply { if (!token.isNullOrEmpty()) header("Authorization", "Bearer $token") }.build()
        client.newCall(request).execute().use { Response(it.code, it.body.string()) }
    }

    /** Posts [fields] and returns the body of a 2xx reply; any other status throws [HttpError]. */
    suspend fun post(url: String, vararg fields: Pair<String, Any?>): String {
        val resp = postForm(url, arrayOf(*fields))
        if (resp.code !in 200..299) {
            val error = resp.json()?.let { it.optString("error").ifEmpty { it.optString("message") } }
            throw HttpError(resp.code, error?.takeIf { it.isNotEmpty() } ?: "HTTP ${resp.code}")
        }
        return resp.body
    }

    private suspend fun obj(url: String, vararg fields: Pair<String, Any?>): JSONObject =
        StudioParsers.parseObject(post(url, *fields))

    private suspend fun arr(url: String, vararg fields: Pair<String, Any?>): JSONArray =
        StudioParsers.parseArray(post(url, *fields))

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }

    private fun books(a: JSONArray): List<StudioBook> = a.objects().mapNotNull { StudioParsers.parseBook(it) }

    /** Reads a `{"items":[…], "page":…, "total_pages":…, "total_items":…}` page with [row]. */
    private fun <T> paged(raw: String, row: (JSONObject) -> T?): Paged<T> {
        val root = StudioParsers.parseJson(raw)
        val list = when (root) {
            is JSONArray -> root
            is JSONObject -> root.optJSONArray("items") ?: root.optJSONArray("data") ?: JSONArray()
            else -> JSONArray()
        }
        val items = list.objects().mapNotNull(row)
        if (root !is JSONObject) return Paged(items, 1, 1, items.size.toLong())
        val page = StudioParsers.optDouble(root, "page").toInt().takeIf { it > 0 } ?: 1
        val total = StudioParsers.optDouble(root, "total_pages").toInt().takeIf { it > 0 } ?: 1
        val count = StudioParsers.optDouble(root, "total_items").toLong().takeIf { it > 0 } ?: items.size.toLong()
        return Paged(items, page, total, count)
    }

    private fun ok(raw: String): Boolean {
        val o = runCatching { StudioParsers.parseObject(raw) }.getOrNull() ?: return false
        return StudioParsers.optBoolean(o, "success") || o.optString("status").equals("ok", true)
    }

    // endregion

    // region urls

    /** A server path as a full URL; full URLs and blanks pass unchanged. */
    fun absoluteUrl(path: String): String {
        val p = path.trim()
        if (p.isEmpty() || p.startsWith("http://") || p.startsWith("https://")) return p
        return UPLOADS + p.trimStart('/')
    }

    /** The URL of an uploaded image, or "" when there is none. */
    fun imageUrl(file: String?): String = if (StudioBook.isUsable(file)) absoluteUrl(file!!) else ""

    fun coverUrl(coverFile: String): String = imageUrl(coverFile)

    @JvmStatic
    fun fileUrl(filePath: String): String = imageUrl(filePath)

    @JvmStatic
    fun sampleUrl(samplePath: String): String = imageUrl(samplePath)

    /** The store's web link of a book. */
    @JvmStatic
    fun bookLink(bookKey: Any?): String = BOOK_LINK + bookKey

    /** A generated letter avatar for [identifier], used when a user has no photo. */
    fun fallbackImage(identifier: String): String =
        BASE + "avatar.php?u=" + URLEncoder.encode(identifier, "UTF-8")

    /** The avatar to show at [size] dp: the profile photo, else [fallback], else a letter avatar. */
    fun avatarUrlFor(size: Int, photo: String?, fallback: String?): String {
        imageUrl(photo).takeIf { it.isNotEmpty() }?.let { return it }
        imageUrl(fallback).takeIf { it.isNotEmpty() }?.let { return it }
        return fallbackImage("") + "&s=" + size
    }

    fun avatarUrl(size: Int, photo: String?, fallback: String?): String = avatarUrlFor(size, photo, fallback)

    /** Opens an author document (relative paths live in the documents folder), then calls [onOpened]. */
    fun openDocument(context: Context, label: Int, location: String, onOpened: () -> Unit) {
        val url = if (location.startsWith("http")) location else DOCUMENTS + location
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        onOpened()
    }

    // endregion

    // region author

    /** The author id linked to [userId]; the server answers NO_AUTHOR when there is none. */
    suspend fun fetchAuthorId(userId: String): String =
        StudioParsers.optString(obj(CONNECT_AUTHOR, "user_id" to userId), "author_id")

    suspend fun fetchAuthorProfile(userId: String): AuthorProfile =
        StudioParsers.parseAuthorProfile(post("author_profile.php", "user_id" to userId))

    suspend fun fetchAuthor(userId: String): AuthorProfile = fetchAuthorProfile(userId)

    suspend fun fetchProfile(userId: String): AuthorProfile = fetchAuthorProfile(userId)

    suspend fun authorProfile(authorId: String): AuthorProfile =
        StudioParsers.parseAuthorProfile(post("author_profile.php", "author_id" to authorId))

    suspend fun getAuthorProfile(authorId: String): AuthorProfile = authorProfile(authorId)

    suspend fun analytics(authorId: String): AuthorAnalytics {
        val o = obj("analytics.php", "author_id" to authorId)
        return AuthorAnalytics(
            totalViews = StudioParsers.optDouble(o, "total_views").toLong(),
            totalDownloads = StudioParsers.optDouble(o, "total_downloads").toLong(),
            totalBooks = StudioParsers.optDouble(o, "total_books").toLong(),
            totalSales = StudioParsers.optDouble(o, "total_sales").toLong(),
            totalEarnings = StudioParsers.optDouble(o, "total_earnings"),
            rating = StudioParsers.optDouble(o, "rating"),
            website = StudioParsers.optString(o, "website"),
            phone = StudioParsers.optString(o, "phone"),
            email = StudioParsers.optString(o, "email"),
        )
    }

    suspend fun getAnalytics(authorId: String): AuthorAnalytics = analytics(authorId)

    suspend fun followers(): Int =
        StudioParsers.optDouble(obj("followers.php", "user_id" to StudioSession.getUserId()), "count").toInt()

    /** Sends the stored documents of the signed-in author for review. */
    suspend fun submitVerification() {
        if (!ok(post("submit_verification.php", "user_id" to StudioSession.getUserId()))) {
            throw HttpError(200, "verification not accepted")
        }
    }

    // endregion

    // region lists

    suspend fun fetchLanguages(): List<Language> = arr("languages.php").objects().map {
        Language(StudioParsers.optDouble(it, "id").toInt(), StudioParsers.optString(it, "name"))
    }

    suspend fun languages(): List<Language> = fetchLanguages()

    suspend fun getLanguages(): List<Language> = fetchLanguages()

    suspend fun fetchCategories(): List<Category> = arr("categories.php").objects().map {
        Category(StudioParsers.optDouble(it, "id").toInt(), StudioParsers.optString(it, "name"))
    }

    suspend fun categories(): List<Category> = fetchCategories()

    suspend fun fetchSubcategories(categoryId: Int): List<Category> =
        arr("subcategories.php", "category_id" to categoryId).objects().map {
            Category(StudioParsers.optDouble(it, "id").toInt(), StudioParsers.optString(it, "name"))
        }

    suspend fun subcategories(categoryId: Int): List<Category> = fetchSubcategories(categoryId)

    /** Fills in the language name of a book that only carries its language id. */
    fun applyLanguages(book: StudioBook, languages: List<Language>?): StudioBook {
        if (languages.isNullOrEmpty()) return book
        val id = book.languageId.ifBlank { book.language }.trim().toIntOrNull() ?: return book
        val name = languages.firstOrNull { it.id == id }?.name ?: return book
        return book.copy(language = name, languageId = id.toString())
    }

    fun attachLanguages(books: List<StudioBook>, languages: List<Language>?): List<StudioBook> =
        books.map { applyLanguages(it, languages) }

    // endregion

    // region books

    suspend fun fetchPublished(page: Int, authorId: String): Paged<StudioBook> =
        StudioParsers.parsePaged(post("published_books.php", "author_id" to authorId, "page" to page))

    suspend fun publishedBooks(page: Int, authorId: String): Paged<StudioBook> = fetchPublished(page, authorId)

    /** The signed-in user's books that the published list may not show yet. */
    suspend fun fetchOwnBooks(): List<StudioBook> = books(arr("own_books.php", "user_id" to StudioSession.getUserId()))

    /** [page] followed by the own books it lacks, without repeating a book id. */
    fun mergeBooks(page: List<StudioBook>, own: List<StudioBook>?): List<StudioBook> {
        val seen = HashSet<Int>()
        return (page + own.orEmpty()).filter { seen.add(it.bookId) }
    }

    suspend fun pendingBooks(authorId: String): List<StudioBook> = books(arr("pending_books.php", "author_id" to authorId))

    /** The books waiting on the server, as review states (pending ones read as under review). */
    fun resolvePending(authorId: String, books: List<StudioBook>): List<StudioBook> = books.map {
        if (it.state == BookState.PENDING || it.state == BookState.PUBLISHED && it.status.isBlank()) {
            it.copy(state = BookState.UNDER_REVIEW)
        } else it
    }

    suspend fun getBook(bookId: Int): StudioBook? =
        StudioParsers.parseBook(obj("book.php", "book_id" to bookId))

    suspend fun fetchBook(bookId: Int): StudioBook =
        getBook(bookId) ?: throw HttpError(404, "book $bookId not found")

    suspend fun deleteBook(bookId: Int): DeleteResult = deleteResult(post("delete_book.php", "book_id" to bookId))

    private fun deleteResult(raw: String): DeleteResult {
        val o = runCatching { StudioParsers.parseObject(raw) }.getOrNull() ?: return DeleteResult.FAILED
        return when (StudioParsers.optString(o, "status").lowercase()) {
            "deleted", "ok" -> DeleteResult.DELETED
            "not_found" -> DeleteResult.NOT_FOUND
            "not_allowed" -> DeleteResult.NOT_ALLOWED
            "has_sales" -> DeleteResult.HAS_SALES
            else -> DeleteResult.FAILED
        }
    }

    /** Uploads a JPEG as the front cover, or with [sample] as the 16:9 sample image. */
    suspend fun uploadCover(bookId: Int, jpeg: ByteArray, sample: Boolean): Boolean {
        val resp = postForm(
            "upload_cover_v2.php", arrayOf(
                "book_id" to bookId,
                "imagetype" to if (sample) 2 else 1,
                "imgdoc" to Base64.encodeToString(jpeg, Base64.NO_WRAP)
            )
        )
        return resp.code == 200 && resp.json()?.optBoolean("success") == true
    }

    /** Opens a chunked upload of a book's file (or with [sample] its sample) of [size] bytes; returns the upload id. */
    suspend fun startUpload(bookId: Int, sample: Boolean, format: String, size: Long): String =
        StudioParsers.optString(
            obj("upload_start.php", "book_id" to bookId, "issample" to if (sample) 1 else 0, "booktype" to format, "size" to size),
            "upload_id"
        ).ifEmpty { throw IOException("no upload id") }

    /** Sends chunk [index] of an upload and returns the index the server expects next. */
    suspend fun uploadChunk(uploadId: String, index: Int, bytes: ByteArray): Int =
        StudioParsers.optDouble(
            obj("upload_chunk.php", "upload_id" to uploadId, "index" to index, "data" to Base64.encodeToString(bytes, Base64.NO_WRAP)),
            "next"
        ).toInt()

    /** Ends an upload; the server then attaches the file to its book. */
    suspend fun finishUpload(uploadId: String): Boolean = ok(post("upload_finish.php", "upload_id" to uploadId))

    /** Id of a store book that already carries [title], or null. */
    suspend fun findDuplicate(title: String): Int? =
        StudioParsers.optDouble(obj("find_duplicate.php", "title" to title), "book_id").toInt().takeIf { it > 0 }

    /** Inserts the book of [draft] for [userId]'s author and returns the new server book id. */
    suspend fun submitBook(userId: String, draft: PublishDraft): Int {
        val o = obj(
            "submit_book.php",
            "user_id" to userId,
            "bookname" to draft.title,
            "booktitle" to draft.subtitle.ifBlank { draft.title },
            "writer" to draft.author,
            "bookdescription" to draft.summary.ifBlank { draft.description },
            "keywords" to draft.tags,
            "booklanguage" to draft.languageId,
            "category_id" to draft.categoryId,
            "sub_category_id" to draft.subcategoryId,
            "category_type" to draft.categoryType,
            "publishing_rights" to draft.rights,
            "age_rating" to draft.ageRating,
            "page_count" to draft.pages,
            "bookprice" to draft.price,
            "discountpercent" to draft.discount,
            "hard_copy_link" to draft.hardCopyLink,
        )
        val error = StudioParsers.optString(o, "error")
        if (error.contains("NO_AUTHOR", true)) error("no author")
        val id = StudioParsers.optDouble(o, "book_id").toInt()
        if (id <= 0) throw HttpError(200, error.ifEmpty { "no book id" })
        return id
    }

    // endregion

    // region money

    suspend fun fetchSales(userId: String): List<SaleRow> = arr("sales.php", "user_id" to userId).objects().map {
        SaleRow(
            bookId = StudioParsers.optDouble(it, "book_id").toInt(),
            bookName = StudioParsers.optString(it, "book_name"),
            bookImage = StudioParsers.optString(it, "book_image"),
            listPrice = StudioParsers.optDouble(it, "list_price"),
            salePrice = StudioParsers.optDouble(it, "sale_price"),
            netEarnings = StudioParsers.optDouble(it, "net_earnings"),
            gst = StudioParsers.optDouble(it, "gst"),
            processingFee = StudioParsers.optDouble(it, "processing_fee"),
            salesCount = StudioParsers.optDouble(it, "sales_count").toInt(),
            lastSoldOn = StudioParsers.optString(it, "last_sold_on"),
        )
    }

    suspend fun getSales(userId: String): List<SaleRow> = fetchSales(userId)

    suspend fun monthlyStats(authorId: String): List<MonthlyStat> =
        arr("monthly_stats.php", "author_id" to authorId).objects().map {
            MonthlyStat(
                StudioParsers.optString(it, "month"),
                StudioParsers.optDouble(it, "sales").toInt(),
                StudioParsers.optDouble(it, "earnings"),
                StudioParsers.optDouble(it, "downloads").toLong(),
            )
        }

    suspend fun payoutSummary(authorId: String): PayoutSummary {
        val o = obj("payouts.php", "author_id" to authorId)
        val payments = ArrayList<Payment>()
        o.optJSONArray("payments")?.objects()?.forEach {
            payments.add(
                Payment(
                    StudioParsers.optString(it, "id"), StudioParsers.optDouble(it, "amount"),
                    StudioParsers.optString(it, "paid_on"), StudioParsers.optString(it, "method"),
                    StudioParsers.optString(it, "transaction_id"),
                )
            )
        }
        val requests = ArrayList<WithdrawalRequest>()
        o.optJSONArray("requests")?.objects()?.forEach {
            requests.add(
                WithdrawalRequest(
                    StudioParsers.optString(it, "id"), StudioParsers.optDouble(it, "amount"),
                    StudioParsers.optString(it, "requested_on"), StudioParsers.optString(it, "status"),
                )
            )
        }
        return PayoutSummary(
            StudioParsers.optDouble(o, "balance"), StudioParsers.optDouble(o, "total_paid"),
            StudioParsers.optDouble(o, "total_withdrawn"), payments, requests,
        )
    }

    /** Saves the author's profile [fields]; the server's message on success, else an [HttpError]. */
    suspend fun saveAuthorProfile(authorId: String, vararg fields: Pair<String, String>): String? {
        val o = obj("update_author_profile.php", "author_id" to authorId, *fields)
        if (!StudioParsers.optBoolean(o, "success")) throw HttpError(200, StudioParsers.optString(o, "message"))
        return StudioParsers.optString(o, "message").ifEmpty { null }
    }

    /** A staff account: its e-mail and name. */
    data class StaffMember(val email: String, val name: String)

    /** The staff accounts, as an admin ([userId]) sees them. */
    suspend fun fetchStaff(userId: String): List<StaffMember> =
        arr("admin_staff.php", "user_id" to userId).objects().map {
            StaffMember(StudioParsers.optString(it, "email"), StudioParsers.optString(it, "name"))
        }

    /** Makes the account of [email] staff, or takes that away. */
    suspend fun setStaff(userId: String, email: String, admin: Boolean): Boolean =
        ok(post("admin_set_staff.php", "user_id" to userId, "email" to email, "admin" to if (admin) 1 else 0))

    /** Approves a web studio sign-in code ("BBQR_...") for this author. */
    suspend fun approveQrLogin(token: String, userId: String, authorId: String): Boolean =
        ok(post("qr_login_approve.php", "token" to token, "user_id" to userId, "author_id" to authorId))

    suspend fun requestWithdraw(authorId: String, accountId: String, amount: String): WithdrawReply {
        val o = obj("request_withdraw.php", "author_id" to authorId, "account_id" to accountId, "amount" to amount)
        return when (StudioParsers.optString(o, "status").lowercase()) {
            "ok", "requested" -> WithdrawReply.OK
            "no_account" -> WithdrawReply.NO_ACCOUNT
            "bad_amount", "low_balance" -> WithdrawReply.BAD_AMOUNT
            else -> WithdrawReply.FAILED
        }
    }

    // endregion

    // region gutenberg

    suspend fun fetchGutenbergAccess(): GutenbergAccess? {
        val o = runCatching { obj("gutenberg_access.php", "user_id" to StudioSession.getUserId()) }
            .getOrElse { if (it is HttpError) return null else throw it }
        return GutenbergAccess(StudioParsers.optBoolean(o, "ready"), StudioParsers.optBoolean(o, "allowed"))
    }

    suspend fun checkDuplicate(title: String, author: String, gutenbergId: Int): DuplicateCheck {
        val o = obj("gutenberg_duplicate.php", "title" to title, "author" to author, "gutenberg_id" to gutenbergId)
        return DuplicateCheck(
            state = StudioParsers.optString(o, "state").ifEmpty { "0" },
            bookId = StudioParsers.optDouble(o, "book_id").toInt(),
            title = StudioParsers.optString(o, "title"),
            hasCopy = StudioParsers.optBoolean(o, "has_copy"),
            hasFile = StudioParsers.optBoolean(o, "has_file"),
        )
    }

    // endregion

    // region admin

    suspend fun fetchDashboard(): AdminDashboard {
        val o = obj("admin_dashboard.php")
        fun n(k: String) = StudioParsers.optDouble(o, k)
        return AdminDashboard(
            totalBooks = n("total_books").toLong(), pendingBooks = n("pending_books").toLong(),
            pendingSubmissions = n("pending_submissions").toLong(), totalValue = n("total_value"),
            grossValue = n("gross_value"), publishedAmount = n("published_amount").toLong(), salesAmount = n("sales_amount").toLong(),
            totalWithdrawals = n("total_withdrawals").toLong(), paidWithdrawals = n("paid_withdrawals").toLong().takeIf { o.has("paid_withdrawals") },
            pendingWithdrawals = n("pending_withdrawals").toLong().takeIf { o.has("pending_withdrawals") }, withdrawalBalance = n("withdrawal_balance"),
            kycReviews = n("kyc_reviews").toLong(), kycPendingCount = n("kyc_pending").toLong(),
            kycTotalCount = n("kyc_total").toLong(),
            topDownloadedTitle = StudioParsers.optString(o, "top_downloaded_title"), topDownloads = n("top_downloads").toLong(),
            topLikedTitle = StudioParsers.optString(o, "top_liked_title"), topLikes = n("top_likes").toLong(),
            recentSubmissions = o.optJSONArray("recent_submissions")?.objects()?.map {
                RecentSubmission(
                    StudioParsers.optDouble(it, "book_id").toInt(), StudioParsers.optString(it, "title"),
                    StudioParsers.optString(it, "status"),
                )
            } ?: emptyList(),
        )
    }

    /** A page of the review queue (every author's books awaiting review); [authorId] is the reviewing admin's own. */
    suspend fun fetchQueue(page: Int, authorId: String?): Paged<StudioBook> =
        StudioParsers.parsePaged(post("admin_queue.php", "page" to page, "author_id" to authorId))

    suspend fun fetchAuthors(page: Int): Paged<AdminAuthor> = paged(post("admin_authors.php", "page" to page)) {
        val id = StudioParsers.optString(it, "author_id")
        if (id.isEmpty()) null else AdminAuthor(
            id = id,
            name = StudioParsers.optString(it, "name"),
            email = StudioParsers.optString(it, "email"),
            image = StudioParsers.optString(it, "image"),
            bookCount = StudioParsers.optDouble(it, "book_count").toLong(),
            saleCount = StudioParsers.optDouble(it, "sale_count").toLong(),
            aadhar = StudioParsers.optString(it, "aadhar"),
            pan = StudioParsers.optString(it, "pan"),
            certificate = StudioParsers.optString(it, "certificate"),
            isVerified = StudioParsers.optBoolean(it, "isAuthorVerified"),
        )
    }

    suspend fun fetchWithdrawals(page: Int): Paged<WithdrawRequest> =
        paged(post("admin_withdrawals.php", "page" to page)) { StudioParsers.parseWithdrawRequest(it) }

    suspend fun fetchVerifications(): List<VerificationRequest> = arr("admin_verifications.php").objects().map {
        VerificationRequest(
            authorId = StudioParsers.optString(it, "author_id"),
            userId = StudioParsers.optString(it, "user_id"),
            name = StudioParsers.optString(it, "name"),
            email = StudioParsers.optString(it, "email"),
            aadhar = StudioParsers.optString(it, "aadhar"),
            pan = StudioParsers.optString(it, "pan"),
            certificate = StudioParsers.optString(it, "certificate"),
            submittedAt = StudioParsers.optString(it, "submitted_at"),
            status = StudioParsers.optString(it, "status"),
        )
    }

    suspend fun approveUpload(bookId: Int): Boolean = ok(post("admin_approve.php", "book_id" to bookId))

    suspend fun deleteUpload(bookId: Int): DeleteResult = deleteResult(post("admin_delete_upload.php", "book_id" to bookId))

    suspend fun rejectBook(bookId: Int, reason: String) {
        if (!ok(post("admin_reject.php", "book_id" to bookId, "reason" to reason))) {
            throw HttpError(200, "reject not accepted")
        }
    }

    suspend fun reviewVerification(authorId: String, notes: String, approve: Boolean): Boolean =
        ok(post("admin_review_verification.php", "author_id" to authorId, "notes" to notes, "approve" to if (approve) 1 else 0))

    suspend fun feedbackPage(page: Int): FeedbackPage {
        val o = obj("feedback_list.php", "page" to page)
        val items = ArrayList<Feedback>()
        o.optJSONArray("items")?.objects()?.forEach {
            items.add(
                Feedback(
                    StudioParsers.optDouble(it, "id").toInt(), StudioParsers.optDouble(it, "user_id").toInt(),
                    StudioParsers.optString(it, "name"), StudioParsers.optString(it, "email"),
                    StudioParsers.optDouble(it, "book_id").toInt(), StudioParsers.optString(it, "book_name"),
                    StudioParsers.optString(it, "comment"), StudioParsers.optString(it, "created_at"),
                )
            )
        }
        return FeedbackPage(items, StudioParsers.optDouble(o, "total").toInt())
    }

    suspend fun deleteFeedback(feedbackId: Int): Boolean = ok(post("feedback_delete.php", "id" to feedbackId))

    /** Sends a push message to one user, optionally opening [bookId]. */
    suspend fun pushToUser(userId: Int, title: String, message: String, bookId: Int?): Boolean =
        ok(post("push_to_user.php", "user_id" to userId, "title" to title, "message" to message, "book_id" to bookId))

    // endregion
}
