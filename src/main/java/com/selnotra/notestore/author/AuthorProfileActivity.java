package com.selnotra.notestore.author;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.leadersboard.VolleySingleton;
import com.selnotra.notestore.models.request.BookDetailRequest;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.ExpandableLayout;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.PageLoader;
import com.selnotra.notestore.utils.SafeGridLayoutManager;
import com.selnotra.notestore.utils.StringUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.viewBook.ViewBookNewAdapter;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdsInitRunnable;
import unnamed.AuthorFollowTask;
import unnamed.AuthorProfileCallbacks;
import unnamed.DispatchClickListener;
import unnamed.TaggedCallback;

public class AuthorProfileActivity extends BaseActivity implements View.OnClickListener, RestApiCallback {
    /**
     * The offset is zero and is never changed here.
     */
    public static final int defaultOffset = 0;
    public NestedScrollView scrollView;
    public ViewBookNewAdapter booksAdapter;
    public RecyclerView bookList;
    public ExpandableLayout bioLayout;
    public ImageView avatarView, badgeView;
    public AuthorListModel author;
    public TextView nameView, totalBooksView;
    public RelativeLayout loaderView;
    public GoogleMobileAdsConsentManager consentManager;
    public boolean loadingMore = false;
    /**
     * Pages start at 1. The total page count is taken from the pagination in the responses.
     */
    public int currentPage = 1, totalPages = 1;
    public LinearLayout footerLayout;
    public View shareButton,reportButton;
    public View followButton;
    public TextView followText, followersCountView;

    public boolean following, followBusy, followHidden;
    public int followerCount;

    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    // ButterKnife fields (AuthorProfileActivity_ViewBinding, an older layout's ids).
    public TextView tvName, designation;
    public RecyclerView mRecycleViewAuthor;
    public ExpandableLayout description;
    public ImageView authorImageView, iv_verified_author;
    public NestedScrollView nestedScrollView;
    public RelativeLayout loaddatagif;

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
        // Ads are only set up when the bookboard preference is off and consent allows requests.
        if (!getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean("bookboard", false) && consentManager != null
                && consentManager.consentInformation.canRequestAds()) {
            if (!MobileAds.isInitialized()) {
                initMobileAds();
            }
            AdPreloadHub.ensurePreloaderStarted(this);
        }

        // The follow state is refreshed on every resume, so that changes made elsewhere show up.
        if (author != null) refreshFollowState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_profile);

        nameView = findViewById(R.id.authorName);
        totalBooksView = findViewById(R.id.totalBooks);
        bookList = findViewById(R.id.authorBooklist);
        bioLayout = findViewById(R.id.txtBio);
        avatarView = findViewById(R.id.avtarImage);
        scrollView = findViewById(R.id.scrollView);
        loaderView = findViewById(R.id.loaderView);
        badgeView = findViewById(R.id.badgeView);

        Objects.toString(MobileAds.getVersion());

        consentManager = new GoogleMobileAdsConsentManager(this);

        // Consent gathering runs asynchronously. Ads are also initialised right away when earlier
        // consent already allows requests. initMobileAds ignores repeat calls.
        consentManager.gatherConsent(new AuthorProfileCallbacks(this));

        if (consentManager.consentInformation.canRequestAds()) {
            initMobileAds();
        }

        loaderView = findViewById(R.id.loaderView);

        footerLayout = findViewById(R.id.bannerContainer);
        shareButton = findViewById(R.id.shareButton);
        reportButton = findViewById(R.id.reportButton);

        followButton = findViewById(R.id.followButton);
        followText = findViewById(R.id.followText);
        followersCountView = findViewById(R.id.followersCount);

        if (getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean("bookboard", false)) {
            hideView(footerLayout);
        } else {
            showView(footerLayout);
        }

        // Everything below depends on this extra. When it is missing, the screen shows an error
        // toast and finishes.
        author = (AuthorListModel) getIntent().getSerializableExtra("authorlist");
        if (author != null) {
            setupToolbar(author.getName());
            BrowseUi.styleToolbar(this);
            setTitle("");

            findViewById(R.id.avatarContainer).setClipToOutline(true);

            nameView.setText(author.getName());
            ((TextView) findViewById(R.id.heading2)).setText(
                    LocaleHelper.format(R.string.books_by_format, author.getName()));
            String about = author.getAbout();
            // The HTML in the bio is flattened to plain text, and a null bio becomes empty.
            String cleanInput = Html.fromHtml(about != null ? about : "")
                    .toString();
            ExpandableLayout bioLayout = this.bioLayout;

            // Only non-empty contact fields are passed to the bio, keyed by their localized
            // labels.
            HashMap<String, String> listData = new HashMap<>();
            if (!StringUtils.isEmpty(author.getFacebook()))
                listData.put(getString(R.string.facebook), author.getFacebook());
            if (!StringUtils.isEmpty(author.getInstagram()))
                listData.put(getString(R.string.instagram), author.getInstagram());
            if (!StringUtils.isEmpty(author.getEmail()))
                listData.put(getString(R.string.email), author.getEmail());
            if (!StringUtils.isEmpty(author.getTwitter()))
                listData.put(getString(R.string.twitter), author.getTwitter());
            if (!StringUtils.isEmpty(author.getAddress()))
                listData.put(getString(R.string.author_address), author.getAddress());

            bioLayout.setContent(cleanInput, listData);

            bioLayout.setTextColor(getColor(R.color.studio_text_primary));
            bioLayout.setMoreLessColor(getColor(R.color.studio_accent));

            loadImage(this, author.getImage(), avatarView, R.drawable.ic_account, R.drawable.ic_account);
            badgeView.setVisibility(author.isVerified() ? View.VISIBLE : View.GONE);
            // Share and report are shown only for verified authors.
            shareButton.setVisibility(author.isVerified() ? View.VISIBLE : View.GONE);
            View reportButton = findViewById(R.id.reportButton);
            reportButton.setVisibility(author.isVerified() ? View.VISIBLE : View.GONE);
            findViewById(R.id.report_btn).setVisibility(author.isVerified() ? View.VISIBLE : View.GONE);

            updateFollowUi();

            SafeGridLayoutManager layoutGrid = new SafeGridLayoutManager(
                    this, 3);
            bookList.setLayoutManager(layoutGrid);

            booksAdapter = new ViewBookNewAdapter(this);
            booksAdapter.listener = new AuthorProfileActivity$3(this);

            bookList.setAdapter(booksAdapter);
            View avatarContainer = findViewById(R.id.avatarContainer);
            scrollView.setOnScrollChangeListener(
                    new TaggedCallback(this, avatarContainer, (byte) 3)
            );
            // Loads the first page. The books request and its callback are only started when an
            // author exists.
            loadBooks();
        }

        if (followButton != null) {
            // The follow button is optional in the layout, so its listener is attached only when
            // the view is present.
            followButton.setOnClickListener(new DispatchClickListener(this, (byte) 4));
        }

        shareButton.setOnClickListener(new AuthorProfileActivity$1(this));
        reportButton.setOnClickListener(new AuthorProfileActivity$2(this));

        if (author != null) {
            final int authorId = author.getId();

            // The placeholder stays until the total-books request answers.
            totalBooksView.setText(LocaleHelper.getString(R.string.total_books_placeholder));

            String url = "https://api.notes.example/public/uploads/total-books-by-author.php?author_id=" + authorId;

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new AuthorProfileCallbacks(this), new AuthorProfileCallbacks(this));

            VolleySingleton.getInstance(this).getRequestQueue().add(request);

            refreshFollowState();

        } else {
            CustomToast toast = new CustomToast(getApplicationContext());
            toast.message = LocaleHelper.getString(R.string.get_data_failed);
            toast.show();
            finish();
        }
    }

    public final void loadBooks() {
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            if (currentPage > 1) currentPage--;
            return;
        }
        loadingMore = true;
        // The loader is shown only for pages after the first.
        if (currentPage > 1) PageLoader.show(loaderView);

        BookDetailRequest request = new BookDetailRequest();
        request.setAuthorId(author.getId());

        // Page numbers go to the API as strings. The response arrives in onSuccess or onApiError.
        BookBoard.instance.getApi().authorBookList(String.valueOf(author.getId()), String.valueOf(currentPage), this);

    }

    public final void initMobileAds() {

        if (getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean("bookboard", false)) {
            return;
        }
        // getAndSet makes sure the background initialisation thread starts at most once per
        // activity.
        if (adsInitStarted.getAndSet(true)) {
            return;
        }
        new Thread(new AdsInitRunnable(this, (byte) 0)).start();
    }

    @Override public void onClick(View v) { if (v == bioLayout) bioLayout.toggle(); }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        PageLoader.hide(loaderView);
        // Responses of any other type are ignored, apart from hiding the loader.
        if (response instanceof BookDescriptionResponse bookDescriptionResponse) {
            if (bookDescriptionResponse.getPagination() != null) {
                this.totalPages = bookDescriptionResponse.getPagination().getTotalPages();
            }

            List<BookDescriptionModel> bookDescriptionModelList = bookDescriptionResponse.getBooklist();
            if (bookDescriptionModelList != null) {
                List<BookDescriptionModel> newBooks = bookDescriptionResponse.getBooklist();
                ArrayList<BookDescriptionModel> books = booksAdapter.items;
                if (newBooks != null && !newBooks.isEmpty()) {
                    // New books are appended, and only the inserted range is notified, so earlier
                    // rows stay in place.
                    int start = books.size();
                    books.addAll(newBooks);
                    booksAdapter.notifyItemRangeInserted(start, newBooks.size());
                }
                // The empty card is shown only when nothing has been loaded across all pages.
                if (booksAdapter.items.size() == 0) {
                    hideView(findViewById(R.id.authorBooklist));
                    showView(findViewById(R.id.emptyCard));
                } else {
                    showView(findViewById(R.id.authorBooklist));
                    hideView(findViewById(R.id.emptyCard));
                }
                // A page of exactly 12 books clears loadingMore. A shorter or longer page leaves
                // it set.
                if (bookDescriptionResponse.getBooklist().size() == 12) {
                    this.loadingMore = false;
                } else {
                    this.loadingMore = true;
                }
            } else {
                hideView(findViewById(R.id.authorBooklist));
                showView(findViewById(R.id.emptyCard));
                this.loadingMore = false;
            }

        }
    }

    @Override
    public final void onApiError(int requestCode, Object response) {
        PageLoader.hide(loaderView);
        // Assumes every error response is an ApiError whose error value is a String.
        ApiError error = (ApiError) response;
        showMessage((String) error.getError());

    }

    public final void updateFollowUi() {
        if (followButton == null || author == null) return;

        // When hidden, the button is gone and the follower count is also hidden below.
        if (followHidden) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.setEnabled(!followBusy);
            // While a follow request is running, the button is disabled and drawn at half opacity.
            followButton.setAlpha(followBusy ? 0.5f : 1.0f);
            if (followText != null) {
                followText.setText(following
                        ? LocaleHelper.getString(R.string.author_unfollow)
                        : LocaleHelper.getString(R.string.author_follow));
            }
        }

        if (followersCountView != null) {
            // The count is shown only when it is positive.
            if (!followHidden && followerCount > 0) {
                followersCountView.setVisibility(View.VISIBLE);
                followersCountView.setText(
                        LocaleHelper.format(R.string.author_followers_count_format, String.valueOf(followerCount)));
            } else {
                followersCountView.setVisibility(View.GONE);
            }
        }
    }

    public final void refreshFollowState() {
        if (author == null) return;
        // Logged-out users see an enabled Follow button without any request being made.
        if (!BookBoard.isLoggedIn()) {
            followHidden = false;
            following = false;
            updateFollowUi();
            return;
        }

        Handler handler = AuthorFollowApi.mainHandler;
        int key = author.getId();
        // Fetches the follow state off the main thread for this author id. The callback then
        // updates the fields and the UI.
        AuthorFollowApi.runAsync(new AuthorProfileCallbacks(this), new AuthorFollowTask((byte) 2, key));
    }
}
