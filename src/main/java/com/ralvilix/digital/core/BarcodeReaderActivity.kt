package com.ralvilix.digital.core

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads one barcode through the back camera and hands it back to the caller (started for result
 * with request code 9001): result CommonStatusCodes.SUCCESS with the text as the "barcode" extra.
 * Extras: "AutoFocus" (continuous focus, default true) and "UseFlash" (torch, default false).
 * Without a usable camera the result is CommonStatusCodes.ERROR; Back returns without data.
 *
 * Preview frames are decoded with ZXing one at a time on a background thread, as captured and
 * turned a quarter, so a code held either way across the portrait screen is found.
 */
class BarcodeReaderActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private var previewWidth = 0
    private var previewHeight = 0
    private lateinit var decoder: ExecutorService
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.TRY_HARDER to true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        decoder = Executors.newSingleThreadExecutor()
        val preview = SurfaceView(this)
        setContentView(preview)
        preview.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        if (opened == null) {
            setResult(CommonStatusCodes.ERROR)
            finish()
            return
        }
        camera = opened
        try {
            opened.parameters = opened.parameters.apply {
                if (intent.getBooleanExtra(AUTO_FOCUS, true) &&
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                ) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
                if (intent.getBooleanExtra(USE_FLASH, false) &&
                    supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true
                ) {
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH
                }
            }
            opened.parameters.previewSize.let {
                previewWidth = it.width
                previewHeight = it.height
            }
            opened.setDisplayOrientation(90)
            opened.setPreviewDisplay(holder)
            opened.setOneShotPreviewCallback(this)
            opened.startPreview()
        } catch (e: Exception) {
            releaseCamera()
            setResult(CommonStatusCodes.ERROR)
            finish()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    /**
     * Decodes one frame; the next frame is asked for only once this one is done and found nothing.
     */
    override fun onPreviewFrame(data: ByteArray, frameCamera: Camera) {
        val width = previewWidth
        val height = previewHeight
        decoder.execute {
            val text = decode(data, width, height)
                ?: decode(rotate(data, width, height), height, width)
            runOnUiThread {
                if (text != null) {
                    onBarcode(text)
                } else {
                    camera?.setOneShotPreviewCallback(this)
                }
            }
        }
    }

    private fun onBarcode(barcode: String) {
        if (isFinishing) return
        setResult(CommonStatusCodes.SUCCESS, Intent().putExtra(BARCODE, barcode))
        finish()
    }

    /**
     * The luminance plane of a preview frame (NV21) read as a code, or null when none is found.
     */
    private fun decode(luminance: ByteArray, width: Int, height: Int): String? = try {
        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: ReaderException) {
        null
    } finally {
        reader.reset()
    }

    /**
     * The luminance plane turned a quarter clockwise: height by width.
     */
    private fun rotate(data: ByteArray, width: Int, height: Int): ByteArray {
        val rotated = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                rotated[x * height + height - y - 1] = data[x + y * width]
            }
        }
        return rotated
    }

    private fun releaseCamera() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    override fun onDestroy() {
        releaseCamera()
        decoder.shutdownNow()
        super.onDestroy()
    }

    companion object {
        const val AUTO_FOCUS = "AutoFocus"
        const val USE_FLASH = "UseFlash"
        const val BARCODE = "barcode"
    }
}
