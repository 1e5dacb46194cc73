package com.selnotra.notestore.books;

public class OTPVerifyActivity extends com.selnotra.notestore.BaseActivity {
}
