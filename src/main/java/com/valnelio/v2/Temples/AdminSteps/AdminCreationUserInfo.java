/*
 * A fragment step shows the host's temple (name, joined address, image) and a checkbox. Checking
 * the box expands the admin form card with a height animation and enables Next. Next validates the
 * card and passes name, phone and email to the host. The host activity must implement
 * AdminCreationProtocol, which is cast in onAttach. It supplies the temple in onViewCreated and
 * receives the submission. Because rootView is cached, the view, its bindings and the form card
 * are built only on the first onCreateView.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Temple;
import com.valnelio.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class AdminCreationUserInfo extends BaseFragment {

    @BindView(R.id.templeAddressView)
    TextView templeAddressView;

    @BindView(R.id.userFormView)
    LinearLayout userFormView;

    @BindView(R.id.checkBoxView)
    CheckBox checkBoxView;

    @BindView(R.id.templeImageView)
    SimpleDraweeView templeImageView;

    @BindView(R.id.templeNameView)
    TextView templeNameView;

    @BindView(R.id.nextButtonView)
    TextView nextButtonView;

    /**
     * Created once together with rootView and appended inside userFormView, so typed values
     * survive view recreation for this fragment instance.
     */
    AdminCreationFormCard formCard;

    /**
     * Set in onAttach from the host context. onViewCreated and the Next click both dereference it,
     * so they rely on the fragment being attached.
     */
    private AdminCreationProtocol listener;

    public AdminCreationUserInfo() {
    }

    public static AdminCreationUserInfo newInstance() {
        AdminCreationUserInfo fragment = new AdminCreationUserInfo();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_admin_creation_user_info, container, false);
            ButterKnife.bind(this, rootView);
            formCard = new AdminCreationFormCard(context);
            // Next starts disabled and is only enabled while the checkbox is checked.
            nextButtonView.setEnabled(false);
            userFormView.addView(formCard.getRootView());
            // Collapses the form at creation so it starts hidden. The same 500 ms animation runs
            // from the form's measured height down to 0.
            hideUserForm();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every onViewCreated, including when the cached rootView is reused, so the temple
        // labels always reflect the host's current temple.
        bindTemple(listener.getTemple());
        checkBoxView.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
            handleCheckedChange(compoundButton, b);
        });
    }

    /**
     * The enabled state of Next mirrors the checkbox. Checked means enabled and the form expands,
     * unchecked means disabled and the form collapses.
     */
    private void handleCheckedChange(CompoundButton compoundButton, boolean b) {
        if (b) {
            nextButtonView.setEnabled(true);
            showUserForm();
        } else {
            nextButtonView.setEnabled(false);
            hideUserForm();
        }
    }

    /**
     * Measuring with UNSPECIFIED specs gives the form's natural content height regardless of its
     * current layout height. That height is the start value for the collapse.
     */
    private void hideUserForm() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        userFormView.measure(widthSpec, heightSpec);
        ValueAnimator mAnimator = createHeightAnimator(userFormView, userFormView.getMeasuredHeight(), 0);
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    /**
     * Uses the same unconstrained measurement to expand from 0 to the content's natural height.
     */
    private void showUserForm() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        userFormView.measure(widthSpec, heightSpec);
        ValueAnimator mAnimator = createHeightAnimator(userFormView, 0, userFormView.getMeasuredHeight());
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    /**
     * Each animation frame writes the animated int into layoutParams.height and reassigns the
     * params, which triggers a new layout. The view ends at a fixed pixel height equal to end, not
     * WRAP_CONTENT.
     */
    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                final int value = (Integer) valueAnimator.getAnimatedValue();
                // getLayoutParams is non-null here because userFormView comes from the inflated
                // layout inside a parent.
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void bindTemple(Temple temple) {
        templeNameView.setText(temple.getName());
        // Appends the second address line after a comma only when it is non-empty. For example,
        // "12 Main St" plus "Block B" gives "12 Main St, Block B", and an empty second line gives
        // just "12 Main St". getAddress2 must not be null.
        templeAddressView.setText(temple.getAddress() + ((temple.getAddress2().isEmpty()) ? "" : ", " + temple.getAddress2()));
        templeImageView.setImageURI(temple.getImageUrl());
    }


    /**
     * Next sends nothing when validation fails, because validateForm has already shown the toast.
     * On success it passes name, phone and email in that order, matching submitUserInfo's
     * parameters, and the values are not trimmed.
     */
    @OnClick(R.id.nextButtonView)
    public void updateDataForCurrentUserClicked(){
        boolean validForm = formCard.validateForm();
        if(validForm){
            listener.submitUserInfo(formCard.getUserName(),formCard.getPhone(),formCard.getEmail());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the protocol fails here with a ClassCastException that
        // names the activity.
        try {
            listener = (AdminCreationProtocol) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(getActivity().toString() + " must implement AdminCreationWelcomeProtocol");
        }
    }

    /**
     * The contract the host activity must fulfil: getTemple supplies the temple shown on this
     * step, and submitUserInfo receives the validated form values.
     */
    public interface AdminCreationProtocol{
        Temple getTemple();
        void submitUserInfo(String userName, String phone, String email);
    }
}
