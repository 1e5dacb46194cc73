package unnamed;

import com.vladsch.flexmark.formatter.Formatter;

import java.util.Iterator;

/**
 * Iterable whose every iterator() call asks Formatter for a new iterator, so it can be walked more
 * than once.
 */
public final class FormatterIterable implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return Formatter.c();
    }
}
