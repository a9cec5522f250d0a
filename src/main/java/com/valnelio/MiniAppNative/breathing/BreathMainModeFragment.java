/*
 * Runs one breathing exercise. newInstance stores a mode number and a BreathingModel in the
 * arguments; onCreateView reads them back, logs a start event with the model title and calls
 * startMode. startMode picks one of three animation controllers by mode (11, 22 or 33, the values
 * the selection fragment assigns to its three radio buttons), gives it the bound views and the
 * model, and starts it. stopMode cancels the controller matching the same mode, and the
 * ModeListener is handed to that controller when it is constructed.
 */
package com.valnelio.MiniAppNative.breathing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.BreathingModel;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class BreathMainModeFragment extends BaseFragment {
    @BindView(R.id.innerCPbar)
    ProgressBar innerCPbar;
    @BindView(R.id.outerCPbar)
    ProgressBar outerCPbar;
    @BindView(R.id.breathingStateTextView)
    public TextSwitcher breathingStateTextView;
    @BindView(R.id.countDownText)
    TextView countDownText;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.progressView)
    public View progressView;
    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.breathingImageInfoView)
    ImageSwitcher breathingImageInfoView;
    @BindView(R.id.breathingStateInfoTextView)
    TextSwitcher breathingStateInfoTextView;

    /**
     * Only the controller that matches mode is ever created; the other two stay null.
     */
    private BreathingCycleAnimator boxBreathingController;
    private AlternatingBreathingAnimation rhythmBreathingController;
    private SimpleBreathingAnimation alternateBreathingController;



    /**
     * Stays 0 when the arguments carry no type, in which case startMode and stopMode do nothing.
     */
    private int mode = 0;

    /**
     * Must be set before onCreateView: startMode passes the current value to the controller's
     * constructor, so a later setListener does not reach a controller that is already running.
     */
    private ModeListener listener;

    public static BreathMainModeFragment newInstance(int type, BreathingModel model) {
        BreathMainModeFragment fragment = new BreathMainModeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    private BreathingModel model;

    public final void setListener(ModeListener modeListener) {
        this.listener = modeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When rootView is already set, inflation and binding are skipped and the same views are
        // reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_breathing_main, container, false);
            ButterKnife.bind(this, rootView);
        }

        // The arguments must hold both keys as newInstance writes them; without them model stays
        // null and the title lookup below throws a NullPointerException.
        if(getArguments()!=null && getArguments().containsKey("type")){
            mode = getArguments().getInt("type");
            model = getArguments().getParcelable("model");
        }

        HashMap<String, String> properties = new HashMap<>();
        properties.put("pranayam", model.title);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PRANAYAMA_STARTED, properties);
        // The context is cast to ValneLioBaseActivity, so the host must be that type. The event is
        // logged before the animation starts.
        startMode();
        return rootView;
    }

    /**
     * Each call builds and starts a new controller and replaces the stored reference for that
     * mode.
     */
    private void startMode() {

        // All three branches follow the same order: views, then model, then the durations (setupDurations, or setupCircle in the other two), then
        // start. The views and the model are set before the circle is set up.
        if(mode==11){
            boxBreathingController = new BreathingCycleAnimator(getActivity(), listener);
            boxBreathingController.setViews(outerCPbar, innerCPbar, progressBar, progressView, breathingStateTextView, breathingStateInfoTextView, countDownText, breathingImageInfoView);
            boxBreathingController.setModel(model);
            boxBreathingController.setupDurations();

            boxBreathingController.start();
        }else if(mode==22){
            rhythmBreathingController = new AlternatingBreathingAnimation(getActivity(),listener);
            rhythmBreathingController.setViews(outerCPbar, innerCPbar, progressBar, progressView, breathingStateTextView, breathingStateInfoTextView, countDownText, breathingImageInfoView);
            rhythmBreathingController.setModel(model);
            rhythmBreathingController.setupCircle();
            rhythmBreathingController.start();
        }else if(mode==33){
            alternateBreathingController = new SimpleBreathingAnimation(getActivity(),listener);
            alternateBreathingController.setViews(outerCPbar, innerCPbar, progressBar, progressView, breathingStateTextView, breathingStateInfoTextView, countDownText, breathingImageInfoView);
            alternateBreathingController.setModel(model);
            alternateBreathingController.setupCircle();
            alternateBreathingController.start();
        }

    }

    /**
     * Must run only after startMode for the same mode, because it calls cancelAnimations on the
     * controller created there; with mode 0 it does nothing.
     */
    public final void stopMode() {
        if(mode==11){
           boxBreathingController.cancelAnimations();
        }else if(mode==22){
            rhythmBreathingController.cancelAnimations();
        }else if(mode==33){
            alternateBreathingController.cancelAnimations();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Start and stop callbacks for the host, passed unchanged to whichever controller startMode
     * builds.
     */
    public interface ModeListener {
        void onBreathingStart();
        void onBreathingStop();
    }
}
