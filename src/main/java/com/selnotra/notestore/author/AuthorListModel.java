/*
 * Holds one author record from the backend's lists. Gson fills it by matching each JSON key named
 * in @SerializedName to a field, so Java fields can be renamed freely but the keys must match the
 * server exactly. Counts are kept as the text the server sends, and the verification flag is
 * stored as a number and exposed only as a boolean. The class is Serializable, so an instance can
 * be passed whole between screens as long as its fields stay serializable types.
 */
package com.selnotra.notestore.author;

import com.google.gson.annotations.SerializedName;

/** An author as the backend lists him. */
public class AuthorListModel implements java.io.Serializable {
    /**
     * A missing key leaves the int default of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("author_name")
    private String authorName;
    /**
     * This is kept as text and is separate from the numeric id; nothing here links the two.
     */
    @SerializedName("author_id")
    private String authorId;
    /**
     * Both image and image_url are kept as sent; which one a screen shows is up to that screen.
     */
    @SerializedName("image")
    private String image;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("about")
    private String about;
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("instagram")
    private String instagram;
    /**
     * The count stays text, so callers must parse it themselves; a missing key leaves null.
     */
    @SerializedName("follower_count")
    private String followerCount;
    @SerializedName("note_count")
    private String noteCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    /**
     * This field is declared after the accessors but is still mapped by Gson, because Gson binds
     * by field and not by position.
     */
    @SerializedName("is_verified")
    private int isVerified;

    public boolean isVerified() {
        // Only exactly 1 counts as verified. A missing key gives 0 and so false, and a value such
        // as 2 is also false.
        return isVerified == 1;
    }

}
