package com.selnotra.bookboard;

/**
 * Empty class that declares no fields or methods of its own.
 */
public class RecycleBin {}
