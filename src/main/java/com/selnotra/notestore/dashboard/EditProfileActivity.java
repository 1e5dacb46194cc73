package com.selnotra.notestore.dashboard;

public class EditProfileActivity extends com.selnotra.notestore.BaseActivity {
}
