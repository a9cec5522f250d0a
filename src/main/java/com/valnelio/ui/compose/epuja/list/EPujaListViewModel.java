/*
 * Holds the repository and a uiState built from EPujaListInitialState for a puja list screen; the
 * constructor starts no loading of its own.
 */
package com.valnelio.ui.compose.epuja.list;

import G1.P_2;

import epujarepo.EPujaRepository;

import epujalist.EPujaListInitialState;

import z8.k0_2;
import z8.m_2;

public final class EPujaListViewModel extends P_2 {
    public final k0_2 uiState;
    public final EPujaRepository repository;

    public EPujaListViewModel(final EPujaRepository repository) {
        this.repository = repository;
        this.uiState = m_2.c(EPujaListInitialState.INSTANCE);
    }
}
