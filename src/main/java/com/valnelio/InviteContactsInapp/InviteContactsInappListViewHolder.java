/*
 * Shows a horizontal row of the user's contacts who are not yet registered, inside a post item.
 * loadContacts hides the title and subtitle and starts a Retrofit request; the reply's
 * 'unregistered' array is turned into ContactModel objects and set on a new adapter. When the
 * array is empty, the request fails or handling throws, the list is collapsed to zero size so the
 * row takes no space.
 */
package com.valnelio.InviteContactsInapp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.InviteContactsInapp.horizontalView.InviteContactsInappAdapter;
import com.valnelio.Models.ContactModel;
import com.valnelio.Models.User;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class InviteContactsInappListViewHolder extends PostBaseViewHolder {

    @BindView(R.id.bg_view)
    RelativeLayout bgView;

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.subtitle_text_view)
    TextView subTitleTextView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Page sent with the contacts request; nothing in this class changes it from 0.
     */
    private long page = 0;
    private User user;

    public InviteContactsInappListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The current user is read once here, and its id is used for every request this holder
        // makes.
        user = ValneLioApplication.getCurrentUser();

        Context context = getActivityContext();


        LinearLayoutManager myLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(myLayoutManager);
    }


    public void loadContacts() {

        titleTextView.setVisibility(View.GONE);
        subTitleTextView.setVisibility(View.GONE);

        fetchUnregisteredContacts();

    }

    private void fetchUnregisteredContacts() {

        UserApi userApi = ValneLioApplication.getRetrofit().create(UserApi.class);

        Call<JsonObject> resultCall;
        resultCall = userApi.getAllContacts(user.getId(), page);

        resultCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // A successful reply with no body leaves the layout as it was.
                        if (response.body() != null) {
                            JsonObject updatedLocationJsonElement = response.body();
                            JsonElement unregisteredContactsJsonElement = updatedLocationJsonElement.get("unregistered");
                            // A missing 'unregistered' key or a non-array value throws here and is
                            // caught below, which collapses the list.
                            JsonArray unregisteredContactsJsonArray = unregisteredContactsJsonElement.getAsJsonArray();

                            if (unregisteredContactsJsonArray.size() > 0) {
                                bindContacts(unregisteredContactsJsonArray);
                                // Setting full width and content height undoes any earlier 0 by 0
                                // collapse on this view.
                                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            } else {
                                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                    }
                } else {
                    recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();

                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }
        });


    }

    /**
     * Builds one ContactModel per array entry with Gson and sets a fresh adapter each call, so
     * earlier contacts are replaced rather than appended. An entry without a 'phone' field throws
     * from the log line; the exception reaches the catch in fetchUnregisteredContacts, which
     * collapses the list.
     */
    private void bindContacts(JsonArray unregisteredContactsJa) {
        ArrayList<ContactModel> contactModels = new ArrayList<>();
        if (unregisteredContactsJa.size() > 0) {
            Gson jsonSerializer = new Gson();

            for (JsonElement jo : unregisteredContactsJa) {

                ContactModel contactObj = jsonSerializer.fromJson(jo.getAsJsonObject(), ContactModel.class);
                contactModels.add(contactObj);

                Log.d("CON__hello",jo.getAsJsonObject().get("phone").toString());
                Log.d("CON__byebye",jo.toString());

            }

        }

        InviteContactsInappAdapter inviteContactsInappAdapter = new InviteContactsInappAdapter(getActivityContext(), contactModels);
        recyclerView.setAdapter(inviteContactsInappAdapter);
    }
}
