package unnamed;

import androidx.activity.OnBackPressedDispatcher$addCallback$observer$1;
import androidx.lifecycle.Lifecycle;

public final class BackPressedObserverRegistration implements AutoCloseable {

    public final Lifecycle lifecycle;
    public final OnBackPressedDispatcher$addCallback$observer$1 observer;
    
    public BackPressedObserverRegistration(Lifecycle lifecycle,
									OnBackPressedDispatcher$addCallback$observer$1 observer) {
		this.lifecycle = lifecycle;
		this.observer = observer;
    }
    
    /**
     * Detaches the observer from the lifecycle so the back callback stops following it.
     */
    @Override
	public void close() {
		this.lifecycle.c(this.observer);
	}

}
