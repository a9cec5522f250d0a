/*
 * Holds a uiState built from NavServicesInitialState. On construction it passes J_2.j of this
 * instance and a new NavServicesLoadTask to E_2.A; the task receives no reference to the model.
 */
package com.valnelio.ui.compose.main.nav_services;

import G1.J_2;
import G1.P_2;

import navservices.NavServicesInitialState;
import navservices.NavServicesLoadTask;

import w8.E_2;

import z8.k0_2;
import z8.m_2;

public final class NavProfileScreenViewModel extends P_2 {
    public final k0_2 uiState;

    public NavProfileScreenViewModel() {
        this.uiState = m_2.c(NavServicesInitialState.INSTANCE);
        E_2.A(J_2.j(this), null, null, new NavServicesLoadTask(2, null), 3);
    }
}
