/*
 * View model for MainActivity holding only the AppRepository passed to its constructor.
 */
package com.valnelio.ui.activity;

import G1.P_2;

import repository.AppRepository;

public final class MainActivityViewModel extends P_2 {
    public final AppRepository repository;

    public MainActivityViewModel(AppRepository repository) {
        this.repository = repository;
    }
}
