/*
 * Welcome card that greets the user by name. When its OK button is tapped, it stores a preference
 * that turns the welcome post off and asks the callback to remove this row.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.AppUtils;

public class MMWelcomeSectionViewHolder extends PostBaseViewHolder {

  @BindView(R.id.welcome_post_greeting)
  TextView welcomeGreeting;

  private PostActionCallbacks callback;

  public MMWelcomeSectionViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public final void setCallback(PostActionCallbacks callback) {
    this.callback = callback;
  }

  public final void bindUser(User user) {
    welcomeGreeting.setText(getActivityContext().getResources().getString(R.string.welcome_post_greeting, user.getName()));
  }

  @OnClick
  public void handleOkButtonClicked() {
    AppUtils.putPreference(getActivityContext(), "showWelcomePost", Boolean.FALSE);
    // setCallback must have run before the tap; the position passed is the one RecyclerView
    // reports at the moment of the tap.
    callback.onRemoveItem(getAdapterPosition());
  }

}
