/*
 * Builds an informational popup from recent_category_dialog and records in preferences that it has
 * been shown. The flag recentCategoryPopupShown is written as soon as the dialog is built, before
 * the user sees or closes it, so it reads as shown however the popup later goes away. The single
 * button dismisses it.
 */
package com.valnelio.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;
import com.valnelio.util.AppUtils;

public class RecentCategoryDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.recent_category_dialog, null);
        builder.setView(view);
        // Binds against the inflated layout so the button's click reaches buttonClickHandler.
        ButterKnife.bind(this, view);

        AppUtils.putPreference(getContext(), "recentCategoryPopupShown", Boolean.TRUE);
        return builder.create();
    }

    @OnClick(R.id.recentCategoryPopupButton)
    public void buttonClickHandler() {
        dismiss();
    }
}
