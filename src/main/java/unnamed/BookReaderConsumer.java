package unnamed;

import android.text.TextUtils;

import com.selnotra.notestore.aiEbooks.Ebookcreated;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.reader.ReaderLaunch;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.commons.io.IOIndexedException;
import org.apache.commons.io.function.IOConsumer;

/**
 * Mode 0 opens a reader for a book; mode 1 wraps an IOConsumer so a loop collects indexed failures
 * instead of stopping at the first.
 */
public final class BookReaderConsumer implements Consumer {
    public final byte mode;
    public final Object target;
    public final Serializable primaryValue;
    public final Serializable secondaryValue;

    /**
     * The factory argument is not stored; the error list holder and counter are shared with the
     * caller, which reads them after the loop.
     */
    public BookReaderConsumer(IOConsumer consumer, AtomicReference errors, IndexedIoExceptionFactory indexedIoExceptionFactory, AtomicInteger atomicInteger) {
        this.mode = (byte) 1;
        this.target = consumer;
        this.primaryValue = errors;
        this.secondaryValue = atomicInteger;
    }

    public BookReaderConsumer(Ebookcreated ebookcreated, String str, String str2) {
        this.mode = (byte) 0;
        this.target = ebookcreated;
        this.primaryValue = str;
        this.secondaryValue = str2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        byte b = this.mode;
        Serializable serializable = this.secondaryValue;
        Serializable serializable2 = this.primaryValue;
        Object obj2 = this.target;
        switch (b) {
            case 0:
                Ebookcreated ebookcreated = (Ebookcreated) obj2;
                String str = (String) serializable2;
                String str2 = (String) serializable;
                BookReaderModel bookReaderModel = (BookReaderModel) obj;
                int i = Ebookcreated.stability;
                // An empty title falls back to the string passed at construction; the id is sent
                // as text.
                String id = TextUtils.isEmpty(bookReaderModel.getTitle()) ? str : bookReaderModel.getTitle();
                String valueOf = String.valueOf(bookReaderModel.getId());
                ReaderLaunch.open(ebookcreated, str2, id, valueOf, bookReaderModel.getReadLocatorJson(), null, false, false, false, false);
                return;
            default:
                IOConsumer iOConsumer = (IOConsumer) obj2;
                AtomicReference atomicReference = (AtomicReference) serializable2;
                AtomicInteger atomicInteger = (AtomicInteger) serializable;
                // Collect each failure with its element index and keep going.
                try {
                    iOConsumer.accept(obj);
                } catch (IOException e) {
                    // The list is created only at the first failure, so the holder stays null when
                    // every element succeeds.
                    if (atomicReference.get() == null) {
                        atomicReference.set(new ArrayList());
                    }
                    ((List) atomicReference.get()).add(new IOIndexedException(atomicInteger.get(), e));
                }
                // Counts every element, failed or not, so each IOIndexedException carries its
                // position, e.g. a failure on the third element records index 2.
                atomicInteger.incrementAndGet();
                return;
        }
    }
}
