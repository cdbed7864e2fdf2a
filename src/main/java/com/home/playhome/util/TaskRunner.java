/*
 * Background tasks share one static cached thread pool, while each TaskRunner owns a Handler that
 * delivers results. A result flows from callable.call on a pool thread to callback.onComplete on
 * the main thread; nothing is returned to the caller and a task cannot be cancelled.
 */
package com.home.playhome.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable on a background thread and hands its result to the callback on the main thread.
 */
public class TaskRunner {

    private static final String TAG = TaskRunner.class.getSimpleName();
    /**
     * Idle threads are reused, and new ones are created without limit when all of them are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper whatever thread builds the TaskRunner, so callbacks always run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    /**
     * R may be narrower than the callable's type T (executeAsync<Any?, ByteArray> in Kotlin); the
     * result is cast unchecked. If the callable throws, the error is logged and the callback is not
     * called: some callbacks take a non-null Boolean, and the nullable sites already get null
     * from ContentManager when a fetch fails. An exception thrown by the callback is logged too, so
     * a bad feed aborts only its own parse (MoviesManagement.parserMovie) instead of the app.
     */
    @SuppressWarnings("unchecked")
    public <T, R extends T> void executeAsync(Callable<T> callable, Callback<R> callback) {
        EXECUTOR.execute(() -> {
            final T result;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e(TAG, "task failed", e);
                return;
            }
            handler.post(() -> {
                try {
                    // The cast is erased and checks nothing here; a result of the wrong type fails
                    // inside onComplete, where the catch below logs it.
                    callback.onComplete((R) result);
                } catch (RuntimeException e) {
                    Log.e(TAG, "callback failed", e);
                }
            });
        });
    }
}
