package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Gives one Crashlytics proxy the shapes of breadcrumb source, event logger and deferred handler,
 * passing every call straight to the proxy's static methods.
 */
public final class AnalyticsDeferredBridge implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {

    public final AnalyticsDeferredProxy proxy;

    public AnalyticsDeferredBridge(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.proxy = analyticsDeferredProxy;
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a(this.proxy, provider);
    }

    @Override
    public final void logEvent(String str, Bundle bundle) {
        AnalyticsDeferredProxy.b(this.proxy, str, bundle);
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c(this.proxy, breadcrumbHandler);
    }
}
