/*
 * Adapts an RxJava observer to three hooks that a subclass supplies: a sink for the subscription's
 * Disposable, a success callback and a failure callback.
 */
package com.melnovio.mod.data.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Every error, HTTP status or otherwise, ends in onFailure with no detail passed on.
        if (throwable instanceof HttpException) {
            ((HttpException) throwable).response().errorBody();
        }
        onFailure();
    }

    @Override
    public void onNext(T t) {
        // A null item is reported as a failure, so onResponse only receives non-null values.
        if (t != null) {
            onResponse(t);
        } else {
            onFailure();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        addDisposableManager(d);
    }

    protected abstract void addDisposableManager(Disposable d);

    protected abstract void onFailure();

    protected abstract void onResponse(T t);
}
