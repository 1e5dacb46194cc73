package unnamed;

import java.net.URLConnection;
import java.nio.file.OpenOption;
import java.util.function.Consumer;

import org.apache.commons.io.build.AbstractOrigin;

public final class UriOpenOptionConsumer implements Consumer {
    /**
     * The origin and connection arguments are not kept.
     */
    public UriOpenOptionConsumer(AbstractOrigin.URIOrigin origin, URLConnection connection) {
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Any argument that is not an OpenOption throws ClassCastException. A null passes the cast
        // and fails the instanceof test.
        OpenOption openOption = (OpenOption) obj;
        if (openOption instanceof AbstractOrigin.URIOrigin.URIOpenOption) {
            AbstractOrigin.URIOrigin.URIOpenOption uriOpenOption = (AbstractOrigin.URIOrigin.URIOpenOption) openOption;
        }
    }
}
