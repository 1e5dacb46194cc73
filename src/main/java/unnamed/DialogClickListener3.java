package unnamed;

import ads_mobile_sdk.em0;
import ads_mobile_sdk.f34;
import ads_mobile_sdk.qm0;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog button listener that starts asynchronous work on the host's scope, carrying the shared
 * counter, id, limit and mode.
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener {
  public final qm0 host;
  public final AtomicInteger counter;
  public final int id;
  public final int limit;
  public final int mode;
  public DialogClickListener3(qm0 host, AtomicInteger counter, int id, int limit, int mode) {
    this.host = host;
    this.counter = counter;
    this.id = id;
    this.limit = limit;
    this.mode = mode;
  }

  @Override
  public final void onClick(DialogInterface d, int w) {
    Uri uri = qm0.q;
    qm0 host = this.host;
    host.getClass();
    // The work runs later, so the counter is shared by reference and changes made by other
    // listeners stay visible.
    f34.a(host.b, null, new em0(this.counter, this.id, this.limit, host, this.mode, null), 3);
  }
}
