package unnamed;

/**
 * Click handler for the customise screen, with the action selected by id.
 */
public final class BookCustomizeClickListener implements android.view.View.OnClickListener {
    public final byte id;
    public final com.selnotra.notestore.aiEbooks.BookCustomizeActivity activity;

    public BookCustomizeClickListener(com.selnotra.notestore.aiEbooks.BookCustomizeActivity bookcustomizeactivity, byte b) {
        this.id = b;
        this.activity = bookcustomizeactivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (id) {
            case 0:
                java.util.List list = com.selnotra.notestore.aiEbooks.BookCustomizeActivity.colorHexOptions;
                com.selnotra.notestore.aiEbooks.epub.BookSettings collectsettings = this.activity.collectSettings();
                com.selnotra.notestore.aiEbooks.BookCustomizeActivity bookcustomizeactivity = this.activity;
                com.selnotra.notestore.aiEbooks.epub.BookSettingsStore.saveSettings(bookcustomizeactivity, collectsettings);
                // -1 is RESULT_OK and tells the caller that the settings changed.
                this.activity.setResult(-1);
                this.activity.finish();
                break;
            case 1:
                java.util.List list2 = com.selnotra.notestore.aiEbooks.BookCustomizeActivity.colorHexOptions;
                com.selnotra.notestore.aiEbooks.BookCustomizeActivity.Companion.invokeOpenKdpHelp(this.activity);
                break;
            case 2:
                java.util.List list3 = com.selnotra.notestore.aiEbooks.BookCustomizeActivity.colorHexOptions;
                com.selnotra.notestore.aiEbooks.epub.BookSettings collectsettings2 = this.activity.collectSettings();
                com.selnotra.notestore.aiEbooks.BookCustomizeActivity bookcustomizeactivity2 = this.activity;
                com.selnotra.notestore.aiEbooks.epub.BookSettingsStore.saveSettings(bookcustomizeactivity2, collectsettings2);
                // Same as case 0, except that a toast confirms the save.
                this.activity.showToast(com.selnotra.notestore.R.string.saved_settings_for_this_book);
                this.activity.setResult(-1);
                this.activity.finish();
                break;
            case 3:
                // The old cover path is read before settings are replaced, so the old custom cover
                // can still be deleted.
                java.lang.String str = this.activity.settings.getCoverImagePath();
                com.selnotra.notestore.aiEbooks.BookCustomizeActivity bookcustomizeactivity3 = this.activity;
                java.lang.String str2 = this.activity.topic;
                java.lang.String str3 = com.selnotra.notestore.BookBoard.getUserName();
                // Resets to defaults, keeping only the topic and the trimmed user name; a null
                // name becomes empty. The final int marks which arguments take defaults.
                bookcustomizeactivity3.settings = new com.selnotra.notestore.aiEbooks.epub.BookSettings(str2, null, kotlin.text.StringsKt.trim(str3 == null ? "" : str3).toString(), null, null, null, null, null, null, null, 0, 0, null, false, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, this.activity.topic, 1610612730);
                this.activity.deleteCustomCover(str);
                java.io.File file = new java.io.File(new java.io.File(this.activity.getFilesDir(), "ai_book_covers"), "studio_photos");
                // Deleting the studio photos runs on a background thread, off the UI thread.
                new java.lang.Thread(new FileDeleter(file, (byte) 3)).start();
                this.activity.bindSettingsToViews();
                this.activity.schedulePreview(true);
                break;
            case 4:
                java.util.List list4 = com.selnotra.notestore.aiEbooks.BookCustomizeActivity.colorHexOptions;
                this.activity.pickCoverImage();
                break;
            default:
                java.util.List list5 = com.selnotra.notestore.aiEbooks.BookCustomizeActivity.colorHexOptions;
                com.selnotra.notestore.aiEbooks.BookCustomizeActivity bookcustomizeactivity4 = this.activity;
                com.selnotra.notestore.aiEbooks.epub.BookSettings collectsettings3 = bookcustomizeactivity4.collectSettings();
                java.io.File file2 = new java.io.File(bookcustomizeactivity4.getFilesDir(), "ai_book_covers");
                // The folder must exist before the cover file path inside it is used.
                file2.mkdirs();
                // The timestamp makes the output file name unique for each launch.
                java.io.File file3 = new java.io.File(file2, ToastUtils.concat("photo_studio_", java.lang.System.currentTimeMillis(), ".jpg"));
                java.lang.String str4 = collectsettings3.getCoverDesign();
                // Blank design JSON is treated as absent.
                if (kotlin.text.StringsKt.isBlank(str4)) {
                    str4 = null;
                }
                com.selnotra.notestore.studio.write.CoverDesign coverdesign = null;
                if (str4 != null) {
                    java.lang.Object obj;
                    try {
                        obj = com.selnotra.notestore.studio.write.CoverDesign.Companion.fromJson(new org.json.JSONObject(str4));
                    } catch (java.lang.Throwable th) {
                        obj = new kotlin.Result.Failure(th);
                    }
                    // JSON that fails to parse gives a null design instead of an error.
                    coverdesign = (com.selnotra.notestore.studio.write.CoverDesign) (obj instanceof kotlin.Result.Failure ? null : obj);
                }
                try {
                    androidx.activity.result.ActivityResultLauncher launcher = bookcustomizeactivity4.documentLauncher;
                    int i = com.selnotra.notestore.studio.cover.CoverStudioActivity.ZERO_VALUE;
                    java.lang.String title = collectsettings3.getTitle();
                    // A blank title falls back to the topic.
                    java.lang.String str5 = kotlin.text.StringsKt.isBlank(title) ? bookcustomizeactivity4.topic : title;
                    java.lang.String subtitle = collectsettings3.getSubtitle();
                    java.lang.String author = collectsettings3.getAuthor();
                    java.lang.String absolutePath = file3.getAbsolutePath();
                    launcher.launch(com.selnotra.notestore.studio.cover.CoverStudioActivity.Companion.newIntent(bookcustomizeactivity4, str5, subtitle, author, absolutePath, coverdesign, new java.io.File(new java.io.File(bookcustomizeactivity4.getFilesDir(), "ai_book_covers"), "studio_photos"), collectsettings3.getGenre(), collectsettings3.getDescription(), ""), null);
                } catch (java.lang.Throwable th) {
                    // A failed launch is swallowed, so the click does nothing visible.
                    th.getMessage();
                }
                break;
        }
    }
}
