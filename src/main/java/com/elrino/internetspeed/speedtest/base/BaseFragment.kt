/*
 * Base fragment on LazyFragment that inflates its view binding by reflection in onCreateView. It
 * returns its host as a BaseActivity when the host is one, and offers back-press and update hooks
 * that subclasses may override.
 */
package com.elrino.internetspeed.speedtest.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : LazyFragment() {
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BindingReflex.reflexViewBinding(javaClass, inflater, container, false)
        return binding.root
    }

    /**
     * Null when the fragment is not attached or the host is not a BaseActivity.
     */
    fun getBaseActivity(): BaseActivity<*>? = activity as? BaseActivity<*>

    open fun isBackPressed(): Boolean = true

    open fun update() {
    }
}
