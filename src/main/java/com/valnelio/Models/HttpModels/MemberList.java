/*
 * Gson-mapped page of people, split into separate members, checkers and admins lists, plus a
 * nextOffset value. The getters return the stored lists themselves, so changes made by callers
 * alter this object. A list absent from the JSON is null.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.Member;

import java.util.ArrayList;

public final class MemberList {
  @SerializedName(value = "members") private ArrayList<Member> members;
  @SerializedName(value = "checkers") private ArrayList<Member> checkers;
  @SerializedName(value = "admins") private ArrayList<Member> admins;
  @SerializedName(value = "nextOffset") private int nextOffset;

  public final int getNextOffset() {
    return nextOffset;
  }

  public final ArrayList<Member> getAdmins() {
    return admins;
  }

  public final ArrayList<Member> getCheckers() {
    return checkers;
  }

  public final ArrayList<Member> getMembers() {
    return members;
  }
}
