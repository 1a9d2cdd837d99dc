/*
 * An abstract fragment observes its own lifecycle from onAttach and turns resume and pause into
 * first-visible, resume and pause hooks. The isViewCreated flag makes onFragmentFirstVisible,
 * which calls initView and then initData, run once per created view. onDestroyView and onDestroy
 * clear the flag, so a rebuilt view is set up again. A hidden fragment gets neither the
 * first-visible hook nor the resume hook, but onFragmentPause is called on every pause.
 */
package com.elrino.internetspeed.speedtest.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class LazyFragment : Fragment(), DefaultLifecycleObserver {
    private var isViewCreated = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // First-visible setup runs once per view, and only when the fragment is not hidden.
        if (!isViewCreated && !isHidden) {
            onFragmentFirstVisible()
            isViewCreated = true
        }

        if (!isHidden) {
            onFragmentResume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        onFragmentPause()
    }

    protected abstract fun initData()

    protected abstract fun initView()

    open fun onFragmentFirstVisible() {
        // Returning early still leaves isViewCreated set afterwards, so a finishing activity or
        // detached fragment is not set up on later resumes of this view.
        if (requireActivity().isFinishing) {
            return
        }
        if (isDetached) {
            return
        }
        initView()
        initData()
    }

    open fun onFragmentResume() {
    }

    open fun onFragmentPause() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view made again, e.g. when the fragment comes back from the back stack, is set up again.
        isViewCreated = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        isViewCreated = false
    }
}
