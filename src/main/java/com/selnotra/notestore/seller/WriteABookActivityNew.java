package com.selnotra.notestore.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WriteABookActivityNew extends BaseActivity {
    private static final String TAG = "WriteABookActivity";
    private static final int REQUEST_PERMS = 123;

    private EditText chapterTitleEt, chapterContentEt;
    private Button addChapterBtn, generateBtn;
    private LinearLayout chapterListContainer;

    /**
     * Starts the share chooser for the EPUB. The intent carries FLAG_ACTIVITY_NEW_TASK so it can
     * be started from ctx no matter what kind of Context ctx is. The task does not check whether
     * another app can handle the intent.
     */
    public static class MyTask extends AsyncTask<Void, Void, Void> {
        private Context ctx;
        private Uri uri;

        public MyTask(Context ctx, Uri uri) {
            this.ctx = ctx;
            this.uri = uri;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/epub+zip");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.ctx.startActivity(intent);
            return null;
        }
    }


    private List<Pair<String, String>> chapters = new ArrayList<>();

    private String author_name="Unknown Author";
    private String bookName = "MyBook";
    private String book_id = UUID.randomUUID().toString();

    private String createcontainer() {

        return "<?xml version=\"1.0\"?>\n" +
                "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n" +
                "   <rootfiles>\n" +
                "      <rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>\n" +
                "   </rootfiles>\n" +
                "</container>\n";
    }

    /**
     * book_id and book_title are pasted into the XML exactly as given, and so is author_name. Any
     * markup characters in them end up directly in content.opf. A pages value of 0 gives a spine
     * holding only the front page.
     */
    private String createcontent(int pages,String book_id,String book_title) {
        String temp="";

        int page_num=1;
        // Manifest entries are page1..page{pages}, one for each chapter file. The front page and
        // toc.ncx are listed separately below.
        while (page_num <= pages) {
            temp+="    <item id=\"page"+page_num+"\" href=\"page"+page_num+".html\" media-type=\"application/xhtml+xml\"/>\n";
            page_num++;
        }
        String out="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<package xmlns=\"http://www.idpf.org/2007/opf\" unique-identifier=\"BookID\" version=\"2.0\">\n" +
                "  <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n" +
                "    <dc:title>"+book_title+"</dc:title>\n" +
                "    <dc:creator>"+author_name+"</dc:creator>\n" +
                "    <dc:identifier id=\"BookID\">"+book_id+"</dc:identifier>\n" +
                "    <dc:language>en</dc:language>\n" +
                "  </metadata>\n" +
                "  <manifest>\n" +
                "    <item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n" +
                "    <item id=\"frontpage\" href=\"frontpage.html\" media-type=\"application/xhtml+xml\"/>\n" +
                temp+
                "  </manifest>\n" +
                "  <spine toc=\"ncx\">\n" +
                "    <itemref idref=\"frontpage\"/>\n";
        // The spine uses the same numbering as the manifest, so reading order is the front page
        // followed by chapters in the order they were added.
        page_num=1;
        while (page_num <= pages) {
            out+="    <itemref idref=\"page"+page_num+"\"/>\n";
            page_num++;
        }

        out+=
                "  </spine>\n" +
                        "</package>\n" ;
        return  out;
    }

    private String createfrontpage() {
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // Underscores in the book name are shown as spaces on the front page. The date uses
        // day-month-year in the device locale, for example "05-03-2024".
        String out = "<h3><center>"+bookName.replaceAll("_"," ")+"</center></h3>"+
                "<p>By "+author_name+"<br/>"+"Published:"+date+"</p>";

        out = createhtml("Frontpage",out);
        return  out;
    }

    private boolean createfrontpagepng() {
        int width = 800;
        int height = 350;
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);

        // Cover image centred on the white canvas
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.coverdemo);
        // Offsets centre the cover image and can be negative when the image is larger than
        // 800x350. In that case the image is cropped evenly on both sides; for example, a 1000 px
        // wide image gives leftOffset -100.
        float leftOffset = ((float) (width - img.getWidth())) / 2;
        float topOffset = ((float) (height - img.getHeight())) / 2;
        canvas.drawBitmap(img, leftOffset, topOffset, new Paint());

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

        // The value from addImage is returned, but saveHtmlFile ignores it.
        return WriteZip.addImage ("OEBPS/frontpage.png", stream.toByteArray());
    }

    private String createhtml(String title, String contents) {
        String out = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" +
                title +"</title><link href=\"stylesheet.css\" rel=\"stylesheet\"/></head><body>"+
                contents+ "</body></html>";
        return out;
    }
    private String createstylesheet() {
        return ".calibre {\n"+
"    display: block;\n"+
"    font-size: 1em;\n"+
"    padding-left: 0;\n"+
"    padding-right: 0;\n"+
"    margin: 0 5pt\n"+
"    }\n"+
".calibre1 {\n"+
"    display: block;\n"+
"    margin: 1em 0\n"+
"    }\n"+
".calibre2 {\n"+
"    display: block\n"+
"    }\n"+
".calibre3 {\n"+
"    display: block;\n"+
"    font-size: 1.41667em;\n"+
"    font-weight: bold;\n"+
"    line-height: 1.2;\n"+
"    margin: 1em 0\n"+
"    }\n"+
".calibre4 {\n"+
"    font-style: italic\n"+
"    }\n"+
".calibre5 {\n"+
"    display: block;\n"+
"    text-indent: 3%;\n"+
"    margin: 1em 0\n"+
"    }\n"+
".softbreak {\n"+
"    display: block;\n"+
"    page-break-before: avoid;\n"+
"    text-align: center;\n"+
"    margin: 0.5em 0 1em\n"+
"    }\n"+
".whitespace {\n"+
"    display: block;\n"+
"    text-align: center;\n"+
"    margin: 0\n"+
"    }"+
"@page {\n"+
"    margin-bottom: 5pt;\n"+
"    margin-top: 5pt\n"+
"    }"+
"body {"+
"background-color: red;"+
"font: 15px 'Times New Roman', serif;"+
"padding: 1em 1.5rem;"+
"}"+

"a, a:visited {"+
"color: #00acc1;"+
"}"+

"h1, h2, h3, h4, h5, h6 {"+
"font-weight: normal;"+
"page-break-before: left;"+
"text-align: center;"+
"}"+

"header, nav {"+
"margin-bottom: 10rem;"+
"}"+

"header img {"+
"display: block;"+
"height: auto;"+
"margin: 0 auto;"+
"width: 100%;"+
"}"+

"header h1 {"+
"font-size: 3rem;"+
"line-height: 3rem;"+
"margin-top: 3rem;"+
"}"+

"header h3 {"+
"font-size: 1.5rem;"+
"line-height: 1.5rem;"+
"margin-top: 1rem;"+
"}"+

"nav h2 {"+
"font-size: 1.5rem;"+
"line-height: 1.5rem;"+
"margin-top: 1.5rem;"+
"}"+

"nav ol {"+
"list-style-type: none;"+
"padding-left: 1rem;"+
"}"+

"nav li {"+
"font-size: 1.2rem;"+
"line-height: 1.4rem;"+
"}"+

"section h2 {"+
"font-size: 2rem;"+
"line-height: 2rem;"+
"margin-top: 5rem;"+
"}"+

"section p {"+
"font-size: 1.2rem;"+
"line-height: 1.5rem;"+
"margin: 0 0 0.2rem 0;"+
"text-indent: 1.5rem;"+
"}"+
"#top {"+
"background: rgba(0, 0, 0, 0.2);"+
"border-radius: 35px;"+
"bottom: 20px;"+
"display: none;"+
"height: 50px;"+
"position: fixed;"+
"text-decoration: none;"+
"transition: all 0.3s ease;"+
"right: 20px;"+
"width: 50px;"+
"}"+
"       #ToC{\n"+
"       font-family: Arial, Helvetica, sans-serif;\n"+
"       color:Black;\n"+
"       background-color: white;\n"+
"       width: 100%;\n"+
"       border: 1px solid Black;\n"+
"       padding: 10px;\n"+
"       float:right;\n"+
"   }"+
".fcc-btn {\n" +
"  background-color: #199319;\n" +
"  color: white;\n" +
"  padding: 10px 15px;\n" +
"  text-decoration: none;\n" +
"}"+
"#top i {"+
"color: #fff;"+
"font-size: 19px;"+
"left: 16px;"+
"margin: 0;"+
"position: relative;"+
"top: 13px;"+
"transition: all 0.3s ease;"+
"}" ;

    }

    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String createtoc(int pages,String book_id,String book_title) {
        String out = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n" +
                "  <head>\n" +
                "    <meta name=\"dtb:uid\" content=\""+book_id+"\"/>\n" +
                "  </head>\n" +
                "  <docTitle><text>"+book_title+"</text></docTitle>\n" +
                "  <navMap>\n" +
                "    <navPoint id=\"np0\" playOrder=\"0\">\n" +
                "      <navLabel><text>Frontpage</text></navLabel>\n" +
                "      <content src=\"frontpage.html\"/>\n" +
                "    </navPoint>\n";
        int i=1;
        // playOrder starts at 0 for the front page, and chapter i gets playOrder i and
        // page{i}.html. This numbering must stay in step with the file names written by
        // saveHtmlFile and the ids in createcontent.
        while( i<=pages) {
            out+="    <navPoint id=\"np"+i+"\" playOrder=\""+i+"\">\n" +
                    "      <navLabel><text>"+escapeXml(chapters.get(i-1).first)+"</text></navLabel>\n" +
                    "      <content src=\"page"+i+".html\"/>\n"+
                    "    </navPoint>\n";
            i++;
        }
        out+= "  </navMap>\n" +
                "</ncx>\n";
        return  out;
    }

    /**
     * Writes a plain HTML sample into Downloads/.ebook_drafts, then builds the EPUB next to it and
     * shares it. All of this runs on the calling thread, which is the UI thread when triggered
     * from the generate button.
     */
    private void saveHtmlFile() {
        String content = "";
        // Chapter text is inserted as raw HTML inside one <p> element. Newlines in the text are
        // not turned into breaks.
        for(Pair<String, String> i : chapters){
            content += "<h2>"+i.first+"</h2>" +
                    "<p>";
            content+= i.second;
            content += "</p>";
        }
        String html = content;
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String html_head = "<!DOCTYPE html>" +
                "<html xmlns='http://www.w3.org/1999/xhtml' lang='hi'>"+
                "<head>" +
                "<meta charset='utf-8'>" +
                "<meta name='viewport' content='width=device-width,initial-scale=1.0'>" +
                "<title>" + bookName + "</title>" +
                "</head>" +
                "<body>";

        String html_foot = "<h2>---- THE END ----</h2>" +
                "<hr/>" +
                "<center>" +
                "This is a sample. To continue reading:<br/>" +
                "<a target='_blank' class='fcc-btn' href='https://bookstore.example/'>" +
                "Click here to read full " + bookName + "</a>" +
                "</center>" +
                "</body>"+
                "</html>";
        html = html_head + html + html_foot;

        File documentsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + ".ebook_drafts");
        String folderPath = documentsDirectory.getPath();
        File folder = new File(folderPath);
        folder.mkdirs();

        // hh is the 12-hour clock with no AM/PM marker, so two runs exactly twelve hours apart
        // produce the same file name. Runs within the same second also share a name.
        CharSequence timestamp = DateFormat.format("dd_MM_yyyy_hh_mm_ss", System.currentTimeMillis());
        String myfilename = timestamp + ".sample";
        File templateFile = new File(folder, myfilename);

        try {
            byte[] b = html.getBytes("UTF-8");
            // try-with-resources closes the sample file even if the write throws.
            try (FileOutputStream output = new FileOutputStream(templateFile)) {
                output.write(b);
            }
            // The EPUB is written as a zip archive and renamed afterwards
            WriteZip.create(templateFile+".zip");
            // Stored uncompressed as the first entry; the true flag is passed only here, while
            // every other entry passes false. EPUB readers look for this exact entry before
            // anything else.
            WriteZip.addText( "mimetype","application/epub+zip", true);
            WriteZip.addText("META-INF/container.xml",createcontainer(), false);
            WriteZip.addText("OEBPS/stylesheet.css",createstylesheet(), false);
            int chapter_num = chapters.size();
            // Pass the chapter count because createtoc reads chapters.get(i-1) for every i up to
            // it. A larger count throws IndexOutOfBoundsException, and a smaller one leaves
            // chapters out of the table of contents.
            WriteZip.addText("OEBPS/toc.ncx", createtoc(chapter_num, book_id, bookName), false);
            WriteZip.addText("OEBPS/frontpage.html", createfrontpage(), false);
            createfrontpagepng();
            int i = 0;
            while (i < chapter_num) {
                String title = "<h2>" +escapeXml(chapters.get(i).first) + "</h2>";
                String paragraph = "<p>"+ escapeXml(chapters.get(i).second) + "</p>";
                WriteZip.addText("OEBPS/page"+(i + 1)+".html", createhtml("page"+(i + 1), title + paragraph), false);
                i++;
            }
            // The manifest and spine list page1..pageN for this same chapter_num, so they match
            // the pageN.html files the loop above writes. frontpage.png is written to the archive
            // but is not listed here.
            WriteZip.addText("OEBPS/content.opf", createcontent(chapter_num, book_id, bookName), false);

            WriteZip.close();

            // These paths are built from templateFile's path plus a suffix, the same way
            // WriteZip.create was given its name. So the draft "X.sample" gives "X.sample.zip",
            // which is renamed to "X.sample.epub".
            File epub1 = new File(templateFile+".zip");
            File epub2 = new File(templateFile+".epub");
            // The rename's return value is not checked, so if it fails the share below still
            // points at a .epub file that does not exist.
            epub1.renameTo(epub2);
            WriteABookActivityNew.MyTask task = new WriteABookActivityNew.MyTask(
                WriteABookActivityNew.this,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", epub2)
            );
            task.execute();

        } catch (Exception e) {
            Log.e(TAG, "EPUB creation failed", e);
            Toast.makeText(this, "Failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_write_ebook);

        chapterTitleEt = findViewById(R.id.chapterTitle);
        chapterContentEt = findViewById(R.id.chapterContent);
        addChapterBtn = findViewById(R.id.addChapterBtn);
        generateBtn = findViewById(R.id.generateEpubBtn);
        chapterListContainer = findViewById(R.id.chapterListContainer);

        // Only chapters whose title and content are both non-empty after trimming are added, and
        // they keep their insertion order. That order becomes page1, page2 and so on in the EPUB.
        addChapterBtn.setOnClickListener(v -> {
            String title = chapterTitleEt.getText().toString().trim();
            String content = chapterContentEt.getText().toString().trim();

            if(title.isEmpty() || content.isEmpty()){
                Toast.makeText(this,"Enter both title & content",Toast.LENGTH_SHORT).show();
                return;
            }

            chapters.add(new Pair<>(title,content));

            TextView tv = new TextView(this);
            tv.setText("\u00bb "+title);
            chapterListContainer.addView(tv);

            chapterTitleEt.setText("");
            chapterContentEt.setText("");
        });

        generateBtn.setOnClickListener(v -> {
            // saveHtmlFile is only reached when at least one chapter exists. With no chapters the
            // toc and manifest would have no pages.
            if(chapters.isEmpty()){
                Toast.makeText(this,"Add at least one chapter",Toast.LENGTH_SHORT).show();
                return;
            }
            saveHtmlFile();
        });
    }

}
