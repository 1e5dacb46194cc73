package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selnotra.notestore.comics.ComicHelper;
import com.selnotra.notestore.comics.ComicReaderActivity;
import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Kinds 0 to 2 hide one bar each, kind 3 toggles the reader chrome or closes an open drawer, any
 * other kind extracts pages.
 */
public final class ComicReaderTask implements Runnable {
    public final byte kind;
    public final ComicReaderActivity activity;

    public ComicReaderTask(ComicReaderActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ComicReaderActivity activity = this.activity;
        switch (kind) {
            case 0:
                int hideTopMarker = ComicReaderActivity.staticMarker;
                activity.topBar.setVisibility(8);
                break;
            case 1:
                int hideBottomMarker = ComicReaderActivity.staticMarker;
                activity.bottomBar.setVisibility(8);
                break;
            case 2:
                int hideInfoMarker = ComicReaderActivity.staticMarker;
                activity.infoBar.setVisibility(8);
                break;
            case 3:
                // 8388611 is Gravity.START; an open start drawer is closed before the chrome is
                // toggled.
                if (activity.drawerLayout.isDrawerOpen(8388611)) {
                    activity.drawerLayout.closeDrawers();
                    break;
                } else {
                    WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
                    // Bars fade out over 150 ms and are set GONE only in the end actions, so they
                    // stay visible while fading.
                    if (activity.topBar.getVisibility() == 0) {
                        activity.topBar.animate().alpha(0.0f).setDuration(150L).withEndAction(new ComicReaderTask(activity, (byte) 0));
                        activity.bottomBar.animate().alpha(0.0f).setDuration(150L).withEndAction(new ComicReaderTask(activity, (byte) 1));
                        activity.infoBar.animate().alpha(0.0f).setDuration(150L).withEndAction(new ComicReaderTask(activity, (byte) 2));
                        // Mask 7 covers the status bar, navigation bar and caption bar types.
                        windowInsetsControllerCompat.hide(7);
                        windowInsetsControllerCompat.setSystemBarsBehavior(2);
                        break;
                    } else {
                        // Made visible before the fade-in so the alpha animation can be seen.
                        activity.topBar.setVisibility(0);
                        activity.bottomBar.setVisibility(0);
                        activity.infoBar.setVisibility(0);
                        activity.topBar.animate().alpha(1.0f).setDuration(150L);
                        activity.bottomBar.animate().alpha(1.0f).setDuration(150L);
                        activity.infoBar.animate().alpha(1.0f).setDuration(150L);
                        windowInsetsControllerCompat.show(7);
                        break;
                    }
                }
            // Extracts every image entry of a CBR/RAR or ZIP/CBZ archive into the cache as
            // numbered JPG files, then posts the page paths to the UI thread.
            default:
                int loadMarker = ComicReaderActivity.staticMarker;
                String path = activity.comicPath;
                String comicId = String.valueOf(activity.comicId);
                ArrayList pages = new ArrayList();
                // One cache folder per comic id, so pages from an earlier open are reused.
                File outputDir = new File(activity.getCacheDir(), PrefixConcat.concat("comic_", comicId));
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                try {
                    // The extension alone picks the format; anything not ending in .cbr or .rar is
                    // opened as a ZIP.
                    boolean isCbr = path.toLowerCase(Locale.ROOT).endsWith(".cbr");
                    int index = 0;
                    boolean isRar = isCbr || path.toLowerCase(Locale.ROOT).endsWith(".rar");
                    String pageFormat = "page_%04d.jpg";
                    if (isRar) {
                        Archive archive = new Archive(new File(path));
                        try {
                            ArrayList headers = new ArrayList();
                            for (FileHeader fileHeader : archive) {
                                // skip directory entries
                                if ((fileHeader.getFlags() & 224) != 224 && ComicHelper.isImageFile(fileHeader.getFileName())) {
                                    headers.add(fileHeader);
                                }
                            }
                            // Sorted so that page numbers follow entry order; index i always
                            // becomes page_%04d, e.g. index 7 becomes page_0007.jpg.
                            Collections.sort(headers, new SortComparator((byte) 7));
                            while (index < headers.size()) {
                                File pageFile = new File(outputDir, String.format(Locale.US, "page_%04d.jpg", new Object[]{Integer.valueOf(index)}));
                                // Existing non-empty files are kept; an empty file left by a
                                // failed write is extracted again.
                                if (!pageFile.exists() || pageFile.length() == 0) {
                                    FileOutputStream fileOutputStream = new FileOutputStream(pageFile);
                                    try {
                                        archive.extractFile((FileHeader) headers.get(index), fileOutputStream);
                                    } catch (Throwable error) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }
                                        throw error;
                                    }
                                    fileOutputStream.close();
                                }
                                pages.add(pageFile.getAbsolutePath());
                                index++;
                            }
                        } catch (Throwable error) {
                            try {
                                archive.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        archive.close();
                    } else {
                        ZipFile zipFile = new ZipFile(path);
                        try {
                            ArrayList entries = new ArrayList();
                            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                            while (enumeration.hasMoreElements()) {
                                ZipEntry entry = enumeration.nextElement();
                                if (!entry.isDirectory() && ComicHelper.isImageFile(entry.getName())) {
                                    entries.add(entry);
                                }
                            }
                            Collections.sort(entries, new SortComparator((byte) 8));
                            while (index < entries.size()) {
                                File pageFile = new File(outputDir, String.format(Locale.US, pageFormat, new Object[]{Integer.valueOf(index)}));
                                if (!pageFile.exists() || pageFile.length() == 0) {
                                    InputStream inputStream = zipFile.getInputStream((ZipEntry) entries.get(index));
                                    try {
                                        try (FileOutputStream fileOutputStream = new FileOutputStream(pageFile)) {
                                            byte[] buffer = new byte[8192];
                                            while (true) {
                                                int read = inputStream.read(buffer);
                                                if (read == -1) {
                                                    break;
                                                }
                                                fileOutputStream.write(buffer, 0, read);
                                            }
                                        }
                                    } catch (Throwable error) {
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                        }
                                        throw error;
                                    }
                                    inputStream.close();
                                }
                                pages.add(pageFile.getAbsolutePath());
                                index++;
                            }
                        } catch (Throwable error) {
                            try {
                                zipFile.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        zipFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is handed over even when empty, so the UI always gets a result.
                activity.runOnUiThread(new com.selnotra.notestore.comics.ComicPagesLoadedTask(activity, pages));
                break;
        }
    }
}
