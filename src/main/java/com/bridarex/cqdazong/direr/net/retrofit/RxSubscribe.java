package com.bridarex.cqdazong.direr.net.retrofit;

import java.io.IOException;

import rx.Subscriber;

/**
 * 网络请求的订阅者：结果交给 _onSuccess，网络或解析出错时交给 _onError
 */
public abstract class RxSubscribe<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        _onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            _onError("网络连接失败，请检查网络");
        } else {
            _onError(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void _onSuccess(T t);

    protected abstract void _onError(String message);
}
