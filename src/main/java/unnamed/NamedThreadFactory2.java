package unnamed;

import androidx.camera.camera2.pipe.core.AndroidThreads;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

import kotlinx.atomicfu.AtomicInt;

/**
 * Chooses a thread-naming scheme by kind: 0 appends a counter from the AtomicInt in extra to the
 * String prefix in nameSource; any other kind numbers threads from the AtomicLong in nameSource
 * and may set daemon status from extra.
 */
public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte kind;
    public final ThreadFactory delegate;
    public final Serializable nameSource;
    public final Object extra;

    public NamedThreadFactory2(ThreadFactory delegate, Serializable nameSource, Object extra, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.nameSource = nameSource;
        this.extra = extra;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread thread = null;
        switch (this.kind) {
            case 0:
                int[] values = AndroidThreads.a;
                Thread newThread = this.delegate.newThread(r);
                String threadPrefix = (String) this.nameSource;
                // The counter is padded to at least two digits, so the third thread is suffixed
                // "03" and thread 123 stays "123". Incrementing first means numbering starts at
                // whatever the counter held plus one.
                String threadSuffix = StringsKt.padStart(String.valueOf(AtomicInt.b.incrementAndGet((AtomicInt) this.extra)), 2, '0');
                newThread.setName(threadPrefix + threadSuffix);
                return newThread;
            default:
                Thread newThread2 = this.delegate.newThread(r);
                // A delegate may refuse to create a thread; in that case null is returned without
                // consuming a number.
                if (newThread2 != null) {
                    Serializable serializable = this.nameSource;
                    Objects.requireNonNull((AtomicLong) serializable);
                    // getAndIncrement hands out the value before the increment, so a counter
                    // starting at 0 names the first thread "ListenableFutureAdapter-thread-0".
                    long andIncrement = ((AtomicLong) serializable).getAndIncrement();
                    Locale locale = Locale.ROOT;
                    newThread2.setName("ListenableFutureAdapter-thread-" + andIncrement);
                    Boolean bool = (Boolean) this.extra;
                    thread = newThread2;
                    // A null Boolean leaves the daemon flag as the delegate set it.
                    if (bool != null) {
                        newThread2.setDaemon(bool.booleanValue());
                    }
                }
                return thread;
        }
    }
}
