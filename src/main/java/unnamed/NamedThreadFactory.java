package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

/**
 * Represents a named thread factory
 * <p/>
 * Kind 0 gives its threads the maximum priority.
 */
public final class NamedThreadFactory implements ThreadFactory {
	public final byte kind;
	public final String name;

	public NamedThreadFactory(final String name, final byte kind) {
		this.kind = kind;
		this.name = name;
	}

	@Override
	public final Thread newThread(final Runnable runnable) {
		switch (this.kind) {
			case 0:
				final Thread thread = new Thread(runnable, this.name);
				// Priority 10 equals Thread.MAX_PRIORITY.
				thread.setPriority(10);
				return thread;
			default:
				String str = Util.a;
				// Every other kind keeps the priority inherited from the creating thread.
				return new Thread(runnable, this.name);

		}
	}
}
