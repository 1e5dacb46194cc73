/*
 * Maps the dashboard JSON onto typed fields through Gson's SerializedName keys, on top of the
 * shared BaseResponse fields. Each list is one home section: the book lists, categories, header
 * slides, configuration, language options and top authors, plus the pagination data. The getters
 * return the parsed fields directly.
 */
package com.selnotra.notestore.books.model;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.dashboard.model.Configuration;
import com.selnotra.notestore.dashboard.model.LanguageModel;
import com.selnotra.notestore.dashboard.model.SliderModel;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.models.response.Pagination;
import java.util.List;

/** Answer of dashboard-detail. */
public class DashboardResponse extends com.selnotra.notestore.models.BaseResponse {
    /**
     * Gson fills a field only when its key is present, so a section missing from the reply leaves
     * its list null rather than empty, and callers must check for null.
     */
    @SerializedName("top_sell_book")
    private List<BookDescriptionModel> topSellBook;
    @SerializedName("popular_book")
    private List<BookDescriptionModel> popularBook;
    @SerializedName("recommended_book")
    private List<BookDescriptionModel> recommendedBook;
    @SerializedName("top_search_book")
    private List<BookDescriptionModel> topSearchBook;
    @SerializedName("dashboard_data_models")
    private List<BookDescriptionModel> dashboardDataModels;
    /**
     * This field is named with the JSON key's own spelling, unlike the other fields.
     */
    @SerializedName("category_book")
    private List<CategoryModel> category_book;
    @SerializedName("header")
    private List<SliderModel> header;
    @SerializedName("configuration_models")
    private List<Configuration> configurationModels;
    @SerializedName("language_options")
    private List<LanguageModel> languageOptions;
    /**
     * Kept as a plain Object, so Gson produces its generic form, such as a map for a JSON object,
     * and callers must cast it.
     */
    @SerializedName("paytm_configuration")
    private Object paytmConfiguration;
    @SerializedName("pagination")
    private Pagination pagination;
    @SerializedName("top_author")
    private List<AuthorListModel> topAuthor;

    public List<BookDescriptionModel> getTopSellBook() {
        return topSellBook;
    }

    public List<BookDescriptionModel> getPopularBook() {
        return popularBook;
    }

    public List<BookDescriptionModel> getRecommendedBook() {
        return recommendedBook;
    }

    public List<BookDescriptionModel> getTopSearchBook() {
        return topSearchBook;
    }

    public List<BookDescriptionModel> getDashboardDataModels() {
        return dashboardDataModels;
    }

    public List<CategoryModel> getCategory_book() {
        return category_book;
    }

    public List<SliderModel> getHeader() {
        return header;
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

    /** The home tab's best authors. */
    public List<AuthorListModel> getTopAuthor() {
        return topAuthor;
    }

    public Pagination getPagination() {
        return pagination;
    }

}
