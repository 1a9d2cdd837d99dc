/*
 * Shows a rasterized vector drawable that spins about its own center. Each draw rotates the canvas
 * by the accumulated angle in speed and then requests another frame, so the view keeps redrawing
 * while it is attached. start runs a Timer task that adds index to speed on every tick, on the
 * timer thread. onCancel and onDetachedFromWindow stop that timer. setSpeedX sets the angle
 * outright, while setSpeed(float) adds to it.
 */
package com.elrino.internetspeed.speedtest.features.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.elrino.internetspeed.speedtest.R;

import java.util.Timer;
import java.util.TimerTask;

public class RotatingFanView extends AppCompatImageView {
    private int rotationDegrees;
    private int time;
    private Timer timer;
    /**
     * Accumulated rotation in degrees. The timer does not wrap it to 0–360, and canvas.rotate
     * accepts any angle since rotations repeat every 360.
     */
    private float speed;
    private boolean isSpeed = true;
    private TimerTask speedUpdateTask;
    /**
     * Degrees added to speed on each timer tick.
     */
    private float index = 5;

    public RotatingFanView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setImageBitmap(getBitmapFromVectorDrawable(getContext(), R.drawable.ic_boost_rotation));
    }

    private int rotation(int deg) {
        rotationDegrees = (rotationDegrees + deg) % 360;
        return rotationDegrees;
    }

    public Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // The bitmap takes the drawable's intrinsic size. A drawable without one reports -1, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public RotatingFanView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public RotatingFanView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init();
    }

    public void onCancel() {
        if (null != speedUpdateTask) {
            speedUpdateTask.cancel();
        }
        if (null != timer) {
            // A cancelled Timer cannot be scheduled again, so start builds a fresh one after
            // calling this.
            timer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != speedUpdateTask) {
            speedUpdateTask.cancel();
        }
        // Stops the timer thread once the view leaves the window; otherwise it would keep adding
        // to speed.
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Translating, rotating and translating back turns the canvas about its center; for a
        // 200x100 canvas the pivot is (100, 50).
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.rotate(speed);
        canvas.translate(-canvas.getWidth() / 2, -canvas.getHeight() / 2);
        // Asking for the next frame from inside onDraw keeps the animation running without a
        // separate loop, and the image view then draws onto the rotated canvas.
        postInvalidateOnAnimation();
        super.onDraw(canvas);
    }

    public void setSpeed(boolean isSpeed) {
        this.isSpeed = isSpeed;
    }

    public void setSpeedX(float speed) {
        this.speed = speed;
    }

    /**
     * Each call cancels the previous timer and makes a new one firing every 10 ms with no delay;
     * with index at 5 the angle grows by 500 degrees a second.
     */
    public void start(OnFanListener onFanListener) {
        onCancel();
        timer = new Timer();
        speedUpdateTask = new SpeedUpdateTask();
        timer.scheduleAtFixedRate(speedUpdateTask, 0, 10);
        this.onFanListener = onFanListener;
    }

    public boolean stop() {
        // True only when the angle is exactly 0 and setSpeed(false) has been called; isSpeed
        // starts as true.
        return speed == 0 && !isSpeed;
    }

    public void setSpeed(float deg) {
        // Adds rather than sets. SpeedUpdateTask calls it on every tick, so after 100 ticks at
        // index 5 speed is 500 higher.
        speed = speed + deg;
    }

    public interface OnFanListener {
        void onFinish();
    }

    private OnFanListener onFanListener;

    class SpeedUpdateTask extends TimerTask {
        @Override
        public void run() {
            setSpeed(index);
        }
    }
}
