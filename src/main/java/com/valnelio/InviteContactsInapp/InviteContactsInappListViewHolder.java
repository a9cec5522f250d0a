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

import com.google.c.f_2;
import com.google.c.i;
import com.google.c.k;
import com.google.c.n;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.InviteContactsInapp.horizontalView.InviteContactsInappAdapter;
import com.valnelio.Models.ContactModel;
import com.valnelio.Models.User;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import h.b_2;
import h.d_2;
import h.l;

import java.util.ArrayList;

/**
 * Feed row with a horizontal list of the user's unregistered contacts. The list collapses to zero
 * size when there are none, when the status is not successful, or when the request fails.
 */
public class InviteContactsInappListViewHolder extends PostBaseViewHolder {

    @BindView
    RelativeLayout bgView;

    @BindView
    TextView titleTextView;

    @BindView
    TextView subTitleTextView;

    @BindView
    RecyclerView recyclerView;
    private long page = 0;
    private User user;

    public InviteContactsInappListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.a(this, itemView);

        // The user is read once here, so a later change of user is not seen by this holder.
        user = ValneLioApplication.getUser();

        Context context = getActivityContext();


        LinearLayoutManager myLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(myLayoutManager);
    }


    /**
     * Both titles are hidden before the request, and this class never shows them again.
     */
    public void loadContacts() {

        titleTextView.setVisibility(View.GONE);
        subTitleTextView.setVisibility(View.GONE);

        fetchUnregisteredContacts();

    }

    private void fetchUnregisteredContacts() {

        UserApi userApi = ValneLioApplication.getRetrofit().a(UserApi.class);

        b_2<n> resultCall;
        resultCall = userApi.getAllContacts(user.getId(), page);

        resultCall.a(new d_2<n>() {
            @Override
            public void a(b_2<n> call, l<n> response) {
                if (response.d()) {
                    try {
                        // A successful response with no body leaves the layout as it was.
                        if (response.e() != null) {
                            n updatedLocationJsonElement = response.e();
                            // If reading the "unregistered" array fails, the catch below collapses
                            // the list.
                            k unregisteredContactsJsonElement = updatedLocationJsonElement.b("unregistered");
                            i unregisteredContactsJsonArray = unregisteredContactsJsonElement.m();

                            if (unregisteredContactsJsonArray.a() > 0) {
                                bindContacts(unregisteredContactsJsonArray);
                                // Restores full width and wrapped height, undoing a collapse left
                                // from an earlier load of this holder.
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
            public void a(b_2<n> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();

                recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }
        });


    }

    /**
     * Each array element is mapped onto a ContactModel, and the adapter is replaced on every call.
     * The log line reads "phone" from each element.
     */
    private void bindContacts(i unregisteredContactsJa) {
        ArrayList<ContactModel> contactModels = new ArrayList<>();
        if (unregisteredContactsJa.a() > 0) {
            f_2 jsonSerializer = new f_2();

            for (k jo : unregisteredContactsJa) {

                ContactModel contactObj = jsonSerializer.a(jo.l(), ContactModel.class);
                contactModels.add(contactObj);

                Log.d("CON__hello",jo.l().b("phone").toString());
                Log.d("CON__byebye",jo.toString());

            }

        }

        InviteContactsInappAdapter inviteContactsInappAdapter = new InviteContactsInappAdapter(getActivityContext(), contactModels);
        recyclerView.setAdapter(inviteContactsInappAdapter);
    }
}
