package unnamed;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.StringsKt;

/**
 * Each kind is one filter. Kinds 0 to 2 match .epub, .json and .jpg files, kinds 3 and 6 accept
 * directories, and kinds 4 and 5 accept directories holding a project.json file. The rest match
 * .md names.
 */
public final class FileTypeFilter implements FileFilter {
    public final byte kind;

    public FileTypeFilter(byte b) {
        this.kind = b;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                String epubName = file.getName();
                epubName.getClass();
                // The .epub match ignores case, while the .json match below is case-sensitive.
                if (file.isFile() && StringsKt.endsWith(epubName, ".epub", true)) {
                    return true;
                }
                return false;
            case 1:
                String jsonName = file.getName();
                jsonName.getClass();
                if (file.isFile() && StringsKt.endsWith(jsonName, ".json", false)) {
                    return true;
                }
                return false;
            case 2:
                String jpgName = file.getName();
                jpgName.getClass();
                if (file.isFile() && StringsKt.endsWith(jpgName, ".jpg", true)) {
                    String path = file.getName();
                    path.getClass();
                    // A .jpg name that contains "/" is rejected.
                    if (!StringsKt.contains(path, "/", false)) {
                        return true;
                    }
                    return false;
                }
                return false;
            case 3:
                return file.isDirectory();
            case 4:
                if (!file.isDirectory() || !new File(file, "project.json").isFile()) {
                    return false;
                }
                return true;
            case 5:
                if (!file.isDirectory() || !new File(file, "project.json").isFile()) {
                    return false;
                }
                return true;
            case 6:
                return file.isDirectory();
            case 7:
                String markdownName = file.getName();
                markdownName.getClass();
                // The .md kinds check the name only, so any entry whose name ends in .md passes,
                // case-sensitively.
                return StringsKt.endsWith(markdownName, ".md", false);
            case 8:
                String docName = file.getName();
                docName.getClass();
                return StringsKt.endsWith(docName, ".md", false);
            default:
                String fileName = file.getName();
                fileName.getClass();
                return StringsKt.endsWith(fileName, ".md", false);
        }
    }
}
