/*
 * Drives one MediaRecorder per press from the button's own touch events: down starts an AAC clip
 * in the cache directory, up finishes it, cancel drops it. recorder and audioFile are set together
 * after a successful start and cleared together in stopRecorder, so finishRecord and cancelRecord
 * return at once when nothing records, and a press ends in at most one listener callback.
 */
package com.alsavik.app.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import java.io.File

/**
 * Hold-to-talk button of the chat input: pressing starts recording a voice clip, releasing ends it
 * and hands the file and its length in milliseconds (the IM audio duration) to the listener; a cancelled gesture or a press
 * shorter than [MIN_SECONDS] drops the clip.
 */
class RecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    interface OnFinishedRecordListener {
        fun onRecordFinished(audioFile: File, second: Float)
        fun onRecordStart()
        fun onRecordCancel()
    }

    private var listener: OnFinishedRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var audioFile: File? = null
    private var startTime = 0L

    fun setOnFinishedRecordListener(listener: OnFinishedRecordListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startRecord()
            MotionEvent.ACTION_UP -> finishRecord()
            MotionEvent.ACTION_CANCEL -> cancelRecord()
        }
        // Consumes every event so UP and CANCEL reach this view; super is skipped, so the pressed
        // look is set by hand.
        return true
    }

    private fun startRecord() {
        val file = File(context.cacheDir, "voice_${System.currentTimeMillis()}.aac")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            // A failed setup frees the recorder and deletes the file but leaves the fields unset,
            // so the following up event does nothing.
            mediaRecorder.release()
            file.delete()
            return
        }
        recorder = mediaRecorder
        audioFile = file
        startTime = SystemClock.elapsedRealtime()
        isPressed = true
        listener?.onRecordStart()
    }

    private fun finishRecord() {
        val file = audioFile ?: return
        // Measured before stopping; e.g. a 600 ms press is under 1000 ms and is dropped.
        val millis = (SystemClock.elapsedRealtime() - startTime).toFloat()
        // stopRecorder runs first on every path, so the recorder is released before the length
        // check can drop the clip.
        if (!stopRecorder() || millis < MIN_SECONDS * 1000) {
            file.delete()
            listener?.onRecordCancel()
            return
        }
        listener?.onRecordFinished(file, millis)
    }

    private fun cancelRecord() {
        val file = audioFile ?: return
        stopRecorder()
        file.delete()
        listener?.onRecordCancel()
    }

    /** Stops and releases the recorder; false when the clip could not be closed properly. */
    private fun stopRecorder(): Boolean {
        val mediaRecorder = recorder ?: return false
        // Fields are cleared before stop() so that even a throwing stop leaves the button idle.
        recorder = null
        audioFile = null
        isPressed = false
        return try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            false
        } finally {
            mediaRecorder.release()
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before super so a view removed mid-press frees the microphone and deletes its file.
        cancelRecord()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val MIN_SECONDS = 1f
    }
}
