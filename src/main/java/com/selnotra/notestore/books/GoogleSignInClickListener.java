package com.selnotra.notestore.books;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.CredentialProviderFactory;
import androidx.credentials.CredentialProviderFrameworkImpl;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetDigitalCredentialOption;
import androidx.credentials.GetRestoreCredentialOption;
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.selnotra.notestore.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;

import unnamed.CallbackDispatcher;

/**
 * Starts Google sign-in through the Credential Manager after checking connectivity, and picks a
 * credential provider before issuing the request.
 */
public final class GoogleSignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public GoogleSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;

        try {
            // getWindow can be null, so null is passed to the haptic helper then, and any throw
            // from it is swallowed.
            SoftHaptics.pulseViewSoft(activity.getWindow() != null ? activity.getWindow().getDecorView() : null);
        } catch (Throwable throwable) {
            // haptic feedback is best effort
        }

        // Stops before showLoading, so no loading indicator is left showing when offline.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
            activity.showNoInternetMessage();
            return;
        }
        activity.showLoading();

        GetGoogleIdOption.Builder builder = new GetGoogleIdOption.Builder();
        // Any Google account on the device may be picked, not only ones that signed in before.
        builder.setFilterByAuthorizedAccounts(false);
        String string = activity.getString(R.string.google_web_client_id);
        // An empty server client id throws IllegalArgumentException through the dispatcher instead
        // of building the request.
        if (string.length() <= 0) {
            CallbackDispatcher.throwIllegalArgument("serverClientId should not be empty");
            return;
        }
        GetGoogleIdOption googleIdOption = builder.setServerClientId(string).build();

        ArrayList options = new ArrayList();
        options.add(googleIdOption);
        List credentialOptions = CollectionsKt.toList(options);

        GetCredentialRequest request = new GetCredentialRequest(credentialOptions);

        // Any earlier sign-in still in flight is cancelled so its callback cannot race with this
        // one; the fresh signal is stored on the activity.
        CancellationSignal previousSignal = activity.cancellationSignal;
        if (previousSignal != null) {
            previousSignal.cancel();
        }
        activity.cancellationSignal = new CancellationSignal();

        int sdkInt = Build.VERSION.SDK_INT;
        Executor executor = ContextCompat.getMainExecutor(activity);

        LoginActivity$6 callback = new LoginActivity$6(activity);

        Context context = activity;

        CredentialProviderFactory factory = new CredentialProviderFactory(context);

        CredentialProvider provider = null;
        // This compares the request object to a string literal by reference, which is never true
        // for a GetCredentialRequest, so the options loop always runs.
        if ((Object) request == "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
            provider = factory.getBestAvailableProvider(true);
        } else {
            Iterator iterator = credentialOptions.iterator();
            while (iterator.hasNext()) {
                CredentialOption option = (CredentialOption) iterator.next();
                // Restore and digital credential options use the factory's best available provider without
                // consulting the framework.
                if (option instanceof GetRestoreCredentialOption) {
                    provider = factory.getBestAvailableProvider(true);
                    break;
                }
                if (option instanceof GetDigitalCredentialOption) {
                    provider = factory.getBestAvailableProvider(true);
                    break;
                }
            }
            if (provider == null) {
                while (true) {
                    // TV (leanback) and automotive devices also use the best available provider.
                    if (context.getPackageManager().hasSystemFeature("android.software.leanback") || context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                        provider = factory.getBestAvailableProvider(true);
                        break;
                    }

                    // On API 34 and above the framework provider is preferred when available on
                    // the device; otherwise the best available provider is used.
                    if (sdkInt >= 34) {
                        CredentialProviderFrameworkImpl frameworkImpl = new CredentialProviderFrameworkImpl(context);
                        if (frameworkImpl.isAvailableOnDevice()) {
                            provider = frameworkImpl;
                        }
                        if (provider != null) {
                            break;
                        }
                        provider = factory.getBestAvailableProvider(true);
                        break;
                    }
                    // Unreachable after the sdkInt >= 34 branch; lower API levels fall through to
                    // the best available provider.
                    if (sdkInt > 33) {
                        break;
                    }

                    provider = factory.getBestAvailableProvider(true);
                    break;
                }
            }
        }
        // With no provider the callback receives a configuration exception, so the UI still gets a
        // result.
        if (provider == null) {
            callback.onError(new GetCredentialProviderConfigurationException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
            return;
        }
        provider.onGetCredential(activity, request, activity.cancellationSignal, executor, callback);
    }
}
