/*
 * Gives a list owner endless scrolling. with() starts a RecyclerPaginate.Builder for a
 * RecyclerView, and the owner implements Callbacks to start loads and report their state. The
 * abstract methods let the owner pause paging or detach it from the list.
 */
package com.selnotra.notestore.utils.paginate;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.utils.paginate.recycler.RecyclerPaginate;

/** Endless scrolling of a list: asks its callbacks for more when the end comes near. */
public abstract class Paginate {

    /** The list owner's side of paging. */
    public interface Callbacks {
        void onLoadMore();

        /**
         * While this returns true no further onLoadMore is requested.
         */
        boolean isLoading();

        /**
         * Once true, paging never asks for more data.
         */
        boolean hasLoadedAllItems();
    }

    public static RecyclerPaginate.Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new RecyclerPaginate.Builder(recyclerView, callbacks);
    }

    /** False stops asking for more; true lets paging go on. */
    public abstract void setHasMoreDataToLoad(boolean hasMoreDataToLoad);

    /** Stops watching the list. */
    public abstract void unbind();
}
