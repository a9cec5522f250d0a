/*
 * Lets the user view and change the API base URL and save it to shared preferences. onCreateView
 * inflates the layout, binds the views and fills the text box with ApiUrls.getApiBaseUrl(). A
 * click on the save button runs saveBaseUrl, which writes the box's text under the key
 * "debugApiBaseUrl" in a private preferences file named by a string resource. This class never
 * reads that key back itself.
 */
package com.valnelio.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.util.ApiUrls;

public class EditApiBaseFragment extends BaseFragment {
  @BindView(R.id.edit_api_base_url)
  EditText editApiBaseUrl;
  @BindView(R.id.save_api_base_url)
  Button saveApiBaseUrl;

  public static EditApiBaseFragment newInstance() {
    return new EditApiBaseFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v =  inflater.inflate(R.layout.fragment_edit_api_base, container, false);
    // Binding has to come before the next use of editApiBaseUrl, which is still null until
    // ButterKnife assigns it.
    ButterKnife.bind(this, v);


    // The EDITABLE buffer type lets the user change the filled-in text in place.
    editApiBaseUrl.setText(ApiUrls.getApiBaseUrl(), TextView.BufferType.EDITABLE);
    return v;
  }

  @OnClick(R.id.save_api_base_url)
  public void onSaveClick() {
    saveBaseUrl();
  }

  private void saveBaseUrl() {
    Context context = ValneLioApplication.getAppContext();
    // The file name comes from a string resource, so whoever reads the value must open the same
    // file and key.
    SharedPreferences preferences = context.getSharedPreferences(
        context.getString(R.string.preference_api_base_url_key)
        , Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();

    // The text is stored as typed, with no check: an empty box saves an empty string.
    editor.putString("debugApiBaseUrl", editApiBaseUrl.getText().toString());
    // commit writes synchronously and returns whether the write succeeded. The toast appears only
    // on success, and a failed write shows nothing.
    boolean success = editor.commit();
    if(success) Toast.makeText(context, "Base URL is saved", Toast.LENGTH_SHORT).show();
  }
}
