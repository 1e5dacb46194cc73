package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.tokens.MotionTokens;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.tracing.AttributeEntry;
import androidx.tracing.Frame;
import androidx.tracing.MetadataEntry;
import androidx.tracing.Pool;
import androidx.tracing.PooledTracePacketArray;
import androidx.tracing.TraceEvent;

import com.selnotra.notestore.reader.OfflineTranslateEngine;
import com.selnotra.notestore.reader.PackBytes;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import kotlinx.datetime.internal.format.parser.ParseError;

import org.readium.r2.navigator.epub.css.PropertiesKt;
import org.readium.r2.navigator.preferences.PreferenceKt;
import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.util.format.Opds2Sniffer;
import org.readium.r2.streamer.PublicationOpener;
import org.readium.r2.streamer.parser.epub.PropertyDataTypeKt;

/**
 * One Function1 that dispatches on kind; each constructor site fixes which branch invoke runs. Any
 * kind above 28 falls to the hex formatter.
 */
public final class TaggedFunction12 implements Function1 {
    public final byte kind;

    /**
     * This constructor ignores its arguments and always sets kind 28, whose branch throws.
     */
    public TaggedFunction12(float f, float f2, androidx.compose.foundation.shape.RoundedCornerShape roundedCornerShape) {
        byte b = (byte) 28;
        this.kind = b;
    }

    public TaggedFunction12(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type depends on kind; passing the wrong type fails with a
        // ClassCastException.
        switch (this.kind) {
            case (byte) 0:
                // Returns true when StringsKt.isBlank reports false for the string.
                return !StringsKt.isBlank((String) obj);
            case (byte) 1:
                return ((MatchResult) obj).getValue();
            case (byte) 2:
                return ((MatchResult) obj).getValue();
            case (byte) 3:
                return OfflineTranslateEngine.unpack((PackBytes) obj);
            case (byte) 4:
                // Kinds 4, 6, 7 and 28 always throw a NullPointerException when invoked.
                throw null;
            case (byte) 5:
                return Opds2Sniffer.a((String) obj);
            case (byte) 6:
                throw null;
            case (byte) 7:
                throw null;
            case (byte) 8:
                return Unit.INSTANCE;
            case (byte) 9:
                {
                    ParseError error = (ParseError) obj;
                    // Builds "position <a>: '<text>'"; for example, position 5 with text abc gives
                    // position 5: 'abc'.
                    return BuilderUtil.finish(new StringBuilder("position ").append(error.a).append(": '"),
                            (String) error.b.invoke(), '\'');
                }
            case (byte) 10:
                // Keeps the part before the first ';' that StringsKt.substringBefore returns, then applies
                // StringsKt.trim; for example, "text/html; charset=x" gives "text/html" if trim trims.
                return StringsKt.trim(StringsKt.substringBefore((String) obj, ';', (String) obj)).toString();
            case (byte) 11:
                return PreferenceKt.b((Boolean) obj);
            case (byte) 12:
                return PreferenceKt.a((Boolean) obj);
            case (byte) 13:
                return ProcessCameraProvider.b;
            case (byte) 14:
                {
                    Context context = (Context) obj;
                    Intent type = new Intent("android.intent.action.PROCESS_TEXT").setType("text/plain");
                    // Lists every activity that can handle a plain-text PROCESS_TEXT intent.
                    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(type, 0);
                    ArrayList<ResolveInfo> result = new ArrayList<>(activities.size());
                    // Own activities always pass; foreign ones must be exported and their permission held.
                    for (int i = 0; i < activities.size(); i++) {
                        ResolveInfo info = activities.get(i);
                        if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                            ActivityInfo activityInfo = info.activityInfo;
                            if (!activityInfo.exported) {
                                continue;
                            }
                            String permission = activityInfo.permission;
                            // A result of 0 is PERMISSION_GRANTED, so anything else skips the
                            // activity.
                            if (permission != null && context.checkSelfPermission(permission) != 0) {
                                continue;
                            }
                        }
                        result.add(info);
                    }
                    return result;
                }
            case (byte) 15:
                {
                    KeyframesSpec.KeyframesSpecConfig config = (KeyframesSpec.KeyframesSpecConfig) obj;
                    // The total duration is 6000 ms. Each quarter turn runs for 300 ms and then
                    // holds for 1200 ms.
                    config.a = 6000;
                    Float valueOf = Float.valueOf(90.0f);
                    // The easing is set only on the keyframe at 300 ms.
                    config.a(valueOf, 300).b = MotionTokens.b;
                    config.a(valueOf, 1500);
                    valueOf = Float.valueOf(180.0f);
                    config.a(valueOf, 1800);
                    config.a(valueOf, 3000);
                    Float valueOf2 = Float.valueOf(270.0f);
                    config.a(valueOf2, 3300);
                    config.a(valueOf2, 4500);
                    valueOf2 = Float.valueOf(360.0f);
                    config.a(valueOf2, 4800);
                    config.a(valueOf2, 6000);
                    return Unit.INSTANCE;
                }
            case (byte) 16:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    receiver.d(SemanticsProperties.c, ProgressBarRangeInfo.c);
                    return Unit.INSTANCE;
                }
            case (byte) 17:
                return PropertiesKt.b((String) obj);
            case (byte) 18:
                return PropertyDataTypeKt.a((MatchResult) obj);
            case (byte) 19:
                {
                    Pool pool = (Pool) obj;
                    // Pre-allocates the pooled trace events with their entry lists.
                    TraceEvent[] events = new TraceEvent[32];
                    for (int i = 0; i < 32; i++) {
                        ArrayList metadata = new ArrayList(4);
                        for (int j = 0; j < 4; j++) {
                            metadata.add(new MetadataEntry());
                        }
                        List strings = new ArrayList(4);
                        for (int j = 0; j < 4; j++) {
                            // The string list is filled with placeholders but is never attached to
                            // the event.
                            strings.add("");
                        }
                        List frames = new ArrayList(4);
                        for (int j = 0; j < 4; j++) {
                            frames.add(new Frame());
                        }
                        List attributes = new ArrayList(4);
                        for (int j = 0; j < 4; j++) {
                            attributes.add(new AttributeEntry());
                        }
                        TraceEvent event = new TraceEvent();
                        event.a = metadata;
                        event.b = -1;
                        event.c = frames;
                        event.d = -1;
                        event.e = attributes;
                        event.f = -1;
                        events[i] = event;
                    }
                    return new PooledTracePacketArray(pool, events);
                }
            case (byte) 20:
                return Unit.INSTANCE;
            case (byte) 21:
                return Publication.ServicesBuilder.a((Publication.Service.Context) obj);
            case (byte) 22:
                return PublicationOpener.a((Publication.Builder) obj);
            case (byte) 23:
                return PublicationOpener.c((Publication.Builder) obj);
            case (byte) 24:
                return PublicationOpener.b((Publication.Builder) obj);
            case (byte) 25:
                return "#".concat((String) obj);
            case (byte) 26:
                return "#".concat((String) obj);
            case (byte) 27:
                {
                    ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
                    CanvasDrawScope$drawContext$1 drawContext = contentDrawScope.K1();
                    long savedSize = drawContext.d();
                    // Saves the canvas before clipping; the finally block restores it even if
                    // drawing throws.
                    drawContext.a().n();
                    try {
                        // Clips to an area unbounded on the left, top and bottom but fixed at the
                        // right edge, so only content past x = 0 is cut off.
                        drawContext.a.b(-3.4028235E38f, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1);
                        contentDrawScope.d2();
                    } finally {
                        DrawUtil.restore(drawContext, savedSize);
                    }
                    return Unit.INSTANCE;
                }
            case (byte) 28:
                throw null;
            default:
                {
                    Byte value = (Byte) obj;
                    // Formats as two lowercase hex digits; for example, byte 10 gives "0a".
                    return String.format("%02x", new Object[]{value});
                }
        }
    }
}
