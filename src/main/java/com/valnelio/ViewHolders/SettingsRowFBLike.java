/*
 * Shows a like button for a page chosen by the stored language preference, together with the
 * installed app version. bind picks the page, points the LikeView at it as a PAGE object, and then
 * reads the version name from the package manager into the version text.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.share.widget.LikeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AppUtils;

public class SettingsRowFBLike extends PostBaseViewHolder {
    @BindView(R.id.like_view)
    LikeView likeViewButton;

    @BindView(R.id.settings_app_version)
    TextView settings_app_version;

    public SettingsRowFBLike(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }

    public final void bind() {
        // This default page is used for any language code not matched below.
        String likePage = "https://www.facebook.com/examplepage";
        // The codes bn, mr, or and kn each select their own page; any other value keeps the
        // default.
        switch (AppUtils.getStringPref(itemView.getContext(), "language")) {
            case "bn":
                likePage = "https://www.facebook.com/examplepagebangla";
                break;
            case "mr":
                likePage = "https://www.facebook.com/examplepagemarathi";
                break;
            case "or":
                likePage = "https://www.facebook.com/examplepageodia";
                break;
            case "kn":
                likePage = "https://www.facebook.com/examplepagekannada";
                break;
        }
        likeViewButton.setObjectIdAndType(likePage, LikeView.ObjectType.PAGE);
        try {
            // If the package lookup or the formatting fails, the exception is dropped and the
            // version text keeps whatever it showed before.
            String currentVersion = itemView.getContext().getPackageManager().getPackageInfo(itemView.getContext().getPackageName(), 0).versionName;
            settings_app_version.setText(itemView.getContext().getResources().getString(R.string.app_version_string, currentVersion));
        } catch (Exception e) {

        }
    }
}
