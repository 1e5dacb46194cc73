package com.selnotra.notestore.books;

public class LoginActivity extends com.selnotra.notestore.BaseActivity {
}
