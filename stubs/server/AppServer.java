/*
 * Serves every call under one lock on the shared Store, so requests run one at a time and handlers
 * change its lists and maps without further locking. Stored files are tried before any route, so a
 * GET whose path ends with an uploaded file's path gets the bytes even if its last segment also
 * names a route. Names that the switch in route does not know go to Studio, and a null from either
 * means no answer here. JSON results pass through aliases before they are sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.ReplacementServer.Req;
import server.ReplacementServer.Resp;

import static server.ReplacementServer.obj;
import static server.Store.num;
import static server.Store.str;

/**
 * Stands in for the app's own server, whichever of the code's hosts a call names: the REST API of
 * networks/RestApis (routed on the last path segment, so any base URL works), the PHP pages under
 * .../uploads/ (routed on the script name), /api/get-coins and add-coins, the AI proxy pages and the
 * files it serves (book files, covers, uploads). JSON keys are snake_case as the requests' own keys
 * are (category_id, book_id...); each object also carries the camelCase form of every such key.
 * Nothing is paid here: a purchase stays unpaid until a test marks it paid through
 * POST /__replacement/mark-paid (order_id, or id of a saved transaction), on any of the app's hosts.
 * A test reads the code a registration "mailed" with GET /__replacement/otp?email=...
 */
final class AppServer implements ReplacementServer.Service {
    private final Store s;
    private final Studio studio;

    AppServer(Store store) { s = store; studio = new Studio(store, this); }

    @Override
    public Resp handle(Req r) throws Exception {
        synchronized (s) {
            Resp file = file(r);
            if (file != null) return file;
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            Object out = route(name.toLowerCase(Locale.ROOT), r);
            if (out == null) return null;
            if (out instanceof Resp) return (Resp) out;
            return Resp.json(aliases((JsonElement) out));
        }
    }

    /** Files the server holds: book files, covers, uploads (any host, path ending with the stored path). */
    Resp file(Req r) {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) return null;
        for (Map.Entry<String, byte[]> e : s.files.entrySet()) {
            String p = e.getKey();
            // A stored path such as /public/uploads/covers/7-40.png matches a request for itself
            // or for any path ending in /covers/7-40.png, whatever the host or prefix; the first
            // match in the map's order wins.
            if (r.path.equals(p) || r.path.endsWith(p.substring("/public/uploads".length()))) {
                Resp resp = Resp.bytes(type(p), e.getValue());
                resp.headers.put("Content-Length", String.valueOf(e.getValue().length));
                return resp;
            }
        }
        return null;
    }

    static String type(String p) {
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".epub")) return "application/epub+zip";
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    Object route(String name, Req r) throws Exception {
        JsonObject u = s.user(r);
        int uid = u == null ? 0 : num(u, "id");
        switch (name) {
            // ------------------------------------------------------------ account
            case "register": {
                String email = r.p("email", ""), username = r.p("username", email);
                if (email.isEmpty() || r.p("password", "").isEmpty()) return fail(422, "Email and password are required");
                if (s.userByLogin(email) != null || s.userByLogin(username) != null)
                    return err(422, obj("status", false, "message", "The email has already been taken.",
                            "error", obj("email", List.of("The email has already been taken."))));
                JsonObject nu = obj("id", s.ids.incrementAndGet(), "name", r.p("name", username), "username", username, "email", email,
                        "contact_number", r.p("contact_number", r.p("contactNumber", "")), "password", r.p("password"),
                        "verified", 0, "coins", 0, "avatar", "", "created_at", Store.now());
                s.users.add(nu);
                // The code depends only on the email: the non-negative hash mod 9000 plus 1000
                // always lies in 1000 to 9999, and one address always yields the same code;
                // nothing is mailed, and a test reads it from /__replacement/otp.
                String otp = String.valueOf(1000 + (email.hashCode() & 0x7fffffff) % 9000); // the app's code screens take four digits
                s.otps.put(email.toLowerCase(), otp);
                s.notify(num(nu, "id"), "Welcome", "Welcome to the store, " + str(nu, "name") + "!");
                return ok("Registered. The verification code was sent to " + email, "data", publicUser(nu));
            }
            case "verify-token": {
                JsonObject vu = s.userByLogin(r.p("email"));
                String otp = vu == null ? null : s.otps.get(str(vu, "email").toLowerCase());
                if (otp == null || !otp.equals(r.p("code"))) return fail("Invalid verification code");
                vu.addProperty("verified", 1);
                s.otps.remove(str(vu, "email").toLowerCase());
                return ok("Verified", "data", session(vu));
            }
            case "resend-otp": case "forgot-password": {
                JsonObject vu = s.userByLogin(r.p("email"));
                if (vu == null) return fail("No account with this email");
                // Here the new code is random and only stored; the reply says it was sent, but no
                // mail goes out.
                String otp = String.valueOf(1000 + (int) (Math.random() * 9000));
                s.otps.put(str(vu, "email").toLowerCase(), otp);
                return ok("The code was sent to " + str(vu, "email"));
            }
            case "update-password": {
                JsonObject vu = s.userByLogin(r.p("email"));
                if (vu == null) return fail("No account with this email");
                vu.addProperty("password", r.p("password"));
                return ok("Password updated");
            }
            case "change-password": {
                JsonObject vu = u != null ? u : s.userByLogin(r.p("email_id", r.p("emailId")));
                if (vu == null) return fail(401, "Unauthenticated");
                String old = r.p("old_password", r.p("oldPassword"));
                if (old != null && !old.equals(str(vu, "password"))) return fail("The old password is wrong");
                vu.addProperty("password", r.p("new_password", r.p("newPassword")));
                return ok("Password changed");
            }
            case "login": {
                String login = r.p("email", r.p("username", r.p("email_id", r.p("mobile"))));
                JsonObject lu = s.userByLogin(login);
                if (lu == null || !str(lu, "password").equals(r.p("password")))
                    return err(401, obj("status", false, "message", "These credentials do not match our records."));
                return ok("Login successful", "data", session(lu), "token", str(lu, "token"));
            }
            case "save-user-profile": {
                if (u == null) return fail(401, "Unauthenticated");
                String detail = r.p("user_detail");
                if (detail != null) {
                    JsonObject d = JsonParser.parseString(detail).getAsJsonObject();
                    for (String k : d.keySet()) if (!k.equals("password") && !k.equals("id") && !k.equals("token")) u.add(k, d.get(k));
                }
                byte[] img = r.files.get("image");
                if (img != null) {
                    String p = "/public/uploads/avatars/" + uid + "-" + s.ids.incrementAndGet() + ".png";
                    s.files.put(p, img);
                    u.addProperty("avatar", p.substring("/public/uploads/".length()));
                }
                return ok("Profile saved", "data", publicUser(u));
            }
            case "save-user-language": {
                JsonObject lu = s.userById(r.i("user_id", uid));
                if (lu == null) return fail(401, "Unauthenticated");
                JsonArray langs = new JsonArray();
                for (String l : r.multi.getOrDefault("language[]", List.of())) langs.add(Integer.parseInt(l));
                lu.add("language", langs);
                return ok("Languages saved", "data", langs);
            }
            case "avatar-catalog":
                return ok(null, "data", s.seed.get("avatars"));

            // ------------------------------------------------------------ catalogue
            case "category-list":
                return ok(null, "data", Store.array(s.categories));
            case "sub-category-list": {
                JsonObject c = s.category(r.i("category_id", 0));
                if (c == null) return fail("No such category");
                JsonArray subs = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("subcategories")) {
                    JsonObject sc = e.getAsJsonObject().deepCopy();
                    sc.addProperty("category_id", num(sc, "subcategory_id"));
                    sc.addProperty("parent_id", num(c, "category_id"));
                    sc.addProperty("category_type", str(c, "category_type"));
                    sc.addProperty("status", "1");
                    subs.add(sc);
                }
                return ok(null, "data", subs);
            }
            case "dashboard-detail":
                return dashboard(r, uid);
            case "book-list":
                return bookList(r, uid);
            case "book-detail":
                return bookDetail(r.i("book_id", r.i("bookId", 0)), uid, r.i("recommend_limit", r.i("recommendLimit", 6)));
            case "author-list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : s.authors) list.add(author(a));
                return paged(list, r.i("page", 1), 20, "data");
            }
            case "increase-download-book": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return fail("No such book");
                b.addProperty("download_count", num(b, "download_count") + 1);
                return ok(null, "download_count", num(b, "download_count"), "data", obj("download_count", num(b, "download_count")));
            }
            case "total-books-by-author.php": {
                int n = booksWhere("author_id", r.i("author_id", 0)).size();
                return ok(null, "total_books", n, "count", n);
            }

            // ------------------------------------------------------------ cart, wish list, reviews
            case "user-cart": {
                if (u == null) return fail(401, "Unauthenticated");
                JsonArray items = new JsonArray();
                double total = 0;
                for (int id : Store.set(s.carts, uid)) {
                    JsonObject b = withUser(s.book(id), uid);
                    if (b == null) continue;
                    b.addProperty("cart_id", String.valueOf(id));
                    b.addProperty("quantity", 1);
                    items.add(b);
                    total += price(b);
                }
                return ok(null, "data", items, "total_amount", total, "count", items.size());
            }
            case "add-to-cart": case "remove-from-cart": {
                if (u == null) return fail(401, "Unauthenticated");
                // A cart line's cart_id is its book's id.
                int id = r.i("book_id", r.i("cart_id", 0));
                if (s.book(id) == null) return fail("No such book");
                if (name.equals("add-to-cart")) {
                    if (Store.set(s.purchases, uid).contains(id)) return fail("You already own this book");
                    Store.set(s.carts, uid).add(id);
                    return ok("Added to cart", "count", Store.set(s.carts, uid).size());
                }
                Store.set(s.carts, uid).remove(id);
                return ok("Removed from cart", "count", Store.set(s.carts, uid).size());
            }
            case "add-remove-wishlist-book": {
                if (u == null) return fail(401, "Unauthenticated");
                int id = r.i("book_id", r.i("bookId", 0));
                if (s.book(id) == null) return fail("No such book");
                Set<Integer> w = Store.set(s.wishlists, uid);
                boolean added = w.add(id);
                if (!added) w.remove(id);
                return ok(added ? "Added to wish list" : "Removed from wish list", "is_wishlist", added ? 1 : 0);
            }
            case "user-wishlist-book": {
                if (u == null) return fail(401, "Unauthenticated");
                return ok(null, "data", books(Store.set(s.wishlists, uid), uid));
            }
            case "add-book-rating": case "update-book-rating": {
                if (u == null) return fail(401, "Unauthenticated");
                int bookId = r.i("book_id", r.i("bookId", 0)), rate = r.i("rataing", r.i("rating", r.i("rate", 0)));
                if (s.book(bookId) == null) return fail("No such book");
                if (rate < 1 || rate > 5) return fail("Rating must be 1 to 5");
                JsonObject rv = null;
                for (JsonObject x : s.reviews) if (num(x, "book_id") == bookId && num(x, "user_id") == uid) rv = x;
                if (name.startsWith("add") && rv != null) return fail("You have already reviewed this book");
                if (rv == null) {
                    if (name.startsWith("update")) return fail("No review to update");
                    rv = obj("id", s.ids.incrementAndGet(), "book_id", bookId, "user_id", uid, "created_at", Store.now());
                    s.reviews.add(rv);
                }
                rv.addProperty("rate", rate);
                rv.addProperty("review", r.p("review", ""));
                rv.addProperty("user_name", str(u, "name"));
                rv.addProperty("updated_at", Store.now());
                return ok("Thanks for your review", "data", rv);
            }
            case "delete-book-rating": {
                if (u == null) return fail(401, "Unauthenticated");
                boolean gone = s.reviews.removeIf(x -> num(x, "id") == r.i("id", 0) && num(x, "user_id") == uid);
                return gone ? ok("Review deleted") : fail("No such review");
            }
            case "book-rating-list": {
                int bookId = r.i("book_id", r.i("bookId", 0));
                return ok(null, "data", Store.array(reviewsOf(bookId)));
            }

            // ------------------------------------------------------------ notifications, sync, forms
            case "notification-history": {
                if (u == null) return fail(401, "Unauthenticated");
                return ok(null, "data", Store.array(s.notifications.getOrDefault(uid, List.of())));
            }
            case "read-notification": {
                if (u == null) return fail(401, "Unauthenticated");
                int id = r.i("notification_id", r.i("id", 0));
                for (JsonObject n : s.notifications.getOrDefault(uid, List.of()))
                    if (id == 0 || num(n, "id") == id) n.addProperty("is_read", 1);
                return ok("Marked read");
            }
            case "notification_unread_count.php": {
                int n = 0;
                for (JsonObject x : s.notifications.getOrDefault(r.i("user_id", uid), List.of())) if (num(x, "is_read") == 0) n++;
                return ok(null, "success", true, "unread_count", n, "count", n);
            }
            case "reading-sync": {
                if (u == null) return fail(401, "Unauthenticated");
                if ("POST".equals(r.method)) {
                    JsonObject rec = obj("payload", r.p("payload", ""), "updated_at", Store.now());
                    s.readingSync.put(uid, rec);
                    return ok("Saved", "data", rec);
                }
                JsonObject rec = s.readingSync.get(uid);
                return ok(null, "data", rec == null ? obj("payload", "", "updated_at", null) : rec);
            }
            case "add-feedback": case "sell-with-us": case "save-callrequest": {
                JsonObject f = r.json != null ? r.json.deepCopy() : new JsonObject();
                f.addProperty("kind", name);
                f.addProperty("id", s.ids.incrementAndGet());
                f.addProperty("user_id", uid);
                f.addProperty("created_at", Store.now());
                s.feedback.add(f);
                return ok("Thank you, we received it");
            }
            case "report_tamper.php": {
                // The device is banned; its unban token is what the ban mail would carry (a test reads it at /__replacement/unban-token).
                String token = UUID.randomUUID().toString().replace("-", "");
                s.reports.add(obj("device_id", r.p("device_id", ""), "reason", r.p("reason", ""), "unban_token", token,
                        "issued", System.currentTimeMillis(), "created_at", Store.now()));
                return ok("Reported");
            }
            case "unban-token": {
                if (!r.path.startsWith("/__replacement/")) return null;
                for (int i = s.reports.size() - 1; i >= 0; i--)
                    if (str(s.reports.get(i), "device_id").equals(r.p("device_id", ""))) return ok(null, "token", str(s.reports.get(i), "unban_token"));
                return fail("No report for this device");
            }
            case "save_fcm_token.php": {
                JsonObject fu = s.userById(r.i("user_id", uid));
                if (fu == null) return fail("No such user");
                fu.addProperty("fcm_token", r.p("fcm_token", ""));
                return ok("Token saved");
            }
            case "update_last_active.php": {
                JsonObject fu = s.userById(r.i("user_id", uid));
                if (fu == null) return fail("No such user");
                fu.addProperty("last_active", Store.now());
                fu.addProperty("subscription_flag", r.p("subscription_flag", ""));
                return ok("Updated");
            }
            case "check_user.php": {
                JsonObject o = obj("status", true);
                for (String k : new String[]{"username", "email", "mobile"}) {
                    boolean taken = false;
                    for (JsonObject x : s.users)
                        if (!r.p(k, "").isEmpty() && r.p(k).equalsIgnoreCase(str(x, k.equals("mobile") ? "contact_number" : k))) taken = true;
                    o.addProperty(k + "_exists", taken);
                }
                return o;
            }
            case "verify_integrity.php":
                // No Play Integrity here: a token is never accepted, so sign-in takes its failure path.
                return obj("ok", false, "reason", r.p("token", "").isEmpty() ? "NO_TOKEN" : "INTEGRITY_UNAVAILABLE");
            case "send_gift.php": {
                // The sender spent the coins through add-coins; the author's user is told of the gift.
                JsonObject a = s.author(r.i("author_id", 0));
                JsonObject from = s.userById(r.i("user_id", uid));
                if (a == null || from == null) return fail("No such author or user");
                if (num(a, "user_id") != 0)
                    s.notify(num(a, "user_id"), "Gift received", str(from, "name") + " sent you " + r.p("gift", "a gift")
                            + " (" + r.p("coins", "0") + " coins)");
                return ok("Gift sent");
            }
            case "send_book_notification.php": {
                // The author's followers each get the notice, opening the book it names.
                JsonObject au = s.userById(r.i("user_id", uid));
                if (au == null || num(au, "author_id") == 0) return fail("Not an author");
                int aid = num(au, "author_id"), sent = 0;
                for (Map.Entry<Integer, Set<Integer>> e : s.follows.entrySet()) {
                    if (!e.getValue().contains(aid)) continue;
                    s.notify(e.getKey(), r.p("title", ""), r.p("message", ""));
                    s.notifications.get(e.getKey()).get(0).addProperty("book_id", r.i("book_id", 0));
                    sent++;
                }
                return ok("Notification sent", "success", true, "sent", sent);
            }
            case "send_broadcast_notification.php": {
                // The browser's "add book" (user 31): the link is queued once and every reader is told of the book.
                String link = r.p("link", "");
                if (link.isEmpty()) return obj("success", false, "message", "No link");
                // A link is queued only once; the book is not added to the catalogue here, and
                // readers are only notified.
                if (!s.queuedLinks.add(link)) return obj("success", false, "message", "This book is already queued");
                for (JsonObject each : s.users) s.notify(num(each, "id"), "New book: " + r.p("title", ""), r.p("author", ""));
                return obj("success", true, "message", "Book queued");
            }
            case "verify_unban.php": {
                for (JsonObject rep : s.reports) {
                    if (!str(rep, "unban_token").equals(r.p("token", "-"))) continue;
                    if (rep.has("used")) return obj("status", "used");
                    // A token is good once, within 86,400,000 ms (one day) of its report; a second
                    // check answers used, and a later one answers expired.
                    if (System.currentTimeMillis() - rep.get("issued").getAsLong() > 86_400_000L) return obj("status", "expired");
                    rep.addProperty("used", Store.now());
                    return obj("status", "valid");
                }
                return obj("status", "invalid");
            }

            // ------------------------------------------------------------ coins
            case "get-coins": {
                JsonObject cu = s.userById(r.i("user_id", uid));
                if (cu == null) return fail("No such user");
                return obj("status", true, "coins", coins(s.coins(cu)));
            }
            case "add-coins": {
                JsonObject cu = s.userById(r.i("user_id", uid));
                if (cu == null) return fail("No such user");
                double amount = Double.parseDouble(r.p("amount", "0")), balance = s.coins(cu) + amount;
                if (balance < 0) return obj("status", false, "coins", coins(s.coins(cu)), "message", "Not enough coins");
                cu.addProperty("coins", balance);
                return obj("status", true, "coins", coins(balance), "message", amount >= 0 ? "Coins added" : "Coins spent");
            }
            case "verify-coin-purchase":
                // A Play purchase token cannot be checked here, so no coins are credited.
                return obj("status", false, "message", "The purchase could not be verified");
            case "leaders-api.php": {
                // leadersboard/LeaderboardResponseListener reads data[] {username, name, points, image,
                // avatar, rank} and pagination.last_page; type=premium keeps readers with a subscription.
                List<JsonObject> ranked = new ArrayList<>();
                for (JsonObject x : s.users) if (!"premium".equals(r.p("type", "all")) || premium(x)) ranked.add(x);
                ranked.sort(Comparator.comparingDouble((JsonObject x) -> s.coins(x)).reversed());
                List<JsonObject> rows = new ArrayList<>();
                for (int i = 0; i < ranked.size(); i++) {
                    JsonObject x = ranked.get(i);
                    // The avatar URL always uses the fixed host cdn.example, not the host the
                    // request came to.
                    String avatar = str(x, "avatar").isEmpty() ? "" : "https://cdn.example/public/uploads/" + str(x, "avatar");
                    rows.add(obj("rank", i + 1, "user_id", num(x, "id"), "username", str(x, "username"), "name", str(x, "name"),
                            "points", s.coins(x), "image", avatar, "avatar", avatar));
                }
                return paged(rows, r.i("page", 1), 20, "data");
            }

            // ------------------------------------------------------------ purchases and payments (never paid here)
            case "init-payment": case "generate-check-sum": case "get-stripe-client-secret": case "generate-client-token": {
                if (u == null) return fail(401, "Unauthenticated");
                List<Integer> ids = new ArrayList<>();
                JsonElement given = r.json == null ? null : r.json.has("book_ids") ? r.json.get("book_ids") : r.json.get("bookIds");
                if (given != null && given.isJsonArray()) for (JsonElement e : given.getAsJsonArray()) ids.add(e.getAsInt());
                if (ids.isEmpty()) ids.addAll(Store.set(s.carts, uid));
                double amount = total(ids);
                if (r.p("TXN_AMOUNT") != null) amount = Double.parseDouble(r.p("TXN_AMOUNT"));
                String order = "ORDER" + s.ids.incrementAndGet();
                JsonObject t = obj("id", s.ids.incrementAndGet(), "order_id", order, "user_id", uid, "book_ids", ids, "amount", amount,
                        "provider", name, "status", "pending", "created_at", Store.now());
                s.transactions.add(t);
                // No payment provider is rebuilt: no checksum, secret or token is made, and nothing is paid.
                if (name.equals("generate-client-token")) return ok("Payment started; it stays unpaid here", "data", "", "order_id", order);
                return ok("Payment started; it stays unpaid here", "order_id", order, "checksum", "", "client_secret", "");
            }
            case "save-transaction": {
                if (u == null && s.userById(r.i("user_id", 0)) == null) return fail(401, "Unauthenticated");
                int tuid = uid == 0 ? r.i("user_id", 0) : uid;
                List<Integer> ids = new ArrayList<>();
                // Malformed order_detail is ignored; bookIds picks the ids out of whatever JSON
                // arrives, and when none are found the user's cart stands in, so the saved amount
                // is computed here and not taken from the request.
                try { bookIds(JsonParser.parseString(r.p("order_detail", "null")), false, ids); } catch (RuntimeException ignored) { }
                if (ids.isEmpty()) ids.addAll(Store.set(s.carts, tuid));
                JsonObject t = obj("id", s.ids.incrementAndGet(), "order_id", "ORDER" + s.ids.incrementAndGet(), "user_id", tuid,
                        "transaction_detail", parse(r.p("transaction_detail", "null")), "book_ids", ids, "amount", total(ids),
                        "type", r.p("type", ""), "status", "pending", "created_at", Store.now());
                s.transactions.add(t);
                return ok("Saved; the payment is not confirmed", "data", t);
            }
            case "update-subscription":
                // Always refuses, so no subscription is ever recorded here, and premium() sees
                // only what update_last_active.php stored.
                return fail("Subscriptions are not sold here");
            case "get-subscription-items":
                return ok(null, "data", s.seed.get("subscriptions"));
            case "user-purchase-book": {
                if (u == null) return fail(401, "Unauthenticated");
                return ok(null, "data", books(Store.set(s.purchases, uid), uid));
            }
            case "get-transaction-history": {
                if (u == null) return fail(401, "Unauthenticated");
                JsonArray a = new JsonArray();
                for (JsonObject t : s.transactions) {
                    if (num(t, "user_id") != uid) continue;
                    for (JsonElement id : t.getAsJsonArray("book_ids")) {
                        JsonObject b = s.book(id.getAsInt());
                        if (b == null) continue;
                        // The app reads a paid row as TXN_SUCCESS and takes the discount off total_amount itself.
                        a.add(obj("book_id", num(b, "book_id"), "book_name", str(b, "name"), "front_cover", str(b, "front_cover"),
                                "status", "paid".equals(str(t, "status")) ? "TXN_SUCCESS" : str(t, "status"), "type", str(t, "type").isEmpty() ? str(t, "provider") : str(t, "type"),
                                "transaction_id", str(t, "order_id"), "total_amount", String.valueOf(b.get("unit_price").getAsDouble()), "discount", String.valueOf(num(b, "discount")),
                                "transaction_detail", t.get("transaction_detail"), "created_at", str(t, "created_at")));
                    }
                }
                return ok(null, "data", a);
            }

            // ------------------------------------------------------------ AI proxy, render, voice
            case "chat.php": case "homework.php":
                return ai(r, name);
            case "render.php": {
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
                for (String para : r.p("text", "").split("\n\\s*\n")) html.append("<p>").append(Store.xml(para)).append("</p>");
                return Resp.text("text/html; charset=utf-8", html.append("</body></html>").toString());
            }
            case "synthesize.php": {
                String text = r.p("text", "");
                if (text.isEmpty()) return err(400, obj("ok", false, "error", "EMPTY_TEXT"));
                JsonObject tu = s.userById(r.i("user_id", uid));
                // Each user's character count only grows in this code; with 19,990 already used, a
                // 20-character text gives 20,010 and is refused with 429, leaving the count as it
                // was. A request with no known user keeps used at 0 and is never limited.
                int used = tu == null ? 0 : num(tu, "tts_chars_today") + text.length();
                if (used > 20000) return err(429, obj("ok", false, "error", "DAILY_LIMIT", "remaining_today", 0));
                if (tu != null) tu.addProperty("tts_chars_today", used);
                String p = "/public/uploads/sellerapp/tts/audio/" + s.ids.incrementAndGet() + ".wav";
                // The audio is silence: 8-bit mono samples all at 128, the midpoint of unsigned
                // 8-bit PCM, lasting 1 + length/15 seconds and capped at 20, so a 150-character
                // text gives 11 s; voice_id is only echoed back.
                s.files.put(p, wav(Math.min(20, 1 + text.length() / 15)));
                return obj("ok", true, "url", p.substring("/public/uploads/sellerapp/".length()), "chars", text.length(),
                        "remaining_today", 20000 - used, "voice", r.p("voice_id", "soft"), "cached", false);
            }

            // ------------------------------------------------------------ motivation, reading profile
            case "daily_motivation.php": {
                JsonArray q = s.seed.getAsJsonArray("quotes");
                // The quote changes once a day at UTC midnight, cycling through the seeded list by
                // epoch day number modulo the list's size.
                JsonObject quote = q.get((int) (System.currentTimeMillis() / 86_400_000L % q.size())).getAsJsonObject();
                String date = Store.now().substring(0, 10);
                return obj("status", 1, "quote", str(quote, "quote"), "author", str(quote, "author"), "image", "",
                        "quote_text", str(quote, "quote"), "quote_author", str(quote, "author"), "quote_image", "", "quote_date", date);
            }
            case "book_dna.php": {
                JsonObject du = s.userById(r.i("user_id", uid));
                if (du == null) return fail("No such user");
                java.util.Map<String, Integer> byCat = new java.util.LinkedHashMap<>();
                for (int id : Store.set(s.purchases, num(du, "id"))) {
                    JsonObject b = s.book(id);
                    if (b != null) byCat.merge(str(b, "category_name"), 1, Integer::sum);
                }
                JsonArray cats = new JsonArray();
                byCat.forEach((k, v) -> cats.add(obj("name", k, "count", v)));
                String top = byCat.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
                return ok(null, "top_category", top, "categories", cats, "books_read", Store.set(s.purchases, num(du, "id")).size());
            }
            case "loadundermaintainance.php": // the operator's notice row; the app has no page that writes it
                return s.seed.get("maintenance");

            // ------------------------------------------------------------ seller and studio pages
            case "connect_user_as_author.php": {
                JsonObject cu = s.userById(r.i("user_id", uid));
                if (cu == null) return fail("No such user");
                if (num(cu, "author_id") == 0) {
                    JsonObject a = obj("author_id", s.ids.incrementAndGet(), "name", str(cu, "name"), "email", str(cu, "email"),
                            "address", "", "is_verified", 0, "user_id", num(cu, "id"));
                    s.authors.add(a);
                    cu.addProperty("author_id", num(a, "author_id"));
                }
                // Staff accounts (set through /__replacement/staff) open the admin console instead of the studio.
                return arr(obj("author_id", String.valueOf(num(cu, "author_id")), "studio_admin", cu.has("studio_admin") && cu.get("studio_admin").getAsBoolean()));
            }
            case "load_author_data.php": {
                JsonObject cu = s.userById(r.i("user_id", uid));
                JsonObject a = cu == null ? s.author(r.i("author_id", 0)) : s.author(num(cu, "author_id"));
                if (a == null) return arr();
                return arr(obj("author_id", num(a, "author_id"), "name", str(a, "name"), "isAuthorVerified", num(a, "is_verified") == 1,
                        "total_balance", earnings(num(a, "author_id")) - withdrawn(num(a, "author_id"))));
            }
            case "insert_withdraw_request.php": {
                int aid = r.i("author_id", 0);
                double amount = Double.parseDouble(r.p("amount", "0"));
                if (s.author(aid) == null) return fail("No such author");
                if (amount <= 0 || amount > earnings(aid) - withdrawn(aid)) return fail("The amount is more than the balance");
                s.withdrawals.add(obj("withdraw_id", s.ids.incrementAndGet(), "author_id", aid, "amount_requested", amount,
                        "date_requested", Store.now(), "paid_using", r.p("withdrawusing", ""), "trans_id", "", "trans_status", "pending"));
                // The seller screen reads the plain words "uploaded", "notadded" and "already".
                return Resp.text("text/plain; charset=utf-8", "uploaded");
            }
            case "load_author_payments.php": {
                int aid = r.i("author_id", r.i("user_id", 0));
                JsonArray a = new JsonArray();
                double paid = 0;
                for (JsonObject w : s.withdrawals) {
                    if (num(w, "author_id") != aid || Studio.cancelled(w)) continue;
                    if ("paid".equals(str(w, "trans_status"))) paid += w.get("amount_requested").getAsDouble();
                    // Amounts as the store's decimal columns give them ("20.00").
                    a.add(obj("col_id", str(w, "withdraw_id"), "col_amount_requested", String.format(Locale.ROOT, "%.2f", w.get("amount_requested").getAsDouble()),
                            "col_requested_on", str(w, "date_requested"), "col_status", Studio.paidCode(w), "col_paid_using", Studio.paidCode(w), "col_transaction_id", str(w, "trans_id")));
                }
                return obj("withdrawlist", a, "totalpaid", String.format(Locale.ROOT, "%.2f", paid), "totalbalance", String.format(Locale.ROOT, "%.2f", earnings(aid) - withdrawn(aid)));
            }
            case "paytoauthor.php": case "cancel_withdrawl_request.php": {
                int wid = r.i("withdraw_id", r.i("withdrawl_id", 0));
                for (JsonObject w : s.withdrawals) if (num(w, "withdraw_id") == wid) {
                    if (!"pending".equals(str(w, "trans_status")))
                        return name.startsWith("pay") ? Resp.text("text/plain; charset=utf-8", "already") : fail("This request is already " + str(w, "trans_status"));
                    w.addProperty("trans_status", name.startsWith("pay") ? "paid" : "cancelled");
                    w.addProperty("trans_id", r.p("transaction_id", ""));
                    w.addProperty("paid_on", Store.now());
                    return name.startsWith("pay") ? Resp.text("text/plain; charset=utf-8", "uploaded") : ok("Request cancelled");
                }
                return fail("No such request");
            }
            case "load_accounts_data.php": {
                JsonObject su = s.userById(r.i("user_id", 0));
                int aid = su != null ? num(su, "author_id") : r.i("author_id", 0);
                JsonArray a = new JsonArray();
                for (JsonObject t : s.transactions) {
                    if (!"paid".equals(str(t, "status")) || !t.has("book_ids") || !t.get("book_ids").isJsonArray()) continue;
                    for (JsonElement id : t.getAsJsonArray("book_ids")) {
                        JsonObject b = s.book(id.getAsInt());
                        // Here gst and processing_fee are always "0", and the sale price is the
                        // discounted price of the book as it is now.
                        if (b != null && num(b, "author_id") == aid)
                            a.add(obj("book_name", str(b, "name"), "book_image", str(b, "front_cover"), "mainprice", String.valueOf(b.get("unit_price").getAsDouble()),
                                    "discount_price", String.valueOf(price(b)), "gst", "0", "processing_fee", "0", "sold_at", String.valueOf(price(b)),
                                    "sold_on", str(t, "created_at"), "transaction_id", str(t, "order_id"), "txn_id", str(t, "order_id")));
                    }
                }
                return a;
            }
            case "load_particular_book_data.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return arr();
                JsonObject c = b.deepCopy();
                // The back cover is always reported as the front cover here, whatever back_cover
                // the book holds.
                c.addProperty("back_cover", str(b, "front_cover"));
                c.addProperty("price", price(b));
                if (!c.has("reason")) c.addProperty("reason", "");
                return arr(c);
            }
            case "users_admin.php": {
                JsonArray a = new JsonArray();
                for (JsonObject x : s.users) a.add(publicUser(x));
                return a;
            }
            case "upload_cover_v2.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return fail(404, "No such book");
                byte[] img = r.files.isEmpty() ? java.util.Base64.getMimeDecoder().decode(r.p("imgdoc", "")) : r.files.values().iterator().next();
                if (img.length == 0) return err(400, obj("success", false, "error", "missing_image"));
                if (img.length > 5 << 20) return err(413, obj("success", false, "error", "cover_too_large"));
                String p = "/public/uploads/covers/" + num(b, "book_id") + "-" + s.ids.incrementAndGet() + ".png";
                s.files.put(p, img);
                b.addProperty(r.i("imagetype", 1) == 2 ? "back_cover" : "front_cover", p.substring("/public/uploads/".length()));
                return obj("success", true, "status", true, "path", p.substring("/public/uploads/".length()));
            }
            case "upload_author_document.php": {
                // The verification document arrives as Base64 PNG; the author's record keeps its path.
                JsonObject a = s.author(r.i("author_id", 0));
                byte[] img = java.util.Base64.getMimeDecoder().decode(r.p("image", ""));
                if (a == null || img.length == 0) return Resp.text("text/plain; charset=utf-8", "notadded");
                String p = "/public/uploads/documents/" + num(a, "author_id") + "-" + r.p("uploadimagetype", "document") + "-" + s.ids.incrementAndGet() + ".png";
                s.files.put(p, img);
                a.addProperty("certificate", p.substring("/public/uploads/".length()));
                return Resp.text("text/plain; charset=utf-8", "uploaded");
            }
            case "book_info.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                return b == null ? obj("status", "error", "message", "No such book") : obj("status", "success", "book", b);
            }
            case "uploadbookfile.php": {
                JsonObject b = s.book(r.i("book_id", 0));
                if (b == null) return fail(404, "No such book");
                byte[] f = r.files.isEmpty() ? r.body : r.files.values().iterator().next();
                if (f.length == 0) return fail("No file");
                // issample "1" is the complete book, "0" its sample (ChapterUploadActivity's two slots; the Gutenberg import sends its EPUB with "1").
                String ext = r.p("booktype", "pdf").toLowerCase(Locale.ROOT), sample = r.i("issample", 1) == 0 ? "-sample" : "";
                String p = "/public/uploads/books/" + num(b, "book_id") + sample + "-" + s.ids.incrementAndGet() + "." + ext;
                s.files.put(p, f);
                b.addProperty(sample.isEmpty() ? "file_path" : "file_sample_path", p.substring("/public/uploads/".length()));
                b.addProperty("format", Store.kind(ext));
                return ok("File uploaded", "path", p.substring("/public/uploads/".length()));
            }
            case "insert_book_v2.php": {
                if (u == null) return fail(401, "Unauthenticated");
                if (r.i("category_id", 0) == 0) return err(400, obj("status", false, "error", "missing_category_id"));
                String title = r.p("bookname", r.p("booktitle", ""));
                for (JsonObject o : s.books) {
                    if (!r.p("gutenberg_id", "").isEmpty() && r.p("gutenberg_id").equals(str(o, "gutenberg_id")))
                        return err(409, obj("status", false, "error", "GUTENBERG_ALREADY_IMPORTED", "book_id", num(o, "book_id")));
                    if (r.i("allow_similar", 0) == 0 && str(o, "name").equalsIgnoreCase(title))
                        return err(409, obj("status", false, "error", "SIMILAR_BOOK", "matches", List.of(obj("book_id", num(o, "book_id"), "name", str(o, "name")))));
                }
                if (num(u, "author_id") == 0) route("connect_user_as_author.php", r);
                JsonObject b = obj("name", title, "title", r.p("booktitle", title), "author_id", num(u, "author_id"),
                        "publisher", r.p("bookpublisher", ""), "description", r.p("bookdescription", ""), "keywords", r.p("keywords", ""),
                        "language", r.p("booklanguage", ""), "category_id", r.i("category_id", 0), "subcategory_id", r.i("sub_category_id", 0),
                        "page_count", r.i("page_count", 0), "age_rating", r.p("age_rating", ""), "unit_price", r.i("bookprice", 0),
                        "discount", r.i("discountpercent", 0), "gutenberg_id", r.p("gutenberg_id", ""), "format", "epub", "status", "0");
                JsonObject added = s.addBook(b, null);
                if (!r.p("category_type", "").isEmpty()) added.addProperty("category_type", r.p("category_type"));
                return arr(obj("book_id", num(added, "book_id"), "status", "pending"));
            }
            case "mark-paid":
                return markPaid(r);
            case "staff": {
                // Test-only, like mark-paid: the account becomes staff, as the store's operators would make it.
                if (!r.path.startsWith("/__replacement/")) return null;
                JsonObject su = s.userByLogin(r.p("email", ""));
                if (su == null) return fail("No such user");
                su.addProperty("studio_admin", !"0".equals(r.p("admin", "1")));
                return ok("Staff updated", "data", publicUser(su));
            }
            case "otp": {
                // Test-only, like mark-paid: the code a registration or resend-otp "mailed".
                if (!r.path.startsWith("/__replacement/")) return null;
                String code = s.otps.get(r.p("email", "").toLowerCase());
                return code == null ? fail("No code for this email") : ok(null, "email", r.p("email"), "code", code);
            }
            default:
                return studio.route(name, r);
        }
    }

    // ---------------------------------------------------------------- test-only: a payment confirmed by the test

    /** POST /__replacement/mark-paid with order_id (or id): the order's books become the user's, as a provider's callback would. */
    Object markPaid(Req r) {
        if (!r.path.startsWith("/__replacement/")) return null;
        for (JsonObject t : s.transactions) {
            if (!str(t, "order_id").equals(r.p("order_id", "-")) && num(t, "id") != r.i("id", -1)) continue;
            t.addProperty("status", "paid");
            int uid = num(t, "user_id");
            if (t.has("book_ids") && t.get("book_ids").isJsonArray())
                for (JsonElement e : t.getAsJsonArray("book_ids")) {
                    Store.set(s.purchases, uid).add(e.getAsInt());
                    Store.set(s.carts, uid).remove(e.getAsInt());
                }
            s.notify(uid, "Purchase complete", "Your order " + str(t, "order_id") + " is paid.");
            return ok("Marked paid", "data", t);
        }
        return fail("No such order");
    }

    // ---------------------------------------------------------------- dashboard and lists

    Object dashboard(Req r, int uid) {
        String type = r.p("category_type", "ebook");
        boolean shorts = r.i("shorts", 0) == 1;
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject b : s.books)
            if ("1".equals(str(b, "status")) && (shorts ? "shorts".equals(str(b, "category_type")) : type.equals("all") || !"shorts".equals(str(b, "category_type")))
                    && (shorts || !section(type) || type.equals(str(b, "category_type")))) pool.add(b);
        if (r.i("count_only", 0) == 1) return ok(null, "count", pool.size());
        String list = r.p("type");
        if (list != null) {
            // "View all" paging: the list the type names, as dashboard_data_models (and under its own name).
            List<JsonObject> l = ordered(pool, list);
            String cat = r.p("category_id", "all");
            if (!cat.equals("all") && !cat.isEmpty()) l.removeIf(b -> !String.valueOf(num(b, "category_id")).equals(cat));
            // A shelf of one kind (notes, study...) pages only books of that kind.
            if (!shorts && !type.equals("all") && !type.equals("ebook") && !type.isEmpty()) l.removeIf(b -> !type.equals(str(b, "category_type")));
            JsonObject page = paged(withUser(l, uid), r.i("page", 1), 10, "dashboard_data_models");
            page.add(list, page.get("dashboard_data_models"));
            return page;
        }
        JsonArray cats = new JsonArray();
        for (JsonObject c : s.categories) {
            int n = 0;
            for (JsonObject b : pool) if (num(b, "category_id") == num(c, "category_id")) n++;
            if (n == 0) continue;
            JsonObject cc = c.deepCopy();
            cc.remove("subcategories");
            cc.addProperty("book_count", n);
            cats.add(cc);
        }
        JsonArray header = new JsonArray();
        for (JsonObject b : ordered(pool, "popular_book").subList(0, Math.min(3, pool.size())))
            header.add(obj("book_id", num(b, "book_id"), "book_title", str(b, "name"), "image", str(b, "front_cover"), "is_weblink", 0, "link", "", "web_url", ""));
        // The language options are fixed here, whatever languages the books carry.
        JsonArray langs = new JsonArray();
        langs.add(obj("id", 1, "name", "English", "code", "en"));
        langs.add(obj("id", 2, "name", "हिन्दी", "code", "hi"));
        JsonArray authors = new JsonArray();
        for (JsonObject a : s.authors) authors.add(author(a));
        // The payment configuration is always null and the pagination always one page, however
        // large the pool is.
        return ok(null, "header", header, "category_book", cats, "top_author", authors,
                "top_sell_book", Store.array(withUser(ordered(pool, "top_sell_book"), uid)),
                "popular_book", Store.array(withUser(ordered(pool, "popular_book"), uid)),
                "top_search_book", Store.array(withUser(ordered(pool, "top_search_book"), uid)),
                "recommended_book", Store.array(withUser(ordered(pool, "recommended_book"), uid)),
                "dashboard_data_models", Store.array(withUser(ordered(pool, "latest"), uid)),
                "configuration_models", List.of(obj("key", "category_type", "value", type)),
                "language_options", langs, "paytm_configuration", null,
                "pagination", obj("current_page", 1, "total_pages", 1));
    }

    /** A tab of its own (study, notes...): a category type other than the store's ebook one, whose books it lists alone. */
    boolean section(String type) {
        if (type.equals("ebook")) return false;
        for (JsonObject c : s.categories) if (type.equals(str(c, "category_type"))) return true;
        return false;
    }

    /** A reader whose app last reported an active subscription (update_last_active.php). */
    static boolean premium(JsonObject u) {
        String flag = str(u, "subscription_flag");
        return !flag.isEmpty() && !flag.equals("0") && !flag.equalsIgnoreCase("false");
    }

    /** An author in the shape the app's author model reads. */
    JsonObject author(JsonObject a) {
        JsonObject c = a.deepCopy();
        c.addProperty("id", num(a, "author_id"));
        c.addProperty("author_id", String.valueOf(num(a, "author_id")));
        c.addProperty("author_name", str(a, "name"));
        if (!c.has("image")) c.addProperty("image", "");
        if (!c.has("about")) c.addProperty("about", "");
        c.addProperty("follower_count", String.valueOf(s.followerCount(num(a, "author_id"))));
        c.addProperty("note_count", String.valueOf(booksWhere("author_id", num(a, "author_id")).size()));
        return c;
    }

    /** The dashboard's lists, each in its own order, computed from what the server has seen. */
    List<JsonObject> ordered(List<JsonObject> pool, String list) {
        List<JsonObject> l = new ArrayList<>(pool);
        switch (list) {
            case "top_sell_book": l.sort(Comparator.comparingInt((JsonObject b) -> sales(num(b, "book_id"))).reversed()); break;
            case "popular_book": l.sort(Comparator.comparingInt((JsonObject b) -> num(b, "download_count")).reversed()); break;
            case "recommended_book": l.sort(Comparator.comparingDouble((JsonObject b) -> avgRating(num(b, "book_id"))).reversed()); break;
            default: l.sort(Comparator.comparing((JsonObject b) -> str(b, "created_at")).reversed());
        }
        return l;
    }

    Object bookList(Req r, int uid) {
        List<JsonObject> l = new ArrayList<>();
        String q = r.p("search_text", "").toLowerCase(Locale.ROOT);
        for (JsonObject b : s.books) {
            if (!"1".equals(str(b, "status"))) continue;
            if (r.p("author_id") != null && num(b, "author_id") != r.i("author_id", -1)) continue;
            if (!r.p("category_id", "").isEmpty() && num(b, "category_id") != r.i("category_id", -1)) continue;
            if (!r.p("subcategory_id", "").isEmpty() && num(b, "subcategory_id") != r.i("subcategory_id", -1)) continue;
            if (r.i("shorts", 0) == 1 && !"shorts".equals(str(b, "category_type"))) continue;
            if (!q.isEmpty() && !(str(b, "name") + " " + str(b, "author_name") + " " + str(b, "description")).toLowerCase(Locale.ROOT).contains(q)) continue;
            l.add(b);
        }
        Object page = paged(withUser(l, uid), r.i("page", 1), 10, "booklist");
        if (r.p("author_id") != null) {
            JsonObject a = s.author(r.i("author_id", 0));
            ((JsonObject) page).add("auther_detail", Store.array(a == null ? List.of() : List.of(author(a))));
            ((JsonObject) page).add("author_book_list", ((JsonObject) page).get("booklist"));
        }
        if (!q.isEmpty()) ((JsonObject) page).add("data", ((JsonObject) page).get("booklist"));
        return page;
    }

    Object bookDetail(int id, int uid, int limit) {
        JsonObject b = withUser(s.book(id), uid);
        if (b == null) return fail(404, "No such book");
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject o : s.books)
            if (num(o, "book_id") != id && "1".equals(str(o, "status")) && num(o, "category_id") == num(b, "category_id")) rec.add(o);
        for (JsonObject o : s.books)
            if (rec.size() < limit && num(o, "book_id") != id && "1".equals(str(o, "status")) && !rec.contains(o)) rec.add(o);
        JsonObject mine = null;
        for (JsonObject x : reviewsOf(id)) if (num(x, "user_id") == uid) mine = x;
        JsonObject a = s.author(num(b, "author_id"));
        return ok(null, "book_detail", List.of(b), "bookratingdata", Store.array(reviewsOf(id)),
                "recommended_book", Store.array(withUser(rec.subList(0, Math.min(limit, rec.size())), uid)),
                "auther_detail", a == null ? List.of() : List.of(author(a)), "user_review_data", mine, "configuration_models", List.of());
    }

    /** A copy of the book with what this user has done with it (bought, wished, in cart) and its ratings. */
    JsonObject withUser(JsonObject b, int uid) {
        if (b == null) return null;
        JsonObject c = b.deepCopy();
        int id = num(b, "book_id");
        // A book whose discounted price rounds to 0 counts as purchased for every user, even one
        // who is not signed in.
        c.addProperty("is_purchased", Store.set(s.purchases, uid).contains(id) || price(b) == 0 ? 1 : 0);
        c.addProperty("is_wishlist", Store.set(s.wishlists, uid).contains(id) ? 1 : 0);
        c.addProperty("is_favourite", Store.set(s.wishlists, uid).contains(id) ? 1 : 0);
        // Shipping, taxes and cash on delivery are always 0, and every book is in stock here.
        for (String k : new String[]{"shipping_cost", "sgst", "cgst", "cod"}) c.addProperty(k, 0);
        c.addProperty("in_stock", 1);
        c.addProperty("is_cart", Store.set(s.carts, uid).contains(id) ? 1 : 0);
        c.addProperty("total_rating", avgRating(id));
        c.addProperty("total_review", reviewsOf(id).size());
        // The files' CDN keys go in the *1 fields (the detail screen puts its CDN host before them);
        // file_path and file_sample_path are the download URLs (the story sheet and shelves fetch them as they are).
        for (String k : new String[]{"file_path", "file_sample_path", "front_cover", "back_cover"}) {
            if (!str(b, k).isEmpty() && !str(b, k).startsWith("http")) c.addProperty(k + "1", str(b, k));
        }
        for (String k : new String[]{"file_path", "file_sample_path"}) {
            // Download URLs always get the fixed host cdn.example; stored paths that already start
            // with http are left as they are.
            if (!str(b, k).isEmpty() && !str(b, k).startsWith("http")) c.addProperty(k, "https://cdn.example/" + str(b, k));
        }
        return c;
    }

    List<JsonObject> withUser(List<JsonObject> l, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : l) out.add(withUser(b, uid));
        return out;
    }

    JsonArray books(Set<Integer> ids, int uid) {
        JsonArray a = new JsonArray();
        for (int id : ids) if (s.book(id) != null) a.add(withUser(s.book(id), uid));
        return a;
    }

    List<JsonObject> booksWhere(String key, int value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : s.books) if (num(b, key) == value && "1".equals(str(b, "status"))) l.add(b);
        return l;
    }

    List<JsonObject> reviewsOf(int bookId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : s.reviews) if (num(x, "book_id") == bookId) l.add(x);
        return l;
    }

    double avgRating(int bookId) {
        List<JsonObject> l = reviewsOf(bookId);
        return l.isEmpty() ? 0 : l.stream().mapToInt(x -> num(x, "rate")).average().orElse(0);
    }

    int sales(int bookId) {
        int n = 0;
        for (Set<Integer> p : s.purchases.values()) if (p.contains(bookId)) n++;
        return n;
    }

    double earnings(int authorId) {
        double sum = 0;
        for (Set<Integer> p : s.purchases.values())
            for (int id : p) { JsonObject b = s.book(id); if (b != null && num(b, "author_id") == authorId) sum += price(b); }
        return sum;
    }

    double withdrawn(int authorId) {
        double sum = 0;
        for (JsonObject w : s.withdrawals)
            if (num(w, "author_id") == authorId && !"cancelled".equals(str(w, "trans_status"))) sum += w.get("amount_requested").getAsDouble();
        return sum;
    }

    /** The numbers under keys that name a book (book_id, bookIds, books...) anywhere in the order's JSON. */
    static void bookIds(JsonElement e, boolean under, List<Integer> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive()) {
            if (under) for (String n : e.getAsString().split("[^0-9]+")) if (!n.isEmpty()) out.add(Integer.parseInt(n));
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) bookIds(x, under, out);
        } else {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String k = en.getKey().toLowerCase(Locale.ROOT);
                boolean idKey = k.equals("id") || k.endsWith("_id") || k.endsWith("id") || k.endsWith("ids");
                bookIds(en.getValue(), k.startsWith("book") ? (en.getValue().isJsonPrimitive() ? idKey : true) : under && idKey, out);
            }
        }
    }

    double total(List<Integer> ids) {
        double sum = 0;
        for (int id : ids) if (s.book(id) != null) sum += price(s.book(id));
        return sum;
    }

    static JsonElement parse(String json) {
        try { return JsonParser.parseString(json); } catch (RuntimeException e) { return new com.google.gson.JsonPrimitive(json); }
    }

    static double price(JsonObject b) {
        double p = b.get("unit_price").getAsDouble(), d = b.has("discount") ? b.get("discount").getAsDouble() : 0;
        // The discount is a percentage and the result is rounded to cents: unit_price 199 with
        // discount 10 gives round(17910) / 100 = 179.1.
        return Math.round(p * (100 - d)) / 100.0;
    }

    /**
     * Whole balances go out as integers, so 12.0 is sent as 12 while 12.5 stays a decimal.
     */
    static Object coins(double c) { return c == Math.rint(c) ? (Object) (long) c : (Object) c; }

    // ---------------------------------------------------------------- the AI proxy stand-in

    /** No model runs here: the answer says so and is built from the request (its last question, its image's size). */
    Object ai(Req r, String page) {
        String q = r.p("text", r.p("prompt", r.p("message", "")));
        if (q.isEmpty() && r.json != null && r.json.has("contents")) q = r.json.get("contents").toString();
        if (q.isEmpty() && r.p("image") == null) return err(400, obj("success", false, "status", "error", "response", "Empty request"));
        int turns = 0;
        try { turns = JsonParser.parseString(r.p("history", "[]")).getAsJsonArray().size(); } catch (RuntimeException ignored) { }
        // The byte count is estimated as the Base64 text length times 3/4, so a 400-character
        // image string reports 300 bytes.
        String answer = "**Replacement AI proxy** (no model runs on this machine).\n\nYou asked: " + q
                + (r.p("image") != null ? "\n\nThe image you sent has " + r.p("image").length() * 3 / 4 + " bytes." : "")
                + (turns > 0 ? "\n\nThis conversation has " + turns + " earlier turns." : "");
        return obj("success", true, "status", "success", "response", answer, "reply", answer,
                "candidates", List.of(obj("content", obj("parts", List.of(obj("text", answer)), "role", "model"))));
    }

    // ---------------------------------------------------------------- shapes

    JsonObject session(JsonObject u) {
        // A session token is made once, on the first login or verification, and kept on the user,
        // so every later session gets the same token here.
        if (str(u, "token").isEmpty()) u.addProperty("token", UUID.randomUUID().toString());
        JsonObject p = publicUser(u);
        p.addProperty("token", str(u, "token"));
        p.addProperty("access_token", str(u, "token"));
        return p;
    }

    static JsonObject publicUser(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("token");
        p.addProperty("user_id", num(u, "id"));
        p.addProperty("image", str(u, "avatar"));
        return p;
    }

    static JsonObject paged(List<JsonObject> all, int page, int per, String key) {
        int from = Math.max(0, (page - 1) * per), to = Math.min(all.size(), from + per);
        int last = Math.max(1, (all.size() + per - 1) / per);
        return ok(null, key, Store.array(from < to ? all.subList(from, to) : List.of()),
                "pagination", obj("current_page", page, "last_page", last, "total_pages", last, "per_page", per, "total", all.size()));
    }

    static JsonObject ok(String message, Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", true);
        o.addProperty("message", message == null ? "" : message);
        return o;
    }

    static Object fail(String message) { return obj("status", false, "message", message); }

    static Object fail(int code, String message) { return err(code, obj("status", false, "message", message)); }

    static Resp err(int code, JsonObject body) { return Resp.json(code, body); }

    static JsonArray arr(JsonObject... items) { return Store.array(List.of(items)); }

    static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The 44-byte RIFF header declares format 1 (PCM), one channel, 8000 samples and 8000
        // bytes a second, a block align of 1 and 8 bits per sample, followed by n data bytes.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) 128);
        return b.array();
    }

    /** Adds the camelCase form of every snake_case key (book_id -> bookId), so either spelling of a model reads it. */
    static JsonElement aliases(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(aliases(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), aliases(en.getValue()));
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            String k = en.getKey();
            if (!k.contains("_") || k.startsWith("_")) continue;
            StringBuilder c = new StringBuilder();
            boolean up = false;
            for (char ch : k.toCharArray()) {
                if (ch == '_') { up = true; continue; }
                c.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
            if (!o.has(c.toString())) o.add(c.toString(), o.get(k));
        }
        return o;
    }
}
