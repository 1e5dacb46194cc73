package unnamed;

import android.content.Intent;

import com.selnotra.notestore.aiEbooks.Ebookcreated;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.BookReaderModel;
import com.google.firebase.crashlytics.internal.persistence.ResumableUploadMetadataStore;

import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

/**
 * The target's type depends on mode: an activity for 0, an IO consumer for 1, a list otherwise; a
 * mismatch fails the cast.
 */
public final class MultiConsumer implements Consumer {
    public final byte mode;
    public final Object target;

    public MultiConsumer(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.mode;
        Object obj2 = this.target;
        switch (b) {
            case 0:
                Ebookcreated ebookActivity = (Ebookcreated) obj2;
                BookReaderModel it = (BookReaderModel) obj;
                int i = Ebookcreated.REQUEST_CODE;
                Intent intent = new Intent(ebookActivity, (Class<?>) MyPurchasedBookNewActivity.class);
                intent.putExtra("open_device_tab", true);
                // Flags 603979776 combine CLEAR_TOP and SINGLE_TOP, reusing an existing library
                // screen instead of stacking a new one.
                intent.addFlags(603979776);
                ebookActivity.startActivity(intent);
                // The created book itself is not used; this only navigates and closes.
                ebookActivity.finish();
                return;
            case 1:
                org.apache.commons.io.function.Uncheck.accept((IOConsumer) obj2, obj);
                return;
            default:
                List entries = (List) obj2;
                ResumableUploadMetadataStore.InProgressUploadMetadata metadata = (ResumableUploadMetadataStore.InProgressUploadMetadata) obj;
                // Removes one equal entry; nothing happens if it is absent.
                entries.remove(metadata);
                return;
        }
    }
}
