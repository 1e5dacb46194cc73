// Stands in for ads_mobile_sdk.vt0, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

/** A value stored in a file: the file, how it is read, and what a failed read answers. */
public class vt0 {
    public File a;
    public Reader c;
    public Function<st0, Object> d;

    /** Reads the stored value; a() is the value when there is no file. */
    public interface Reader {
        Object a(InputStream input) throws IOException;

        Object a();
    }
}
