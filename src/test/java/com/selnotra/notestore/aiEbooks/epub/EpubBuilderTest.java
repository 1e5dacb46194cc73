/*
 * Exercises EpubBuilder end to end. Each test gets BookSettings through BookSettingsStore (from a
 * topic, from JSON, or by a save and a load), builds a small EPUB into the app's cache directory,
 * then opens the result as a zip to check its entries and markup.
 */
package com.selnotra.notestore.aiEbooks.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipFile;

/** AI chapters in Markdown (headings, code, a formula) become an EPUB zip with one page per chapter. */
@RunWith(RobolectricTestRunner.class)
public class EpubBuilderTest {

    @Test
    public void writesAnEpubWithItsChapters() throws Exception {
        BookSettings settings = BookSettingsStore.applyTopic(RuntimeEnvironment.getApplication(), "Photosynthesis", "Test Reader");
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "book.epub");
        // Chapter one holds a heading, one inline formula between dollar signs and a fenced python
        // block; chapter two holds bold text.
        EpubBuilder.Stats stats = new EpubBuilder(settings).build(Arrays.asList(
                new BookChapter("Light", "## How plants eat\n\nEnergy $E = h\\nu$ drives it.\n\n```python\ndef f():\n    return 1\n```"),
                new BookChapter("Sugar", "Glucose is **stored** as starch.")), out);

        assertEquals(2, stats.getChapters());
        // Only the $E = h\nu$ span counts as a formula, so the total is 1.
        assertEquals(1, stats.getFormulas());
        try (ZipFile epub = new ZipFile(out)) {
            // The EPUB container format requires mimetype as the first zip entry.
            assertEquals("mimetype", epub.entries().nextElement().getName());
            assertNotNull(epub.getEntry("META-INF/container.xml"));
            String opf = read(epub, "OEBPS/content.opf");
            // Chapter pages are numbered from 1 in list order.
            assertTrue(opf.contains("ch1.xhtml") && opf.contains("ch2.xhtml"));
            String ch1 = read(epub, "OEBPS/ch1.xhtml");
            assertTrue(ch1.contains("<math"));
            // The fenced python block must come out marked with the tok-k class.
            assertTrue(ch1.contains("tok-k"));
            assertTrue(read(epub, "OEBPS/ch2.xhtml").contains("<strong>stored</strong>"));
        }
    }

    /** The chosen cover image is left out with the cover page off, and when its file is gone. */
    @Test
    public void coverImageNeedsTheCoverPageAndItsFile() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        java.nio.file.Files.write(image.toPath(), new byte[] {1, 2, 3});
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "book.epub");
        // Pass one names an existing image but turns the cover page off. Pass two leaves
        // showCoverPage out but points at the path with ".gone" added, where no file exists. Each
        // pass overwrites the same output file.
        for (String json : new String[] {"{\"coverMode\":\"IMAGE_ONLY\",\"coverImagePath\":\"" + image + "\",\"showCoverPage\":false}",
                "{\"coverMode\":\"IMAGE_ONLY\",\"coverImagePath\":\"" + image + ".gone\"}"}) {
            new EpubBuilder(BookSettingsStore.parseSettings(json)).build(Arrays.asList(new BookChapter("Light", "Plants eat light.")), out);
            try (ZipFile epub = new ZipFile(out)) {
                // cover-image is the EPUB manifest property that marks a cover image, so its
                // absence means the image was left out.
                assertFalse(read(epub, "OEBPS/content.opf").contains("cover-image"));
            }
        }
    }

    /** A book marked as fiction stays marked after its settings are saved and loaded, so its copyright page says so. */
    @Test
    public void fictionMarkIsSavedAndLoaded() throws Exception {
        // Apart from the final int, the lone true is the only argument that is not null, false or
        // 0.
        BookSettings fiction = BookSettings.copy(new BookSettings(), null, null, null, null, null, null, null, null, null, null, 0, 0, null, false,
                null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, true, ~(1 << 30));
        BookSettingsStore.saveSettings(RuntimeEnvironment.getApplication(), fiction);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "book.epub");
        // The book is built from the loaded copy, not from fiction, so the check covers the stored
        // form of the mark.
        new EpubBuilder(BookSettingsStore.loadSettings(RuntimeEnvironment.getApplication())).build(Arrays.asList(new BookChapter("Light", "Plants eat light.")), out);
        try (ZipFile epub = new ZipFile(out)) {
            assertTrue(read(epub, "OEBPS/copyright.xhtml").contains("This is a work of fiction."));
        }
    }

    private static String read(ZipFile zip, String name) throws Exception {
        // Reads one entry whole as UTF-8 text. A missing entry makes getInputStream throw, which
        // fails the test.
        return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }
}
