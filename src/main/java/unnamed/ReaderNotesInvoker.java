package unnamed;

import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderNotesPdf;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Id 0 exports notes with the flag false and any other id exports with it true; the Boolean
 * argument is only checked to be non-null.
 */
public final class ReaderNotesInvoker implements Function1 {
  public final byte id;
  public final ReaderActivity activity;
  public final String name;
  public final List notes;

  public ReaderNotesInvoker(ReaderActivity readerActivity, String str, List list, byte b) {
    this.id = b;
    this.activity = readerActivity;
    this.name = str;
    this.notes = list;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    byte b = this.id;
    List list = this.notes;
    String str = this.name;
    ReaderActivity readerActivity = this.activity;
    ((Boolean) obj).getClass();
    int i = ReaderActivity.NOTICE_DURATION;
    switch (b) {
      case 0:
        return ReaderNotesPdf.exportNotes(readerActivity, str, list, false);
      default:
        // Fails with NullPointerException on a null name, a check only this branch performs.
        str.getClass();
        return ReaderNotesPdf.exportNotes(readerActivity, str, list, true);
    }
  }
}
