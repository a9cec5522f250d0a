/*
 * Holds personal temple state: the repository, a uiState built from PersonalTempleInitialState, an
 * empty deities list and a temple left null. templeCount is kept as a String that starts at "0",
 * not as a number.
 */
package com.valnelio.ui.compose.main.personal_temple.ui;

import personaltemple.PersonalTempleInitialState;

import G1.P_2;

import dto.TempleDto;

import java.util.ArrayList;

import apprepo.AppRepository;

import z8.k0_2;
import z8.m_2;

public final class PersonalTempleViewModel extends P_2 {
    public final AppRepository repository;
    public final k0_2 uiState;
    public String templeCount;
    public final ArrayList deities;
    public TempleDto temple;

    public PersonalTempleViewModel(final AppRepository repository) {
        this.repository = repository;
        this.templeCount = "0";
        this.deities = new ArrayList();
        this.uiState = m_2.c(PersonalTempleInitialState.INSTANCE);
    }
}
