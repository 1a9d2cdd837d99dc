/*
 * A FrameLayout that inflates GaugeviewBinding and drives its needle, circular progress and value
 * text from setProgress. setReset pins the gauge at zero. setProgressReset animates the needle
 * down from the current value and, when it ends, runs each listener queued through
 * addGaugeListenerReset once; a listener added while no reset is running is called at once.
 * prepareGauge and the colour, icon, text and ring setters change the dial's look between phases.
 */
package com.elrino.internetspeed.speedtest.features.widget.supergaugeview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.elrino.internetspeed.speedtest.R
import com.elrino.internetspeed.speedtest.databinding.GaugeviewBinding

/**
 * The speed gauge of the home screen: the needle turns from -120° (0 Mbps) to 120° (MAX Mbps) and
 * the value is shown with two decimals under it.
 */
class SuperGaugeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    fun interface GaugeListenerReset {
        fun onReset()
    }

    private val binding = GaugeviewBinding.inflate(LayoutInflater.from(context), this, true)
    private val resetListeners = ArrayList<GaugeListenerReset>()
    private var resetAnimator: ValueAnimator? = null
    /**
     * The clamped value last shown, which a reset animation starts from.
     */
    private var progress = 0f
    private var isReset = false

    /** While reset, the gauge rests at 0. */
    fun setReset(reset: Boolean) {
        isReset = reset
        // Only setting true moves the gauge. Setting false leaves it at 0 until the next
        // setProgress.
        if (reset) setProgress(0f)
    }

    /** Puts the gauge at 0 in download colours for a new run. */
    fun prepareGauge(context: Context) {
        // Cancelling the animator fires onAnimationEnd, so queued reset listeners still run before
        // the gauge is prepared again.
        resetAnimator?.cancel()
        setProgress(0f)
        setGaugeText(context.getString(R.string.download))
        setGaugeBottomIconColor(R.color.download)
        setProgressBackground(GAUGE_KEYHOLE_15)
    }

    fun setProgress(value: Float) {
        // Clamped to 0..MAX. While reset is set, progress is 0 whatever the input.
        progress = if (isReset) 0f else value.coerceIn(0f, MAX)
        // The pivot sits at the bottom centre so the needle turns about its base. It is set on
        // every call because the view's size is 0 before layout.
        binding.imageViewNeedle.pivotX = binding.imageViewNeedle.width / 2f
        binding.imageViewNeedle.pivotY = binding.imageViewNeedle.height.toFloat()
        // Maps 0..120 linearly to -120°..120°. For example, 30 gives -120 + 240 × 30 / 120 = -60°.
        binding.imageViewNeedle.rotation = -ANGLE + 2 * ANGLE * progress / MAX
        binding.myCpb.max = MAX.toInt()
        binding.myCpb.progress = progress.toInt()
        // The text uses the unclamped input. For example, 150 shows "150.00" while the needle
        // stays at 120°.
        binding.textViewCurrentDbCPB.text = String.format("%.2f", value)
    }

    /** Runs the needle back to 0, then calls the listeners added by addGaugeListenerReset. */
    fun setProgressReset() {
        resetAnimator?.cancel()
        resetAnimator = ValueAnimator.ofFloat(progress, 0f).apply {
            duration = RESET_DURATION
            addUpdateListener { setProgress(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cleared only if no newer reset has replaced it, so listeners added later
                    // still queue on the newer animation.
                    if (resetAnimator === animation) resetAnimator = null
                    // The list is copied and cleared before the calls, so a listener that adds
                    // another listener or starts a new reset does not change the list being
                    // iterated.
                    val listeners = ArrayList(resetListeners)
                    resetListeners.clear()
                    listeners.forEach { it.onReset() }
                }
            })
            start()
        }
    }

    fun addGaugeListenerReset(listener: GaugeListenerReset) {
        // With no reset running the listener runs at once; otherwise it waits for the end of that
        // animation.
        if (resetAnimator == null) listener.onReset() else resetListeners.add(listener)
    }

    fun setGaugeBottomIcon(drawable: Drawable?) {
        binding.imageDecibelCPB.setImageDrawable(drawable)
    }

    fun setGaugeBottomIconColor(@ColorRes color: Int) {
        val colors = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        ImageViewCompat.setImageTintList(binding.imageDecibelCPB, colors)
        binding.textViewDecibelCPB.setTextColor(colors)
    }

    fun setGaugeText(text: String) {
        binding.textViewDecibelCPB.text = text
    }

    /** The dial's ring: GAUGE_KEYHOLE_15 for download, GAUGE_KEYHOLE_14 for upload. */
    fun setProgressBackground(drawableRes: Int) {
        binding.progressbar.setImageResource(drawableRes)
    }

    companion object {
        val GAUGE_KEYHOLE_14 = R.drawable.gauge_keyhole_14
        val GAUGE_KEYHOLE_15 = R.drawable.gauge_keyhole_15
        /**
         * Full scale of the gauge. ANGLE is the needle's swing, in degrees, on each side of
         * upright.
         */
        private const val MAX = 120f
        private const val ANGLE = 120f
        private const val RESET_DURATION = 500L
    }
}
