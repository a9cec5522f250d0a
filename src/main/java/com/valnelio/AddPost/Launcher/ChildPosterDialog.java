/*
 * Shows a bottom sheet listing the people and temples the current user can post for, and passes
 * the one tapped back to the add-post screen. newInstance puts the list into the fragment
 * arguments, onCreateDialog reads it back, and onViewCreated builds the RecyclerView and its
 * adapter from it. A tap on a user or temple sets it on the hosting AddPostActivity and then
 * closes the sheet.
 */
package com.valnelio.AddPost.Launcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.AddPost.Adapter.ChildPosterAdapter;
import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.CustomViews.BaseBottomSheet;
import com.valnelio.CustomViews.GridSpacingDecoration;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;

import java.util.ArrayList;

public class ChildPosterDialog extends BaseBottomSheet {
    @BindView(R.id.childPosterListView)
    RecyclerView childPosterListView;
    private View rootView;
    private Context context;
    private ArrayList items;

    /**
     * The list is stored as a Parcelable array list under the key "mainList", so each element must
     * be Parcelable. Because it lives in the arguments, it survives recreation of the fragment.
     */
    public static ChildPosterDialog newInstance(ArrayList items) {
        ChildPosterDialog fragment = new ChildPosterDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mainList", items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The list is read here rather than in onCreateView because onCreateDialog runs first, so
        // items is already set when setupList hands it to the adapter.
        items = getArguments().getParcelableArrayList("mainList");
        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_child_poster, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context comes from the inflated view and serves both the adapter and the layout
        // manager.
        context = view.getContext();
        setupList();
    }

    private void setupList() {
        ChildPosterAdapter adapter = new ChildPosterAdapter(context, items);
        adapter.setListener(new ChildPosterAdapter.ChildPosterListener() {
            @Override
            public void onUserClicked(User user) {
                ((AddPostActivity) getActivity()).setUserForPost(user);
                dismiss();
            }

            @Override
            public void onTempleClicked(Temple temple) {
                ((AddPostActivity) getActivity()).setTempleForPost(temple);
                dismiss();
            }
        });
        childPosterListView.setLayoutManager(new LinearLayoutManager(context));
        childPosterListView.addItemDecoration(new GridSpacingDecoration());
        childPosterListView.setAdapter(adapter);
    }
}
