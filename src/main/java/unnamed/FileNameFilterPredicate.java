package unnamed;

import com.google.firebase.crashlytics.internal.persistence.ResumableUploadMetadataStore;

import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.AbstractFileFilter;

/**
 * Id selects the test: 0 is exact string equality, 1 to 3 match upload metadata against the stored
 * value, and 4 or higher use filename matching.
 */
public final class FileNameFilterPredicate implements Predicate {
  public final byte id;
  public final String value;

  public FileNameFilterPredicate(String str, byte b) {
    this.id = b;
    this.value = str;
  }

  public FileNameFilterPredicate(AbstractFileFilter abstractFileFilter, String str, byte b) {
    this.id = b;
    this.value = str;
  }

  @Override // java.util.function.Predicate
  public final boolean test(Object obj) {
    byte b = this.id;
    String str = this.value;
    switch (b) {
      case 0:
        String str2 = (String) obj;
        IOCase iOCase = IOCase.SENSITIVE;
        // Two nulls compare equal here, while a null stored value never matches a non-null input.
        return str == str2 || (str != null && str.equals(str2));
      case 1:
        return ResumableUploadMetadataStore.d(str, (ResumableUploadMetadataStore.InProgressUploadMetadata) obj);
      case 2:
        return ResumableUploadMetadataStore.f(str, (ResumableUploadMetadataStore.InProgressUploadMetadata) obj);
      case 3:
        return ResumableUploadMetadataStore.c(str, (ResumableUploadMetadataStore.InProgressUploadMetadata) obj);
      case 4:
        return FilenameUtils.b(str, (String) obj);
      default:
        String str3 = (String) obj;
        String[] split = FilenameUtils.a;
        IOCase iOCase2 = IOCase.SENSITIVE;
        return FilenameUtils.b(str, str3);
    }
  }
}
