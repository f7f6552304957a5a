package com.dorvato.enhancer.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.openAct

/**
 * Dialog shown after saving to the album; title defaults to the save-success string when blank.
 */
class CustomSaveAlbumPop(
    context: Context,
    private val backHome: Boolean = true,
    private val title: String = "",
    private val listener: ((Boolean) -> Unit)? = null,
) : CenterPopupView(context) {


    /**
     * Secondary constructors let Java or positional callers pass only backHome or only title.
     */
    constructor(context: Context, backHome: Boolean) : this(context, backHome, "")

    constructor(context: Context, title: String) : this(context, true, title)

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.pop_view_tv).setOnClickListener {
            dismiss()
            // A listener replaces the default action entirely, so backHome is ignored when one is
            // given. It is told whether the save succeeded, that is, whether no failure title was
            // given.
            if (listener != null) {
                listener.invoke(title.isBlank())
                return@setOnClickListener
            }
            if (backHome) {
                context.openAct(MainActivity::class.java)
            }
        }

        findViewById<TextView>(R.id.pop_title_tv).text =
            title.ifBlank { context.getString(R.string.save_album_success) }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_save_album_layout
}
