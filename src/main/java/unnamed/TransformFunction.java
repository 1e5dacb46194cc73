package unnamed;

import androidx.camera.core.Logger;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.datastore.core.CorruptionException;

import com.selnotra.notestore.studio.gutenberg.GutenbergCatalog;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.util.List;
import java.util.zip.ZipEntry;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Job;

import org.readium.r2.navigator.Decoration;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;
import org.readium.r2.navigator.epub.css.FontFaceDeclaration;
import org.readium.r2.navigator.html.HtmlDecorationTemplate;
import org.readium.r2.shared.util.Url;
import org.readium.r2.shared.util.http.HttpClientKt;
import org.readium.r2.shared.util.http.HttpFetchResponse;
import org.readium.r2.shared.util.http.HttpRequest;

/**
 * A single function object whose behaviour is picked by kind; the cast on the input has to match
 * the kind or a ClassCastException follows.
 */
public final class TransformFunction implements Function1 {
    public final byte kind;

    public TransformFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        byte x = kind;
        boolean matches = false;
        switch (x) {
            case 0 /* 0 */:
                return EpubPreferencesEditor.u0((Double) input);
            case 1 /* 1 */:
                return EpubPreferencesEditor.Z((Double) input);
            case 2 /* 2 */:
                return EpubPreferencesEditor.w0((Double) input);
            case 3 /* 3 */:
                return EpubPreferencesEditor.r((Double) input);
            case 4 /* 4 */: {
                String family = (String) input;
                // generic font families stay unquoted
                return !ArraysKt.asList(new String[]{"serif", "sans-serif", "monospace"}).contains(family)
                        ? StringHelpers.concat("\"", family, "\"") : family;
            }
            case 5 /* 5 */:
                return "section.titlepage ".concat((String) input);
            case 6 /* 6 */:
                return "html[dir=\"rtl\"] section.titlepage ".concat((String) input);
            case 7 /* 7 */: {
                CoroutineContext.Element element = (CoroutineContext.Element) input;
                return element instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) element : null;
            }
            case 8 /* 8 */:
                return ((MatchResult) input).getValue();
            case 9 /* 9 */:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) input);
            case 10 /* 10 */:
                Logger.e("CXCP");
                return Unit.INSTANCE;
            case 11 /* 11 */:
                Logger.e("CXCP");
                return Unit.INSTANCE;
            case 12 /* 12 */:
                return FontFaceDeclaration.a((Url) input);
            case 13 /* 13 */:
                synchronized (SnapshotKt.c) {
                    // Observers are walked by index while the lock is held, so registrations on
                    // other threads cannot interleave with the walk.
                    List observers = SnapshotKt.i;
                    int size = observers.size();
                    for (int i = 0; i < size; i++) {
                        ((Function1) observers.get(i)).invoke(input);
                    }
                }
                return Unit.INSTANCE;
            case 14 /* 14 */:
                return GutenbergCatalog.normalize((String) ((MatchResult) input).getGroupValues().get(1));
            case 15 /* 15 */:
                return GutenbergCatalog.normalize((String) ((MatchResult) input).getGroupValues().get(1));
            case 16 /* 16 */:
                return GutenbergCatalog.normalize((String) ((MatchResult) input).getGroupValues().get(1));
            case 17 /* 17 */: {
                MatchResult match2 = (MatchResult) input;
                String str2 = (String) match2.getGroupValues().get(1);
                // Switching on the hash first skips most string comparisons; equals is still
                // checked because hashes can collide.
                int hashCode = str2.hashCode();
                if (hashCode != 3309) {
                    if (hashCode != 3464) {
                        if (hashCode != 96708) {
                            if (hashCode != 3000915) {
                                if (hashCode == 3482377 && str2.equals("quot")) {
                                    return "\"";
                                }
                            } else if (str2.equals("apos")) {
                                return "'";
                            }
                        } else if (str2.equals("amp")) {
                            return "&";
                        }
                    } else if (str2.equals("lt")) {
                        return "<";
                    }
                } else if (str2.equals("gt")) {
                    return ">";
                }
                // numeric character reference, hex or decimal
                Integer num;
                // A "#x41" reference parses 41 as hex and yields "A"; a "#65" reference parses 65
                // as decimal and also yields "A".
                if (StringsKt.startsWith(str2, "#x", false)) {
                    num = StringsKt.toIntOrNull(str2.substring(2), 16);
                } else {
                    num = StringsKt.toIntOrNull(str2.substring(1), 10);
                }
                // Numbers that fail to parse or fall outside the code point range return the whole
                // match unchanged.
                if (num != null && Character.isValidCodePoint(num)) {
                    char[] cArr = Character.toChars(num.intValue());
                    return new String(cArr);
                }
                return match2.getValue();
            }
            case 18 /* 18 */:
                return ((ZipEntry) input).getName();
            case 19 /* 19 */:
                return ((Job) input).isCompleted();
            case 20 /* 20 */: {
                byte[] bytes = (byte[]) input;
                // JPEG or PNG signature
                if (bytes.length >= 3) {
                    byte first = bytes[0];
                    // Checks the first bytes as signed values; -1, -40 is 0xFF 0xD8 and -119, 80,
                    // 78 is 0x89 'P' 'N'.
                    if (first == -1 && bytes[1] == -40 || first == -119 && bytes[1] == 80 && bytes[2] == 78) {
                        matches = true;
                    }
                }
                break;
            }
            case 21 /* 21 */: {
                byte[] bytes = (byte[]) input;
                // ZIP signature
                if (bytes.length >= 2 && bytes[0] == 80 && bytes[1] == 75) {
                    matches = true;
                }
                break;
            }
            case 22 /* 22 */: {
                String str13 = (String) input;
                // Removes one leading heading mark, bullet or "1." style number, then trims, e.g.
                // "## Title" becomes "Title".
                return StringsKt.trim(new Regex("^\\s*(#{1,6}\\s+|[-\u2022]\\s+|\\d+\\.\\s+)").replace(str13, "")).toString();
            }
            case 23 /* 23 */:
                return HtmlDecorationTemplate.a((Decoration) input);
            case 24 /* 24 */:
                return HttpClientKt.e((Double) input);
            case 25 /* 25 */:
                return HttpClientKt.c((Long) input);
            case 26 /* 26 */:
                return HttpClientKt.b((HttpFetchResponse) input);
            case 27 /* 27 */:
                return HttpClientKt.d((HttpRequest.Builder) input);
            case 28 /* 28 */:
                return HttpClientKt.f((HttpRequest.Builder) input);
            default:
                return Unit.INSTANCE;
        }
        // Only kinds 20 and 21 reach this line, and they return a Boolean.
        return matches;
    }
}
