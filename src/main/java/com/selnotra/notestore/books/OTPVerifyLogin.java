package com.selnotra.notestore.books;

public class OTPVerifyLogin extends com.selnotra.notestore.BaseActivity {
}
