/*
 * Shows the first step of the admin application. A fragment displays the temple that its host
 * activity supplies and passes the next-button click back to that host. The host must implement
 * TempleIntroListener: onAttach casts the context to it, onViewCreated reads getTemple() from it,
 * and the button calls onNextClicked() on it.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Temple;
import com.valnelio.R;

public class AdminCreationTempleIntro extends BaseFragment {

    @BindView(R.id.templeImageView) SimpleDraweeView templeImageView;
    @BindView(R.id.templeNameView) TextView templeNameView;
    @BindView(R.id.templeAddressView) TextView templeAddressView;
    @BindView(R.id.templeInfoView) TextView templeInfoView;


    /**
     * Callbacks the host activity supplies: the temple to display and the action that moves the
     * flow on.
     */
    public interface TempleIntroListener {
        void onNextClicked();
        Temple getTemple();
    }

    public static AdminCreationTempleIntro newInstance() {
        return new AdminCreationTempleIntro();
    }

    private TempleIntroListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is kept between onCreateView calls, so the layout is inflated and bound by
        // ButterKnife only the first time; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_admin_creation_temple_info, container, false);
            ButterKnife.bind(this,rootView);
        }


        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The description string is parsed as HTML, and ScrollingMovementMethod lets the text view
        // scroll when the text is taller than the view.
        templeInfoView.setText(Html.fromHtml(getString(R.string.templeAdminCreationTempleIntroDes)));
        templeInfoView.setMovementMethod(new ScrollingMovementMethod());
        // listener is already set here because onAttach runs before the view is created in the
        // fragment lifecycle.
        bindTemple(listener.getTemple());
    }

    private void bindTemple(Temple temple) {
        templeNameView.setText(temple.getName());
        // The second address line is added after a comma only when it is non-empty. For example,
        // "12 Main St" and "Block B" give "12 Main St, Block B", while an empty second line gives
        // "12 Main St".
        templeAddressView.setText(temple.getAddress() + (temple.getAddress2().isEmpty() ? "" : ", " + temple.getAddress2()));
        templeImageView.setImageURI(temple.getImageUrl());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here, at attach time, with a
            // ClassCastException.
            listener = (TempleIntroListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement AdminCreationWelcomeProtocol");
        }
    }

    @OnClick(R.id.nextButtonView) public void nextButtonViewClicked() {
        listener.onNextClicked();
    }
}
