package com.selnotra.notestore.utils;

/**
 * Holds no members.
 */
public final class Admob {

}
