/*
 * One answer type shared by the book-list and book-detail calls. Each field is filled only when
 * the answer carries its key and otherwise stays null, so callers must null-check the part they
 * read. Book lists use BookDescriptionModel, reviews use ReviewModel, authors use AuthorListModel
 * and the configuration block uses Configuration.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.Configuration;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of book-list and book-detail. */
public class BookDescriptionResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("booklist")
    private List<BookDescriptionModel> booklist;
    @SerializedName("category_book")
    private List<BookDescriptionModel> category_book;
    @SerializedName("book_detail")
    private List<BookDescriptionModel> bookDetail;
    @SerializedName("bookratingdata")
    private List<ReviewModel> bookratingdata;
    @SerializedName("recommended_book")
    private List<BookDescriptionModel> recommendedBook;
    @SerializedName("author_book_list")
    private List<BookDescriptionModel> authorBookList;
    /**
     * The key is spelled auther_detail; the annotation, not the field name, must match the server.
     */
    @SerializedName("auther_detail")
    private List<AuthorListModel> autherDetail;
    /**
     * A single object rather than a list, null when the answer has none; it is kept apart from the
     * bookratingdata list.
     */
    @SerializedName("user_review_data")
    private ReviewModel userReviewData;
    @SerializedName("configuration_models")
    private List<Configuration> configurationModels;
    /**
     * Null when the answer sends no pagination key.
     */
    @SerializedName("pagination")
    private Pagination pagination;

    public List<BookDescriptionModel> getBooklist() {
        return booklist;
    }

    public List<BookDescriptionModel> getCategory_book() {
        return category_book;
    }

    public List<BookDescriptionModel> getBookDetail() {
        return bookDetail;
    }

    public List<ReviewModel> getBookratingdata() {
        return bookratingdata;
    }

    public List<BookDescriptionModel> getRecommendedBook() {
        return recommendedBook;
    }

    public List<BookDescriptionModel> getAuthorBookList() {
        return authorBookList;
    }

    public List<AuthorListModel> getAutherDetail() {
        return autherDetail;
    }

    public ReviewModel getUserReviewData() {
        return userReviewData;
    }

    public List<Configuration> getConfigurationModels() {
        return configurationModels;
    }

    public Pagination getPagination() {
        return pagination;
    }

}
