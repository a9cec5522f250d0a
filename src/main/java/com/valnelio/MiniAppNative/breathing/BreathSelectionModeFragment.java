/*
 * Lets the user pick one of three breathing exercises before a session starts. onCreateView builds
 * three BreathingModel objects from string resources, puts their titles on the radio buttons, and
 * registers a check listener that maps the chosen button to a mode number and a model and fills
 * the three description texts. The start button then passes the state name, mode and model to the
 * BreathingSelectionListener, and the back button hands off to the activity's back handling.
 */
package com.valnelio.MiniAppNative.breathing;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.BreathingModel;
import com.valnelio.R;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;

public class BreathSelectionModeFragment extends BaseFragment {

    /**
     * Set through setListener; startButtonClicked calls it without a null check, so it must be set
     * before the start button is pressed.
     */
    private BreathingSelectionListener listener;

    public static BreathSelectionModeFragment newInstance() {
        return new BreathSelectionModeFragment();
    }
    @BindView(R.id.bgImageView)
    ImageView bgImageView;
    @BindView(R.id.radioGroupView)
    RadioGroup radioGroupView;
    @BindView(R.id.toolbar_back_button)
    TextView toolbar_back_button;

    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.techniqueTextView)
    TextView techniqueTextView;
    @BindView(R.id.benefitTextView)
    TextView benefitTextView;
    @BindView(R.id.type1)
    RadioButton type1;

    /**
     * 0 until a radio button is checked; afterwards 11, 22 or 33, the values
     * BreathMainModeFragment switches on.
     */
    int mode = 0;
    ArrayList<BreathingModel> models = new ArrayList<>();
    BreathingModel selectedModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_breathing_selection, container, false);
            ButterKnife.bind(this, rootView);
        }

        // createModels must run before updateRadioLabels, which reads each title by index from
        // models.
        toolbar_back_button.setTypeface(UiUtils.getIconTypeface(getContext()));
        createModels();
        updateRadioLabels();
        radioGroupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {

                switch(checkedId) {
                    case R.id.type1:
                        mode = 11;
                        selectedModel = models.get(0);
                        updateDescriptions();
                        break;

                    case R.id.type2:
                        mode = 22;
                        selectedModel = models.get(1);
                        updateDescriptions();
                        break;

                    case R.id.type3:
                        mode = 33;
                        selectedModel = models.get(2);
                        updateDescriptions();
                        break;
                }
            }
        });
        // Checking type1 after the listener is registered fires it once, so mode starts at 11 with
        // the first model and the texts filled; checked before registration, mode would stay 0 and
        // selectedModel null.
        type1.setChecked(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each text is parsed as HTML, so markup in the string resources is rendered rather than shown
     * literally; selectedModel must already be set.
     */
    private void updateDescriptions() {

        descriptionTextView.setText(Html.fromHtml(selectedModel.description));
        techniqueTextView.setText(Html.fromHtml(selectedModel.technique));
        benefitTextView.setText(Html.fromHtml(selectedModel.benefit));
    }

    /**
     * Child index i is paired with models.get(i), so the group's children must follow model order
     * and number at most three; a child that is not a RadioButton still uses up an index.
     */
    private void updateRadioLabels() {
        for (int i = 0; i < radioGroupView.getChildCount(); i++) {
            View v = radioGroupView.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton rb = (RadioButton) v;
                rb.setText(models.get(i).title);
            }
        }
    }

    private void createModels(){

        BreathingModel model = new BreathingModel();
        model.title = getString(R.string.breathingAppTitle1);
        model.description = getString(R.string.breathingAppDescription1);
        model.technique = getString(R.string.breathingAppTechnique1);
        model.benefit = getString(R.string.breathingAppBenifits1);

        model.inhale = getString(R.string.breathingAppInhale1);
        model.exhale = getString(R.string.breathingAppExhale1);
        model.hold = getString(R.string.breathingAppHold1);
        model.inhaleDescription = getString(R.string.breathingAppInhaleDes1);
        model.exhaleDescription = getString(R.string.breathingAppExhaleDes1);


        BreathingModel model2 = new BreathingModel();
        model2.title = getString(R.string.breathingAppTitle2);
        model2.description = getString(R.string.breathingAppDescription2);
        model2.technique = getString(R.string.breathingAppTechnique2);
        model2.benefit = getString(R.string.breathingAppBenifits2);

        model2.inhale = getString(R.string.breathingAppInhale2);
        model2.exhale = getString(R.string.breathingAppExhale2);
        model2.hold = getString(R.string.breathingAppHold2);
        model2.inhaleDescription = getString(R.string.breathingAppInhaleDes2);
        model2.exhaleDescription = getString(R.string.breathingAppExhaleDes2);



        BreathingModel model3 = new BreathingModel();
        model3.title = getString(R.string.breathingAppTitle3);
        model3.description = getString(R.string.breathingAppDescription3);
        model3.technique = getString(R.string.breathingAppTechnique3);
        model3.benefit = getString(R.string.breathingAppBenifits3);

        model3.inhale = getString(R.string.breathingAppInhale3);
        model3.exhale = getString(R.string.breathingAppExhale3);
        model3.hold = getString(R.string.breathingAppHold3);
        model3.inhaleDescription = getString(R.string.breathingAppInhaleDes3);
        model3.exhaleDescription = getString(R.string.breathingAppExhaleDes3);
        // Clearing first keeps the list at three entries when onCreateView runs again on the same
        // fragment, so radio indexes 0 to 2 still match.
        models.clear();
        models.add(model);
        models.add(model2);
        models.add(model3);
    }

    /**
     * The annotation names no id; the binding class attaches this method to R.id.startButton. The
     * mode and model sent are whatever the last checked radio button set.
     */
    @OnClick
    public void startButtonClicked(){
        listener.onSessionSelected("STATE_BREATH", mode, selectedModel);
    }

    public final void setListener(BreathingSelectionListener breathingSelectionListener) {
        this.listener = breathingSelectionListener;
    }

    /**
     * Attached by the binding class to the toolbar back button.
     */
    @OnClick
    public void backButtonClicked(){
        getActivity().onBackPressed();
    }
}
