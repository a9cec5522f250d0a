/*
 * Lets the user report a post or comment by picking one of six reasons, sends the report, and
 * shows a done panel. The layout holds three panels (options, loading, done) and each step shows
 * one of them: onCreate shows options, submitReport switches to loading, and the network callback
 * moves to done on success or back to options on failure. The reporting flag blocks the back key
 * while a request is in flight. setListener must be called before the done panel's OK is tapped,
 * since that handler invokes the listener.
 */
package com.valnelio.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ReportingDialog extends Dialog {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.preOkButtonView)
    TextView preOkButtonView;

    @BindView(R.id.preReportParentView)
    LinearLayout preReportParentView;

    @BindView(R.id.loadReportParentView)
    RelativeLayout loadReportParentView;

    @BindView(R.id.postOkButtonView)
    TextView postOkButtonView;

    @BindView(R.id.postReportParentView)
    LinearLayout postReportParentView;

    /**
     * Six reason labels; a button's position in radioGroup equals its index here, since the
     * buttons are added in this order.
     */
    final int[] labelResIds = new int[]{
            R.string.reporting_popup_1st,
            R.string.reporting_popup_2nd,
            R.string.reporting_popup_3rd,
            R.string.reporting_popup_4th,
            R.string.reporting_popup_5th,
            R.string.reporting_popup_6th
    };

    /**
     * Analytics category id per label index, e.g. index 3 logs categoryId 5 and index 4 logs 4.
     */
    final int[] categoryIds = new int[]{1, 2, 3, 5, 4, 6};

    private ReportListener listener;
    /**
     * Stays -1 until a radio button is checked; preOkClciked ignores taps while it is -1.
     */
    private int selectedIndex = -1;
    private final String reportType;
    /**
     * Post or comment id, depending on reportType.
     */
    private final long id;
    /**
     * True from submission until the network callback runs; onBackPressed returns early while it
     * is set.
     */
    private boolean reporting = false;
    private final ValneLioBaseActivity activity;

    /**
     * Notified after the user acknowledges a successful report on the done panel.
     */
    public interface ReportListener {
        void onDone();
    }

    public ReportingDialog(ValneLioBaseActivity activity, long id, String reportType) {
        super(activity);
        this.activity = activity;
        this.id = id;
        this.reportType = reportType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_post_reporting);
        ButterKnife.bind(this);

        showReportOptions();
    }

    private void showReportOptions() {
        // setCancelable(false) stops outside touches and Dialog's default back handling from
        // cancelling; back is handled by onBackPressed, which dismisses explicitly.
        disableCancel();
        HashMap<String, String> map = new HashMap<>();

        map.put("reportType", reportType);
        // Any reportType other than "post" is logged as a comment id; a null reportType throws
        // NullPointerException here.
        if (reportType.equals("post"))
            map.put("postId", String.valueOf(id));
        else
            map.put("commentId", String.valueOf(id));

        activity.logEvent(AnalyticsEvents.POST_REPORT_POPUP_SHOWN, map);

        postReportParentView.setVisibility(View.GONE);
        preReportParentView.setVisibility(android.view.View.VISIBLE);
        loadReportParentView.setVisibility(View.GONE);

        // The buttons get no ids here; RadioGroup assigns generated ids as they are added, so the
        // listener below maps the checked id back to a child position.
        for (int i = 0; i < labelResIds.length; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(labelResIds[i]);
            radioButton.setTextSize(16);
            radioButton.setPadding(0, 15, 0, 15);
            radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blackColor));
            radioButton.setHighlightColor(ContextCompat.getColor(getContext(), R.color.blackColor));
            radioGroup.addView(radioButton);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scans the children to turn checkedId into a position, e.g. checking the third
                // reason sets selectedIndex to 2.
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RadioButton view = (RadioButton) group.getChildAt(i);
                    if (view.getId() == checkedId) {
                        selectedIndex = i;
                    }
                }
            }
        });
    }

    @OnClick(R.id.preOkButtonView)
    public void preOkClciked() {
        if (selectedIndex != -1) {
            submitReport(selectedIndex);
        }
    }

    @OnClick(R.id.preCancelButtonView)
    public void preCancelClciked() {
        dismiss();
    }

    @OnClick(R.id.postOkButtonView)
    public void postOkClciked() {
        dismiss();
        listener.onDone();
    }


    /**
     * Takes the 0-based list index: it indexes categoryIds for logging and is sent to the server
     * as index + 1. Picking the fourth reason (index 3) logs categoryId 5 and sends 4 to
     * reportPost.
     */
    private void submitReport(int selectedCategoryId) {
        reporting = true;
        postReportParentView.setVisibility(View.GONE);
        preReportParentView.setVisibility(View.GONE);
        loadReportParentView.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", "" + categoryIds[selectedCategoryId]);
        map.put("reportType", reportType);
        if (reportType.equals("post"))
            map.put("postId", String.valueOf(id));
        else
            map.put("commentId", String.valueOf(id));

        activity.logEvent(AnalyticsEvents.POST_REPORT_SUBMITTED, map);

        // If getCurrentUser returns null, the getId call below throws NullPointerException.
        User currentUser = ValneLioApplication.getCurrentUser();

        // Runs asynchronously; Retrofit on Android delivers the callback on the main thread, so
        // the views can be changed directly inside it.
        ValneLioBaseActivity.getRetrofit().create(PostsApi.class)
                .reportPost(currentUser.getId(), id, selectedCategoryId + 1)
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        reporting = false;
                        // Only a 2xx response moves on to the done panel; any other status
                        // restores the options panel with the earlier choice still checked, so the
                        // user can retry.
                        if (response.isSuccessful()) {
                            showPostReport();
                        } else {
                            postReportParentView.setVisibility(View.GONE);
                            preReportParentView.setVisibility(android.view.View.VISIBLE);
                            loadReportParentView.setVisibility(View.GONE);

                            Toast.makeText(ReportingDialog.this.activity, ReportingDialog.this.activity
                                    .getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        postReportParentView.setVisibility(View.GONE);
                        preReportParentView.setVisibility(android.view.View.VISIBLE);
                        loadReportParentView.setVisibility(View.GONE);

                        reporting = false;
                        Toast.makeText(ReportingDialog.this.activity, ReportingDialog.this.activity.getString(R.string.nw_error_unknown),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showPostReport() {
        postReportParentView.setVisibility(android.view.View.VISIBLE);
        preReportParentView.setVisibility(View.GONE);
        loadReportParentView.setVisibility(View.GONE);
    }

    /**
     * Must be set before postOkClciked runs, which calls the listener right after dismissing.
     */
    public final void setListener(ReportingDialog.ReportListener reportListener) {
        listener = reportListener;
    }

    private void disableCancel() {
        setCancelable(false);
    }

    /**
     * Ignored while a report is in flight, so the dialog cannot close with a callback still
     * pending. Otherwise dismiss closes it explicitly, because super does not cancel a
     * non-cancelable dialog.
     */
    @Override
    public void onBackPressed() {
        if (reporting)
            return;
        super.onBackPressed();
        dismiss();
    }
}
