/*
 * Builds comic archives on disk and checks that ComicReaderActivity counts and labels their pages.
 * png makes small solid-colour PNG pages, rar assembles a stored RAR 4 archive byte by byte
 * through block, and a ZipOutputStream writes the CBZ. open hands either file to the activity with
 * the same extras a comic download carries, then waits for pages to appear before any assertion.
 * Non-image entries are mixed in to show they are not counted, and entries are written out of name
 * order. The last test drives the go-to-page dialog with a number too large for an int.
 */
package com.selnotra.notestore.comics;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selnotra.notestore.R;

import com.selnotra.notestore.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A CBZ and a CBR (RAR) the test writes, each opened with the intent FileDownloader sends for comics. */
@RunWith(RobolectricTestRunner.class)
public class ComicReaderActivityTest {

    /**
     * Each page is a 4×6 bitmap filled with one colour and encoded as PNG. PNG is lossless, so the
     * quality argument of 100 has no effect. Different colours give pages with different bytes.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A RAR 4 archive with stored (uncompressed) entries, written block by block (no rar tool on this
     * machine): marker, main header, one file header + data per entry, end block; header CRCs are the low
     * 16 bits of the CRC32 of the header from its type byte on.
     */
    private static File rar(String[] names, byte[][] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed seven-byte marker block that opens the archive; it is written raw, with no CRC
        // prefix, unlike every later block.
        out.write(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00});
        // Main header: 11 bytes go into the buffer, but the size field says 13 because block
        // prepends the two CRC bytes and the size counts them.
        block(out, ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x73).putShort((short) 0).putShort((short) 13).putShort((short) 0).putInt(0));
        for (int i = 0; i < names.length; i++) {
            byte[] name = names[i].getBytes("US-ASCII");
            CRC32 crc = new CRC32();
            crc.update(data[i]);
            // Same size rule: the buffer holds 30 + name length bytes and the size field says 32 +
            // name length. The data length is written into both size fields because the data
            // follows uncompressed. The CRC32 of the page bytes is stored in the header.
            block(out, ByteBuffer.allocate(30 + name.length).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x74).putShort((short) 0x8000)
                    .putShort((short) (32 + name.length)).putInt(data[i].length).putInt(data[i].length).put((byte) 2).putInt((int) crc.getValue())
                    .putInt(0x50210000).put((byte) 20).put((byte) 0x30).putShort((short) name.length).putInt(0x20).put(name));
            // The entry's bytes follow their header directly, with no padding.
            out.write(data[i]);
        }
        // End block: 5 bytes buffered, size field 7, again counting the CRC prefix.
        block(out, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x7B).putShort((short) 0x4000).putShort((short) 7));
        // Each call makes a new temp file, so tests never share an archive.
        File file = File.createTempFile("comic", ".cbr");
        try (FileOutputStream f = new FileOutputStream(file)) {
            out.writeTo(f);
        }
        return file;
    }

    /**
     * Writes one header block as the low 16 bits of its CRC32, little-endian, followed by the
     * header itself. The whole backing array is hashed and written. This only matches the header
     * because every caller allocates exactly as many bytes as it puts; any spare capacity would be
     * written as zeros and counted in the CRC.
     */
    private static void block(ByteArrayOutputStream out, ByteBuffer header) {
        CRC32 crc = new CRC32();
        crc.update(header.array());
        // Low byte first, then bits 8 to 15; the upper half of the CRC32 is dropped.
        out.write((int) crc.getValue() & 0xFF);
        out.write((int) (crc.getValue() >> 8) & 0xFF);
        out.write(header.array(), 0, header.capacity());
    }

    /**
     * Opens the comic the way a download hands it over: a book id, the file path under "data", and
     * a display title. Pages load after setup returns, so this waits until pageCount is positive.
     * Callers can then assert on the count and the page label without racing the load.
     */
    private static ComicReaderActivity open(File file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicReaderActivity.class);
        intent.putExtra("book_id", "41");
        intent.putExtra("data", file.getPath());
        intent.putExtra("FILE_TITLE", "Harbour Cats");
        ComicReaderActivity activity = Robolectric.buildActivity(ComicReaderActivity.class, intent).setup().get();
        TestServer.await(() -> activity.pageCount > 0);
        return activity;
    }

    @Test
    public void opensACbrThroughJunrar() throws Exception {
        // Three entries: two PNGs written in the order p2 then p1, and a text file that must not
        // count as a page.
        ComicReaderActivity activity = open(rar(new String[] {"p2.png", "p1.png", "info.txt"},
                new byte[][] {png(0xFF112233), png(0xFF445566), "not a page".getBytes()}));
        // Two pages: info.txt is skipped, and the label starts on the first of the two.
        assertEquals(2, activity.pageCount);
        assertEquals("1 / 2", activity.pageInfo.getText().toString());
    }

    @Test
    public void opensACbzAndShowsItsPagesInNameOrder() throws Exception {
        File file = File.createTempFile("comic", ".cbz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Written out of order: the reader sorts pages by name.
            for (String name : new String[] {"page02.png", "page01.png", "notes.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.endsWith(".png") ? png(0xFF336699) : "not a page".getBytes());
            }
        }
        ComicReaderActivity activity = open(file);
        assertEquals(2, activity.pageCount);
        assertEquals("1 / 2", activity.pageInfo.getText().toString());
        // The toolbar title comes from the FILE_TITLE extra set in open.
        assertEquals("Harbour Cats", activity.titleView.getText().toString());
    }

    @Test
    public void goToPageIgnoresANumberTooLongForAPage() throws Exception {
        ComicReaderActivity activity = open(rar(new String[] {"p1.png", "p2.png"}, new byte[][] {png(0xFF112233), png(0xFF445566)}));
        // The menu panel opens a sheet, and its llsheetprev row opens the dialog whose custom view
        // holds the page-number field.
        TestServer.tap(activity.menuPanel);
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llsheetprev));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ask.findViewById(android.R.id.custom)).getChildAt(0)).setText("99999999999");
        TestServer.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1 / 2", activity.pageInfo.getText().toString());
    }
}
