package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Kind 0 runs DefaultHeartBeatController.a and any other kind runs d. IOException and
 * JSONException from either reach the caller of call().
 */
public final class HeartBeatCallable implements Callable {
    public final byte kind;
    public final DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController, byte b) {
        this.kind = b;
        this.controller = defaultHeartBeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        if (this.kind != 0) {
            return DefaultHeartBeatController.d(this.controller);
        }
        return DefaultHeartBeatController.a(this.controller);
    }
}
