/*
 * Empty marker interface that view types can implement.
 */
package com.selnotra.notestore.utils;

public interface MvpView {
}
