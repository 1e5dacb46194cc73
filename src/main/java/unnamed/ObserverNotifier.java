package unnamed;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;

/**
 * Passes the stored int to every observer it is applied to, letting one instance be reused across
 * all observers of a stream.
 */
public final class ObserverNotifier implements IOConsumer {
  public final int value;

  public ObserverNotifier(int i) {
    this.value = i;
  }

  @Override // org.apache.commons.io.function.IOConsumer
  public final void accept(Object obj) {
    ObservableInputStream.Observer observer = (ObservableInputStream.Observer) obj;
    int i = ObservableInputStream.c;
    observer.b(this.value);
  }
}
