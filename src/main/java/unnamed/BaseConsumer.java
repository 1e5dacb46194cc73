package unnamed;

import androidx.core.util.Consumer;

/**
 * Abstract base with no members; subclasses supply the accept method required by Consumer.
 */
public abstract class BaseConsumer implements Consumer {}
