package com.elrino.internetspeed.speedtest.eventbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava. A subscriber gets, on the main thread, the events whose class is the type
 * argument of its Callback, starting with the last sticky event of that class.
 */
public final class RxBus {
    private final Subject<TagMessage> mBus = PublishSubject.<TagMessage>create().toSerialized();
    private final List<TagMessage> mStickyEvents = new CopyOnWriteArrayList<>();

    private static final class Holder {
        private static final RxBus BUS = new RxBus();
    }

    public static RxBus getDefault() {
        return Holder.BUS;
    }

    /**
     * Posts the event and keeps it as the sticky event of its class, replacing the previous one.
     */
    public void postSticky(Object event) {
        TagMessage message = new TagMessage(event, null);
        synchronized (mStickyEvents) {
            for (TagMessage sticky : mStickyEvents) {
                if (sticky.isSameType(message.getEventType(), null)) {
                    mStickyEvents.remove(sticky);
                }
            }
            mStickyEvents.add(message);
        }
        mBus.onNext(message);
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        Class<T> eventType = getEventType(callback);
        Observable<TagMessage> events = mBus;
        synchronized (mStickyEvents) {
            for (TagMessage sticky : mStickyEvents) {
                if (sticky.isSameType(eventType, null)) {
                    events = mBus.startWith(sticky);
                }
            }
        }
        events.filter(message -> message.isSameType(eventType, null))
                .map(message -> (T) message.mEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onEvent);
    }

    /**
     * The type argument of the Callback subclass, e.g. SpeedTestData for
     * new Callback&lt;SpeedTestData&gt;() {...}.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> getEventType(Callback<T> callback) {
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return (Class<T>) type;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
