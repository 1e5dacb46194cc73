package com.selnotra.notestore.ai;

import android.graphics.Bitmap;

import com.selnotra.notestore.ai.core.AiHttp;

import org.json.JSONObject;

import unnamed.ScrollRestoreRunnable;
import unnamed.DispatchRunnable3;

// Downscales and JPEG-encodes the homework photo, then posts it with the prompt to the solver endpoint
public final class ImageUploadTask implements Runnable {

    public final HomeworkSolver solver;
    public final Bitmap bitmap;
    public final String prompt;
    public final int requestId;
    public final HomeworkSolver.Subject subject;

    public ImageUploadTask(HomeworkSolver solver, Bitmap bitmap, String prompt, int requestId, HomeworkSolver.Subject subject) {
        this.solver = solver;
        this.bitmap = bitmap;
        this.prompt = prompt;
        this.requestId = requestId;
        this.subject = subject;
    }

@Override
public final void run() {
    // Fields are copied to locals so the method works on one snapshot; the scaled copy replaces
    // the local bitmap only.
    HomeworkSolver solver = this.solver;
    Bitmap bitmap = this.bitmap;
    String prompt = this.prompt;
    int requestId = this.requestId;
    HomeworkSolver.Subject subject = this.subject;
    HomeworkSolver.Subject[] subjects = HomeworkSolver.SUBJECTS;
    String imageBase64;
    
    try {
        // 1. Image compression
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        // Longest side is limited to 800px, keeping the aspect ratio
        final int MAX_SIZE = 800; 
        if (width > MAX_SIZE || height > MAX_SIZE) {
            // Worked example: 1600x1200 gives ratio 1.33, so the target is 800x600; 1000x2000
            // gives 400x800.
            float ratio = (float) width / height;
            if (ratio > 1) {
                width = MAX_SIZE;
                // Integer truncation can round a very thin image's short side down to 0, which
                // createScaledBitmap rejects; the catch below then reports it.
                height = (int) (MAX_SIZE / ratio);
            } else {
                height = MAX_SIZE;
                width = (int) (MAX_SIZE * ratio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        
        // JPEG at quality 60
        java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        
        // Free the scaled copy, never the caller's bitmap
        if (bitmap != this.bitmap) { 
            bitmap.recycle();
        }

        // JSON payload with the image as a Base64 string
        JSONObject payload = new JSONObject();
        payload.put("prompt", prompt);
        payload.put("image", android.util.Base64.encodeToString(outputStream.toByteArray(), android.util.Base64.NO_WRAP));
        imageBase64 = payload.toString();

    } catch (Exception | OutOfMemoryError compressionError) { 
        // Encoding failed (including out of memory): report it on the UI thread
        AiHttp.runOnUi(solver, new ScrollRestoreRunnable(solver, requestId, (byte)6)); 
        return;
    } 

    // Network Call Setup 
    okhttp3.Request request = new okhttp3.Request.Builder()
            .url("https://api.homework.example/public/uploads/gemini/homework.php")
            .post(okhttp3.RequestBody.create(imageBase64, okhttp3.MediaType.parse("application/json; charset=utf-8")))
            .build();
            
    // The call is registered on the UI thread before enqueue so a later cancel can find it by
    // requestId.
    okhttp3.Call call = AiHttp.client.newCall(request);
    
    // Pending Call Tracker
    AiHttp.runOnUi(solver, new DispatchRunnable3(solver, requestId, call, (byte)11));
    
    // Async Call Fired
    call.enqueue(new SolveCallback(solver, requestId, subject));
}
}
