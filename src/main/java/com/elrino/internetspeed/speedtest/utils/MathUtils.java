/*
 * Produces random floats within a range, using either the thread-local generator or a new Random
 * on each call.
 */
package com.elrino.internetspeed.speedtest.utils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class MathUtils {
    public static float generateRandomFloat(float minValue, float maxValue) {
        if (minValue >= maxValue) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        float value = ThreadLocalRandom.current().nextFloat() * (maxValue - minValue) + minValue;
        // Float rounding can push the scaled value up to max, so it is clamped to the next float
        // below max to keep the result in [min, max).
        return value >= maxValue ? Math.nextDown(maxValue) : value;
    }

    public static float randFloat(float min, float max) {
        Random rand = new Random();
        // No range check here, so with min above max the result lies between max and min.
        return rand.nextFloat() * (max - min) + min;
    }
}
