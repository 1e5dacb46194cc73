package com.selnotra.notestore.models.response;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

/** A book of the wish list, the cart and the purchased list: a book as the backend describes it. */
public class BookDetailModel extends BookDescriptionModel {
}
