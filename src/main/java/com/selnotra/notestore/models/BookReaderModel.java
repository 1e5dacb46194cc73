package com.selnotra.notestore.models;

public class BookReaderModel {
}
