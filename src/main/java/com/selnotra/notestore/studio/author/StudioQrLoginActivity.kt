package com.selnotra.notestore.studio.author

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CaptureCallbackTask
import unnamed.DispatchClickListener
import unnamed.DispatchingListener
import unnamed.QrLoginTask

/**
 * Signs the author in on the web studio: the camera reads the "BBQR_..." code the web page shows
 * and the app approves that code for the signed-in author.
 */
class StudioQrLoginActivity : BaseActivity() {

    /** Set while a code is being approved; frames read meanwhile are dropped. */
    @JvmField val busy = AtomicBoolean(false)

    lateinit var status: TextView
    lateinit var retry: View
    lateinit var preview: PreviewView

    var cameraProvider: ProcessCameraProvider? = null
    var cameraExecutor: ExecutorService? = null
    var barcodeScanner: BarcodeScanner? = null

    /** When the "not a studio code" hint was last shown (elapsed realtime). */
    var pendingTime = 0L

    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), DispatchingListener(this, 0) as ActivityResultCallback<Boolean>)

    val retryButton: View get() = retry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_studio_qr_login)
        status = findViewById(R.id.qrStatus)
        retry = findViewById(R.id.qrRetry)
        preview = findViewById(R.id.qrPreview)
        findViewById<View>(R.id.qrClose).setOnClickListener { finish() }
        cameraExecutor = Executors.newSingleThreadExecutor()
        barcodeScanner = runCatching {
            BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build())
        }.getOrNull()
        // The retry button asks for the camera when needed and starts scanning.
        retry.setOnClickListener(DispatchClickListener(this, 21))
        retry.performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraProvider?.unbindAll()
        cameraExecutor?.shutdown()
    }

    fun isUsable(): Boolean = !isFinishing && !isDestroyed
    fun isActivityAlive(): Boolean = isUsable()
    fun isActive(): Boolean = isUsable()

    fun setStatus(text: String) {
        status.text = text
    }

    override fun showError(message: String) = setStatus(message)

    /** Binds the camera preview and the code reader once the camera provider is ready. */
    fun startScanning() {
        setStatus(StudioUi.getString(R.string.qr_status_scanning))
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener(CaptureCallbackTask(this, future, 13), ContextCompat.getMainExecutor(this))
    }

    fun startScanner() = startScanning()

    /** Approves [token] for the signed-in author; the web page then signs in. */
    suspend fun approve(token: String) {
        val approved = runCatching {
            StudioApi.approveQrLogin(token, StudioSession.getUserId(), StudioSession.getAuthorId(this).orEmpty())
        }.getOrDefault(false)
        if (approved) {
            QrLoginTask(this, 1).run()
        } else {
            busy.set(false)
            QrLoginTask(this, 2).run()
        }
    }

    companion object {
        @JvmField val initMarker = 0
    }
}
