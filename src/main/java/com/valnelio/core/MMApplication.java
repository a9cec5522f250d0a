/*
 * Application class that, at startup, builds a worker factory mapping the feed media upload
 * worker's class name to its provider, and refreshes the signed-in Firebase user. onCreate calls
 * initialize, which fills workerFactory from the singleton component held by componentManager and
 * then runs the framework's onCreate. a() later wraps that factory in a p3.b_2, so it needs
 * onCreate to have run first. appContext keeps this instance in a static field for code with no
 * Context of its own.
 */
package com.valnelio.core;

import P4.k0_2;
import P4.s_2;


import com.google.firebase.auth.FirebaseUser;

import android.app.Application;
import android.content.Context;


import c9.d_2;

import callbacks.TaskSuccessCallback;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import di.SingletonComponent;
import di.SingletonComponentImpl;

import h7.f_2;

import j7.b_2;

import l8.k_2;

import listeners.CallbackSuccessListener;

import p3.a_2;

import repository.AppRepository;

public final class MMApplication extends Application implements a_2, b_2 {
    public static Context appContext;
    public D1.a_2 workerFactory;
    public boolean initialized = false;
    public final f_2 componentManager = new f_2(new AppRepository(this));

    public final p3.b_2 a() {
        d_2 builder = new d_2(25, false);
        D1.a_2 workerFactory = this.workerFactory;
        // Reached only if a() runs before initialize(); the method then throws instead of
        // returning a configuration with no factory.
        if (workerFactory == null) {
            k_2.k("workerFactory");
            throw null;
        }
        builder.b = workerFactory;
        return new p3.b_2(builder);
    }

    public final void initialize() {
        // The flag stops the map from being rebuilt on a second call, but super.onCreate() below
        // still runs every time.
        if (!this.initialized) {
            this.initialized = true;
            // Worker name and its provider, alternating, for the worker factory map
            Object[] workerEntries = new Object[2];
            workerEntries[0] = "com.valnelio.service.upload.FeedMediaUploadWorker";
            s_2.c("com.valnelio.service.upload.FeedMediaUploadWorker",
                    workerEntries[1] = ((SingletonComponentImpl) (SingletonComponent) this.componentManager.c()).feedMediaUploadWorkerProvider);
            k0_2 workerFactoryMap = k0_2.d(1, workerEntries, null);
            this.workerFactory = new D1.a_2(workerFactoryMap);
        }
        super.onCreate();
    }

    @Override
    public final Object c() {
        return this.componentManager.c();
    }

    @Override // android.app.Application
    public final void onCreate() {
        initialize();
        appContext = this;
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // A signed-out start skips the reload; the listener is attached only when reload()
            // returns a task.
            Task task = currentUser.reload();
            if (task != null) {
                task.addOnSuccessListener(new CallbackSuccessListener(2, new TaskSuccessCallback(12)));
            }
        }
    }
}
