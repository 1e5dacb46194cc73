package unnamed;

import android.content.res.Configuration;
import android.graphics.ImageDecoder;
import android.media.AudioDescriptor;
import android.view.autofill.AutofillId;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.github.junrar.exception.CorruptHeaderException;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.EOFException;
import java.util.ConcurrentModificationException;
import java.util.regex.Pattern;

// The `kind` field selects which callback behaviour this instance runs. (Compose 1.10, served here,
// has no Arrangement.SpacingAlignmentCalculator, so a() below implements no interface.)
public final class CallbackDispatcher implements ListenerSet.Event,
 BookBoard.OnShowAdCompleteListener, Response.Listener, Response.ErrorListener, OnFailureListener {
  public CallbackDispatcher(byte kind) {
   this.kind = kind;
  }

  public final byte kind;

  public static int getColorMode(Configuration configuration) {
    return configuration.colorMode;
  }

  public static ImageDecoder.Source asImageDecoderSource(Object o) {
    return (ImageDecoder.Source) o;
  }

  public static AudioDescriptor asAudioDescriptor(Object o) {
    return (AudioDescriptor) o;
  }

  public static AutofillId asAutofillId(Object o) {
    return (AutofillId) o;
  }

  public static void throwConcurrentModification() {
    throw new ConcurrentModificationException();
  }

  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }

  public static void throwAlreadyAttached(Fragment fragment, String prefix) {
    // The message is the prefix, then the fragment's toString, then the fixed suffix.
    throw new IllegalStateException(new StringBuilder(prefix).append((Object) fragment.toString())
        .append((Object) " is already attached to a FragmentManager.").toString());
  }

  public static void throwIllegalStateWithValue(Object value, String prefix) {
    String message = new StringBuilder(prefix).append(value).toString().toString();
    throw new IllegalStateException(message);
  }

  public static void throwCorruptHeader(String message) {
    try {
      // CorruptHeaderException is raised through sneakyThrow, so callers get it without a throws
      // clause.
      throw new CorruptHeaderException(message);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static int getFontWeightAdjustment(Configuration configuration) {
    return configuration.fontWeightAdjustment;
  }

  public static void throwAssertionError() {
    throw new AssertionError();
  }

  public static void throwIllegalState(String message) {
    throw new IllegalStateException(message);
  }

  public static void throwEof() {
    try {
      // EOFException is a checked exception and is rethrown undeclared through sneakyThrow.
      throw new EOFException();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void throwIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  private final void ignoreVolleyError(VolleyError error) {}

  public final int a(int totalSize, LayoutDirection layoutDirection) {
    // The offset always comes from the same alignment with start 0, so results depend only on
    // totalSize and layout direction.
    return Alignment.Companion.getStart().align(0, totalSize, layoutDirection);
  }

  @Override
  public final void invoke(Object listener) {
    // Kinds 10 to 13 call one of four AudioOutput.Listener methods; every other kind treats the
    // listener as an AudioOutputProvider.Listener, so a wrong kind fails with ClassCastException.
    switch (kind) {
      case 10:
        ((AudioOutput.Listener) listener).e();
        return;
      case 11:
        ((AudioOutput.Listener) listener).d();
        return;
      case 12:
        ((AudioOutput.Listener) listener).a();
        return;
      case 13:
        ((AudioOutput.Listener) listener).b();
        return;
      default:
        ((AudioOutputProvider.Listener) listener).a();
        return;
    }
  }

  @Override
  public final void onResponse(Object o) {
    switch (kind) {
      case 20:
        {
          // This reads the singleton and does nothing else; responses for other kinds are ignored.
          BookBoard instance = BookBoard.instance;
          return;
        }
      default:
        return;
    }
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    switch (kind) {
      case 21:
        {
          // Error responses are dropped here, like responses for every other kind.
          BookBoard instance = BookBoard.instance;
          return;
        }
      default:
        return;
    }
  }

  @Override
  public final void onFailure(Exception exception) {
    // Failures are not reported; this only reads the pattern field.
    Pattern hashtagPattern = BookDescriptionNewActivity.hashtagPattern;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked Throwable leave the method without being declared.
    throw (T) thrown;
  }
}
