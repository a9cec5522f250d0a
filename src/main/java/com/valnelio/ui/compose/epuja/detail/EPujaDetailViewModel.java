/*
 * Holds state for the detail screen of a single puja: the repository, a uiState built from
 * EPujaDetailInitialState, and a puja field that the constructor leaves null.
 */
package com.valnelio.ui.compose.epuja.detail;

import G1.P_2;
import G1.w_2;

import dto.PujaDto;

import epujarepo.EPujaRepository;

import epujadetail.EPujaDetailInitialState;

import z8.k0_2;
import z8.m_2;

public final class EPujaDetailViewModel extends P_2 {
    public final EPujaRepository repository;
    public final k0_2 uiState;
    public PujaDto puja;

    public EPujaDetailViewModel(final EPujaRepository repository) {
        this.repository = repository;
        this.uiState = m_2.c(EPujaDetailInitialState.INSTANCE);
        new w_2();
    }
}
