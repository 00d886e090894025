package cn.calroto.fszx.util;

import rx.c_2;

/**
 * Helpers that subscribe on one scheduler and deliver results on the main thread or the same
 * scheduler.
 */
public class RxSchedulers {
    public static c_2 ioToMainThread(c_2 observable){
        return observable.b(rx.e.a_2.b()).a(rx.android.b.a_2.a());
    }

    public static c_2 ioToIoThread(c_2 observable){
        return observable.b(rx.e.a_2.b()).a(rx.e.a_2.b());
    }

    /**
     * Typed variant of ioToIoThread that keeps the element type for callers.
     */
    public static <T> c_2<T> ioToIoThreadGeneric(c_2<T> observable){
        return observable.b(rx.e.a_2.b()).a(rx.e.a_2.b());
    }
}
