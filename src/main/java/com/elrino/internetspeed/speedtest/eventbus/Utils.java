/*
 * Null-tolerant helpers: one returns an object's class or null, the other tests equality and
 * treats two nulls as equal.
 */
package com.elrino.internetspeed.speedtest.eventbus;

final class Utils {

    private Utils() {
    }

    static Class getClassFromObject(Object obj) {
        return obj == null ? null : obj.getClass();
    }

    static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
