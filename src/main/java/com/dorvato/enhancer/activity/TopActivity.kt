/*
 * Gives each subclass activity a binding and a multi-state container. onCreate inflates the
 * subclass's binding, wraps its root with bindMultiState and sets that wrapper as the content
 * view. The loading, light-loading, dismiss and error helpers therefore act on the area around the
 * whole layout. Subclasses must call super.onCreate before they touch binding or any helper.
 */
package com.dorvato.enhancer.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dorvato.enhancer.dismiss
import com.dorvato.enhancer.showError
import com.dorvato.enhancer.showLightLoading
import com.dorvato.enhancer.showLoading
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.bindMultiState

/**
 * Base for activities whose layout comes from a ViewBinding; the content view is the multi-state
 * wrapper around the binding root, as in BaseFragment.
 */
abstract class TopActivity<VB : ViewBinding> : AppCompatActivity() {
    protected lateinit var multiStateContainer: MultiStateContainer
    /**
     * lateinit: reading binding before onCreate has assigned it throws.
     */
    private lateinit var myBinding: VB
    protected val binding get() = myBinding
    abstract fun getViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myBinding = getViewBinding()
        multiStateContainer = myBinding.root.bindMultiState()
        setContentView(multiStateContainer)
    }

    protected fun showLoading() {
        multiStateContainer.showLoading()
    }

    protected fun showLightLoading() {
        multiStateContainer.showLightLoading()
    }

    protected fun dismissLoading() {
        multiStateContainer.dismiss()
    }

    protected fun showErrorView(errorMsg: String) {
        multiStateContainer.showError(errorMsg)
    }
}
