/*
 * One cart line as parsed from user-cart: the book's data, the price parts and the quantity. Gson
 * fills the fields by reflection, and because there is no no-argument constructor it creates
 * instances without running the constructor, so the constructor serves only code that builds a
 * Cart by hand. The class is Serializable with no declared serialVersionUID, so changing its
 * fields changes the computed id, and older serialized Carts then fail to deserialize.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;

/** One line of the user's cart. */
public class Cart implements java.io.Serializable {
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("name")
    private String name;
    @SerializedName("front_cover")
    private String frontCover;
    @SerializedName("in_stock")
    private int inStock;
    @SerializedName("unit_price")
    private double unitPrice;
    @SerializedName("discount")
    private double discount;
    /**
     * Kept as text, while RemoveCartRequest.setCartId needs an int, so "12" must be parsed to 12
     * first.
     */
    @SerializedName("cart_id")
    private String cartId;
    @SerializedName("shipping_cost")
    private double shippingCost;
    @SerializedName("sgst")
    private double sgst;
    @SerializedName("cgst")
    private double cgst;
    /**
     * A double, so a count of 2 arrives as 2.0; Gson also accepts a plain JSON integer here.
     */
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("cod")
    private int cod;
    @SerializedName("age_rating")
    private int ageRating;

    /**
     * Sets every field except ageRating, which stays 0 on a Cart built this way until setAgeRating
     * is called.
     */
    public Cart(int bookId, String name, String frontCover, int inStock, double unitPrice, double discount, String cartId,
                double shippingCost, double sgst, double cgst, double quantity, String authorName, int cod) {
        this.bookId = bookId;
        this.name = name;
        this.frontCover = frontCover;
        this.inStock = inStock;
        this.unitPrice = unitPrice;
        this.discount = discount;
        this.cartId = cartId;
        this.shippingCost = shippingCost;
        this.sgst = sgst;
        this.cgst = cgst;
        this.quantity = quantity;
        this.authorName = authorName;
        this.cod = cod;
    }

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public int getInStock() {
        return inStock;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public String getCartId() {
        return cartId;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public double getSgst() {
        return sgst;
    }

    public double getCgst() {
        return cgst;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getCod() {
        return cod;
    }

    public int getAgeRating() {
        return ageRating;
    }

    public void setAgeRating(int ageRating) {
        this.ageRating = ageRating;
    }
}
