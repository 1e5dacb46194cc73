package com.selnotra.notestore.books;

/**
 * Passes the server token result back to the UI thread, since the callback may arrive on another
 * thread.
 */
public final class ServerTokenRelay implements LoginActivity.ServerTokenCallback {

    public final LoginActivity$2 owner;

    public ServerTokenRelay(LoginActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServerTokenResult(String result, boolean success) {
        owner.activity.runOnUiThread(new IntegrityResultRunnable(owner, success, result));
    }
}
