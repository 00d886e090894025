/*
 * Applies RxJava scheduler pairs: work subscribes on the io pool and results are observed on
 * either the Android main thread or io again.
 */
package cn.calroto.fszx.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {
    public static Observable ioToMainThread(Observable observable){
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable ioToIoThread(Observable observable){
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Same as ioToIoThread but keeps the element type instead of returning a raw Observable.
     */
    public static <T> Observable<T> ioToIoThreadGeneric(Observable<T> observable){
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
