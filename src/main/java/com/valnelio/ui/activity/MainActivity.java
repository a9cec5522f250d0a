/*
 * Activity that shows MainScreenContent.content on an edge-to-edge window and creates its view
 * models through injected factories. The constructor registers a ContextAvailableListener and sets
 * viewModel from MainActivityViewModel's class plus three j_2 producers over this activity. c()
 * lazily builds componentManager, and d() wraps the default S_2 factory in an f_2 fed by the
 * activity component entry point. onCreate, after super.onCreate, styles the system bars with an
 * implementation picked by API level, calls p() on a helper also picked by API level, then places
 * the content in a g0_2 view.
 */
package com.valnelio.ui.activity;

import C3.e_2;

import G1.J_2;
import G1.S_2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import c.C_2;
import c.D_2;
import c.j_2;
import c.k_2;
import c.m_2;
import c.n_2;
import c.o_2;
import c.p_2;
import c.q_2;

import c9.d_2;

import common.ViewModelComponentBuilder;

import di.ActivityComponentImpl;

import g7.a_2;
import g7.f_2;

import j7.b_2;

import java.util.Objects;

import k5.o0_2;

import l8.x_2;

import mainscreen.ContextAvailableListener;
import mainscreen.MainScreenContent;

import z0.g0_2;

public final class MainActivity extends k_2 implements b_2 {
    public volatile h7.b_2 componentManager;
    public final Object lock;
    public boolean injected;
    public final e_2 viewModel;

    public MainActivity() {
        this.lock = new Object();
        this.injected = false;
        l(new ContextAvailableListener(this));
        j_2 extrasProducer = new j_2(this, 4);
        this.viewModel = new e_2(x_2.a(MainActivityViewModel.class), new j_2(this, 5), extrasProducer, new j_2(this, 6));
    }

    @Override
    public final Object c() {
        // Double-checked locking on lock with the volatile field ensures one h7.b_2 even if two
        // threads race into c().
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new h7.b_2((Activity) this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final S_2 d() {
        S_2 defaultFactory = super.d();
        // The entry point is cast to ActivityComponentImpl, so any other a_2 implementation fails
        // here with ClassCastException; requireNonNull makes a null default factory throw before
        // f_2 is built.
        ActivityComponentImpl entryPoint = (ActivityComponentImpl) (a_2) o0_2.a0(this, a_2.class);
        return new f_2(entryPoint.a(), Objects.requireNonNull(defaultFactory), new ViewModelComponentBuilder(7, entryPoint.singletonComponent, entryPoint.activityRetainedComponent));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        n_2 edgeToEdge;
        super.onCreate(bundle);
        k8.c_2 detectDarkMode = C_2.b;
        D_2 statusBarStyle = new D_2(0, 0, detectDarkMode);
        D_2 navigationBarStyle = new D_2(m_2.a, m_2.b, detectDarkMode);
        View view = getWindow().getDecorView();
        l8.k_2.e(view, "window.decorView");
        Resources resources = view.getResources();
        l8.k_2.e(resources, "view.resources");
        // Both flags come from the same detectDarkMode call on the decor view's resources, so the
        // status and navigation bars always get the same dark setting.
        boolean statusBarDark = ((Boolean) detectDarkMode.invoke(resources)).booleanValue();
        Resources resources2 = view.getResources();
        l8.k_2.e(resources2, "view.resources");
        boolean navigationBarDark = ((Boolean) detectDarkMode.invoke(resources2)).booleanValue();
        int sdkInt = Build.VERSION.SDK_INT;
        // Picks the edge-to-edge implementation for the running API level
        if (sdkInt >= 30) {
            edgeToEdge = new q_2();
        } else if (sdkInt >= 29) {
            edgeToEdge = new p_2();
        } else if (sdkInt >= 28) {
            edgeToEdge = new o_2();
        } else {
            edgeToEdge = new n_2();
        }
        Window window = getWindow();
        l8.k_2.e(window, "window");
        // b() receives both styles and both flags before a() runs on the same window, through
        // whichever subtype was picked above.
        edgeToEdge.b(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        Window window2 = getWindow();
        l8.k_2.e(window2, "window");
        edgeToEdge.a(window2);
        (sdkInt >= 31 ? new h1.c_2(this) : new d_2(this)).p();
        final V.b_2 content = MainScreenContent.content;
        ViewGroup.LayoutParams layoutParams = d.f_2.a;
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = viewGroup.getChildAt(0);
        g0_2 composeView = childAt instanceof g0_2 ? (g0_2) childAt : null;
        // Reusing a g0_2 that is already the first child of the content frame replaces its content
        // instead of stacking a second view.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            View decorView = getWindow().getDecorView();
            // Each setter runs only when its matching getter returns null, so values already set
            // on the decor view are kept before the new view is attached.
            if (J_2.g(decorView) == null) {
                J_2.l(decorView, this);
            }
            if (J_2.h(decorView) == null) {
                J_2.m(decorView, this);
            }
            if (q0.c_2.u(decorView) == null) {
                q0.c_2.T(decorView, this);
            }
            g0_2 newComposeView = new g0_2(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(content);
            // layoutParams from d.f_2.a applies only to the newly created view; a reused view
            // keeps its own.
            setContentView(newComposeView, layoutParams);
        }
    }
}
