/*
 * Shows an upload-success dialog whose title and content replace the layout's text only when they
 * are non-blank. Its one button posts RefreshTaskEvent(true) on the default EventBus and then
 * opens MainActivity. The button does not dismiss the popup itself, and the code offers no other
 * way to close it.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.event.RefreshTaskEvent
import com.dorvato.enhancer.openAct
import org.greenrobot.eventbus.EventBus

class CustomUploadSuccessPop(
    context: Context,
    private val title: String? = null,
    private val content: String? = null
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        if (!title.isNullOrBlank()) {
            findViewById<TextView>(R.id.pop_title_tv)?.text = title
        }
        if (!content.isNullOrBlank()) {
            findViewById<TextView>(R.id.pop_content_tv)?.text = content
        }

        findViewById<View>(R.id.pop_view_tv).setOnClickListener {
            EventBus.getDefault().post(RefreshTaskEvent(true))
            context.openAct(MainActivity::class.java)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_upload_success_layout
}
