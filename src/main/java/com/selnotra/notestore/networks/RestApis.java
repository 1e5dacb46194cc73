package com.selnotra.notestore.networks;

import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.books.model.GetReviewResponce;
import com.selnotra.notestore.books.model.ShortsCountResponse;
import com.selnotra.notestore.dashboard.model.ResetPasswordModel;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.models.InitPaymentRequestModel;
import com.selnotra.notestore.models.InitPaymentResponse;
import com.selnotra.notestore.models.ReadingSyncResponse;
import com.selnotra.notestore.models.SubscriptionUpdateResponse;
import com.selnotra.notestore.models.SubscriptionsListModel;
import com.selnotra.notestore.models.UpdateSubscriptionModel;
import com.selnotra.notestore.models.request.AddToCartRequest;
import com.selnotra.notestore.models.request.BookDetailRequest;
import com.selnotra.notestore.models.request.FavouriteRequest;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.models.request.LoginRequest;
import com.selnotra.notestore.models.request.ReadNotificationRequest;
import com.selnotra.notestore.models.request.RegisterRequest;
import com.selnotra.notestore.models.request.RemoveCartRequest;
import com.selnotra.notestore.models.request.RequestCallbackRequest;
import com.selnotra.notestore.models.request.SellWithUsRequest;
import com.selnotra.notestore.models.request.StripeRequest;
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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for the store backend; each path is resolved against the client's base URL, and
 * every method returns an unexecuted Call that the caller must enqueue or execute once.
 */
public interface RestApis {

    @POST("change-password")
    Call<BaseResponse> changePassword(@Body ResetPasswordModel loginRequest);

    @POST("register")
    Call<BaseResponse> registerUser(@Body RegisterRequest registerRequest);

    /**
     * Form-encoded: the parameter named mobile is sent as the "email" field and pass as "code", so
     * callers must pass the email and the code in that order.
     */
    @FormUrlEncoded
    @POST("verify-token")
    Call<BaseResponse> verifyToken(@Field("email") String mobile, @Field("code") String pass);

    @FormUrlEncoded
    @POST("resend-otp")
    Call<BaseResponse> resendOtp(@Field("email") String mobile);

    /**
     * The parameter named mobile is sent as "email"; the new password goes as the "password" form
     * field.
     */
    @FormUrlEncoded
    @POST("update-password")
    Call<BaseResponse> updatePassword(@Field("email") String mobile, @Field("password") String pass);

    @POST("login")
    Call<UserProfileResponse> userLogin(@Body LoginRequest loginRequest);

    @POST("get-stripe-client-secret")
    Call<StripePaymentResponse> StripeClientToken(@Body StripeRequest request);

    @GET("category-list")
    Call<CategoryListResponse> getCategoryList();

    @GET("get-subscription-items")
    Call<SubscriptionsListModel> getPremiumsList();

    @POST("sub-category-list")
    @FormUrlEncoded
    Call<SubCategoryListResponse> subCategories(@Field("category_id") String category_id);


    /**
     * All dashboard-detail overloads hit one endpoint and differ only in which query keys they
     * send; a null String query value is left out of the URL by Retrofit, while int values are
     * always sent.
     */
    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboard(@Query("category_type") String categoryType);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboardShorts(@Query("category_type") String categoryType, @Query("shorts") int shorts);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboard(@Query("category_type") String categoryType, @Query("user_id") int userId);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboardShorts(@Query("category_type") String categoryType, @Query("user_id") int userId, @Query("shorts") int shorts);

    /**
     * The Cache-Control header is passed per call, so the caller picks between cached and fresh
     * data; a null header value is not sent.
     */
    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboardCached(@Header("Cache-Control") String cacheControl, @Query("category_type") String categoryType);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboardCached(@Header("Cache-Control") String cacheControl, @Query("category_type") String categoryType, @Query("user_id") int userId);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboardShortsCached(@Header("Cache-Control") String cacheControl, @Query("category_type") String categoryType, @Query("shorts") int shorts);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboardShortsCached(@Header("Cache-Control") String cacheControl, @Query("category_type") String categoryType, @Query("user_id") int userId, @Query("shorts") int shorts);

    @GET
    Call<ResponseBody> downloadPdf(@Url String url);

    @Multipart
    @POST("save-user-profile")
    Call<UserProfileResponse> updateUser(@Part MultipartBody.Part file, @Part MultipartBody.Part attachmentPart);

    /**
     * page is a String, so callers format the page number themselves; type selects which dashboard
     * list is paged.
     */
    @GET("dashboard-detail")
    Call<DashboardResponse> getViewAllBookNextPage(@Query("type") String type, @Query("page") String page, @Query("category_id") String categoryId, @Query("category_type") String categoryType);

    @GET("dashboard-detail")
    Call<DashboardResponse> getViewAllBookNextPage(@Query("type") String type, @Query("page") String page, @Query("category_id") String categoryId, @Query("category_type") String categoryType, @Query("user_id") int userId);

    @GET("dashboard-detail")
    Call<DashboardResponse> getViewAllBookNextPageShorts(@Query("type") String type, @Query("page") String page, @Query("category_id") String categoryId, @Query("category_type") String categoryType, @Query("shorts") int shorts);

    @GET("dashboard-detail")
    Call<DashboardResponse> getViewAllBookNextPageShorts(@Query("type") String type, @Query("page") String page, @Query("category_id") String categoryId, @Query("category_type") String categoryType, @Query("user_id") int userId, @Query("shorts") int shorts);

    @GET("author-list")
    Call<AuthorListResponse> getAuthorList(@Query("page") String pageNumber);

    /**
     * Same name as the book-detail POST below but a different endpoint: this one pages book-list
     * by author.
     */
    @GET("book-list")
    Call<BookDescriptionResponse> getBookDetail(@Query("author_id") String authorId, @Query("page") String pageNumber);

    @POST("book-detail")
    Call<BookDescriptionResponse> getBookDetail(@Body BookDetailRequest bookDetailRequest);

    @GET("book-list")
    Call<BookDescriptionResponse> getCategoryWiseBookDetail(@Query("category_id") String id, @Query("subcategory_id") String subcategoryId, @Query("page") String pageNumber, @Query("category_type") String category_type, @Query("user_id") String user_id);


    @GET("book-list")
    Call<BookDescriptionResponse> getCategoryWiseBookDetailShorts(@Query("category_id") String id, @Query("subcategory_id") String subcategoryId, @Query("page") String pageNumber, @Query("category_type") String category_type, @Query("user_id") String user_id, @Query("shorts") int shorts);

    @GET("book-list")
    Call<BookDescriptionResponse> getCategoryWiseBookDetailCached(@Header("Cache-Control") String cacheControl, @Query("category_id") String id, @Query("subcategory_id") String subcategoryId, @Query("page") String pageNumber, @Query("category_type") String category_type, @Query("user_id") String user_id);

    @GET("book-list")
    Call<SearchBookListResponse> searchBook(@Query("search_text") String searchText, @Query("page") String pageNumber);

    /**
     * Reuses dashboard-detail but parses into ShortsCountResponse, so the count_only flag must
     * make the server reply in that shape.
     */
    @GET("dashboard-detail")
    Call<ShortsCountResponse> getShortsCount(@Query("shorts") int shorts, @Query("count_only") int count_only, @Query("user_id") String user_id);

    /**
     * The fixed no-cache header makes per-user lists like cart, wishlist, purchases and history
     * skip any cached copy.
     */
    @Headers("Cache-Control: no-cache")
    @GET("user-cart")
    Call<CartListResponce> getCart();

    @Headers("Cache-Control: no-cache")
    @GET("user-wishlist-book")
    Call<BookListResponse> getBookmarks();

    @Headers("Cache-Control: no-cache")
    @GET("user-purchase-book")
    Call<PurchasedBookList> purchasedBookList();

    @Headers("Cache-Control: no-cache")
    @GET("get-transaction-history")
    Call<TransactionHistoryResponse> transactionHistory();

    /**
     * The "language[]" key is repeated once per list element, e.g. [1, 3] sends
     * language[]=1&language[]=3.
     */
    @FormUrlEncoded
    @POST("save-user-language")
    Call<UserSelectedLanguageResponse> setUserLanguage(@Field("user_id") int userId, @Field("language[]") List<Integer> language);

    @FormUrlEncoded
    @POST("increase-download-book")
    Call<BookCountResponse> setBookCount(@Field("book_id") int book_id);

    @FormUrlEncoded
    @POST("forgot-password")
    Call<BaseResponse> forgotPassword(@Field("email") String email);

    @GET("notification-history")
    Call<NotificationResponse> getNotificationList();

    @POST("read-notification")
    Call<BaseResponse> readNotification(@Body ReadNotificationRequest readNotificationRequest);

    /**
     * Field names are upper case and must match the keys the server reads for the checksum.
     */
    @FormUrlEncoded
    @POST("generate-check-sum")
    Call<PaytmOrderResponce> getChecksum(@Field("TXN_AMOUNT") String amount,
                                         @Field("EMAIL") String email,
                                         @Field("MOBILE_NO") String phone);

    @POST("add-book-rating")
    Call<BaseResponse> addBookRating(@Body BookRatingResponse bookRatingResponse);

    @POST("book-rating-list")
    Call<GetReviewResponce> getReview(@Body BookDetailRequest authorId);

    @POST("update-book-rating")
    Call<BaseResponse> updateBookRating(@Body UpdateBookRating updateBookRating);

    @FormUrlEncoded
    @POST("delete-book-rating")
    Call<BaseResponse> deleteRating(@Field("id") int id);

    @POST("update-subscription")
    Call<SubscriptionUpdateResponse> updateItemPurchase(@Body UpdateSubscriptionModel subscriptionRequest);

    @GET("reading-sync")
    Call<ReadingSyncResponse> getReadingSync();

    @FormUrlEncoded
    @POST("reading-sync")
    Call<ReadingSyncResponse> saveReadingSync(@Field("payload") String payload);


    /**
     * Each part is prebuilt by the caller, including its part name and content.
     */
    @Multipart
    @POST("save-transaction")
    Call<BaseResponse> saveTransaction(@Part MultipartBody.Part order_response, @Part MultipartBody.Part bookIds,
                                       @Part MultipartBody.Part userId, @Part MultipartBody.Part transaction_type);

    @POST("add-remove-wishlist-book")
    Call<BaseResponse> addFavourite(@Body FavouriteRequest favouriteRequest);

    @POST("add-to-cart")
    Call<BaseResponse> addToCart(@Body AddToCartRequest addToCartRequest);

    @POST("remove-from-cart")
    Call<BaseResponse> removeFromCart(@Body RemoveCartRequest removeCartRequest);

    @POST("sell-with-us")
    Call<BaseResponse> addSellWithUs(@Body SellWithUsRequest sellWithUsRequest);

    @POST("add-feedback")
    Call<BaseResponse> addFeedback(@Body FeedbackRequest feedbackRequest);

    @GET("generate-client-token")
    Call<PaypalTokenResponse> clientToken();

    @GET("avatar-catalog")
    Call<AvatarCatalogResponse> getAvatarCatalog();

    /**
     * Unlike the other paths this one names a .php script, and the parameter named source is sent
     * as withdrawl_id.
     */
    @GET("cancel_withdrawl_request.php")
    Call<BaseResponse> cancelPaymentRequest(@Query("withdrawl_id") String source);

    @POST("init-payment")
    Call<InitPaymentResponse> initiatePayProcess(@Body InitPaymentRequestModel initPaymentRequest);

    @POST("save-callrequest")
    Call<BaseResponse> requestCallBack(@Body RequestCallbackRequest requestCallbackRequest);

}
