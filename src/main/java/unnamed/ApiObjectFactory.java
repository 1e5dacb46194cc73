package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;
import android.net.http.HttpEngine;

/**
 * Static factories that construct platform API objects directly, so each constructor is reached
 * through one plain static call.
 */
public abstract class ApiObjectFactory {
    public static GetTopicsRequest.Builder createTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }


    public static void noOp1() {
    }


    public static ClearCredentialStateException createClearCredentialStateException(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static void noOp2() {
    }


    public static CreateCredentialException createCreateCredentialException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    public static void noOp3() {
    }


    public static GetCredentialException createGetCredentialException(String type, String message) {
        return new GetCredentialException(type, message);
    }

    public static void noOp4() {
    }


    /**
     * The builder takes the context at construction; the engine is configured and built by the
     * caller.
     */
    public static HttpEngine.Builder createHttpEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }
}
