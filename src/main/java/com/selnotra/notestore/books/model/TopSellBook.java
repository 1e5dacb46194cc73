package com.selnotra.notestore.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding of one book record from a top-sell response, field for field the same as
 * TopSearchBook; a change to one JSON key needs the matching change in both classes, since they
 * share no common type.
 */
public class TopSellBook {
    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; a new field without it would then be skipped on both
     * read and write.
     */
    @Expose
    @SerializedName("auth_id")
    private Integer authId;
    @Expose
    @SerializedName("back_cover")
    private String backCover;
    @Expose
    @SerializedName("book_desc")
    private String bookDesc;
    @Expose
    @SerializedName("book_id")
    private Integer bookId;
    @Expose
    @SerializedName("book_name")
    private String bookName;
    @Expose
    @SerializedName("book_publisher")
    private String bookPublisher;
    @Expose
    @SerializedName("book_title")
    private String bookTitle;
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    /**
     * Date fields are left as raw strings in whatever format the server sends, so any sorting by
     * them compares text, not time.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("date_of_publication")
    private String dateOfPublication;
    @Expose
    @SerializedName("front_cover")
    private String frontCover;
    @Expose
    @SerializedName("lang")
    private String lang;
    @Expose
    @SerializedName("pdf")
    private String pdf;
    /**
     * Price and qty are boxed, so a missing key gives null, and unboxing it in arithmetic or
     * display code throws NullPointerException.
     */
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("qty")
    private Integer qty;
    @Expose
    @SerializedName("subcategory_id")
    private Integer subcategoryId;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("video")
    private String video;

    /**
     * Required by Gson for reflective construction; removing it while adding another constructor
     * would stop instances from being created the normal way.
     */
    public TopSellBook() {
    }

    public Integer getAuthId() {
        return authId;
    }

    public String getBackCover() {
        return backCover;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookPublisher() {
        return bookPublisher;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDateOfPublication() {
        return dateOfPublication;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getLang() {
        return lang;
    }

    public String getPdf() {
        return pdf;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getQty() {
        return qty;
    }

    public Integer getSubcategoryId() {
        return subcategoryId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVideo() {
        return video;
    }

    public void setAuthId(Integer authId) {
        this.authId = authId;
    }

    public void setBackCover(String backCover) {
        this.backCover = backCover;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookPublisher(String bookPublisher) {
        this.bookPublisher = bookPublisher;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDateOfPublication(String dateOfPublication) {
        this.dateOfPublication = dateOfPublication;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setSubcategoryId(Integer subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
