/*
 * Profile screen state: the repository, a uiState built from ProfileScreenInitialState, and user,
 * profileInfo, userId and isEditing. The constructor sets none of the last four, so they keep the
 * Java defaults of null, null, 0 and false.
 */
package com.valnelio.ui.compose.profile_screen;

import G1.P_2;

import profilescreen.ProfileScreenInitialState;

import account.UserProfile;

import dto.ProfileInfoDto;

import remote.ApiRepository;

import z8.k0_2;
import z8.m_2;

public final class NavProfileScreenViewModel extends P_2 {
    public final ApiRepository repository;
    public final k0_2 uiState;
    public UserProfile user;
    public ProfileInfoDto profileInfo;
    public long userId;
    public boolean isEditing;

    public NavProfileScreenViewModel(final ApiRepository repository) {
        this.repository = repository;
        this.uiState = m_2.c(ProfileScreenInitialState.INSTANCE);
    }
}
