/*
 * Collects two images, an ID and a letter, uploads them through UploadService, and then sends the
 * resulting URLs with the admin's details as an admin request for the host's temple. Each select
 * button opens ImagePickActivity once storage permission is granted. onActivityResult stores the
 * picked path, shows a preview, and enables next when both paths are set. Next starts the upload,
 * whose UploadImageReceiver result calls submitAdminRequest; on success that method tells the host
 * through UploadDocumentListener. The host is also cast to ValneLioBaseActivity for analytics and
 * to TempleAdminCreation for its progress dialog.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.Receivers.UploadImageReceiver;
import com.valnelio.Services.UploadService;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.ImageResizer;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.UiUtils;
import com.valnelio.v2.Temples.TempleAdminCreation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AdminCreationUploadDocument extends BaseFragment {
    @BindView(R.id.letterImageView) SimpleDraweeView letterImageView;
    @BindView(R.id.selectIdButtonView) TextView selectIdButtonView;
    @BindView(R.id.selectLetterButtonView) TextView selectLetterButtonView;

    @BindView(R.id.nextButtonView) TextView nextButtonView;
    @BindView(R.id.idImageView) SimpleDraweeView idImageView;
    @BindView(R.id.idRemoveView) TextView idRemoveView;
    @BindView(R.id.letterRemoveView) TextView letterRemoveView;



    public interface UploadDocumentListener {
        void onDocumentsSubmitted();
        Temple getTemple();
    }

    public static AdminCreationUploadDocument newInstance() {
        return new AdminCreationUploadDocument();
    }

    private UploadDocumentListener listener;
    private UploadImageReceiver uploadReceiver;
    /**
     * Local paths of the picked images. An empty string means nothing is picked, and both must be
     * non-empty before next is enabled.
     */
    String idPath = "";
    String letterPath = "";

    /**
     * Remote URLs from the upload result, set just before submitAdminRequest runs.
     */
    String idUrl = "";
    String letterUrl = "";
    /**
     * Empty until setAdminDetails is called; submitAdminRequest sends them as they are.
     */
    String adminName = "";
    String adminPhone = "";
    String adminEmail = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_admin_creation_upload_doc, container, false);
            ButterKnife.bind(this,rootView);
            // On first inflation no document is picked, so next starts disabled and both previews
            // and remove buttons are hidden.
            nextButtonView.setEnabled(false);

            idImageView.setVisibility(View.GONE);
            idRemoveView.setVisibility(View.GONE);
            letterImageView.setVisibility(View.GONE);
            letterRemoveView.setVisibility(View.GONE);

            idRemoveView.setTypeface(UiUtils.getIconTypeface(context));
            letterRemoveView.setTypeface(UiUtils.getIconTypeface(context));
        }


        return rootView;

    }

    @OnClick(R.id.nextButtonView) public void nextButtonViewClicked() {
        uploadDocuments();
    }

    private void uploadDocuments() {

        // The progress shown here is dismissed in the receiver callback for every result code.
        showProgress();
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ADMIN_DOCUMENT_UPLOAD_STARTED,new HashMap<>());

        uploadReceiver = new UploadImageReceiver(new Handler());
        uploadReceiver.setReceiver(new UploadImageReceiver.OnResultCallback() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                dismissProgress();

                // Result code 1 counts as success. Any other code shows a retry toast and leaves
                // next enabled, so the user can try the upload again.
                switch (resultCode) {
                    case 1:
                        ArrayList urls = resultData.getParcelableArrayList("uploadedFilesUrlList");
                        // The URLs are read by position, matching the order idPath then letterPath
                        // below, so index 0 is the ID and index 1 is the letter.
                        idUrl = (String) urls.get(0);
                        letterUrl = (String) urls.get(1);
                        submitAdminRequest();
                        Log.i("FILE__", idUrl + "   :   " + letterUrl);

                        break;
                    default:
                        Toast.makeText(context, context.getString(R.string.fileUploadRetry), Toast.LENGTH_LONG).show();

                        break;
                }
            }
        });
        ArrayList<String> urls = new ArrayList<>();
        urls.add(idPath);
        urls.add(letterPath);

        // The receiver travels inside the intent, which lets the service report its result to the
        // callback above.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, context, UploadService.class);

        intent.putExtra("imageUrls", urls);
        intent.putExtra("receiver", uploadReceiver);
        intent.putExtra("makeAPost", false);
        intent.putExtra("objectType", "image");
        context.startService(intent);
    }

    @OnClick(R.id.selectIdButtonView) public void selectIdButtonViewClicked() {
        HashMap<String, String> analytic = new HashMap<>();
        analytic.put("file","ID");
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ADMIN_DOCUMENT_UPLOAD_CLICKED,analytic);
        // Without storage permission, the request is made with code 133, and
        // onRequestPermissionsResult calls this method again once permission is granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 133);
        } else {

            Intent intent = new Intent(context, ImagePickActivity.class);
            intent.putExtra("IsNeedCamera", true);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("IsForGif", false);
            intent.putExtra("isNeedFolderList", true);
            // Request code 2319 marks the ID pick in onActivityResult; MaxNumber 1 limits the pick
            // to a single image.
            startActivityForResult(intent, 2319);
        }
    }

    @OnClick(R.id.selectLetterButtonView) public void selectLetterButtonViewClicked() {
        HashMap<String, String> analytic = new HashMap<>();
        analytic.put("file","LETTER");
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ADMIN_DOCUMENT_UPLOAD_CLICKED,analytic);
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Same flow as the ID button, with permission code 134 and picker code 2320 for the
            // letter.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 134);
        } else {

            Intent intent = new Intent(context, ImagePickActivity.class);
            intent.putExtra("IsNeedCamera", true);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("IsForGif", false);
            intent.putExtra("isNeedFolderList", true);
            startActivityForResult(intent, 2320);
        }

    }

    /**
     * Removing a document empties its path and shows its select button again. Next is disabled
     * because both documents are needed.
     */
    @OnClick(R.id.letterRemoveView) public void letterRemoveViewClicked() {
        letterImageView.setVisibility(View.GONE);
        letterPath = "";
        letterRemoveView.setVisibility(View.GONE);
        selectLetterButtonView.setVisibility(View.VISIBLE);

        nextButtonView.setEnabled(false);
    }

    @OnClick(R.id.idRemoveView) public void idRemoveViewClicked() {
        idImageView.setVisibility(View.GONE);
        idPath = "";
        idRemoveView.setVisibility(View.GONE);
        selectIdButtonView.setVisibility(View.VISIBLE);
        nextButtonView.setEnabled(false);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (UploadDocumentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement AdminCreationWelcomeProtocol");
        }
    }

    /**
     * Only stores the values for submitAdminRequest; the arguments come in the order name, email,
     * phone.
     */
    public void setAdminDetails(String adminName, String adminEmail, String adminPhone) {
        this.adminName = adminName;
        this.adminPhone = adminPhone;
        this.adminEmail = adminEmail;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Each branch first checks for non-empty result arrays, because an interrupted permission
        // request can deliver empty ones. When permission is granted, the matching click handler
        // runs again, passes the permission check, and opens the picker.
        if (requestCode == 133 && permissions.length != 0
                && grantResults.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectIdButtonViewClicked();
            } else {
                ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.LOCATION_PERMISSION_DENIED,new HashMap<>());
            }
        } else if (requestCode == 134 && permissions.length != 0
                && grantResults.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectLetterButtonViewClicked();
            } else {
                ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.LOCATION_PERMISSION_DENIED,new HashMap<>());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes no path or view.
        if (resultCode == Activity.RESULT_OK) {
            // Get a list of picked images
            if (requestCode == 2319) {
                ArrayList<ImageFile> list =
                        data.getParcelableArrayListExtra("image");
                // An empty pick list shows an error toast and keeps the earlier state for that
                // document.
                if (list.size() > 0) {
                    idPath = list.get(0).getPath();
                    selectIdButtonView.setVisibility(View.GONE);
                    idImageView.setVisibility(View.VISIBLE);
                    idRemoveView.setVisibility(View.VISIBLE);
                    // The preview shows the file at the path returned by ImageResizer.resizeImage,
                    // while idPath keeps the picked path that is later uploaded.
                    idImageView.setImageURI(Uri.fromFile(new File(ImageResizer.resizeImage(context, idPath, false))));
                } else {
                    Toast.makeText(context,getString(R.string.nw_error_unknown),Toast.LENGTH_SHORT).show();
                }
            } else {
                // any other request code is treated as the letter picker
                ArrayList<ImageFile> list =
                        data.getParcelableArrayListExtra("image");
                if (list.size() > 0) {
                    letterPath = list.get(0).getPath();
                    selectLetterButtonView.setVisibility(View.GONE);
                    letterImageView.setVisibility(View.VISIBLE);
                    letterRemoveView.setVisibility(View.VISIBLE);
                    letterImageView.setImageURI(Uri.fromFile(new File(ImageResizer.resizeImage(context, letterPath, false))));

                } else {
                    Toast.makeText(context,getString(R.string.nw_error_unknown),Toast.LENGTH_SHORT).show();
                }
            }

            try {
                // Next is enabled only when both paths are set. For example, picking the ID first
                // leaves next disabled until the letter is picked.
                if (!letterPath.isEmpty() && !idPath.isEmpty()) {
                    nextButtonView.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                nextButtonView.setEnabled(true);

            }
        }
    }

    /**
     * Sends the current user's id and friendly id, the temple id and code from the listener, the
     * stored admin details, the persisted language, and both uploaded URLs. The host's progress
     * dialog stays up until a response or failure arrives.
     */
    private void submitAdminRequest() {
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ADMIN_REQUEST_STARTED,new HashMap<>());
        ((TempleAdminCreation) getContext()).showProgressDialog();
        ValneLioApplication.getRetrofit()
                .create(TemplesApi.class).templeAdminRequest(
                ValneLioApplication.getCurrentUser().getId(),
                listener.getTemple().getId(),
                listener.getTemple().getCode(),
                ValneLioApplication.getCurrentUser().getFriendlyId(),
                adminName,
                adminEmail,
                adminPhone,
                LocaleHelper.getPersistedLanguage(getContext()),
                idUrl,
                letterUrl
        ).enqueue(new Callback<JsonObject>() {
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The fragment may be detached by the time the call returns; with no context the
                // result is dropped and nothing is updated.
                if (getContext() == null) {
                    return;
                }
                ((TempleAdminCreation) getContext()).dismissProgressDialog();
                if (response.isSuccessful()) {
                    HashMap<String, String> analytic = new HashMap<>();
                    ((ValneLioBaseActivity) getContext())
                            .logEvent(AnalyticsEvents.ADMIN_APPLICATION_SUBMITTED, analytic);
                    // Only a successful HTTP response moves the flow on; any other status shows a
                    // generic error and stays on this step.
                    listener.onDocumentsSubmitted();
                } else {
                    Toast.makeText(getContext(),getString(R.string.nw_error_unknown),Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                ((TempleAdminCreation) getContext()).dismissProgressDialog();
                Toast.makeText(getContext(),getString(R.string.nw_error_unknown),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
