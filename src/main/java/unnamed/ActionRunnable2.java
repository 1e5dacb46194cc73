/*
 * Holds a target, a value and a kind byte so one class can carry several posted steps; run casts
 * the target to a map entry and the value to a LiveDataObservable result.
 */
package unnamed;

import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.Observable;

import java.util.Map;

/**
 * Runs one step on an executor for the dispatcher that created it; kind 3 hands a CameraX
 * observable's new result to one observer (the entry's key), on that observer's executor.
 */
public final class ActionRunnable2 implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public ActionRunnable2(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Every kind lands here, so a target that is not a Map.Entry with an observer key
            // throws ClassCastException.
            default:
                Observable.Observer observer = (Observable.Observer) ((Map.Entry) this.target).getKey();
                observer.onNewData(((LiveDataObservable.Result) this.value).a);
                return;
        }
    }
}
