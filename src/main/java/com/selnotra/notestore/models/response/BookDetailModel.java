package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;

/** A book of the wish list and the cart. */
public class BookDetailModel {
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("publisher")
    private String publisher;
    @SerializedName("description")
    private String description;
    @SerializedName("front_cover")
    private String frontCover;
    @SerializedName("front_cover1")
    private String frontCover1;
    @SerializedName("unit_price")
    private double unitPrice;
    @SerializedName("discount")
    private double discount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public String getFrontCover1() {
        return frontCover1;
    }

    public void setFrontCover1(String frontCover1) {
        this.frontCover1 = frontCover1;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    @SerializedName("book_id")
    public int bookId;

    public int getBookId() {
        return bookId;
    }

}
