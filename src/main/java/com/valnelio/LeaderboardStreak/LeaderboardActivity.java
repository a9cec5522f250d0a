/*
 * Shows the streak leaderboard. onCreate binds the views, gives an adapter the shared
 * leaderboardUsers list, logs an analytics event and starts one asynchronous Retrofit request for
 * the current user's streak data. The callback adds the ranked users to the list, refreshes the
 * adapter and fills the header from the first streak detail. Any failure closes the screen with a
 * toast. The share button turns leaderboardViewContainer into an image, and onDestroy cancels the
 * pending request so its callback does nothing once the screen is gone.
 */
package com.valnelio.LeaderboardStreak;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.InterstitialAd;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Quiz.ScreenshotUtils;
import com.valnelio.R;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LeaderboardActivity extends ValneLioBaseActivity {

    @BindView(R.id.leaderboard_recycler_container)
    RecyclerView leaderboardRecyclerContainer;

    @BindView(R.id.leaderboard_current_streak)
    TextView leaderboardCurrentStreak;

    @BindView(R.id.leaderboard_user_name)
    TextView leaderboardUserName;

    @BindView(R.id.leaderboard_user_profile_pic)
    SimpleDraweeView leaderboardUserProfilePic;

    @BindView(R.id.toolbar_back_button)
    TextView toolbarBackButton;

    @BindView(R.id.toolbar_share_button)
    TextView toolbarShareButton;

    @BindView(R.id.leaderboard_view_container)
    LinearLayout leaderboardViewContainer;

    LinearLayoutManager layoutManager;

    /**
     * Last parsed body; set only inside the success callback.
     */
    LeaderboardStreakResponse response;

    private LeaderboardRecyclerAdapter adapter;

    /**
     * The adapter holds this same list by reference, so rows appear only after items are added
     * here and notifyDataSetChanged is called.
     */
    ArrayList<LeaderboardUser> leaderboardUsers=new ArrayList<>();

    private String logTag="TESTL__";

    /**
     * Kept so onDestroy can cancel it.
     */
    private Call<LeaderboardStreakResponse> leaderboardCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Must come after setContentView so the bound fields exist before the RecyclerView is set
        // up below.
        ButterKnife.bind(this);

        adapter=new LeaderboardRecyclerAdapter(this,leaderboardUsers);
        {
            leaderboardRecyclerContainer.setLayoutManager(new LinearLayoutManager(this));
            layoutManager = (LinearLayoutManager) leaderboardRecyclerContainer.getLayoutManager();
            leaderboardRecyclerContainer.setAdapter(adapter);
        }

        HashMap<String,String> eventMap=new HashMap<>();

        logEvent(AnalyticsEvents.LEADERBOARD_ACTIVITY_OPENED,eventMap);

        {
            //Call the api and handle response
            showProgressDialog();
            // The progress dialog shown just above is dismissed on every outcome, either directly
            // after parsing or through handleError.
            leaderboardCall = ValneLioApplication.getRetrofit().create(UserApi.class)
                    .getLeaderboardStreakDetails(AppUtils.getUserId(this));
            leaderboardCall.enqueue(new Callback<LeaderboardStreakResponse>() {
                @Override
                public void onResponse(Call<LeaderboardStreakResponse> call, Response<LeaderboardStreakResponse> responseData) {

                    if(responseData.isSuccessful()) {
                        try{
                            response = responseData.body();

                            if (response != null) {
                                //Insert values
                                ArrayList<UserStreakDetail> userStreakDetails = response.getStreakDetails();
                                // Appends rather than replaces, which works because the list
                                // starts empty and this callback runs once per activity instance.
                                leaderboardUsers.addAll(response.getRankedUsers());

                                adapter.notifyDataSetChanged();

                                // An empty userStreakDetails makes get(0) throw, and a null
                                // ranked-users list makes addAll throw; both land in the catch
                                // below, which closes the screen. A null image URL becomes the
                                // text "null".
                                String imageUrl = String.valueOf(userStreakDetails.get(0).getImageUrl());
                                String userName = userStreakDetails.get(0).getName();
                                String currentStreak = String.valueOf(userStreakDetails.get(0).getCurrentStreak());

                                leaderboardUserProfilePic.setImageURI(imageUrl);
                                leaderboardUserName.setText(userName);
                                leaderboardCurrentStreak.setText(currentStreak);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d(logTag,"Error: 111" + e);
                            handleError();
                        }
                        dismissProgressDialog();
                    }
                    else{
                        Log.d(logTag,"Error: 222");
                        handleError();
                    }
                }

                @Override
                public void onFailure(Call<LeaderboardStreakResponse> call, Throwable t) {
                    // Returning on cancellation stops a request cancelled by onDestroy from
                    // finishing the activity or showing a toast.
                    if (call.isCanceled()) {
                        return;
                    }
                    Log.d(logTag,"Error: " + t.getMessage());
                    handleError();
                }

                // Used by the exception, HTTP-error and network-failure paths: it finishes the
                // activity, dismisses the dialog and shows a generic network error toast.
                private void handleError(){
                    LeaderboardActivity.this.finish();
                    dismissProgressDialog();
                    Toast.makeText(LeaderboardActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                }

            });

        }
    }

    @OnClick(R.id.toolbar_back_button)
    public void backButtonPressed(){
        onBackPressed();
    }

    @OnClick(R.id.toolbar_share_button)
    public void shareButtonPressed(){
        HashMap<String,String> eventMap=new HashMap<>();

        logEvent(AnalyticsEvents.LEADERBOARD_SHARED,eventMap);
        // The container is saved as an image and its public path is resolved; that file is wrapped
        // as a file Uri in a one-item list and shared with the leaderboard link text.
        String leaderboardImage = AppUtils.getPublicImagePath(this,
                ScreenshotUtils.saveViewAsImage(leaderboardViewContainer));
        ArrayList<Uri> uriList = new ArrayList<>();
        uriList.add(Uri.fromFile(new File(leaderboardImage)));
        AppUtils.shareImages(this, getString(R.string.leaderboardShareLink), uriList, true);
    }

    @Override
    public void onBackPressed() {
        // The ad check runs after the default back handling and only for non-premium users; an ad
        // is shown only if it has already loaded, so nothing waits for loading.
        super.onBackPressed();
        //Show an interstitial ad to non-premium users when it is ready.
        if(!ValneLioApplication.isPremium()){
            new InterstitialAdManager(this);
            InterstitialAd interstitialAd = InterstitialAdManager.getInterstitialAd();
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (leaderboardCall != null) {
            leaderboardCall.cancel();
        }
        super.onDestroy();
    }

}
