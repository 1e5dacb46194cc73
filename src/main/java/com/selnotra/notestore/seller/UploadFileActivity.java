package com.selnotra.notestore.seller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.Constants;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class UploadFileActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    Uri selectedFileUri;
    RelativeLayout pickFileLayout,fileInfoLayout;
    Button uploadButton;
    static TextView fileNameText,statusText;
    static ProgressBar progressBar;
    String bookId="0",isSample,bookType;
    static ProgressDialog progressDialog;
    Integer pageIndex = 1;


    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Only a successful result with request code 1 updates the shown file name. The data intent is
     * dereferenced before the request code is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            selectedFileUri = data.getData();
            Log.e("pathepub", selectedFileUri + "");
            if (requestCode == 1) {
                selectedFileUri = data.getData();
                Log.e("pathofpdf", selectedFileUri + "");
                Log.e("resultdata", data.getData() + "");


                // The last path segment of a content URI is not always the display name, so the
                // shown text can differ from the name sent in the upload.
                fileNameText.setText(selectedFileUri.getLastPathSegment()+"");
                fileInfoLayout.setVisibility(View.VISIBLE);
            }



        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.f, R.anim.c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        this.setFinishOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Processing your file");
        progressDialog.setMessage("Please Wait...");


        Intent intent = getIntent();
        String strtext = intent.getStringExtra("book_id");
        isSample = intent.getStringExtra("issample");
        bookType = intent.getStringExtra("booktype");
        bookId = strtext;


        pickFileLayout = findViewById(R.id.pickFileLayout);
        fileInfoLayout =findViewById(R.id.fileInfoLayout);
        uploadButton =findViewById(R.id.uploadButton);
        fileNameText =findViewById(R.id.fileNameText);
        statusText =findViewById(R.id.statusText);

        setScreenTitle("Upload File");

        progressBar=findViewById(R.id.progressBar);

        // bookType must be present in the launching intent, since Log.e and the equals calls in
        // the click listener need a non-null value.
        Log.e("booktype",bookType);
        // bookType must be one of pdf, mp4, mp3 or epub for a MIME filter to be set. Any other
        // value sends ACTION_GET_CONTENT with no type.
        pickFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (bookType.equals("pdf")) {
                    intent.setType("application/pdf");
                } else if (bookType.equals("mp4")){
                    intent.setType("video/mp4");}

                else if (bookType.equals("mp3")){
                    intent.setType("audio/*");}

                else if (bookType.equals("epub")) {
                    intent.setType("application/epub+zip");
                }

                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult checks before showing the file
                // info.
                startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.GONE);
                // The task is built with the URI from the last pick. It must have been picked
                // first, because getFileSize and openInputStream need a non-null URI.
                new UploadBookTaskWithOkHttp(UploadFileActivity.this,selectedFileUri,bookId,isSample,bookType,progressBar,statusText).execute();
            }
        });
    }

    @Override
    public void loadComplete(int nbPages) {

    }


    class MyTask extends AsyncTask<Void, Integer, String> {
        private Context context;
        private Uri fileUri;
        private long fileSize;
        UploadFileActivity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Only an exact zero is rejected here. A negative size from an unknown length would
            // reach the division and give negative progress.
            if (fileSize == 0) {
                Toast.makeText(context, "File is empty (0 KB). Please select a valid file.", Toast.LENGTH_LONG).show();
                cancel(true);
                progressBar.setVisibility(View.GONE);
                activity.uploadButton.setVisibility(View.VISIBLE);
                return;
            }

            progressBar.setProgress(0);
            statusText.setText("Starting upload...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                // The parameters go in the query string without URL encoding, and the file bytes
                // are the raw octet-stream body.
                URL url = new URL(Constants.BASE_URL+"uploadbookfile.php?book_id=" + activity.bookId + "&issample=" + activity.isSample + "&booktype=" + activity.bookType);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(60000);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setDoInput(true);
                // Chunked mode streams the body instead of buffering the whole file in memory to
                // compute its length.
                conn.setChunkedStreamingMode(64 * 1024);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/octet-stream");

                OutputStream out = conn.getOutputStream();
                InputStream in = context.getContentResolver().openInputStream(fileUri);

                byte[] buffer = new byte[64 * 1024];
                int read;
                long total = 0;

                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    int progress = (int) ((total * 100) / fileSize);
                    publishProgress(progress);
                }

                out.flush();
                in.close();
                // Reading the response stream makes the request complete. An HTTP error status
                // throws here and produces "error".
                conn.getInputStream().close();
                return "success";

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            } finally {
                if (conn != null) conn.disconnect();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            progressBar.setProgress(progress);
            if (progress == 100){
                statusText.setTextColor(ContextCompat.getColor(context,R.color.c));
                statusText.setText("Uploaded. Please wait to finish.");

            }else {
                statusText.setText(progress + "% uploaded...");
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A cancelled task skips the result handling, so the screen stays open after an
            // empty-file rejection.
            if (isCancelled()) return;
            progressBar.setVisibility(View.GONE);
            if ("success".equals(result)) {
                BaseActivity.hideView(statusText);
                Toast.makeText(context, "File Uploaded and Processed", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.f, R.anim.c);
            } else {
                BaseActivity.hideView(statusText);
                Toast.makeText(context, "Upload failed. Please try again.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.f, R.anim.c);

            }
        }
    }


    public class UploadFileTask extends AsyncTask<Void, Integer, String> {

        private Context context;
        private Uri fileUri;
        private String bookId, isSample, bookType;
        private TextView statusText;
        private ProgressBar progressBar;
        private long fileSize;

        @Override
        protected void onPreExecute() {
            if (fileSize <= 0) {
                Toast.makeText(context, "Selected file is empty or unreadable!", Toast.LENGTH_LONG).show();
                cancel(true);
                progressBar.setVisibility(View.GONE);
                return;
            }

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            statusText.setText("Preparing upload...");
        }

        private String getFileName(Uri uri) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            String fileName = "uploadfile";
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1 && cursor.moveToFirst()) {
                    fileName = cursor.getString(nameIndex);
                }
                cursor.close();
            }
            return fileName;
        }

        /**
         * Hand-written multipart body. Each form field is written as a boundary line, then a
         * Content-Disposition header, then a blank line, then the value. The file part follows,
         * and a closing "--boundary--" line ends the body.
         */
        private String uploadMultipart() {
            // A timestamp-based boundary. The file bytes are not scanned for it, so the boundary
            // is only assumed not to occur in the content.
            String boundary = "===" + System.currentTimeMillis() + "===";

            try {
                URL url = new URL(Constants.BASE_URL + "uploadbookfile.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setConnectTimeout(20000);
                conn.setReadTimeout(120000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                DataOutputStream out = new DataOutputStream(conn.getOutputStream());

                // FORM DATA
                writeFormField(out, boundary, "book_id", bookId);
                writeFormField(out, boundary, "issample", isSample);
                writeFormField(out, boundary, "booktype", bookType);

                // FILE FIELD
                String fileName = getFileName(fileUri);
                String mimeType = context.getContentResolver().getType(fileUri);
                if (mimeType == null) mimeType = "application/octet-stream";

                out.writeBytes("--" + boundary + "\r\n");
                // The file name is inserted without escaping, so a quote or CRLF in the display
                // name would change the header.
                out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n");
                out.writeBytes("Content-Type: " + mimeType + "\r\n");
                out.writeBytes("\r\n");

                // READ FILE — CHUNK BY CHUNK
                InputStream inputStream = context.getContentResolver().openInputStream(fileUri);

                byte[] buffer = new byte[64 * 1024];
                int read;
                long totalRead = 0;

                // Flushes after every 64 KB chunk so that progress follows what has been handed to
                // the connection rather than what is buffered.
                while ((read = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                    totalRead += read;

                    int progress = (int) ((totalRead * 100) / fileSize);
                    publishProgress(progress);
                }

                inputStream.close();

                // FINISH MULTIPART
                out.writeBytes("\r\n");
                out.writeBytes("--" + boundary + "--\r\n");
                out.flush();
                out.close();

                // READ RESPONSE
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null)
                    response.append(line);

                reader.close();

                return response.toString();

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        /**
         * writeBytes keeps only the low byte of each char, so the field values must be ASCII to
         * arrive unchanged.
         */
        private void writeFormField(DataOutputStream out, String boundary, String key, String value) throws IOException {
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            out.writeBytes("\r\n");
            out.writeBytes(value + "\r\n");
        }

        /**
         * Uses the same three-attempt backoff as the OkHttp task, and the same rule that any
         * non-"error" response counts as success.
         */
        @Override
        protected String doInBackground(Void... voids) {
            int retry = 0;

            while (retry < 3) {
                String result = uploadMultipart();
                if (!"error".equals(result)) return result;
                retry++;
                try {
                    Thread.sleep((long) Math.pow(2, retry) * 1000);
                } catch (InterruptedException ignored) {}
            }

            return "error";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int progress = values[0];
            progressBar.setProgress(progress);
            statusText.setText(progress + "% uploaded...");

            if (progress == 100) {
                statusText.setText("Uploaded. Waiting for server...");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.c));
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            if ("error".equals(result)) {
                Toast.makeText(context, "Upload failed after retries.", Toast.LENGTH_LONG).show();
                statusText.setText("Upload failed.");
            } else {
                Toast.makeText(context, "Upload completed successfully!", Toast.LENGTH_SHORT).show();
                statusText.setText("Upload complete.");
            }

            if (context instanceof Activity) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.f, R.anim.c);
            }
        }
    }

    public class UploadBookTaskWithOkHttp extends AsyncTask<Void, Integer, String> {

        private Context context;
        private Uri fileUri;
        private String bookId, isSample, bookType;
        private ProgressBar progressBar;
        private TextView statusText;
        private long fileSize;

        public UploadBookTaskWithOkHttp(Context ctx, Uri uri, String bookId, String isSample,
                                        String bookType, ProgressBar bar, TextView text) {
            this.context = ctx;
            this.fileUri = uri;
            this.bookId = bookId;
            this.isSample = isSample;
            this.bookType = bookType;
            this.progressBar = bar;
            this.statusText = text;
            // The size is read on the calling thread when the task is created. An unreadable or
            // null-sized URI yields 0, which onPreExecute treats as empty.
            this.fileSize = getFileSize(uri);
        }

        // ---------------- FILE SIZE ----------------
        private long getFileSize(Uri uri) {
            try {
                ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (fd != null) {
                    long s = fd.getStatSize();
                    fd.close();
                    return s;
                }
            } catch (Exception ignored) {}
            return 0;
        }

        // ---------------- GET FILE NAME ----------------
        private String getFileName(Uri uri) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            String fileName = "uploadfile";
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1 && cursor.moveToFirst()) {
                    fileName = cursor.getString(nameIndex);
                }
                cursor.close();
            }
            return fileName;
        }

        // ---------------- PROGRESS REPORT ----------------
        private void reportProgress(int progress) {
            publishProgress(progress);
        }

        // ---------------- OKHTTP STREAMING MULTIPART ----------------
        private String uploadFile() {
            String responseText = "error";

            try {
                // The stream is opened per attempt, because each retry builds a fresh
                // ProgressRequestBody and the previous stream was closed by writeTo.
                InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
                if (inputStream == null) return "error";

                String fileName = getFileName(fileUri);
                String mimeType = context.getContentResolver().getType(fileUri);
                if (mimeType == null) mimeType = "application/octet-stream";

                RequestBody fileBody = new ProgressRequestBody(
                        inputStream,
                        fileSize,
                        mimeType,
                        UploadBookTaskWithOkHttp.this::reportProgress
                );

                MultipartBody.Builder multipart = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("book_id", bookId)
                        .addFormDataPart("issample", isSample)
                        .addFormDataPart("booktype", bookType)
                        .addFormDataPart("file", fileName, fileBody);

                Request request = new Request.Builder()
                        .url(Constants.BASE_URL + "uploadbookfile.php")
                        .post(multipart.build())
                        .build();

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .build();

                Response response = client.newCall(request).execute();

                // Only an accepted response body is returned. A rejected status leaves
                // responseText as "error", so the retry loop also treats server rejections as
                // failures.
                if (response.isSuccessful()) {
                    responseText = response.body().string();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseText;
        }

        // ---------------- RETRY SYSTEM ----------------
        @Override
        protected String doInBackground(Void... voids) {
            int retry = 0;
            String result = "error";

            while (retry < 3) {
                result = uploadFile();
                if (!"error".equals(result)) return result;

                retry++;

                try {
                    // Math.pow gives 2.0, 4.0, 8.0, and the cast happens before multiplying,
                    // giving 2000, 4000 and 8000 ms.
                    Thread.sleep((long) Math.pow(2, retry) * 1000);
                } catch (InterruptedException ignored) {}
            }

            return result;
        }

        // ---------------- PROGRESS UPDATE ----------------
        @Override
        protected void onProgressUpdate(Integer... values) {
            int p = values[0];
            progressBar.setProgress(p);
            statusText.setText(p + "% uploaded...");

            if (p == 100) {
                statusText.setText("Uploaded. Waiting for server...");
            }
        }

        /**
         * Cancelling here keeps doInBackground from running, so the progress division never sees a
         * zero size. In that case the progress bar is hidden again and the upload button is shown.
         */
        @Override
        protected void onPreExecute() {
            if (fileSize <= 0) {
                Toast.makeText(context, "File is empty or unreadable!", Toast.LENGTH_LONG).show();
                cancel(true);
                progressBar.setVisibility(View.GONE);
                uploadButton.setVisibility(View.VISIBLE);
            } else {
                progressBar.setProgress(0);
                statusText.setText("Starting upload...");
            }
        }

        /**
         * The screen finishes after both success and failure, so a retry has to start from a new
         * launch of this activity.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            if ("error".equals(result)) {
                Toast.makeText(context, "Upload failed after retries.", Toast.LENGTH_LONG).show();
                statusText.setText("Upload failed.");
            } else {
                Toast.makeText(context, "Upload completed successfully!", Toast.LENGTH_SHORT).show();
                statusText.setText("Upload complete.");
            }

            if (context instanceof Activity) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.f, R.anim.c);
            }
        }


        // ---------------- CUSTOM REQUEST BODY WITH PROGRESS ----------------
        private static class ProgressRequestBody extends RequestBody {
            private InputStream inputStream;
            private long fileSize;
            private String mediaType;
            private UploadBookTaskWithOkHttp.ProgressRequestBody.ProgressCallback callback;

            /**
             * Wraps an already-open stream, so the body can be written only once: a second writeTo
             * call would read from a stream that the first call has already consumed and closed.
             */
            ProgressRequestBody(InputStream is, long size, String type, UploadBookTaskWithOkHttp.ProgressRequestBody.ProgressCallback cb) {
                inputStream = is;
                fileSize = size;
                mediaType = type;
                callback = cb;
            }

            /**
             * Returns the stat size measured when the task was constructed, so the declared length
             * matches only if the file does not change before it is sent.
             */
            @Override
            public long contentLength() {
                return fileSize;
            }

            @Override
            public MediaType contentType() {
                return MediaType.get(mediaType);
            }

            /**
             * Streams the file in 8 KB chunks and reports the percentage after each one. With
             * fileSize 1,000,000 and 500,000 bytes sent, the progress is 500,000*100/1,000,000 =
             * 50.
             */
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[8192];
                int read;
                long totalRead = 0;

                while ((read = inputStream.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    totalRead += read;

                    // The product is taken in long before dividing, so files over about 21 MB do
                    // not overflow int. A zero fileSize would throw here, which is why
                    // onPreExecute stops the task when the size is not positive.
                    int progress = (int) ((totalRead * 100) / fileSize);
                    callback.onProgress(progress);
                }

                inputStream.close();
            }

            interface ProgressCallback {
                void onProgress(int percent);
            }
        }
    }

}
