/*
 * Holds state for editing a user profile: the repository passed in, a uiState built from
 * EditProfileInitialState, and a profile and image URI that the constructor leaves null.
 */
package com.valnelio.ui.compose.edit_profile;

import G1.P_2;

import account.UserProfile;

import android.net.Uri;

import editprofile.EditProfileInitialState;

import editprofilerepo.EditProfileRepository;

import z8.k0_2;
import z8.m_2;

public final class EditProfileScreenViewModel extends P_2 {
    public final EditProfileRepository repository;
    public UserProfile profile;
    public final k0_2 uiState;
    public Uri imageUri;

    public EditProfileScreenViewModel(final EditProfileRepository repository) {
        this.repository = repository;
        this.uiState = m_2.c(EditProfileInitialState.INSTANCE);
    }
}
