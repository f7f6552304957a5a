/*
 * Gives fragments a view binding plus a multi-state wrapper around its root, so subclasses can
 * switch between loading, content and error states. Because both fields are lateinit, onCreateView
 * must run before binding, multiStateContainer or the three state helpers are used.
 */
package com.dorvato.enhancer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dorvato.enhancer.dismiss
import com.dorvato.enhancer.showError
import com.dorvato.enhancer.showLoading
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.bindMultiState

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    protected lateinit var multiStateContainer: MultiStateContainer
    private lateinit var myBinding: T
    protected val binding get() = myBinding
    /**
     * Called once per onCreateView, and the root of the returned binding becomes the wrapped
     * content.
     */
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T //实现该方法绑定ViewBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myBinding = getViewBinding(inflater, container)
        multiStateContainer = myBinding.root.bindMultiState()
        // The fragment's view is the container, not the binding root.
        return multiStateContainer
    }

    protected fun showLoading() {
        multiStateContainer.showLoading()
    }

    protected fun dismissLoading() {
        multiStateContainer.dismiss()
    }

    protected fun showErrorView(errorMsg: String) {
        multiStateContainer.showError(errorMsg)
    }

}
