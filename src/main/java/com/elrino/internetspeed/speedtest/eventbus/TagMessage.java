/*
 * Pairs an event object with a string tag. isSameType matches a given class and tag against the
 * event's class, as resolved by Utils.getClassFromObject, and against the stored tag.
 */
package com.elrino.internetspeed.speedtest.eventbus;

final class TagMessage {

    Object mEvent;
    String mTag;

    TagMessage(Object event, String tag) {
        this.mEvent = event;
        this.mTag = tag;
    }

    Class getEventType() {
        return Utils.getClassFromObject(mEvent);
    }

    /**
     * Both parts must match through Utils.equals; a matching class with a different tag gives
     * false.
     */
    boolean isSameType(Class eventType, String tag) {
        return Utils.equals(getEventType(), eventType) && Utils.equals(mTag, tag);
    }

    @Override
    public String toString() {
        return "event: " + mEvent + ", tag: " + mTag;
    }
}
