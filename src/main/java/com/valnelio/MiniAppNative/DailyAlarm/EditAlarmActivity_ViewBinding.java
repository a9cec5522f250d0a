/*
 * Looks up every view the alarm editing screen uses inside the given root view, stores each one in
 * a field of the EditAlarmActivity it is given, and attaches click listeners that pass taps to
 * that activity's handler methods. The constructor does all of this in one pass, and unbind
 * reverses it by clearing the activity's fields and detaching every listener. The private View
 * fields hold the clickable views so unbind can still reach them after the activity's fields are
 * nulled. Required lookups fail at once with an exception naming the missing field or method,
 * while three module views and the scroll view may be absent.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * Holds the target only from construction until unbind; a null target marks the binding as already
 * released.
 */
public class EditAlarmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call, which sets it to null so a second
     * unbind can be detected.
     */
    private EditAlarmActivity target;

    /**
     * Kept only so unbind can remove the click listener, because the activity's own
     * alarmTuneChangeButton field is already cleared by then.
     */
    private View alarmTuneChangeButtonView;

    private View alarmTunePlayView;

    private View alarmSelectTuneButtonView;

    private View cancelButtonView;

    /**
     * The seven day-title views, Sunday through Saturday, all forward to one handler; each is kept
     * here only so unbind can remove its listener.
     */
    private View sundayTitleView;

    private View mondayTitleView;

    private View tuesdayTitleView;

    private View wednesdayTitleView;

    private View thursdayTitleView;

    private View fridayTitleView;

    private View saturdayTitleView;

    private View updateButtonView;

    /**
     * The seven day checkboxes, Sunday through Saturday, are kept for listener removal in the same
     * way as the titles.
     */
    private View sundayCheckboxView;

    private View mondayCheckboxView;

    private View tuesdayCheckboxView;

    private View wednesdayCheckboxView;

    private View thursdayCheckboxView;

    private View fridayCheckboxView;

    private View saturdayCheckboxView;

    /**
     * Every id is searched for under source. A required id that is missing, or that belongs to a
     * view of the wrong class, throws IllegalStateException with the quoted description in its
     * message, and fields bound before the failure stay set on the activity.
     */
    public EditAlarmActivity_ViewBinding(final EditAlarmActivity target, View source) {
        View view;
        this.target = target;

        // findRequiredViewAsType does lookup and cast in one call and is used for views that only
        // need a field, with no click handler.
        target.alarmImageView = Utils.findRequiredViewAsType(source, R.id.alarm_tune_artwork, "field 'alarmImageView'", SimpleDraweeView.class);
        target.audioTitleView = Utils.findRequiredViewAsType(source, R.id.alarm_tune_name, "field 'audioTitleView'", TextView.class);
        // For views that need both a field and a handler, lookup and cast are split: the
        // findRequiredView description names the handler method and the castView description names
        // the field, so an error points at the binding that failed.
        view = Utils.findRequiredView(source, R.id.alarm_tune_change_button, "method 'selectSongClicked'");
        target.alarmTuneChangeButton = Utils.castView(view, R.id.alarm_tune_change_button, "field 'alarmTuneChangeButton'", TextView.class);
        alarmTuneChangeButtonView = view;
        // DebouncingOnClickListener ignores further taps, on this or any other debounced view,
        // until the current tap has been handled, so a quick double tap does not run
        // selectSongClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectSongClicked();
            }
        });
        // Play/pause control for the chosen tune; taps call playPayseAlarmTune with no argument.
        view = Utils.findRequiredView(source, R.id.alarm_tune_play, "method 'playPayseAlarmTune'");
        target.alarmTunePlayButton = Utils.castView(view, R.id.alarm_tune_play, "field 'alarmTunePlayButton'", TextView.class);
        alarmTunePlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playPayseAlarmTune();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_select_tune_button, "method 'selectAlarmTune'");
        target.alarmSelectSongButton = Utils.castView(view, R.id.alarm_select_tune_button, "field 'alarmSelectSongButton'", TextView.class);
        alarmSelectTuneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectAlarmTune();
            }
        });
        // These three use plain findViewById with no required check, so each field is null when
        // the layout has no such id, and binding carries on.
        target.selectAlarmTuneModule = source.findViewById(R.id.select_alarm_tune_module);
        target.alarmTunePlayerModule = source.findViewById(R.id.alarm_tune_player_module_song_selected);
        target.daySelectorView = source.findViewById(R.id.day_selector_menu);
        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
        target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", TextView.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClicked();
            }
        });
        // Bound as a field only; no listener is attached to the time picker here.
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
        // Each day title passes the tapped view itself to onAlarmDayViewClicked, so one handler
        // serves all seven days and tells them apart by the TextView it receives; for example, a
        // tap on monday_selector_title delivers the same object stored in alarmDayView2.
        view = Utils.findRequiredView(source, R.id.sunday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView1 = Utils.castView(view, R.id.sunday_selector_title, "field 'alarmDayView1'", TextView.class);
        sundayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam converts the clicked View to the handler's TextView parameter and
                // throws IllegalStateException, naming doClick and onAlarmDayViewClicked with
                // argument positions 0, if the view is of another class.
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.monday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView2 = Utils.castView(view, R.id.monday_selector_title, "field 'alarmDayView2'", TextView.class);
        mondayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tuesday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView3 = Utils.castView(view, R.id.tuesday_selector_title, "field 'alarmDayView3'", TextView.class);
        tuesdayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.wednesday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView4 = Utils.castView(view, R.id.wednesday_selector_title, "field 'alarmDayView4'", TextView.class);
        wednesdayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.thursday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView5 = Utils.castView(view, R.id.thursday_selector_title, "field 'alarmDayView5'", TextView.class);
        thursdayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.friday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView6 = Utils.castView(view, R.id.friday_selector_title, "field 'alarmDayView6'", TextView.class);
        fridayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.saturday_selector_title, "method 'onAlarmDayViewClicked'");
        target.alarmDayView7 = Utils.castView(view, R.id.saturday_selector_title, "field 'alarmDayView7'", TextView.class);
        saturdayTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayViewClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayViewClicked", 0, TextView.class));
            }
        });
        // The title input, the fragment container and the root layout are field-only bindings with
        // no handlers.
        target.alarmTitleTextView = Utils.findRequiredViewAsType(source, R.id.alarmTitleTextView, "field 'alarmTitleTextView'", EditText.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
        target.editAlarmView = Utils.findRequiredViewAsType(source, R.id.editAlarmView, "field 'editAlarmView'", RelativeLayout.class);
        // updateButton is the only view whose taps reach updateAlarm.
        view = Utils.findRequiredView(source, R.id.updateButton, "method 'updateAlarm'");
        target.updateAlarmButton = Utils.castView(view, R.id.updateButton, "field 'updateAlarmButton'", TextView.class);
        updateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.updateAlarm();
            }
        });
        // shareButton is bound as a field with no click handler attached here.
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", TextView.class);
        // Checkboxes mirror the day titles: all seven share onAlarmDayCheckboxClicked, which
        // receives the tapped CheckBox, so sunday_selector_checkbox arrives as the object stored
        // in sundaySelectorCheckbox. CheckBox toggles itself in performClick before it calls this
        // listener, so the handler sees the new checked state.
        view = Utils.findRequiredView(source, R.id.sunday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.sundaySelectorCheckbox = Utils.castView(view, R.id.sunday_selector_checkbox, "field 'sundaySelectorCheckbox'", CheckBox.class);
        sundayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.monday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.mondaySelectorCheckbox = Utils.castView(view, R.id.monday_selector_checkbox, "field 'mondaySelectorCheckbox'", CheckBox.class);
        mondayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tuesday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.tuesdaySelectorCheckbox = Utils.castView(view, R.id.tuesday_selector_checkbox, "field 'tuesdaySelectorCheckbox'", CheckBox.class);
        tuesdayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.wednesday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.wednesdaySelectorCheckbox = Utils.castView(view, R.id.wednesday_selector_checkbox, "field 'wednesdaySelectorCheckbox'", CheckBox.class);
        wednesdayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.thursday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.thursdaySelectorCheckbox = Utils.castView(view, R.id.thursday_selector_checkbox, "field 'thursdaySelectorCheckbox'", CheckBox.class);
        thursdayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.friday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.fridaySelectorCheckbox = Utils.castView(view, R.id.friday_selector_checkbox, "field 'fridaySelectorCheckbox'", CheckBox.class);
        fridayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.saturday_selector_checkbox, "method 'onAlarmDayCheckboxClicked'");
        target.saturdaySelectorCheckbox = Utils.castView(view, R.id.saturday_selector_checkbox, "field 'saturdaySelectorCheckbox'", CheckBox.class);
        saturdayCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlarmDayCheckboxClicked(Utils.castParam(clickedView, "doClick", 0, "onAlarmDayCheckboxClicked", 0, CheckBox.class));
            }
        });
        // snoozeSwitch is required and bound as a field only.
        target.snoozeSwitch = Utils.findRequiredViewAsType(source, R.id.snooze_switch, "field 'snoozeSwitch'", Switch.class);
        // scrollView is optional: findOptionalViewAsType returns null instead of throwing when the
        // id is missing, so code that uses it has to allow for null.
        target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * May run only once per binding; a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        // Reads target into a local and clears the field before any other work, so the binding
        // counts as released even if a later step throws.
        EditAlarmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set on the activity, including the optional and
        // unchecked ones, so the activity no longer refers to the view hierarchy.
        target.alarmImageView = null;
        target.audioTitleView = null;
        target.alarmTuneChangeButton = null;
        target.alarmTunePlayButton = null;
        target.alarmSelectSongButton = null;
        target.selectAlarmTuneModule = null;
        target.alarmTunePlayerModule = null;
        target.daySelectorView = null;
        target.cancelButton = null;
        target.timePicker = null;
        target.alarmDayView1 = null;
        target.alarmDayView2 = null;
        target.alarmDayView3 = null;
        target.alarmDayView4 = null;
        target.alarmDayView5 = null;
        target.alarmDayView6 = null;
        target.alarmDayView7 = null;
        target.alarmTitleTextView = null;
        target.fragmentContainer = null;
        target.editAlarmView = null;
        target.updateAlarmButton = null;
        target.shareButton = null;
        target.sundaySelectorCheckbox = null;
        target.mondaySelectorCheckbox = null;
        target.tuesdaySelectorCheckbox = null;
        target.wednesdaySelectorCheckbox = null;
        target.thursdaySelectorCheckbox = null;
        target.fridaySelectorCheckbox = null;
        target.saturdaySelectorCheckbox = null;
        target.snoozeSwitch = null;
        target.scrollView = null;

        // Listeners are removed through the private copies because the activity's fields are
        // already null at this point; each removed listener also drops its reference to the
        // activity.
        alarmTuneChangeButtonView.setOnClickListener(null);
        alarmTuneChangeButtonView = null;
        alarmTunePlayView.setOnClickListener(null);
        alarmTunePlayView = null;
        alarmSelectTuneButtonView.setOnClickListener(null);
        alarmSelectTuneButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        sundayTitleView.setOnClickListener(null);
        sundayTitleView = null;
        mondayTitleView.setOnClickListener(null);
        mondayTitleView = null;
        tuesdayTitleView.setOnClickListener(null);
        tuesdayTitleView = null;
        wednesdayTitleView.setOnClickListener(null);
        wednesdayTitleView = null;
        thursdayTitleView.setOnClickListener(null);
        thursdayTitleView = null;
        fridayTitleView.setOnClickListener(null);
        fridayTitleView = null;
        saturdayTitleView.setOnClickListener(null);
        saturdayTitleView = null;
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
        sundayCheckboxView.setOnClickListener(null);
        sundayCheckboxView = null;
        mondayCheckboxView.setOnClickListener(null);
        mondayCheckboxView = null;
        tuesdayCheckboxView.setOnClickListener(null);
        tuesdayCheckboxView = null;
        wednesdayCheckboxView.setOnClickListener(null);
        wednesdayCheckboxView = null;
        thursdayCheckboxView.setOnClickListener(null);
        thursdayCheckboxView = null;
        fridayCheckboxView.setOnClickListener(null);
        fridayCheckboxView = null;
        saturdayCheckboxView.setOnClickListener(null);
        saturdayCheckboxView = null;
    }
}
