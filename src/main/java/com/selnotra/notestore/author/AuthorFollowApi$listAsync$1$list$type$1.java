package com.selnotra.notestore.author;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The Gson type of the "authors" array of a follow list page. */
public final class AuthorFollowApi$listAsync$1$list$type$1 extends TypeToken<List<AuthorListModel>> {
}
