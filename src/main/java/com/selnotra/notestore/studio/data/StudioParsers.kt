package com.selnotra.notestore.studio.data

import com.selnotra.notestore.studio.logic.BookStatus
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

object StudioParsers {

    class BadResponse(message: String) : Exception(message)

    data class WithdrawList(
        val items: ArrayList<WithdrawRequest>,
        val balance: Double,
        val total: Double
    )

    /**
     * Reads the withdraw list object; throws BadResponse if the body is empty, HTML or not JSON. A
     * top-level array is read through its first object.
     */
    fun parseWithdrawList(json: String?): WithdrawList {
        val root = parseObject(json)
        val rawList = root.optJSONArray("withdrawlist") ?: JSONArray()
        val items = ArrayList<WithdrawRequest>(rawList.length())
        for (i in 0 until rawList.length()) {
            // Entries that are not objects are skipped rather than failing the whole list.
            rawList.optJSONObject(i)?.let { items.add(parseWithdrawRequest(it)) }
        }
        /**
         * "totalpaid" wins whenever the key exists, even if its value is null, which then gives
         * 0.0 instead of falling back to "totalwithdrawn".
         */
        val total = if (root.has("totalpaid")) {
            optDouble(root, "totalpaid")
        } else {
            optDouble(root, "totalwithdrawn")
        }
        return WithdrawList(
            items = items,
            balance = optDouble(root, "totalbalance"),
            total = total
        )
    }

    /**
     * Never throws: unreadable input yields an empty first page with zero items.
     */
    fun parsePaged(json: String?): Paged<StudioBook> {
        val root = runCatching { parseJson(json) }.getOrNull()
        when (root) {
            is JSONArray -> {
                val items = ArrayList<StudioBook>(root.length())
                for (i in 0 until root.length()) {
                    root.optJSONObject(i)?.let { item ->
                        parseBook(item)?.let(items::add)
                    }
                }
                // A bare array is treated as the whole result, so it is page 1 of 1.
                return Paged(items, 1, 1, items.size.toLong())
            }

            is JSONObject -> {
                // Accepts either "items" or "data" as the list key; missing both gives an empty
                // page.
                val dataArr = root.optJSONArray("items")
                    ?: root.optJSONArray("data")
                    ?: JSONArray()
                val items = ArrayList<StudioBook>(dataArr.length())
                for (i in 0 until dataArr.length()) {
                    dataArr.optJSONObject(i)?.let { item ->
                        parseBook(item)?.let(items::add)
                    }
                }
                // Zero or negative values count as missing, so the camelCase key falls back to the
                // snake_case one and then to 1.
                val page = optDouble(root, "currentPage").toInt().takeIf { it > 0 }
                    ?: optDouble(root, "page").toInt().takeIf { it > 0 }
                    ?: 1
                val total = optDouble(root, "totalPages").toInt().takeIf { it > 0 }
                    ?: optDouble(root, "total_pages").toInt().takeIf { it > 0 }
                    ?: 1
                // Without a positive "total_items", the count is only this page's size, e.g. 20 on
                // page 3 of 5.
                val totalItems = optDouble(root, "total_items").toLong().takeIf { it > 0L }
                    ?: items.size.toLong()
                return Paged(items, page, total, totalItems)
            }

            else -> return Paged(emptyList(), 1, 1, 0)
        }
    }

    /**
     * Thousands separators are stripped first, so "1,234.5" gives 1234.5. Empty, "null",
     * unparsable, NaN and infinite values all give 0.0.
     */
    fun parseDouble(value: String?): Double {
        val s = value?.replace(",", "")?.trim().orEmpty()
        if (s.isEmpty() || s.equals("null", ignoreCase = true)) return 0.0
        return s.toDoubleOrNull()?.takeIf { it.isFinite() } ?: 0.0
    }

    fun optString(obj: JSONObject, name: String): String {
        // A missing key, a JSON null and the literal text "null" all become "".
        if (!obj.has(name) || obj.isNull(name)) return ""
        val value = obj.optString(name, "").trim()
        if (value.equals("null", ignoreCase = true)) return ""
        return value
    }

    fun optDouble(obj: JSONObject, name: String): Double {
        if (!obj.has(name) || obj.isNull(name)) return 0.0
        // Numeric JSON values are used directly; anything else goes through parseDouble, so
        // "12.50" gives 12.5.
        val rawVal = obj.opt(name) as? Number
        if (rawVal != null) {
            val num = rawVal.toDouble()
            return if (num.isFinite()) num else 0.0
        }
        return parseDouble(obj.opt(name)?.toString())
    }

    fun optBoolean(obj: JSONObject, name: String): Boolean {
        if (!obj.has(name) || obj.isNull(name)) return false
        val v = obj.opt(name) ?: return false
        return when (v) {
            is Boolean -> v
            is Number -> v.toInt() != 0
            else -> {
                val s = v.toString().trim()
                // Only "true", "yes" (any case) and "1" count as true; everything else is false.
                s.equals("true", true) || s == "1" || s.equals("yes", true)
            }
        }
    }

    fun parseObject(raw: String?): JSONObject {
        return when (val root = parseJson(raw)) {
            is JSONObject -> root
            is JSONArray -> root.optJSONObject(0) ?: throw BadResponse("empty array")
            else -> throw BadResponse("not an object")
        }
    }

    fun parseArray(raw: String?): JSONArray {
        return when (val root = parseJson(raw)) {
            is JSONArray -> root
            is JSONObject -> root.optJSONArray("data") ?: JSONArray()
            else -> throw BadResponse("not an array")
        }
    }

    fun parseJson(raw: String?): Any {
        val s = raw?.trim().orEmpty()
        if (s.isEmpty()) throw BadResponse("empty")
        // An HTML page (e.g. a server error page) instead of JSON
        if (s.startsWith("<")) throw BadResponse("html")
        return try {
            JSONTokener(s).nextValue() ?: throw BadResponse("null")
        } catch (e: BadResponse) {
            throw e
        } catch (e: Exception) {
            throw BadResponse("json: ${e.message}")
        }
    }

    fun parseBook(obj: JSONObject): StudioBook? {
        val id = optDouble(obj, "book_id").toInt()
        // Rows without a positive book_id are dropped by callers, so every returned book has a
        // usable id.
        if (id <= 0) return null
        val lang = optString(obj, "language").ifEmpty { optString(obj, "booklanguage") }
        // The name falls back to the title, while title keeps its own raw value.
        val name = optString(obj, "name").ifEmpty { optString(obj, "title") }
        var book = StudioBook(
            bookId = id,
            name = name,
            title = optString(obj, "title"),
            authorName = optString(obj, "author_name"),
            publisher = optString(obj, "publisher"),
            description = optString(obj, "description"),
            category = optString(obj, "category_name"),
            subcategory = optString(obj, "subcategory_name"),
            language = lang,
            languageId = optString(obj, "language_id"),
            coverFile = optString(obj, "front_cover"),
            backCoverFile = optString(obj, "back_cover"),
            filePath = optString(obj, "file_path"),
            sampleFilePath = optString(obj, "file_sample_path"),
            price = optDouble(obj, "price"),
            discount = optDouble(obj, "discount"),
            // The fields edit_book.php writes back (the edit form starts from them).
            categoryType = optString(obj, "category_type"),
            pages = optDouble(obj, "page_count").toInt(),
            ageRating = optDouble(obj, "age_rating").toInt(),
            publishingRights = optString(obj, "publishing_rights"),
            subtitle = optString(obj, "subtitle"),
            isbn = optString(obj, "isbn"),
            subcategoryId = optDouble(obj, "subcategory_id").toInt(),
            topSell = optBoolean(obj, "top_sell"),
            recommended = optBoolean(obj, "recommended"),
            downloads = optDouble(obj, "download_count").toLong(),
            publishedOn = optString(obj, "created_at"),
            status = optString(obj, "status"),
            reason = optString(obj, "reason"),
        )
        // hasPathKey tells a response that omits file_path apart from one that sends it empty.
        val files = BookStatus.resolve(
            book.status,
            hasFrontCover = StudioBook.isUsable(book.coverFile),
            hasFullFile = StudioBook.isUsable(book.filePath),
            hasPathKey = obj.has("file_path"),
        )
        book = book.copy(state = files)
        return book
    }

    fun parseAuthorProfile(raw: String?): AuthorProfile {
        val obj = parseObject(raw)
        return AuthorProfile(
            name = optString(obj, "name"),
            email = optString(obj, "email"),
            mobile = optString(obj, "mobile"),
            education = optString(obj, "education"),
            description = optString(obj, "description"),
            designation = optString(obj, "designation"),
            address = optString(obj, "address"),
            bankAccount = optString(obj, "bank_account"),
            aadhar = optString(obj, "aadhar"),
            pan = optString(obj, "pan"),
            certificate = optString(obj, "certificate"),
            isAuthorVerified = optBoolean(obj, "isAuthorVerified"),
            profileImage = optString(obj, "image").ifEmpty { optString(obj, "profile_image") }
                .ifEmpty { optString(obj, "author_image") },
            verificationStatus = optString(obj, "verification_status").ifEmpty { "none" },
            verificationRejectReason = optString(obj, "verification_reject_reason"),
            documentFront = optString(obj, "document_front"),
        )
    }

    fun parseWithdrawRequest(obj: JSONObject): WithdrawRequest {
        return WithdrawRequest(
            id = optString(obj, "col_id"),
            amount = optDouble(obj, "col_amount_requested"),
            requestedOn = optString(obj, "col_requested_on"),
            status = optString(obj, "col_status"),
            method = optString(obj, "col_paid_using"),
            transactionId = optString(obj, "col_transaction_id"),
            authorId = optString(obj, "col_author_id").ifEmpty { optString(obj, "author_id") },
            authorName = optString(obj, "name"),
            mobile = optString(obj, "mobile"),
            authorImage = optString(obj, "image"),
        )
    }
}
