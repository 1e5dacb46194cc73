package unnamed;

import android.app.Notification;
import android.app.Person;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.MyFirebaseMessagingService;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.LegacyProtoParameters;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.signature.MlDsaPrivateKey;
import com.google.crypto.tink.signature.MlDsaPublicKey;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;

import java.net.ProtocolException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.time.Instant;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;

/**
 * Tink serialization and parsing functions and a few callbacks, selected by {@code kind},
 * together with small static helpers.
 */
public final class MlDsaCodec
    implements ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction,
        Id3Decoder.FramePredicate,
        ParametersSerializer.ParametersSerializationFunction,
        Response.Listener,
        Response.ErrorListener,
        IOConsumer {

  /**
   * Selects the branch in a (1 and 3) and in d (2). Every other value takes their default branch,
   * and the remaining methods ignore it.
   */
  public final byte kind;

  public MlDsaCodec(byte b) {
    this.kind = b;
  }

  @Override
  public final ProtoKeySerialization a(
      Key abstractKey,
      SecretKeyAccess secretKeyAccess)
      throws GeneralSecurityException {
    switch (this.kind) {
      case 1: {
        MlDsaPublicKey mlDsaPublicKey = (MlDsaPublicKey) abstractKey;

        // The public key is serialized without secret access, under the MlDsaPublicKey type URL.
        ProtoKeySerialization protoKeySerialization =
            ProtoKeySerialization.a(
                "type.googleapis.com/google.crypto.tink.MlDsaPublicKey",
                MlDsaProtoSerialization.a(mlDsaPublicKey)
                    .b(),
                ProtoKeySerialization.KeyMaterialType.e,
                MlDsaProtoSerialization.g(
                    mlDsaPublicKey.a.b),
                mlDsaPublicKey.d);
        return protoKeySerialization;
      }
      case 3: {
        return MlDsaProtoSerialization.f(
            (MlDsaPrivateKey) abstractKey, secretKeyAccess);
      }
      default: {
        // LegacyProtoKey
        ProtoKeySerialization protoKeySerialization =
            ((LegacyProtoKey) abstractKey).a;
        // The result is discarded, so the call matters only for its effect or its exception,
        // before the stored serialization is returned unchanged.
        LegacyProtoKey.d(
            protoKeySerialization, secretKeyAccess);
        return protoKeySerialization;
      }
    }
  }

  @Override
  public final void accept(Object obj) {
    ObservableInputStream.Observer observer =
        (ObservableInputStream.Observer) obj;
    // Its only effect is a NullPointerException on a null observer.
    observer.getClass();
  }

  @Override
  public final Parameters b(
      ProtoParametersSerialization protoParametersSerialization)
      throws GeneralSecurityException {
    return MlDsaProtoSerialization.b(protoParametersSerialization);
  }

  @Override
  public final ProtoParametersSerialization c(Parameters parameters) {
    // Any Parameters that is not a LegacyProtoParameters throws ClassCastException.
    return ((LegacyProtoParameters) parameters).a;
  }

  @Override
  public final Key d(
      ProtoKeySerialization protoKeySerialization,
      SecretKeyAccess secretKeyAccess)
      throws GeneralSecurityException {
    switch (this.kind) {
      case 2:
        // Only this branch parses without passing the SecretKeyAccess.
        return MlDsaProtoSerialization.d(protoKeySerialization);
      default:
        return MlDsaProtoSerialization.c(
            protoKeySerialization, secretKeyAccess);
    }
  }

  @Override
  public final boolean e(int i, int i2, int i3, int i4, int i5) {
    // When the first argument is 2, only the middle three values must match and the last is
    // ignored. Otherwise all four must match one of the two sequences.
    return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2))
        || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
  }

  @Override
  public final void k(Object obj) {
    String s = (String) obj;
    int i = MyFirebaseMessagingService.DEFAULT_FLAG;
  }

  @Override
  public final void m(VolleyError volleyError) {
    int i = MyFirebaseMessagingService.DEFAULT_FLAG;
    // Only a null error has an effect here, since toString then throws NullPointerException.
    volleyError.toString();
  }

  public static Notification.Metric.TimeDifference pausedTimerDifference(
      Duration duration, int type) {
    return Notification.Metric.TimeDifference.forPausedTimer(duration, type);
  }

  public static Notification.Metric.TimeDifference timerDifference(
      Instant instant, int type) {
    return Notification.Metric.TimeDifference.forTimer(instant, type);
  }

  public static Person asPerson(Object obj) {
    return (Person) obj;
  }

  public static Path asPath(Object obj) {
    return (Path) obj;
  }

  public static StandardCopyOption atomicMoveOption() {
    return StandardCopyOption.ATOMIC_MOVE;
  }

  public static StandardOpenOption readOption() {
    return StandardOpenOption.READ;
  }

  /**
   * Declared void but never returns normally. Because ProtocolException is undeclared, a catch
   * naming it around this call will not compile, so callers must catch Exception or Throwable.
   */
  public static void throwProtocolException(String message) {
    try {
      throw new ProtocolException(message);
    } catch (Throwable thrown) {
      // sneakyThrow never returns, so this throw exists only to satisfy the compiler.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Parts are appended in argument order, and a null argument appears as the text "null".
   */
  public static void throwIllegalState(String str1, Object arg, Object str2,
      Object str3, Object str4) {
    StringBuilder sb = new StringBuilder(str1);
    sb.append(arg);
    sb.append(str2);
    sb.append(str3);
    sb.append(str4);
    throw new IllegalStateException(sb.toString());
  }

  /**
   * The caller's builder is changed before the throw and keeps the appended text.
   */
  public static void throwIllegalArgument(StringBuilder sb, Object str1,
      Object str2) {
    sb.append(str1);
    sb.append(str2);
    throw new IllegalArgumentException(sb.toString());
  }

  public static Notification.Metric.TimeDifference pausedStopwatchDifference(
      Duration duration, int type) {
    return Notification.Metric.TimeDifference.forPausedStopwatch(duration, type);
  }

  public static Notification.Metric.TimeDifference stopwatchDifference(
      Instant instant, int type) {
    return Notification.Metric.TimeDifference.forStopwatch(instant, type);
  }

  public static StandardCopyOption replaceExistingOption() {
    return StandardCopyOption.REPLACE_EXISTING;
  }

  public static StandardOpenOption writeOption() {
    return StandardOpenOption.WRITE;
  }

  public static StandardOpenOption createNewOption() {
    return StandardOpenOption.CREATE_NEW;
  }

  public static StandardOpenOption createOption() {
    return StandardOpenOption.CREATE;
  }

  public static StandardOpenOption appendOption() {
    return StandardOpenOption.APPEND;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original exception is thrown unwrapped.
    throw (T) thrown;
  }
}
