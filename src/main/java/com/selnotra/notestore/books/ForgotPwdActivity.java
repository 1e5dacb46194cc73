package com.selnotra.notestore.books;

public class ForgotPwdActivity extends com.selnotra.notestore.BaseActivity {
}
