/*
 * The current page and the total page count of a paged list, read from current_page and
 * total_pages; each is 0 when the block lacks it. Neither value is checked, so currentPage can
 * exceed totalPages if the server says so.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;

/** Paging block of list answers. */
public class Pagination {
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("total_pages")
    private int totalPages;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

}
