package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selnotra.notestore.aiEbooks.Ebookcreated;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.util.Locale;

public final class EbookShareListener implements View.OnClickListener {
    private final byte kind;
    private final Ebookcreated ebook;
    private final String path;
    private final String title;

    public EbookShareListener(Ebookcreated ebookcreated, String path, String title, byte kind) {
        this.kind = kind;
        this.ebook = ebookcreated;
        this.path = path;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Ebookcreated activity = this.ebook;
                String path = this.path;
                String title = this.title;
                int clinit = Ebookcreated.$r8$clinit;
                // The match is case-insensitive, so ".EPUB" also opens in the book reader. Any
                // other path, including null, goes to processFile with the generic consumer.
                if (path != null && path.toLowerCase(Locale.ROOT).endsWith(".epub")) {
                    activity.processFile(path, new BookReaderConsumer(activity, title, path));
                    return;
                } else {
                    activity.processFile(path, new MultiConsumer(activity, (byte) 0));
                    return;
                }
            default:
                Ebookcreated shareActivity = this.ebook;
                String src = this.path;
                String title2 = this.title;
                int shareClinit = Ebookcreated.$r8$clinit;
                if (src == null) {
                    shareActivity.showMessage(LocaleHelper.getString(2131955984));
                    return;
                }
                File file = new File(src);
                // A missing file is reported before a URI is built, so a broken share intent is
                // never sent.
                if (!file.exists()) {
                    shareActivity.showMessage(LocaleHelper.getString(2131955621));
                    return;
                }
                boolean isEpubByPath = src.toLowerCase(Locale.ROOT).endsWith(".epub");
                try {
                    // The authority must match the FileProvider declared in the manifest or this
                    // call throws, and the catch below shows the error message.
                    Uri uri = FileProvider.getUriForFile(shareActivity, "com.selnotra.notestore.provider", file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The MIME type comes only from the extension; anything that is not an epub is
                    // labelled as a PDF.
                    intent.setType(isEpubByPath ? "application/epub+zip" : "application/pdf");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    if (title2 == null) {
                        title2 = file.getName();
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", title2);
                    String title3 = title2 != null ? title2 : file.getName();
                    intent.putExtra("android.intent.extra.TEXT", LocaleHelper.format(2131952474, title3));
                    // Flag 1 grants the receiving app read permission on the content URI.
                    intent.addFlags(1);
                    shareActivity.startActivity(Intent.createChooser(intent, LocaleHelper.getString(isEpubByPath ? 2131952471 : 2131952473)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    shareActivity.showMessage(LocaleHelper.getString(2131952472));
                    return;
                }
        }
    }
}
