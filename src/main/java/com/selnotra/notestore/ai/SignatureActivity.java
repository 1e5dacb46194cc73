/*
 * Hosts the signature pad and wires Cancel, Clear and Save to one listener class, told apart by
 * byte tags 0, 1 and 2. getSignatureFile always names the fixed path
 * files/signatures/signature.png. createSignatureFile names the same path and also makes its
 * folder, so a writer should get the file from it before the first save.
 */
package com.selnotra.notestore.ai;

import android.content.Context;
import android.os.Bundle;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;

import java.io.File;

import unnamed.SignatureSaveClickListener;

/**
 * The letter writer's signature pad: the user signs, and Save writes the signature as a PNG
 * (cropped to the strokes, at most 1200 px wide) to the file the letter writer reads.
 */
public class SignatureActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_CODE = 4107;
    /**
     * Same value as REQUEST_CODE under a second name.
     */
    public static final int requestCode = REQUEST_CODE;

    public SignaturePadView signaturePad;
    /** True while a save is being written; further Save taps wait for it. */
    public boolean saving;

    /** Where the letter writer's signature is kept. */
    public static File getSignatureFile(Context context) {
        // The path depends only on the app's files folder, so reader and writer agree without
        // passing it around.
        return new File(new File(context.getFilesDir(), "signatures"), "signature.png");
    }

    /** The file a new signature is written to, its folder made. */
    public static File createSignatureFile(Context context) {
        File file = getSignatureFile(context);
        File dir = file.getParentFile();
        // getParentFile is non-null for this path; mkdirs returns false when the folder already
        // exists, and that result is not checked.
        if (dir != null) dir.mkdirs();
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        signaturePad = findViewById(R.id.signaturePad);
        findViewById(R.id.signatureCancel).setOnClickListener(new SignatureSaveClickListener(this, (byte) 0));
        findViewById(R.id.signatureClear).setOnClickListener(new SignatureSaveClickListener(this, (byte) 1));
        findViewById(R.id.signatureSave).setOnClickListener(new SignatureSaveClickListener(this, (byte) 2));
    }
}
