package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import org.apache.commons.io.input.BrokenInputStream;
import org.apache.commons.io.input.BrokenReader;
import org.apache.commons.io.input.ReadAheadInputStream;
import org.apache.commons.io.output.BrokenWriter;
import org.jsoup.internal.SoftPool;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.CharacterReader;
import org.jsoup.select.Elements;

/*
 * Supplies a default value chosen by kind.
 * The unused static reads make sure the owning class is initialized first.
 */
public final class DefaultFactory implements Supplier {

	/**
	 * Selects which value get() returns; codes 13 and above, and negative codes, fall to the
	 * default branch.
	 */
	public final byte kind;

	public DefaultFactory(byte kind) {
		this.kind = kind;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0: {
				int unused = BrokenInputStream.b;
				return new IOException("Broken input stream");
			}
			case 1: {
				int unused = BrokenReader.b;
				return new IOException("Broken reader");
			}
			case 2: {
				int unused = BrokenWriter.b;
				return new IOException("Broken writer");
			}
			case 3: {
				// Cases 3 and 4 read this field only to force class initialization before the
				// buffer is handed out.
				SoftPool unused = CharacterReader.k;
				// A fresh array of 512 null slots.
				return new String[512];
			}
			case 4: {
				SoftPool unused = CharacterReader.k;
				return new char[2048];
			}
			case 5:
				return ImmutableSet.n();
			case 6: {
				ImmutableRangeSet unused = ImmutableRangeSet.b;
				return new ImmutableRangeSet.Builder<>();
			}
			case 7:
				return ImmutableList.o();
			case 8:
				return new Elements();
			case 9: {
				char[] unused = Entities.a;
				return new char[2];
			}
			case 10: {
				// Touching the field initializes ReadAheadInputStream before the one-byte buffer
				// is handed out.
				SuppliedThreadLocal unused = ReadAheadInputStream.o;
				return new byte[1];
			}
			case 11:
				// The deque sits behind a soft reference, so the collector may clear it and
				// callers must handle a null get().
				return new SoftReference(new ArrayDeque<>());
			case 12: {
				String[] unused = StringUtil.a;
				return new StringBuilder(1024);
			}
			default:
				return new WeakHashMap<>();
		}
	}
}
