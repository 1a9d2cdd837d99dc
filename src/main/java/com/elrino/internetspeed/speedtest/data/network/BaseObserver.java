/*
 * Adapts an RxJava Observer to three hooks that subclasses implement. onSubscribe hands the
 * Disposable to addDisposableManager, each non-null item goes to onResponse, and a null item or
 * any error goes to onFailure. onComplete does nothing.
 */
package com.elrino.internetspeed.speedtest.data.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {

    }

    protected abstract void addDisposableManager(Disposable disposable);

    protected abstract void onResponse(T response);

    protected abstract void onFailure();

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            ((HttpException) e).response().errorBody();
        }
        // HTTP and non-HTTP errors alike end here, and onFailure receives no details of the cause.
        onFailure();
    }

    @Override
    public void onNext(T t) {
        // RxJava 2 forbids null items, but getCountry hands its parsed result here too, and that
        // result may be null.
        if (t != null) {
            onResponse(t);
        } else {
            onFailure();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // RxJava calls onSubscribe before any item or error, so the manager holds the Disposable
        // before the other hooks run.
        addDisposableManager(d);
    }
}
