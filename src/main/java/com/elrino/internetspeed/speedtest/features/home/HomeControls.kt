package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class HomeControls {
    var viewModel: MainFragmentViewModel? = null

    suspend fun observeEntryUpload(fragment: HomeFragment){
        // Suspends until the view lifecycle is destroyed, so call this from its own coroutine. The
        // block is cancelled below STARTED and run again on each return to STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            //upload speed
            viewModel?.mEntryUpload?.observe(fragment.viewLifecycleOwner) {
            }
        }
    }

    suspend fun collectPing(fragment: HomeFragment){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // If viewModel is null, the block ends at once but the call keeps suspending until the
            // view is destroyed.
            viewModel?.mPing?.collect{
            }
        }
    }

    suspend fun collectJitter(fragment: HomeFragment){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel?.mJitter?.collect{
            }
        }
    }
}
