package com.selnotra.notestore.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.dashboard.model.Configuration;
import com.selnotra.notestore.dashboard.model.LanguageModel;
import com.selnotra.notestore.dashboard.model.SliderModel;
import com.selnotra.notestore.models.BaseResponse;

import java.util.List;

/**
 * Reply of dashboard-detail: the home shelves, categories, header slides, configuration, and for the
 * paged "view all" lists the books of one page with the pagination block.
 */
public class DashboardResponse extends BaseResponse {
    @Expose
    @SerializedName("header")
    private List<SliderModel> header;
    @Expose
    @SerializedName("category_book")
    private List<CategoryModel> category_book;
    @Expose
    @SerializedName("top_sell_book")
    private List<BookDescriptionModel> topSellBook;
    @Expose
    @SerializedName("top_search_book")
    private List<BookDescriptionModel> topSearchBook;
    @Expose
    @SerializedName("popular_book")
    private List<BookDescriptionModel> popularBook;
    @Expose
    @SerializedName("recommended_book")
    private List<BookDescriptionModel> recommendedBook;
    @Expose
    @SerializedName("booklist")
    private List<BookDescriptionModel> booklist;
    @Expose
    @SerializedName("data")
    private List<BookDescriptionModel> dashboardDataModels;
    @Expose
    @SerializedName("configuration")
    private List<Configuration> configurationModels;
    @Expose
    @SerializedName("language_options")
    private List<LanguageModel> languageOptions;
    @Expose
    @SerializedName("paytm_configuration")
    private Object paytmConfiguration;
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    public List<SliderModel> getHeader() {
        return header;
    }

    public List<CategoryModel> getCategory_book() {
        return category_book;
    }

    public List<BookDescriptionModel> getTopSellBook() {
        return topSellBook;
    }

    public List<BookDescriptionModel> getTopSearchBook() {
        return topSearchBook;
    }

    public List<BookDescriptionModel> getPopularBook() {
        return popularBook;
    }

    public List<BookDescriptionModel> getRecommendedBook() {
        return recommendedBook;
    }

    public List<BookDescriptionModel> getBooklist() {
        return booklist;
    }

    public List<BookDescriptionModel> getDashboardDataModels() {
        return dashboardDataModels;
    }

    public List<Configuration> getConfigurationModels() {
        return configurationModels;
    }

    public List<LanguageModel> getLanguageOptions() {
        return languageOptions;
    }

    public Object getPaytmConfiguration() {
        return paytmConfiguration;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /** Page block of a paged list. */
    public static class Pagination {
        @Expose
        @SerializedName("total_pages")
        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }
    }
}
