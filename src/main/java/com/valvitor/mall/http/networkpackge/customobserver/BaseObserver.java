/*
 * An RxJava Observer that converts its error into ResponeThrowable; subscribers write onNext and
 * the typed onError, while subscription and completion do nothing.
 */
package com.valvitor.mall.http.networkpackge.customobserver;

import com.valvitor.mall.http.networkpackge.exceptonhandle.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that hands each failure on as an ExceptionHandle.ResponeThrowable.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onError(ExceptionHandle.ResponeThrowable throwable);

    /**
     * The Disposable is not kept, so this observer cannot cancel its stream.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
