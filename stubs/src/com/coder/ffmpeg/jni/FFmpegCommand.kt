// Replacement for the FFmpegCommand library: only what this app calls.
package com.coder.ffmpeg.jni

import android.util.Log
import com.coder.ffmpeg.call.IFFmpegCallBack
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread

/**
 * Runs ffmpeg command lines with the system's ffmpeg program. [runCmd] blocks until the process
 * ends (the app calls it from worker threads) and reports on that thread: onStart, onProgress
 * as ffmpeg reports its output time, then onComplete (exit 0), onError (exit code and ffmpeg's
 * last message) or onCancel (stopped by [cancel]).
 */
object FFmpegCommand {
    private const val TAG = "FFmpegCommand"
    private var debug = false

    @Volatile
    private var process: Process? = null

    @Volatile
    private var cancelled = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /** [cmd] is ffmpeg's argument list; a leading "ffmpeg" (the program name) is allowed. */
    @JvmStatic
    fun runCmd(cmd: Array<String>, callBack: IFFmpegCallBack?) {
        val args = if (cmd.firstOrNull() == "ffmpeg") cmd.drop(1) else cmd.toList()
        // Starts the ffmpeg program found on the path, unlike the library, which runs its own
        // build through JNI.
        val command = listOf("ffmpeg", "-nostdin", "-progress", "pipe:1", "-nostats") + args
        if (debug) Log.d(TAG, command.joinToString(" "))
        // The output lasts the -t duration if one is given, otherwise the input's Duration.
        var totalUs = args.indexOf("-t").takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
            ?.toDoubleOrNull()?.let { (it * 1_000_000).toLong() } ?: 0L
        callBack?.onStart()
        cancelled = false
        val p = try {
            ProcessBuilder(command).start()
        } catch (e: IOException) {
            callBack?.onError(-1, e.message)
            return
        }
        process = p
        var lastMessage: String? = null
        // cancel() destroys the process, which closes its streams under the readers.
        val stderrReader = thread(name = "ffmpeg-stderr") {
            readLines(p.errorStream) { line ->
                if (debug) Log.d(TAG, line)
                if (line.isNotBlank()) lastMessage = line.trim()
                if (totalUs == 0L) {
                    DURATION.find(line)?.destructured?.let { (h, m, s) ->
                        totalUs = ((h.toLong() * 3600 + m.toLong() * 60) * 1_000_000) + (s.toDouble() * 1_000_000).toLong()
                    }
                }
            }
        }
        readLines(p.inputStream) { line ->
            if (line.startsWith("out_time_us=")) {
                val timeUs = line.substringAfter('=').toLongOrNull() ?: return@readLines
                val progress = if (totalUs > 0) (timeUs * 100 / totalUs).toInt().coerceIn(0, 100) else 0
                callBack?.onProgress(progress, timeUs)
            }
        }
        val exitCode = p.waitFor()
        stderrReader.join()
        process = null
        when {
            cancelled -> callBack?.onCancel()
            exitCode == 0 -> callBack?.onComplete()
            else -> callBack?.onError(exitCode, lastMessage)
        }
    }

    /** Stops the running command, if any, and waits for it to end; its callback gets onCancel. */
    @JvmStatic
    fun cancel() {
        val p = process ?: return
        cancelled = true
        p.destroy()
        p.waitFor()
    }

    private fun readLines(stream: InputStream, action: (String) -> Unit) {
        try {
            stream.bufferedReader().forEachLine(action)
        } catch (e: IOException) {
        }
    }

    private val DURATION = Regex("""Duration: (\d+):(\d+):(\d+(?:\.\d+)?)""")
}
