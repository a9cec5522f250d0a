/*
 * Shows a snooze-length picker with five radio options, 1 to 5 minutes, and OK and Cancel buttons
 * that both close it. onCreate builds the labels, adds one RadioButton per label to the radio
 * group, and installs a listener that turns the checked button's position into selectedMinute and
 * echoes it in a toast. The constructor is protected, so instances come from this package or a
 * subclass.
 */
package com.valnelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SnoozeAlarmDialog extends Dialog {

    /**
     * 1 to 5 once a button is checked; 0 before any choice.
     */
    private int selectedMinute;


    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    /**
     * Captured in onCreate from getContext and reused for building buttons and showing toasts.
     */
    private Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_alarm_snooze);
        ButterKnife.bind(this);

        List<String> radioButtonText = new ArrayList<>();

        // Produces "1 minutes" through "5 minutes".
        for (int i = 0; i < 5; i++) {
            radioButtonText.add((i + 1) + " " + "minutes");

        }

        // The same view that radio_group already holds after binding.
        RadioGroup rg = (RadioGroup) findViewById(R.id.radio_group);
        for (int j = 0; j < radioButtonText.size(); j++) {
            RadioButton rb = new RadioButton(context);
            // Padding is given in dp and converted through AppUtils, so spacing scales with the
            // screen: 4 horizontally, 10 vertically.
            rb.setPadding(AppUtils.dpToPixelsByXdpi(context, 4), AppUtils.dpToPixelsByXdpi(context, 10), AppUtils.dpToPixelsByXdpi(context, 4),
                    AppUtils.dpToPixelsByXdpi(context, 10));
            rb.setTextSize(22);
            rb.setText(radioButtonText.get(j));
            rg.addView(rb);
        }


        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //is the current radio button now checked?

                int childCount = group.getChildCount();
                // j advances in step with i, so it equals the child position; position + 1 gives
                // the minutes, e.g. the third button yields 3.
                int j = 0;
                for (int i = 0; i < childCount; i++) {
                    RadioButton btn = (RadioButton) group.getChildAt(i);
                    if (btn.getId() == checkedId) {
                        selectedMinute = j;
                        selectedMinute += 1;
                        Toast.makeText(context, selectedMinute + "  is clicked", Toast.LENGTH_SHORT).show();

                    }
                    j++;
                }

            }
        });


    }


    /**
     * Both buttons call dismiss rather than cancel, so an OnCancelListener does not fire but an
     * OnDismissListener does.
     */
    @OnClick(R.id.cancelButton)
    public void cancelClicked() {
        dismiss();

    }

    @OnClick(R.id.okButton)
    public void okClicked() {
        dismiss();
    }

    protected SnoozeAlarmDialog(Context context) {
        super(context);
    }

}
