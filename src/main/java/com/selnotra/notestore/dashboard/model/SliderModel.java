/*
 * Describes one header slide from the dashboard JSON and sorts it, through isBookSlide, by its
 * book id and its weblink flag.
 */
package com.selnotra.notestore.dashboard.model;

import com.google.gson.annotations.SerializedName;

/** One slide of the dashboard header. */
public class SliderModel {
    /**
     * The boxed Integer fields stay null when the JSON omits them, and isBookSlide relies on that.
     */
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("book_title")
    private String bookTitle;
    @SerializedName("image")
    private String image;
    @SerializedName("is_weblink")
    private Integer isWeblink;
    @SerializedName("link")
    private String link;
    @SerializedName("web_url")
    private String webUrl;

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getIsWeblink() {
        return isWeblink;
    }

    public void setIsWeblink(Integer isWeblink) {
        this.isWeblink = isWeblink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** A slide that opens a book rather than a web page. */
    public boolean isBookSlide() {
        // True only for a positive bookId with isWeblink absent or 0. For example, bookId 12 with
        // isWeblink 1 gives false, and a null bookId gives false before any unboxing.
        return bookId != null && bookId > 0 && (isWeblink == null || isWeblink == 0);
    }

}
