// Replacement for the FFmpegCommand library: only what this app calls.
package com.coder.ffmpeg.call

/** Progress of one FFmpegCommand.runCmd; called on the thread that runs the command. */
interface IFFmpegCallBack {
    fun onStart()

    /** [progress] in percent of the output duration; [pts] the output time reached, in microseconds. */
    fun onProgress(progress: Int, pts: Long)

    fun onCancel()

    fun onComplete()

    fun onError(errorCode: Int, errorMsg: String?)
}
