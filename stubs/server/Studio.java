package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import server.ReplacementServer.Req;

import static server.ReplacementServer.obj;
import static server.Store.num;
import static server.Store.str;

/**
 * The app server's author-studio and admin pages (.../sellerapp/studio/*.php), in the shapes
 * studio/data/StudioApi and StudioParsers read: bare objects and arrays (a book object's "status"
 * is the book's review state: "0" under review, "1" published, "2" rejected), pages as
 * {"items", "page", "total_pages", "total_items"}, and {"success": true} for actions.
 */
final class Studio {
    private final Store s;
    private final AppServer app;
    /** Chunked uploads in progress: upload id to its book, kind, format and the bytes so far. */
    private final Map<String, Upload> uploads = new TreeMap<>();
    /** Web studio sign-in codes approved from the app: code to the author it signs in. */
    final Map<String, Integer> qrLogins = new TreeMap<>();

    private static final class Upload {
        final int bookId; final boolean sample; final String ext; final long size;
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int next;
        Upload(int bookId, boolean sample, String ext, long size) { this.bookId = bookId; this.sample = sample; this.ext = ext; this.size = size; }
    }

    Studio(Store store, AppServer app) { s = store; this.app = app; }

    Object route(String name, Req r) throws Exception {
        switch (name) {
            case "author_profile.php": {
                JsonObject a = authorOf(r);
                if (a == null) return AppServer.fail(404, "No author");
                JsonObject u = s.userById(num(a, "user_id"));
                // document_front: the document upload_author_document.php keeps (the verification screen's documents row reads it).
                return obj("author_id", num(a, "author_id"), "name", str(a, "name"), "email", str(a, "email"),
                        "mobile", u == null ? "" : str(u, "contact_number"), "education", str(a, "education"), "description", str(a, "about"),
                        "designation", str(a, "designation"), "address", str(a, "address"), "bank_account", str(a, "bank_account"),
                        "aadhar", str(a, "aadhar"), "pan", str(a, "pan"), "certificate", str(a, "certificate"),
                        "document_front", str(a, "certificate"), "isAuthorVerified", num(a, "is_verified") == 1, "image", str(a, "image"),
                        "verification_status", str(a, "verification_status").isEmpty() ? (num(a, "is_verified") == 1 ? "approved" : "none") : str(a, "verification_status"),
                        "verification_reject_reason", str(a, "verification_reject_reason"));
            }
            case "analytics.php": {
                int aid = r.i("author_id", 0);
                JsonObject a = s.author(aid);
                if (a == null) return AppServer.fail(404, "No author");
                long downloads = 0, sales = 0;
                double rating = 0; int rated = 0;
                for (JsonObject b : mine(aid)) {
                    downloads += num(b, "download_count");
                    sales += app.sales(num(b, "book_id"));
                    if (app.avgRating(num(b, "book_id")) > 0) { rating += app.avgRating(num(b, "book_id")); rated++; }
                }
                return obj("total_views", downloads, "total_downloads", downloads, "total_books", app.booksWhere("author_id", aid).size(),
                        "total_sales", sales, "total_earnings", app.earnings(aid), "rating", rated == 0 ? 0 : rating / rated,
                        "website", "", "phone", "", "email", str(a, "email"));
            }
            case "followers.php": {
                JsonObject a = authorOf(r);
                return obj("count", a == null ? 0 : s.followerCount(num(a, "author_id")));
            }
            case "author_follow.php":
                return follow(r);
            case "submit_verification.php": {
                JsonObject a = authorOf(r);
                if (a == null) return obj("success", false, "error", "NO_AUTHOR");
                a.addProperty("verification_status", "pending");
                a.addProperty("submitted_at", Store.now());
                return obj("success", true);
            }
            case "languages.php":
                return s.seed.get("languages");
            case "categories.php": {
                JsonArray a = new JsonArray();
                for (JsonObject c : s.categories) a.add(obj("id", num(c, "category_id"), "name", str(c, "name"), "category_type", str(c, "category_type")));
                return a;
            }
            case "subcategories.php": {
                JsonArray a = new JsonArray();
                JsonObject c = s.category(r.i("category_id", 0));
                if (c != null) for (JsonElement e : c.getAsJsonArray("subcategories"))
                    a.add(obj("id", num(e.getAsJsonObject(), "subcategory_id"), "name", str(e.getAsJsonObject(), "name")));
                return a;
            }
            case "published_books.php": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : mine(r.i("author_id", 0))) if ("1".equals(str(b, "status"))) l.add(book(b));
                return page(l, r.i("page", 1));
            }
            case "own_books.php": {
                JsonObject u = s.userById(r.i("user_id", 0));
                return books(u == null ? List.of() : mine(num(u, "author_id")), null);
            }
            case "pending_books.php":
                return books(mine(r.i("author_id", 0)), "pending");
            case "book.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                return b == null ? AppServer.fail(404, "No such book") : book(b);
            }
            case "edit_book.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return AppServer.fail(404, "No such book");
                for (String k : new String[] {"name", "subtitle", "author_name", "description", "language_id", "category_type", "publishing_rights", "isbn"})
                    if (r.p(k) != null) b.addProperty(k, r.p(k));
                for (String k : new String[] {"category_id", "subcategory_id", "age_rating", "page_count", "top_sell", "recommended"})
                    if (r.p(k) != null) b.addProperty(k, r.i(k, 0));
                for (String k : new String[] {"unit_price", "discount"})
                    if (r.p(k) != null) b.addProperty(k, Double.parseDouble(r.p(k, "0")));
                b.addProperty("language", language(str(b, "language_id")));
                return obj("success", true);
            }
            case "delete_book.php": case "admin_delete_upload.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return obj("status", "not_found");
                if (app.sales(num(b, "book_id")) > 0) return obj("status", "has_sales");
                s.books.remove(b);
                for (Set<Integer> c : s.carts.values()) c.remove(num(b, "book_id"));
                for (Set<Integer> w : s.wishlists.values()) w.remove(num(b, "book_id"));
                return obj("status", "deleted");
            }
            case "upload_start.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return AppServer.fail(404, "No such book");
                String id = "up" + s.ids.incrementAndGet();
                uploads.put(id, new Upload(num(b, "book_id"), r.i("issample", 0) == 1,
                        r.p("booktype", "pdf").toLowerCase(java.util.Locale.ROOT), Long.parseLong(r.p("size", "0"))));
                return obj("upload_id", id);
            }
            case "upload_chunk.php": {
                Upload u = uploads.get(r.p("upload_id", ""));
                if (u == null) return AppServer.fail(404, "No such upload");
                int index = r.i("index", -1);
                // A chunk sent again after a lost reply is already in; one past the next is refused.
                if (index == u.next) {
                    u.bytes.write(java.util.Base64.getMimeDecoder().decode(r.p("data", "")));
                    u.next++;
                } else if (index > u.next || index < 0) return AppServer.fail(409, "Expected chunk " + u.next);
                return obj("success", true, "next", u.next);
            }
            case "upload_finish.php": {
                Upload u = uploads.get(r.p("upload_id", ""));
                if (u == null) return AppServer.fail(404, "No such upload");
                JsonObject b = s.book(u.bookId);
                if (b == null) return AppServer.fail(404, "No such book");
                byte[] f = u.bytes.toByteArray();
                if (f.length == 0 || (u.size > 0 && f.length != u.size)) return AppServer.fail(400, "Incomplete upload");
                uploads.remove(r.p("upload_id", ""));
                String p = "/public/uploads/books/" + u.bookId + (u.sample ? "-sample" : "") + "-" + s.ids.incrementAndGet() + "." + u.ext;
                s.files.put(p, f);
                b.addProperty(u.sample ? "file_sample_path" : "file_path", p.substring("/public/uploads/".length()));
                if (!u.sample) b.addProperty("format", Store.kind(u.ext));
                return obj("success", true, "path", p.substring("/public/uploads/".length()));
            }
            case "find_duplicate.php": {
                for (JsonObject b : s.books) if (str(b, "name").equalsIgnoreCase(r.p("title", "").trim())) return obj("book_id", num(b, "book_id"));
                return obj("book_id", 0);
            }
            case "submit_book.php": {
                JsonObject u = s.userById(r.i("user_id", 0));
                if (u == null || num(u, "author_id") == 0) return obj("error", "NO_AUTHOR");
                if (r.i("category_id", 0) == 0) return obj("error", "missing_category_id");
                JsonObject b = obj("name", r.p("bookname", ""), "title", r.p("booktitle", r.p("bookname", "")), "author_id", num(u, "author_id"),
                        "publisher", r.p("writer", ""), "description", r.p("bookdescription", ""), "keywords", r.p("keywords", ""),
                        "language_id", r.p("booklanguage", ""), "language", language(r.p("booklanguage", "")),
                        "category_id", r.i("category_id", 0), "subcategory_id", r.i("sub_category_id", 0), "publishing_rights", r.p("publishing_rights", ""),
                        "age_rating", r.i("age_rating", 0), "page_count", r.i("page_count", 0), "unit_price", Double.parseDouble(r.p("bookprice", "0")),
                        "discount", Double.parseDouble(r.p("discountpercent", "0")), "hard_copy_link", r.p("hard_copy_link", ""), "status", "0",
                        // a submitted book has no file or cover until the studio uploads them
                        "front_cover", "", "file_path", "");
                JsonObject added = s.addBook(b, null);
                added.addProperty("file_path", "");
                added.addProperty("file_sample_path", "");
                if (!r.p("category_type", "").isEmpty()) added.addProperty("category_type", r.p("category_type"));
                return obj("book_id", num(added, "book_id"), "status", "0");
            }
            case "sales.php": {
                JsonObject u = s.userById(r.i("user_id", 0));
                JsonArray a = new JsonArray();
                if (u == null) return a;
                for (JsonObject b : mine(num(u, "author_id"))) {
                    int n = app.sales(num(b, "book_id"));
                    if (n == 0) continue;
                    double p = AppServer.price(b);
                    a.add(obj("book_id", num(b, "book_id"), "book_name", str(b, "name"), "book_image", str(b, "front_cover"),
                            "list_price", b.get("unit_price").getAsDouble(), "sale_price", p, "net_earnings", p * n, "gst", 0, "processing_fee", 0,
                            "sales_count", n, "last_sold_on", lastSold(num(b, "book_id"))));
                }
                return a;
            }
            case "monthly_stats.php": {
                int aid = r.i("author_id", 0);
                Map<String, double[]> months = new TreeMap<>();
                for (JsonObject t : s.transactions) {
                    if (!"paid".equals(str(t, "status"))) continue;
                    for (JsonElement id : t.getAsJsonArray("book_ids")) {
                        JsonObject b = s.book(id.getAsInt());
                        if (b == null || num(b, "author_id") != aid) continue;
                        double[] m = months.computeIfAbsent(str(t, "created_at").substring(0, 7), k -> new double[2]);
                        m[0]++; m[1] += AppServer.price(b);
                    }
                }
                JsonArray a = new JsonArray();
                months.forEach((k, v) -> a.add(obj("month", k, "sales", (int) v[0], "earnings", v[1], "downloads", 0)));
                return a;
            }
            case "payouts.php": {
                int aid = r.i("author_id", 0);
                JsonArray payments = new JsonArray(), requests = new JsonArray();
                double paid = 0;
                for (JsonObject w : s.withdrawals) {
                    if (num(w, "author_id") != aid || cancelled(w)) continue;
                    double amount = w.get("amount_requested").getAsDouble();
                    if ("paid".equals(str(w, "trans_status"))) {
                        paid += amount;
                        payments.add(obj("id", str(w, "withdraw_id"), "amount", amount, "paid_on", str(w, "paid_on"), "method", str(w, "paid_using"),
                                "transaction_id", str(w, "trans_id")));
                    }
                    requests.add(obj("id", str(w, "withdraw_id"), "amount", amount, "requested_on", str(w, "date_requested"), "status", paidCode(w)));
                }
                return obj("balance", app.earnings(aid) - app.withdrawn(aid), "total_paid", paid, "total_withdrawn", app.withdrawn(aid),
                        "payments", payments, "requests", requests);
            }
            case "update_author_profile.php": {
                JsonObject pa = s.author(r.i("author_id", 0));
                if (pa == null) return obj("success", false, "message", "No such author");
                // A verified author's name stays as verified; the other fields are the author's to change.
                for (String k : new String[] {"name", "email", "education", "designation", "address", "description", "bank_account", "image"}) {
                    if (k.equals("name") && num(pa, "is_verified") == 1) continue;
                    if (r.p(k) != null) pa.addProperty(k.equals("description") ? "about" : k, r.p(k).trim());
                }
                JsonObject pu = s.userById(num(pa, "user_id"));
                if (pu != null && r.p("mobile") != null) pu.addProperty("contact_number", r.p("mobile").trim());
                return obj("success", true, "message", "Profile saved");
            }
            case "admin_staff.php": case "admin_set_staff.php": {
                // Only staff may read or change the staff list.
                JsonObject me = s.userById(r.i("user_id", 0));
                if (me == null || !me.has("studio_admin") || !me.get("studio_admin").getAsBoolean()) return AppServer.fail(403, "Staff only");
                if (name.equals("admin_set_staff.php")) {
                    JsonObject who = s.userByLogin(r.p("email", ""));
                    if (who == null) return obj("success", false, "error", "no_user");
                    who.addProperty("studio_admin", r.i("admin", 0) == 1);
                    return obj("success", true);
                }
                JsonArray staff = new JsonArray();
                for (JsonObject u : s.users)
                    if (u.has("studio_admin") && u.get("studio_admin").getAsBoolean()) staff.add(obj("email", str(u, "email"), "name", str(u, "name")));
                return staff;
            }
            case "qr_login_approve.php": {
                // The web studio shows "BBQR_<code>"; the scanning author's approval signs that page in as the author.
                String token = r.p("token", "").trim();
                JsonObject qa = s.author(r.i("author_id", 0));
                if (!token.startsWith("BBQR_") || token.length() <= 8) return obj("success", false, "error", "bad_token");
                if (qa == null || s.userById(r.i("user_id", 0)) == null) return obj("success", false, "error", "no_author");
                if (qrLogins.containsKey(token)) return obj("success", false, "error", "used_token");
                qrLogins.put(token, num(qa, "author_id"));
                return obj("success", true, "author_id", num(qa, "author_id"));
            }
            case "request_withdraw.php": {
                int aid = r.i("author_id", 0);
                if (s.author(aid) == null || r.p("account_id", "").isEmpty()) return obj("status", "no_account");
                double amount;
                try { amount = Double.parseDouble(r.p("amount", "")); } catch (NumberFormatException e) { return obj("status", "bad_amount"); }
                if (amount <= 0) return obj("status", "bad_amount");
                if (amount > app.earnings(aid) - app.withdrawn(aid)) return obj("status", "low_balance");
                s.withdrawals.add(obj("withdraw_id", s.ids.incrementAndGet(), "author_id", aid, "amount_requested", amount,
                        "date_requested", Store.now(), "paid_using", r.p("account_id"), "trans_id", "", "trans_status", "pending"));
                return obj("status", "requested");
            }
            case "gutenberg_access.php": {
                JsonObject u = s.userById(r.i("user_id", 0));
                return obj("ready", true, "allowed", u != null && num(u, "author_id") != 0);
            }
            case "gutenberg_duplicate.php": {
                for (JsonObject b : s.books) {
                    boolean same = !r.p("gutenberg_id", "").isEmpty() && r.p("gutenberg_id").equals(str(b, "gutenberg_id"))
                            || str(b, "name").equalsIgnoreCase(r.p("title", "").trim());
                    if (same) return obj("state", "1".equals(str(b, "status")) ? "1" : "2", "book_id", num(b, "book_id"), "title", str(b, "name"),
                            "has_copy", true, "has_file", !str(b, "file_path").isEmpty());
                }
                return obj("state", "0", "book_id", 0, "title", "", "has_copy", false, "has_file", false);
            }
            case "admin_dashboard.php": {
                int pending = 0; double value = 0; JsonObject top = null;
                JsonArray recent = new JsonArray();
                for (JsonObject b : s.books) {
                    if (!"1".equals(str(b, "status"))) pending++;
                    value += b.get("unit_price").getAsDouble();
                    if (top == null || num(b, "download_count") > num(top, "download_count")) top = b;
                }
                for (int i = s.books.size() - 1; i >= 0 && recent.size() < 5; i--)
                    if (!"1".equals(str(s.books.get(i), "status")))
                        recent.add(obj("book_id", num(s.books.get(i), "book_id"), "title", str(s.books.get(i), "name"), "status", str(s.books.get(i), "status")));
                double sales = 0, withdrawals = 0, paidOut = 0, pendingW = 0; int kycPending = 0, kyc = 0;
                for (JsonObject t : s.transactions) if ("paid".equals(str(t, "status"))) sales += t.get("amount").getAsDouble();
                for (JsonObject w : s.withdrawals) {
                    if (cancelled(w)) continue;
                    double a = w.get("amount_requested").getAsDouble();
                    withdrawals += a;
                    if ("paid".equals(str(w, "trans_status"))) paidOut += a;
                    if ("pending".equals(str(w, "trans_status"))) pendingW += a;
                }
                for (JsonObject a : s.authors) if (!str(a, "verification_status").isEmpty()) { kyc++; if ("pending".equals(str(a, "verification_status"))) kycPending++; }
                return obj("total_books", s.books.size(), "pending_books", pending, "pending_submissions", pending, "total_value", value,
                        "gross_value", value, "published_amount", value, "sales_amount", sales, "total_withdrawals", withdrawals,
                        "paid_withdrawals", paidOut, "pending_withdrawals", pendingW, "withdrawal_balance", withdrawals - paidOut,
                        "kyc_reviews", kycPending, "kyc_pending", kycPending, "kyc_total", kyc,
                        "top_downloaded_title", top == null ? "" : str(top, "name"), "top_downloads", top == null ? 0 : num(top, "download_count"),
                        "top_liked_title", "", "top_likes", 0, "recent_submissions", recent);
            }
            case "admin_queue.php": {
                // author_id is the reviewing staff member's own author id: the queue holds every author's books awaiting review.
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : s.books)
                    if (!"1".equals(str(b, "status"))) l.add(book(b));
                return page(l, r.i("page", 1));
            }
            case "admin_authors.php": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : s.authors) {
                    int aid = num(a, "author_id"), sold = 0;
                    for (JsonObject b : mine(aid)) sold += app.sales(num(b, "book_id"));
                    l.add(obj("author_id", String.valueOf(aid), "name", str(a, "name"), "email", str(a, "email"), "image", str(a, "image"),
                            "book_count", mine(aid).size(), "sale_count", sold, "aadhar", str(a, "aadhar"), "pan", str(a, "pan"),
                            "certificate", str(a, "certificate"), "isAuthorVerified", num(a, "is_verified") == 1));
                }
                return page(l, r.i("page", 1));
            }
            case "admin_withdrawals.php": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject w : s.withdrawals) {
                    if (cancelled(w)) continue;
                    JsonObject a = s.author(num(w, "author_id"));
                    l.add(obj("col_id", str(w, "withdraw_id"), "col_amount_requested", str(w, "amount_requested"), "col_requested_on", str(w, "date_requested"),
                            "col_status", paidCode(w), "col_paid_using", paidCode(w), "col_transaction_id", str(w, "trans_id"),
                            "col_author_id", str(w, "author_id"), "name", a == null ? "" : str(a, "name"), "image", a == null ? "" : str(a, "image")));
                }
                return page(l, r.i("page", 1));
            }
            case "admin_verifications.php": {
                JsonArray out = new JsonArray();
                for (JsonObject a : s.authors)
                    if (!str(a, "verification_status").isEmpty())
                        out.add(obj("author_id", String.valueOf(num(a, "author_id")), "user_id", String.valueOf(num(a, "user_id")), "name", str(a, "name"),
                                "email", str(a, "email"), "aadhar", str(a, "aadhar"), "pan", str(a, "pan"), "certificate", str(a, "certificate"),
                                "submitted_at", str(a, "submitted_at"), "status", str(a, "verification_status")));
                return out;
            }
            case "admin_approve.php": case "admin_reject.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return obj("success", false, "error", "not_found");
                boolean approve = name.equals("admin_approve.php");
                b.addProperty("status", approve ? "1" : "2");
                b.addProperty("reason", approve ? "" : r.p("reason", ""));
                JsonObject a = s.author(num(b, "author_id"));
                if (a != null && num(a, "user_id") != 0)
                    s.notify(num(a, "user_id"), approve ? "Book published" : "Book not accepted",
                            str(b, "name") + (approve ? " is now in the store." : ": " + r.p("reason", "")));
                return obj("success", true);
            }
            case "admin_review_verification.php": {
                JsonObject a = s.author(r.i("author_id", 0));
                if (a == null) return obj("success", false);
                boolean approve = r.i("approve", 0) == 1;
                a.addProperty("is_verified", approve ? 1 : 0);
                a.addProperty("verification_status", approve ? "approved" : "rejected");
                a.addProperty("verification_reject_reason", approve ? "" : r.p("notes", ""));
                return obj("success", true);
            }
            case "feedback_list.php": {
                // The console's inbox (the studio's path) answers staff only, as the staff pages do.
                JsonObject me = s.user(r);
                if (r.path.contains("/studio/") && (me == null || !me.has("studio_admin") || !me.get("studio_admin").getAsBoolean()))
                    return AppServer.fail(403, "Staff only");
                List<JsonObject> l = new ArrayList<>();
                for (int i = s.feedback.size() - 1; i >= 0; i--) if ("add-feedback".equals(str(s.feedback.get(i), "kind"))) l.add(s.feedback.get(i));
                int page = r.i("page", 1), from = Math.min(l.size(), (page - 1) * 20);
                return obj("items", l.subList(from, Math.min(l.size(), from + 20)), "total", l.size());
            }
            case "feedback_delete.php":
                return obj("success", s.feedback.removeIf(f -> num(f, "id") == r.i("id", -1)));
            case "push_to_user.php": {
                if (s.userById(r.i("user_id", 0)) == null) return obj("success", false, "error", "no_user");
                s.notify(r.i("user_id", 0), r.p("title", ""), r.p("message", ""));
                return obj("success", true);
            }
            case "avatar.php":
                return ReplacementServer.Resp.bytes("image/png", Store.png(r.p("u", "").hashCode()));
            default:
                return null;
        }
    }

    /**
     * A withdrawal's state as the studio's and seller pages read it (numeric text): "0" pending, "1" paid; col_paid_using
     * is the same flag ("1": paid online, through the pay screen). A cancelled request is left out of every list.
     */
    static String paidCode(JsonObject w) {
        return String.valueOf(List.of("pending", "paid").indexOf(str(w, "trans_status")));
    }

    static boolean cancelled(JsonObject w) {
        return "cancelled".equals(str(w, "trans_status"));
    }

    /** The author a request names: author_id, else the author of user_id. */
    /**
     * The author follow page (author/AuthorFollowApi): action follow, unfollow or status of an
     * author_id for the signed-in user_id; list (the authors that user follows) and followers (the
     * readers following the user's own author profile), 20 a page.
     */
    Object follow(Req r) {
        JsonObject u = s.user(r);
        if (u == null) return AppServer.fail(401, "Unauthenticated");
        int uid = num(u, "id");
        String action = r.p("action", "");
        int page = Math.max(1, r.i("page", 1));
        Set<Integer> mine = Store.set(s.follows, uid);
        switch (action) {
            case "follow": case "unfollow": case "status": {
                JsonObject a = s.author(r.i("author_id", 0));
                if (a == null) return AppServer.fail(404, "No author");
                int aid = num(a, "author_id");
                boolean self = num(a, "user_id") == uid;
                if (action.equals("follow") && !self) {
                    if (mine.add(aid)) s.followedAt.put(uid + ":" + aid, Store.now());
                } else if (action.equals("unfollow")) {
                    mine.remove(aid);
                    s.followedAt.remove(uid + ":" + aid);
                }
                return obj("success", true, "following", mine.contains(aid), "follower_count", s.followerCount(aid), "is_self", self);
            }
            case "list": {
                JsonArray out = new JsonArray();
                List<Integer> ids = new ArrayList<>(mine);
                for (int i = (page - 1) * 20; i < Math.min(ids.size(), page * 20); i++) {
                    JsonObject a = s.author(ids.get(i));
                    if (a != null) out.add(app.author(a));
                }
                return obj("success", true, "page", page, "total", ids.size(), "authors", out);
            }
            case "followers": {
                JsonObject own = s.author(num(u, "author_id"));
                if (own == null) return AppServer.fail(404, "No author profile");
                int aid = num(own, "author_id");
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<Integer, Set<Integer>> e : s.follows.entrySet()) {
                    if (!e.getValue().contains(aid)) continue;
                    JsonObject f = s.userById(e.getKey());
                    if (f == null) continue;
                    rows.add(obj("user_id", num(f, "id"), "name", str(f, "name"), "username", str(f, "username"),
                            "image", str(f, "avatar"), "avatar_id", "", "followed_at", s.followedAt.getOrDefault(e.getKey() + ":" + aid, "")));
                }
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * 20; i < Math.min(rows.size(), page * 20); i++) out.add(rows.get(i));
                return obj("success", true, "author_id", aid, "page", page, "total", rows.size(), "followers", out);
            }
            default:
                return AppServer.fail(400, "Unknown action");
        }
    }

    JsonObject authorOf(Req r) {
        if (!r.p("author_id", "").isEmpty()) return s.author(r.i("author_id", 0));
        JsonObject u = s.userById(r.i("user_id", 0));
        return u == null ? null : s.author(num(u, "author_id"));
    }

    List<JsonObject> mine(int authorId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : s.books) if (num(b, "author_id") == authorId) l.add(b);
        return l;
    }

    /** A book as the studio reads it. */
    JsonObject book(JsonObject b) {
        JsonObject c = b.deepCopy();
        c.addProperty("price", b.get("unit_price").getAsDouble());
        if (!c.has("reason")) c.addProperty("reason", "");
        if (!c.has("language_id")) c.addProperty("language_id", "");
        return c;
    }

    JsonArray books(List<JsonObject> l, String onlyNot) {
        JsonArray a = new JsonArray();
        for (JsonObject b : l) if (onlyNot == null || !"1".equals(str(b, "status"))) a.add(book(b));
        return a;
    }

    static JsonObject page(List<JsonObject> all, int page) {
        int per = 20, from = Math.min(all.size(), Math.max(0, (page - 1) * per));
        return obj("items", all.subList(from, Math.min(all.size(), from + per)), "page", page,
                "total_pages", Math.max(1, (all.size() + per - 1) / per), "total_items", all.size());
    }

    String language(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("languages"))
            if (String.valueOf(num(e.getAsJsonObject(), "id")).equals(id)) return str(e.getAsJsonObject(), "name");
        return id;
    }

    String lastSold(int bookId) {
        String last = "";
        for (JsonObject t : s.transactions)
            if ("paid".equals(str(t, "status")) && t.get("book_ids").toString().matches(".*\\b" + bookId + "\\b.*")) last = str(t, "created_at");
        return last;
    }
}
