/*
 * Shows upload progress as a title with a percentage and a progress bar, updated through
 * setProgress.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R

class CustomUploadProgressPop(
    context: Context,
    private val title: String = "",
) : CenterPopupView(context) {
    private var titleTv: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate() {
        super.onCreate()
        titleTv = findViewById(R.id.pop_title_tv)
        progressBar = findViewById(R.id.pop_progress_bar)
        // At creation the raw title is used, so a blank title shows just "0%".
        titleTv?.text = "${title}0%"
    }

    /**
     * Calls made before onCreate change nothing, because both views are still null. Example:
     * progress 45 with title "Saving " shows "Saving 45%".
     */
    fun setProgress(progress: Int) {
        val realTitle = title.ifBlank {
            context.getString(R.string.video_uploading)
        }
        titleTv?.text = "$realTitle${progress}%"
        progressBar?.progress = progress
    }

    override fun getImplLayoutId(): Int = R.layout.pop_upload_progress_layout
}
