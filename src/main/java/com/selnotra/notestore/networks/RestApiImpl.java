package com.selnotra.notestore.networks;

import android.content.Context;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.books.model.GetReviewResponce;
import com.selnotra.notestore.books.model.ShortsCountResponse;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.dashboard.model.ResetPasswordModel;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.models.ReadingSyncResponse;
import com.selnotra.notestore.models.request.AddToCartRequest;
import com.selnotra.notestore.models.request.BookCountRequest;
import com.selnotra.notestore.models.request.BookDetailRequest;
import com.selnotra.notestore.models.request.FavouriteRequest;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.models.request.LoginRequest;
import com.selnotra.notestore.models.request.OrderDetails;
import com.selnotra.notestore.models.request.ReadNotificationRequest;
import com.selnotra.notestore.models.request.RegisterRequest;
import com.selnotra.notestore.models.request.RemoveCartRequest;
import com.selnotra.notestore.models.request.RequestCallbackRequest;
import com.selnotra.notestore.models.request.StripeRequest;
import com.selnotra.notestore.models.request.TransactionDetails;
import com.selnotra.notestore.models.request.UpdateUserRequest;
import com.selnotra.notestore.models.request.UserLanguageRequest;
import com.selnotra.notestore.models.response.AuthorListResponse;
import com.selnotra.notestore.models.response.AvatarCatalogResponse;
import com.selnotra.notestore.models.response.BookCountResponse;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.models.response.BookListResponse;
import com.selnotra.notestore.models.response.BookRatingResponse;
import com.selnotra.notestore.models.response.CartListResponce;
import com.selnotra.notestore.models.response.CategoryListResponse;
import com.selnotra.notestore.models.response.NotificationResponse;
import com.selnotra.notestore.models.response.PaypalTokenResponse;
import com.selnotra.notestore.models.response.PaytmOrderResponce;
import com.selnotra.notestore.models.response.PurchasedBookList;
import com.selnotra.notestore.models.response.SearchBookListResponse;
import com.selnotra.notestore.models.response.StripePaymentResponse;
import com.selnotra.notestore.models.response.SubCategoryListResponse;
import com.selnotra.notestore.models.response.TransactionHistoryResponse;
import com.selnotra.notestore.models.response.UpdateBookRating;
import com.selnotra.notestore.models.response.UserProfileResponse;
import com.selnotra.notestore.models.response.UserSelectedLanguageResponse;
import com.selnotra.notestore.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestApiImpl {

    /**
     * The request is answered only from the HTTP cache, accepting entries up to 1209600 s old (14
     * × 86400). It never goes to the network, so a cache miss cannot cost a round trip.
     */
    private static final String CACHE_ONLY = "only-if-cached, max-stale=1209600"; // 14d
    /**
     * Sent through onApiError when the device is offline and no cached copy was delivered. Callers
     * can use it to tell "nothing to show offline" apart from HTTP and network errors, which use
     * -1 or the HTTP status.
     */
    public static final int ERROR_OFFLINE_NO_CACHE = -2;
    private final RestApis mRestApis = RetrofitClientFactory.get();
    private final Gson mGson = new Gson();

    /**
     * Cache-then-network loader. The cache call always runs first, and the network call runs at
     * most once after it. Both calls must be fresh, unexecuted Call objects, because a Retrofit
     * Call can be enqueued only once.
     */
    private <T extends BaseResponse> void cacheThenNetwork(
            int apiCode,
            Call<T> cacheCall,
            Call<T> networkCall,
            boolean isOnline,
            RestApiCallback<Object, ApiError<Object>> callback
    ) {
        cacheCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A cached entry counts only if it would also count as a success from the network:
                // HTTP 2xx, a non-null body and status true. A cached failure response is treated
                // as no cache at all.
                boolean success = response.isSuccessful()
                        && response.body() != null
                        && Boolean.TRUE.equals(response.body().getStatus());

                if (success) {
                    // Cached data is delivered first, so the caller can get onSuccess twice for
                    // the same apiCode: once from cache and once from the refresh. Callers must
                    // tolerate a repeated success.
                    responseSuccess(apiCode, response, callback);

                    // If Warning header exists => served from cached snapshot, then refresh from network.
                    boolean fromSnapshot = response.headers().get("Warning") != null;
                    // A cached response without a Warning header is taken as fresh enough, and no
                    // network call is made. With the header, it is a stale snapshot, which may be
                    // up to max-stale old, so a refresh follows.
                    if (!fromSnapshot) return;
                }

                // This is reached when there was no usable cache, or when the cache was stale. The
                // success flag tells refresh whether the user has already seen data.
                refresh(apiCode, networkCall, isOnline, success, callback);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Cache lookup failed: fall back to the network without cached data
                refresh(apiCode, networkCall, isOnline, false, callback);
            }
        });
    }

    /**
     * Second stage of cacheThenNetwork. hadCache is true when the user already received cached
     * data, and in that case refresh failures stay silent so good data on screen is not replaced
     * by an error.
     */
    private <T extends BaseResponse> void refresh(
            int apiCode,
            Call<T> networkCall,
            boolean isOnline,
            boolean hadCache,
            RestApiCallback<Object, ApiError<Object>> callback
    ) {
        // With no callback there is nobody to deliver to, so even the network call is skipped.
        if (callback == null) return;

        // When offline, no network call is attempted. Only when nothing was shown from cache does
        // the caller get ERROR_OFFLINE_NO_CACHE; otherwise this ends silently.
        if (!isOnline) {
            // offline handling
            if (!hadCache) {
                // The empty message means callers must build the user-facing text for this code
                // themselves.
                callback.onApiError(apiCode, new ApiError<>(ERROR_OFFLINE_NO_CACHE, ""));
            }
            return;
        }

        networkCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                boolean netOk = response.isSuccessful()
                        && response.body() != null
                        && Boolean.TRUE.equals(response.body().getStatus());

                // If we already had cache, a failed refresh is not reported.
                if (netOk) {
                    // A good refresh is delivered even after cached data, giving the caller a
                    // second onSuccess with the fresh result.
                    responseSuccess(apiCode, response, callback);
                } else if (!hadCache) {
                    // With no cache, a bad response still goes through responseSuccess so its
                    // status-false or HTTP error is reported via onApiError. With cache, it is
                    // dropped.
                    responseSuccess(apiCode, response, callback);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures are reported only when no cached data was shown.
                if (!hadCache) {
                    responseFailed(apiCode, call, t, callback);
                }
            }
        });
    }


    public interface ShortsCategoriesReady {
        void onReady(List<CategoryModel> shortCategories);
    }

    public interface ReadingSyncCb {
        void onDone(boolean success, ReadingSyncResponse response);
    }

    /**
     * Returns only categories that are typed "shorts", are active, and have at least one shorts
     * book on page 1. ready always fires exactly once: after the category list fails, after an
     * empty filter result, or after every per-category check has finished.
     */
    public void loadShortsCategories(String userId, ShortsCategoriesReady ready) {


        mRestApis.getCategoryList().enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                // A null body or null data list is treated like an empty list, so the result is
                // empty rather than an error.
                List<CategoryModel> cats = response.body() == null ? null : response.body().getData();
                ArrayList<CategoryModel> shortsCats = new ArrayList<>();

                if (cats != null) {
                    for (CategoryModel c : cats) {
                        if (c == null) continue;
                        String type = c.getCategory_type();
                        String status = c.getStatus();

                        // Keep: category_type == "shorts" AND status missing/empty/"1"
                        if (type != null && type.equalsIgnoreCase("shorts")
                                && (status == null || status.isEmpty() || "1".equals(status))) {
                            shortsCats.add(c);
                        }
                    }
                }

                if (shortsCats.isEmpty()) {
                    // Returning early here matters: with zero categories no per-category call
                    // would ever run, so finishOne would never call ready.
                    if (ready != null) ready.onReady(shortsCats);
                    return;
                }

                // Verify each category has at least 1 shorts book.
                final CategoryModel[] kept = new CategoryModel[shortsCats.size()];
                // This is a one-element array so the anonymous callbacks can decrement a shared
                // counter. Retrofit delivers Android callbacks on the main thread, so the
                // decrements do not race.
                final int[] pending = {shortsCats.size()};

                for (int i = 0; i < shortsCats.size(); i++) {
                    final int idx = i;
                    final CategoryModel c = shortsCats.get(i);

                    // One page-1 request runs per category. Its result is used only to decide
                    // whether to keep the category, not to show books.
                    mRestApis
                            .getCategoryWiseBookDetail(String.valueOf(c.getCategoryId()), "", "1", "shorts", userId)
                            .enqueue(new Callback<BookDescriptionResponse>() {
                                @Override
                                public void onResponse(Call<BookDescriptionResponse> call2, Response<BookDescriptionResponse> resp) {
                                    BookDescriptionResponse body = resp.body();
                                    // A missing body, a null list or an empty list all reject the
                                    // category. The HTTP status and body status are not checked
                                    // here, only whether books are present.
                                    boolean ok = body != null && body.getBooklist() != null && !body.getBooklist().isEmpty();
                                    if (ok) kept[idx] = shortsCats.get(idx);
                                    finishOne();
                                }

                                @Override
                                public void onFailure(Call<BookDescriptionResponse> call2, Throwable t) {
                                    // A failed check counts toward completion but rejects the
                                    // category, so one bad request never blocks ready.
                                    finishOne();
                                }

                                private void finishOne() {
                                    pending[0]--;
                                    // ready fires when the last outstanding check finishes. For
                                    // example, with 3 categories the counter goes 3, 2, 1, 0, and
                                    // the list is built on the third callback.
                                    if (pending[0] <= 0) {
                                        ArrayList<CategoryModel> out = new ArrayList<>();
                                        for (CategoryModel k : kept) if (k != null) out.add(k);
                                        if (ready != null) ready.onReady(out);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                // A failed category list yields an empty list rather than an error, so callers
                // cannot tell failure apart from "no shorts categories".
                if (ready != null) ready.onReady(new ArrayList<>());
            }
        });
    }

    public void addFeedback(RestApiCallback<Object, ApiError<Object>> apiCallback, FeedbackRequest feedbackRequest) {
        mRestApis.addFeedback(feedbackRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(115, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(115, call, t, apiCallback);
            }
        });
    }

    public void addRating(RestApiCallback<Object, ApiError<Object>> apiCallback, BookRatingResponse bookRatingResponse) {
        mRestApis.addBookRating(bookRatingResponse).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(97, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(97, call, t, apiCallback);
            }
        });
    }

    public void addToCart(AddToCartRequest addToCartRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.addToCart(addToCartRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(108, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(108, call, t, apiCallback);
            }
        });
    }

    public void authorBookList(String authorId, String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getBookDetail(authorId, userId).enqueue(new Callback<BookDescriptionResponse>() {
            @Override
            public void onResponse(Call<BookDescriptionResponse> call, Response<BookDescriptionResponse> response) {
                responseSuccess(109, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BookDescriptionResponse> call, Throwable t) {
                responseFailed(109, call, t, apiCallback);
            }
        });
    }

    public void bookFavourite(RestApiCallback<Object, ApiError<Object>> apiCallback, FavouriteRequest favouriteRequest) {
        mRestApis.addFavourite(favouriteRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(96, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(96, call, t, apiCallback);
            }
        });
    }

    public void changePassword(RestApiCallback<Object, ApiError<Object>> apiCallback, ResetPasswordModel resetPasswordModel) {
        mRestApis.changePassword(resetPasswordModel).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(105, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(105, call, t, apiCallback);
            }
        });
    }

    public void deleteRating(RestApiCallback<Object, ApiError<Object>> apiCallback, int ratingId) {
        mRestApis.deleteRating(ratingId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(104, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(104, call, t, apiCallback);
            }
        });
    }

    public void doSearchBook(String searchText, String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.searchBook(searchText, userId).enqueue(new Callback<SearchBookListResponse>() {
            @Override
            public void onResponse(Call<SearchBookListResponse> call, Response<SearchBookListResponse> response) {
                responseSuccess(117, response, apiCallback);
            }

            @Override
            public void onFailure(Call<SearchBookListResponse> call, Throwable t) {
                responseFailed(117, call, t, apiCallback);
            }
        });
    }

    /**
     * Returns the call without enqueuing it, so the caller decides whether to execute or enqueue
     * it and owns cancellation. It must be run only once.
     */
    public Call<ResponseBody> download(String url) {
        return mRestApis.downloadPdf(url);
    }

    public void forgotPassword(String email, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.forgotPassword(email).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(106, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(106, call, t, apiCallback);
            }
        });
    }

    public void getAuthorList(String category, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getAuthorList(category).enqueue(new Callback<AuthorListResponse>() {
            @Override
            public void onResponse(Call<AuthorListResponse> call, Response<AuthorListResponse> response) {
                responseSuccess(100, response, apiCallback);
            }

            @Override
            public void onFailure(Call<AuthorListResponse> call, Throwable t) {
                responseFailed(100, call, t, apiCallback);
            }
        });
    }

    public void getAvatarCatalog(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getAvatarCatalog().enqueue(new Callback<AvatarCatalogResponse>() {
            @Override
            public void onResponse(Call<AvatarCatalogResponse> call, Response<AvatarCatalogResponse> response) {
                responseSuccess(139, response, apiCallback);
            }

            @Override
            public void onFailure(Call<AvatarCatalogResponse> call, Throwable t) {
                responseFailed(139, call, t, apiCallback);
            }
        });
    }

    public void getBookCart(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getCart().enqueue(new Callback<CartListResponce>() {
            @Override
            public void onResponse(Call<CartListResponce> call, Response<CartListResponce> response) {
                responseSuccess(110, response, apiCallback);
            }

            @Override
            public void onFailure(Call<CartListResponce> call, Throwable t) {
                responseFailed(110, call, t, apiCallback);
            }
        });
    }

    public void getBookDetail(BookDetailRequest bookDetailRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getBookDetail(bookDetailRequest).enqueue(new Callback<BookDescriptionResponse>() {
            @Override
            public void onResponse(Call<BookDescriptionResponse> call, Response<BookDescriptionResponse> response) {
                responseSuccess(98, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BookDescriptionResponse> call, Throwable t) {
                responseFailed(98, call, t, apiCallback);
            }
        });
    }

    /**
     * When isShortsPage is true, the shorts variant is used with its extra argument fixed to 1.
     * Both paths report under apiCode 119.
     */
    public void getCategoryWiseData(
            String categoryId,
            String subCategory,
            String page,
            String type,
            String userId,
            boolean isShortsPage,
            RestApiCallback<Object, ApiError<Object>> apiCallback
    ) {
        Call<BookDescriptionResponse> call;

        if (isShortsPage) {
            call = mRestApis.getCategoryWiseBookDetailShorts(categoryId, subCategory, page, type, userId, 1);
        } else {
            call = mRestApis.getCategoryWiseBookDetail(categoryId, subCategory, page, type, userId);
        }

        call.enqueue(new Callback<BookDescriptionResponse>() {
            @Override
            public void onResponse(Call<BookDescriptionResponse> call,
                                   Response<BookDescriptionResponse> response) {
                responseSuccess(119, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BookDescriptionResponse> call, Throwable t) {
                responseFailed(119, call, t, apiCallback);
            }
        });
    }

    /**
     * Non-shorts shortcut, kept so existing callers get the plain category endpoint.
     */
    public void getCategoryWiseData(String categoryId, String subCategory, String page, String type, String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        getCategoryWiseData(categoryId, subCategory, page, type, userId, false, apiCallback);
    }


    /**
     * The caller chooses apiCode so that cached and fresh results can be routed like any other
     * request. isOnline is supplied by the caller and is not checked here.
     */
    public void getCategoryWiseDataFast(
            int apiCode,
            String categoryId,
            String subCategory,
            String page,
            String type,
            String userId,
            boolean isOnline,
            RestApiCallback<Object, ApiError<Object>> apiCallback
    ) {
        // Both calls are built up front with identical arguments, so the cached entry and the
        // refresh address the same resource.
        Call<BookDescriptionResponse> cacheCall =
                mRestApis.getCategoryWiseBookDetailCached(CACHE_ONLY, categoryId, subCategory, page, type, userId);

        Call<BookDescriptionResponse> netCall =
                mRestApis.getCategoryWiseBookDetail(categoryId, subCategory, page, type, userId);


        cacheThenNetwork(apiCode, cacheCall, netCall, isOnline, apiCallback);
    }

    public void getCategoryWiseDataForClassic(String categoryId, String subCategory, String page, String type, String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getCategoryWiseBookDetail(categoryId, subCategory, page, type, userId).enqueue(new Callback<BookDescriptionResponse>() {
            @Override
            public void onResponse(Call<BookDescriptionResponse> call, Response<BookDescriptionResponse> response) {
                responseSuccess(136, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BookDescriptionResponse> call, Throwable t) {
                responseFailed(136, call, t, apiCallback);
            }
        });
    }

    public void getClientToken(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.clientToken().enqueue(new Callback<PaypalTokenResponse>() {
            @Override
            public void onResponse(Call<PaypalTokenResponse> call, Response<PaypalTokenResponse> response) {
                responseSuccess(132, response, apiCallback);
            }

            @Override
            public void onFailure(Call<PaypalTokenResponse> call, Throwable t) {
                responseFailed(132, call, t, apiCallback);
            }
        });
    }

    public void getDashboardData(String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getDashboard(userId).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                responseSuccess(100, response, apiCallback);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                responseFailed(100, call, t, apiCallback);
            }
        });
    }

    /**
     * A null page selects the endpoint overload without a page argument, both for the cache lookup
     * and for the network call, so the pair stays consistent.
     */
    public void getDashboardDataFast(
            String userId,
            Integer page,
            boolean isOnline,
            RestApiCallback<Object, ApiError<Object>> apiCallback
    ) {
        Call<DashboardResponse> cacheCall =
                (page == null)
                        ? mRestApis.getDashboardCached(CACHE_ONLY, userId)
                        : mRestApis.getDashboardCached(CACHE_ONLY, userId, page);

        Call<DashboardResponse> netCall =
                (page == null)
                        ? mRestApis.getDashboard(userId)
                        : mRestApis.getDashboard(userId, page);

        cacheThenNetwork(100, cacheCall, netCall, isOnline, apiCallback);
    }

    /**
     * The same behavior as getDashboardDataFast, but against the shorts dashboard, with the
     * trailing argument always 1.
     */
    public void getDashboardDataFastShorts(
            String userId,
            Integer page,
            boolean isOnline,
            RestApiCallback<Object, ApiError<Object>> apiCallback
    ) {
        Call<DashboardResponse> cacheCall =
                (page == null)
                        ? mRestApis.getDashboardShortsCached(CACHE_ONLY, userId, 1)
                        : mRestApis.getDashboardShortsCached(CACHE_ONLY, userId, page, 1);

        Call<DashboardResponse> netCall =
                (page == null)
                        ? mRestApis.getDashboardShorts(userId, 1)
                        : mRestApis.getDashboardShorts(userId, page, 1);

        cacheThenNetwork(100, cacheCall, netCall, isOnline, apiCallback);
    }

    public void getDashboardData(String userId, int currentPage, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getDashboard(userId, currentPage).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                responseSuccess(100, response, apiCallback);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                responseFailed(100, call, t, apiCallback);
            }
        });
    }

    public void getFavourites(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getBookmarks().enqueue(new Callback<BookListResponse>() {
            @Override
            public void onResponse(Call<BookListResponse> call, Response<BookListResponse> response) {
                responseSuccess(112, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BookListResponse> call, Throwable t) {
                responseFailed(112, call, t, apiCallback);
            }
        });
    }

    public void getNotificationList(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getNotificationList().enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                responseSuccess(127, response, apiCallback);
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                responseFailed(127, call, t, apiCallback);
            }
        });
    }

    public void getOrderWithCheckSum(String amount, String bookId, String purchaseModule, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getChecksum(amount, bookId, purchaseModule).enqueue(new Callback<PaytmOrderResponce>() {
            @Override
            public void onResponse(Call<PaytmOrderResponce> call, Response<PaytmOrderResponce> response) {
                responseSuccess(118, response, apiCallback);
            }

            @Override
            public void onFailure(Call<PaytmOrderResponce> call, Throwable t) {
                responseFailed(118, call, t, apiCallback);
            }
        });
    }

    public void getPurchasedBooks(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.purchasedBookList().enqueue(new Callback<PurchasedBookList>() {
            @Override
            public void onResponse(Call<PurchasedBookList> call, Response<PurchasedBookList> response) {
                responseSuccess(118, response, apiCallback);
            }

            @Override
            public void onFailure(Call<PurchasedBookList> call, Throwable t) {
                responseFailed(118, call, t, apiCallback);
            }
        });
    }

    /**
     * The result goes to a plain ReadingSyncCb instead of RestApiCallback, and onDone fires
     * exactly once with success=false on any failure. The body is passed even when status is not
     * true.
     */
    public void getReadingSync(ReadingSyncCb cb) {
        mRestApis.getReadingSync().enqueue(new Callback<ReadingSyncResponse>() {
            @Override
            public void onResponse(Call<ReadingSyncResponse> call, Response<ReadingSyncResponse> response) {
                try {
                    boolean ok = response.isSuccessful()
                            && response.body() != null
                            && Boolean.TRUE.equals(response.body().getStatus());
                    // ok and the body are computed from the same response, so success=true implies
                    // a non-null body.
                    cb.onDone(ok, response.body());
                } catch (Throwable t) {
                    cb.onDone(false, null);
                }
            }

            @Override
            public void onFailure(Call<ReadingSyncResponse> call, Throwable t) {
                cb.onDone(false, null);
            }
        });
    }

    public void getReviewData(RestApiCallback<Object, ApiError<Object>> apiCallback, BookDetailRequest bookDetailRequest) {
        mRestApis.getReview(bookDetailRequest).enqueue(new Callback<GetReviewResponce>() {
            @Override
            public void onResponse(Call<GetReviewResponce> call, Response<GetReviewResponce> response) {
                responseSuccess(103, response, apiCallback);
            }

            @Override
            public void onFailure(Call<GetReviewResponce> call, Throwable t) {
                responseFailed(103, call, t, apiCallback);
            }
        });
    }

    public void getStripeClientToken(RestApiCallback<Object, ApiError<Object>> apiCallback, StripeRequest stripeRequest) {
        mRestApis.StripeClientToken(stripeRequest).enqueue(new Callback<StripePaymentResponse>() {
            @Override
            public void onResponse(Call<StripePaymentResponse> call, Response<StripePaymentResponse> response) {
                responseSuccess(134, response, apiCallback);
            }

            @Override
            public void onFailure(Call<StripePaymentResponse> call, Throwable t) {
                responseFailed(134, call, t, apiCallback);
            }
        });
    }

    public void getSubCategoryList(String categoryId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.subCategories(categoryId).enqueue(new Callback<SubCategoryListResponse>() {
            @Override
            public void onResponse(Call<SubCategoryListResponse> call, Response<SubCategoryListResponse> response) {
                responseSuccess(126, response, apiCallback);
            }

            @Override
            public void onFailure(Call<SubCategoryListResponse> call, Throwable t) {
                responseFailed(126, call, t, apiCallback);
            }
        });
    }

    public void getTransactionHistory(RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.transactionHistory().enqueue(new Callback<TransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<TransactionHistoryResponse> call, Response<TransactionHistoryResponse> response) {
                responseSuccess(116, response, apiCallback);
            }

            @Override
            public void onFailure(Call<TransactionHistoryResponse> call, Throwable t) {
                responseFailed(116, call, t, apiCallback);
            }
        });
    }

    public void getViewAllBookNextPage(String currentPage, String categoryId, String subCategory, String userId, int nextPage, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getViewAllBookNextPage(currentPage, categoryId, subCategory, userId, nextPage).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                responseSuccess(100, response, apiCallback);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                responseFailed(100, call, t, apiCallback);
            }
        });
    }

    public void getViewAllBookNextPage(String currentPage, String categoryId, String subCategory, String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getViewAllBookNextPage(currentPage, categoryId, subCategory, userId).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                responseSuccess(100, response, apiCallback);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                responseFailed(100, call, t, apiCallback);
            }
        });
    }

    public void getViewAllBookNextPageShorts(String currentPage, String categoryId, String subCategory, String userId, int nextPage, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getViewAllBookNextPageShorts(currentPage, categoryId, subCategory, userId, nextPage, 1)
                .enqueue(new Callback<DashboardResponse>() {
                    @Override
                    public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                        responseSuccess(100, response, apiCallback);
                    }

                    @Override
                    public void onFailure(Call<DashboardResponse> call, Throwable t) {
                        responseFailed(100, call, t, apiCallback);
                    }
                });
    }

    public void getViewAllBookNextPageShorts(String currentPage, String categoryId, String subCategory, String userId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getViewAllBookNextPageShorts(currentPage, categoryId, subCategory, userId, 1)
                .enqueue(new Callback<DashboardResponse>() {
                    @Override
                    public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                        responseSuccess(100, response, apiCallback);
                    }

                    @Override
                    public void onFailure(Call<DashboardResponse> call, Throwable t) {
                        responseFailed(100, call, t, apiCallback);
                    }
                });
    }

    public void readNotification(ReadNotificationRequest readNotificationRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.readNotification(readNotificationRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(128, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(128, call, t, apiCallback);
            }
        });
    }

    public void register(RestApiCallback<Object, ApiError<Object>> apiCallback, RegisterRequest registerRequest) {
        mRestApis.registerUser(registerRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(102, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(102, call, t, apiCallback);
            }
        });
    }

    public void removeFromCart(RemoveCartRequest removeCartRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.removeFromCart(removeCartRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(111, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(111, call, t, apiCallback);
            }
        });
    }

    public void requestCallBack(RequestCallbackRequest requestCallbackRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.requestCallBack(requestCallbackRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(125, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(125, call, t, apiCallback);
            }
        });
    }

    public void resendOTP(String email, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.resendOtp(email).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(123, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(123, call, t, apiCallback);
            }
        });
    }

    /**
     * The payload string is sent exactly as passed; no JSON encoding is done here.
     */
    public void saveReadingSync(String payload, ReadingSyncCb cb) {
        mRestApis.saveReadingSync(payload).enqueue(new Callback<ReadingSyncResponse>() {
            @Override
            public void onResponse(Call<ReadingSyncResponse> call, Response<ReadingSyncResponse> response) {
                try {
                    cb.onDone(response.isSuccessful()
                            && response.body() != null
                            && Boolean.TRUE.equals(response.body().getStatus()), response.body());
                } catch (Throwable t) {
                    cb.onDone(false, null);
                }
            }

            @Override
            public void onFailure(Call<ReadingSyncResponse> call, Throwable t) {
                cb.onDone(false, null);
            }
        });
    }

    /**
     * Each object is sent as a JSON-encoded multipart form field. Gson turns a null object into
     * the text "null".
     */
    public void saveTransaction(TransactionDetails transactionDetails, OrderDetails orderDetails, int couponCode, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        MultipartBody.Part transactionDetail = MultipartBody.Part.createFormData("transaction_detail", mGson.toJson(transactionDetails));
        MultipartBody.Part orderDetail = MultipartBody.Part.createFormData("order_detail", mGson.toJson(orderDetails));
        // A null transaction or payment mode is sent as an empty type field instead of failing.
        MultipartBody.Part type = MultipartBody.Part.createFormData("type", transactionDetails == null || transactionDetails.getPaymentMode() == null ? "" : transactionDetails.getPaymentMode());
        // couponCode is sent under the field name "status" as its decimal string, for example 0
        // becomes "0".
        MultipartBody.Part coupon_code = MultipartBody.Part.createFormData("status", String.valueOf(couponCode));

        mRestApis.saveTransaction(transactionDetail, orderDetail, type, coupon_code).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(113, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(113, call, t, apiCallback);
            }
        });
    }

    public void setBookCount(BookCountRequest bookCountRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        // Only the book id from the request is sent, so bookCountRequest must not be null.
        mRestApis.setBookCount(bookCountRequest.getBookId()).enqueue(new Callback<BookCountResponse>() {
            @Override
            public void onResponse(Call<BookCountResponse> call, Response<BookCountResponse> response) {
                responseSuccess(134, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BookCountResponse> call, Throwable t) {
                responseFailed(134, call, t, apiCallback);
            }
        });
    }

    public void setUserLanguage(UserLanguageRequest userLanguageRequest, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.setUserLanguage(userLanguageRequest.getUserId(), userLanguageRequest.getLanguages()).enqueue(new Callback<UserSelectedLanguageResponse>() {
            @Override
            public void onResponse(Call<UserSelectedLanguageResponse> call, Response<UserSelectedLanguageResponse> response) {
                responseSuccess(135, response, apiCallback);
            }

            @Override
            public void onFailure(Call<UserSelectedLanguageResponse> call, Throwable t) {
                responseFailed(135, call, t, apiCallback);
            }
        });
    }

    public void updatePassword(String oldPwd, String newPwd, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.updatePassword(oldPwd, newPwd).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(124, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(124, call, t, apiCallback);
            }
        });
    }

    /**
     * The avatar part is attached only if the file exists. Otherwise null is passed, and Retrofit
     * leaves a null part out of the multipart body.
     */
    public void updateUserData(RestApiCallback<Object, ApiError<Object>> apiCallback, UpdateUserRequest updateUserRequest, File avtarFile) {
        MultipartBody.Part avatarImage = null;
        if (avtarFile != null && avtarFile.exists()) {
            // The file is streamed as the part body under the generic multipart media type, and
            // the file's own name is sent as the filename.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), avtarFile);
            avatarImage = MultipartBody.Part.createFormData("image", avtarFile.getName(), requestFile);
        }
        MultipartBody.Part updateRequest = MultipartBody.Part.createFormData("user_detail", mGson.toJson(updateUserRequest));

        mRestApis.updateUser(updateRequest, avatarImage).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                responseSuccess(114, response, apiCallback);
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                responseFailed(114, call, t, apiCallback);
            }
        });
    }

    public void userLogin(RestApiCallback<Object, ApiError<Object>> apiCallback, LoginRequest loginRequest) {
        mRestApis.userLogin(loginRequest).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                responseSuccess(99, response, apiCallback);
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                responseFailed(99, call, t, apiCallback);
            }
        });
    }

    public void verifyOTP(String email, String otp, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.verifyToken(email, otp).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(122, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(122, call, t, apiCallback);
            }
        });
    }

    /**
     * Turns a transport-level failure into an ApiError with code -1. IO failures, which include
     * timeouts because SocketTimeoutException is an IOException, get the localized timeout
     * message; other failures get their own message.
     */
    private void responseFailed(int apiCode, Call<?> call, Throwable t, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        if (apiCallback == null) {
            return;
        }

        ApiError<Object> error = null;
        int code = -1;
        Context context = BookBoard.instance;
        // BookBoard.instance may be null, for example before the application is set up, so a fixed
        // English text is used as a fallback.
        String message = context != null ? context.getString(R.string.networkTimeOutError):"Network connection timeout";

        if (t instanceof SocketTimeoutException || t instanceof IOException) {
            // Network timeout or connection error
            error = new ApiError<>(code, message);
        } else if (call != null && call.isCanceled()) {
            // Call was canceled
            error = new ApiError<>(code, "Request was cancelled");
        } else {
            // Other error
            String errorMessage = t != null && t.getLocalizedMessage() != null
                    ? t.getLocalizedMessage()
                    : "Network error occurred";
            error = new ApiError<>(code, errorMessage);
        }

        apiCallback.onApiError(apiCode, error);
    }

    /**
     * Single route for every HTTP response. onSuccess fires only for HTTP 2xx with a non-null body
     * whose status is true; every other case ends in onApiError.
     */
    private void responseSuccess(int apiCode, Response<? extends BaseResponse> response, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        if (apiCallback == null) {
            return;
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            BaseResponse res = response.body();

            if (Boolean.TRUE.equals(res.getStatus())) {
                apiCallback.onSuccess(apiCode, res);
                return;
            }

            int code = -1;

            // 1) Prefer top-level message if present
            String msg = null;

            // A message made only of whitespace counts as absent.
            if (res.getMessage() != null && !res.getMessage().trim().isEmpty()) {
                msg = res.getMessage();
            }
            // 2) else use errors[0]
            else if (res.getErrors() != null && !res.getErrors().isEmpty()) {
                // String.valueOf is used because the errors list element type is taken as it
                // comes. A null first element produces the text "null".
                msg = String.valueOf(res.getErrors().get(0));
            }
            // 3) else generic
            else {
                msg = "Something went wrong";
            }

            // A body that parsed but carries a non-true status becomes an API error with code -1,
            // because the HTTP exchange itself succeeded and there is no meaningful status code to
            // pass on.
            apiCallback.onApiError(apiCode, new ApiError<>(code, msg));
            return;
        }

        // HTTP not successful (500 etc), or no body
        int code = response != null ? response.code() : -1;
        // The default message is built from the HTTP status before the error body is read, so the
        // caller always gets at least a status-based message even when the body is empty,
        // malformed or unreadable. Without an application context, the raw code is used, e.g.
        // "Error occurred: 500".
        String msg = BookBoard.instance != null ? NetworkUtils.getErrorMessage(code, BookBoard.instance) : "Error occurred: " + code;
        ApiError<Object> error = new ApiError<>(code, msg);

        if (response != null && response.errorBody() != null) {
            try {
                // The error body can be read only once, so this is the single place it is
                // consumed. Any later read would get nothing.
                String rawError = response.errorBody().string();
                // The error body is parsed with the same BaseResponse shape as a success body, so
                // a server that sends its JSON error with a non-2xx status still gives the user
                // its own message.
                BaseResponse errResp = mGson.fromJson(rawError, BaseResponse.class);

                // The message is picked in priority order: top-level message, then the first entry
                // of errors, then the first email error, then the first username error. If none is
                // present, the status-based default from above is kept.
                if (errResp != null) {
                    // message first
                    if (errResp.getMessage() != null && !errResp.getMessage().trim().isEmpty()) {
                        error = new ApiError<>(code, errResp.getMessage());
                    }
                    // errors second
                    else if (errResp.getErrors() != null && !errResp.getErrors().isEmpty()) {
                        error = new ApiError<>(code, String.valueOf(errResp.getErrors().get(0)));
                    }
                    // then fallback to error fields if you still have them
                    else if (errResp.getError() != null) {
                        if (errResp.getError().getEmail() != null && !errResp.getError().getEmail().isEmpty()) {
                            error = new ApiError<>(code, errResp.getError().getEmail().get(0));
                        } else if (errResp.getError().getUsername() != null && !errResp.getError().getUsername().isEmpty()) {
                            error = new ApiError<>(code, errResp.getError().getUsername().get(0));
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        apiCallback.onApiError(apiCode, error);
    }


    public void EditRating(RestApiCallback<Object, ApiError<Object>> apiCallback, UpdateBookRating updateBookRating) {
        mRestApis.updateBookRating(updateBookRating).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseSuccess(121, response, apiCallback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                responseFailed(121, call, t, apiCallback);
            }
        });
    }

    /**
     * A null category id is sent as an empty string. The two leading arguments are always 1.
     */
    public void getShortsCount(String categoryId, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        mRestApis.getShortsCount(1, 1, categoryId == null ? "" : categoryId)
                .enqueue(new Callback<ShortsCountResponse>() {
                    @Override
                    public void onResponse(Call<ShortsCountResponse> call, Response<ShortsCountResponse> response) {
                        responseSuccess(100, response, apiCallback);
                    }

                    @Override
                    public void onFailure(Call<ShortsCountResponse> call, Throwable t) {
                        responseFailed(100, call, t, apiCallback);
                    }
                });
    }
}
