/*
 * Delivers each value set through setValue at most once across its observers. setValue raises the
 * pending flag, and each observer is wrapped so that the first one to receive the value clears the
 * flag with compareAndSet. Other observers, and repeat deliveries such as when an observer becomes
 * active again, find the flag cleared and are skipped.
 */
package com.valnelio.util;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends androidx.lifecycle.MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super T> observer) {
        if (hasActiveObservers())
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        super.observe(owner, o -> this.dispatchValue(observer, o));
    }

    private void dispatchValue(androidx.lifecycle.Observer observer, Object value) {
        if (this.pending.compareAndSet(true, false))
            observer.onChanged(value);
    }

    @Override
    public final void setValue(T value) {
        this.pending.set(true);
        super.setValue(value);
    }
}
