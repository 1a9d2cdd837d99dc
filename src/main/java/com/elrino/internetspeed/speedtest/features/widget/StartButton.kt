/*
 * Draws a gradient-stroked ring with a centred label and repeats a pulse while running: the ring
 * shrinks and springs back, then two fading rings spread outward one after the other. start() runs
 * the cycle, and circleRippleRunnable, circleScaleAnimator and the two ripple animators pass
 * control on through their end steps until stop() breaks the chain. performClickButton() flips and
 * fades the label, hides the view and fires hideCallback. Sizes and shaders are built in
 * onSizeChanged, so strokeWidth and the gradient colours must be set before layout.
 */
package com.elrino.internetspeed.speedtest.features.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.intuit.sdp.R

@SuppressLint("WrongConstant")
class StartButton @SuppressLint("RestrictedApi") @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * The resting ring has radius circleRadius * 0.75, and ripples add up to circleRadius * 0.25.
     * For width 200 and strokeWidth 10, circleRadius is 90, the ring is 67.5 and a ripple peaks at
     * 90, staying inside the view.
     */
    private val rippleFactor = 0.25f
    private val circleFactor = 0.75f
    private var circleRadius = 0f
    private var rippleRadius1 = 0f
    private var rippleRadius2 = 0f
    /**
     * Amount the resting ring shrinks during the scale pulse; it is 0 outside it.
     */
    private var scaleRadius = 0f
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ripplePaint1 = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ripplePaint2 = Paint(Paint.ANTI_ALIAS_FLAG)

    private lateinit var shader: SweepGradient
    private lateinit var textShader: LinearGradient
    private lateinit var textShaderWhite: LinearGradient

    /**
     * The colour arrays are read when onSizeChanged builds the shaders; the setters below write
     * into them by index.
     */
    private val textColorList = intArrayOf(-0x100, -0x10000)
    private val circleColorList = intArrayOf(-0x100, -0x10000, -0x100)

    /**
     * Read by initDrawing, so it must be set before the first size change.
     */
    var strokeWidth = 0f

    /**
     * When set, dispatchDraw skips the rings and the second ripple does not schedule another
     * cycle.
     */
    private var stopped = false

    private var txtLabel: AppCompatTextView? = null

    private fun drawingCircle(canvas: Canvas) {
        canvas.drawCircle(
            width / 2f, height / 2f, circleRadius * circleFactor - scaleRadius, circlePaint
        )
    }

    private fun drawingRipples(canvas: Canvas) {

        // A radius of 0 means that ripple is idle, so nothing is drawn.
        if (rippleRadius1 > 0) {
            canvas.drawCircle(
                width / 2f, height / 2f, circleRadius * circleFactor + rippleRadius1, ripplePaint1
            )
        }


        if (rippleRadius2 > 0) {
            canvas.drawCircle(
                width / 2f, height / 2f, circleRadius * circleFactor + rippleRadius2, ripplePaint2
            )
        }

    }

    /**
     * Over 1.5 s alpha falls from 255 to 0 while the radius grows from 0 to a quarter of
     * circleRadius.
     */
    private val circleRippleAnimator1 = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            val value = it.animatedValue as Float
            ripplePaint1.alpha = (255 - 255 * value).toInt()
            rippleRadius1 = circleRadius * rippleFactor * value
            invalidate()
            // Reset after the last frame so drawingRipples skips this ripple until its next run.
            if (value == 1f) {
                rippleRadius1 = 0f
            }
        }
    }

    private val circleRippleAnimator2 = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            val value = it.animatedValue as Float

            ripplePaint2.alpha = (255 - 255 * value).toInt()
            rippleRadius2 = circleRadius * rippleFactor * value
            invalidate()
            // When the second ripple finishes, schedule the next pulse cycle; posted on the view, it
            // waits while the view is out of its window and goes on once the view is back.
            if (value == 1f) {
                if (!stopped) {
                    rippleRadius2 = 0f
                    postDelayed(circleRippleRunnable, 500)
                }
            }
        }
    }

    /**
     * Restarts the cycle with the scale pulse; stop() removes it from the queue by this instance.
     */
    private val circleRippleRunnable = Runnable {
        startScaleAnimator()
    }

    /**
     * circleRadius comes from width and strokeWidth; the ripple strokes are 0.6 of the ring's
     * stroke.
     */
    private fun initDrawing(w: Int, h: Int) {
        circleRadius = width / 2f - strokeWidth
        shader = SweepGradient(w / 2f, h / 2f, circleColorList, null)

        circlePaint.apply {
            style = Paint.Style.STROKE
            // Inside apply, bare strokeWidth and shader refer to the Paint, so the view's values
            // need the qualified this.
            strokeWidth = this@StartButton.strokeWidth
            shader = this@StartButton.shader
        }
        ripplePaint1.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@StartButton.strokeWidth * 0.6f
            shader = this@StartButton.shader
        }
        ripplePaint2.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@StartButton.strokeWidth * 0.6f
            shader = this@StartButton.shader
        }

    }

    /**
     * Posted, so the label is built after layout has run, and its sizes use the circleRadius just
     * computed.
     */
    private fun initTextStyle() {
        post {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            val txtLabel = AppCompatTextView(context)
            // The text is 0.3 of circleRadius, in pixels, so it grows with the view.
            txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, circleRadius * 0.3f)
            txtLabel.layoutParams = layoutParams

            txtLabel.setTextColor(Color.WHITE)
            txtLabel.text = ""

            // The gradient runs from the origin to the measured text width and a height equal to
            // the text size.
            val widthF = txtLabel.paint.measureText(txtLabel.text.toString())
            val heightF = circleRadius * 0.3f

            textShaderWhite = LinearGradient(
                0f,
                0f,
                widthF,
                heightF,
                intArrayOf(-0x1, -0x1),
                null,
                Shader.TileMode.CLAMP
            )

            textShader = LinearGradient(
                0f, 0f, widthF, heightF, textColorList, null, Shader.TileMode.CLAMP
            )

            txtLabel.paint.shader = textShader
            this@StartButton.txtLabel = txtLabel
            addView(txtLabel)
        }
    }

    /**
     * The value goes 0, 1, 0 over 400 ms, so the ring shrinks by the full padding at mid-run and
     * returns. If a cycle starts at t=0, ripple 1 runs from 400 to 1900 ms, ripple 2 from 900 to
     * 2400 ms, and the next cycle starts at 2900 ms.
     */
    private val circleScaleAnimator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
        val padding = resources.getDimensionPixelSize(R.dimen._5sdp)
        duration = 400
        addUpdateListener {
            val scale = it.animatedValue as Float
            scaleRadius = padding * scale
            invalidate()
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                ripplePaint1.alpha = 255
                circleRippleAnimator1.start()
                // Staggers the second ripple by 500 ms so the two rings are spaced apart.
                Handler(Looper.getMainLooper()).postDelayed({
                    ripplePaint2.alpha = 255
                    circleRippleAnimator2.start()
                }, 500)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

        })
    }

    private fun startScaleAnimator() {
        circleScaleAnimator.start()
    }

    /**
     * Removing the pending runnable and redrawing clears the rings at once, whatever point the
     * cycle has reached.
     */
    private fun stop() {
        stopped = true
        removeCallbacks(circleRippleRunnable)
        invalidate()
    }

    /**
     * The label turns 90° about its x axis and fades over 500 ms, and the whole view becomes
     * INVISIBLE on the last frame.
     */
    fun performClickButton() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                val value = it.animatedValue as Float
                txtLabel?.rotationX = 90 * value
                txtLabel?.alpha = 1 - value
                if (value == 1f) {
                    visibility = INVISIBLE
                }
            }
            start()
        }
        // Stops the rings and fires hideCallback right away, before the label animation ends.
        stop()
        hideCallback?.invoke()
    }

    var hideCallback: (() -> Unit)? = null
    var touchUpCallback: (() -> Unit)? = null
    var touchDownCallback: (() -> Unit)? = null

    private var touchOnButton = false

    /**
     * Each size change rebuilds the ring shaders and posts a new label.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initDrawing(w, h)
        initTextStyle()
        invalidate()
    }

    /**
     * Drawing after super puts the rings on top of the label.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!stopped) {
            drawingCircle(canvas)
            drawingRipples(canvas)
        }
    }

    /**
     * Posted, so the reset happens after any pending layout; the label flips back from 90° to flat
     * over 500 ms.
     */
    fun start() {
        post {
            visibility = VISIBLE
            rippleRadius1 = 0f
            rippleRadius2 = 0f
            scaleRadius = 0f
            txtLabel?.alpha = 1f
            stopped = false

            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 500
                addUpdateListener {
                    val value = it.animatedValue as Float
                    txtLabel?.rotationX = 90 * value
                }
                start()
            }
            // The first pulse waits for the same 500 ms as the label flip.
            postDelayed(circleRippleRunnable, 500)
        }

    }

    private fun checkHide(value: ValueAnimator) {
        val animationsValue = value.animatedValue as Float
        txtLabel?.rotationX = 90 * animationsValue
        txtLabel?.alpha = 1 - animationsValue
        if (animationsValue == 1f) {
            visibility = INVISIBLE
        }
    }

    /**
     * Sets slots 0 and 2, so the sweep gradient begins and ends on the same colour, while the text
     * gradient gets it as its end colour.
     */
    fun setGradientStartColor(color: Int) {
        circleColorList[0] = color
        circleColorList[2] = color
        textColorList[1] = color
        invalidate()
    }

    fun setGradientEndColor(color: Int) {
        circleColorList[1] = color
        textColorList[0] = color
        invalidate()
    }
}
