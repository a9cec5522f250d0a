/*
 * Settings screen state: the repository, a uiState built from NavSettingInitialState, and a
 * searchQuery built from an empty string. The constructor hands two tasks to E_2.A one after the
 * other, LoadSettingsTask and then LoadSearchQueryTask, and each task holds this model.
 */
package com.valnelio.ui.compose.main.nav_setting;

import G1.J_2;
import G1.P_2;

import apprepo.AppRepository;

import navsetting.LoadSearchQueryTask;
import navsetting.LoadSettingsTask;
import navsetting.NavSettingInitialState;

import w8.E_2;

import z8.k0_2;
import z8.m_2;

public final class NavSettingScreenViewModel extends P_2 {
    public final AppRepository repository;
    public final k0_2 uiState;
    public final k0_2 searchQuery;

    public NavSettingScreenViewModel(final AppRepository repository) {
        this.repository = repository;

        this.uiState = m_2.c(NavSettingInitialState.INSTANCE);
        this.searchQuery = m_2.c("");

        // Both state fields are assigned before this instance is handed to either task.
        E_2.A(J_2.j(this), null, null, new LoadSettingsTask(this, null), 3);
        E_2.A(J_2.j(this), null, null, new LoadSearchQueryTask(this, null), 3);
    }
}
