/*
 * Holds state for choosing deities: the repository, a uiState built from AddDeityInitialState, and
 * two lists, gods and selectedGods, which both start empty because the constructor adds nothing to
 * them.
 */
package com.valnelio.ui.compose.main.personal_temple.ui.child;

import adddeity.AddDeityInitialState;

import G1.P_2;

import java.util.ArrayList;

import apprepo.AppRepository;

import z8.k0_2;
import z8.m_2;

public final class AddNewDeityViewModel extends P_2 {
    public final AppRepository repository;
    public final k0_2 uiState;
    public final ArrayList gods;
    public final ArrayList selectedGods;

    public AddNewDeityViewModel(final AppRepository repository) {
        this.repository = repository;
        this.gods = new ArrayList();
        this.selectedGods = new ArrayList();
        this.uiState = m_2.c(AddDeityInitialState.INSTANCE);
    }
}
