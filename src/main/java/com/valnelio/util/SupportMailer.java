/*
 * Opens an email chooser that carries a summary of an account: name, relative signup time, id and
 * profile URL. Each send method formats that summary from a string resource. writeFileAndNotify
 * then tries to save it as a text file named after the account's xid. If the file is written, the
 * mail gets it as an attachment; otherwise the summary is appended to the body. The singleton
 * holds no state, so every call is independent.
 */
package com.valnelio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.UserFeedMemberModel;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.callbacks.FileListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public final class SupportMailer {

    /**
     * The holder class is loaded on the first call, which gives one lazily built instance without
     * locking.
     */
    public static SupportMailer getInstance() {
        return InstanceHolder.instance;
    }

    private SupportMailer() {
    }

    private static final class InstanceHolder {
        private static final SupportMailer instance = new SupportMailer();
    }

    // Writes the data to <external storage>/download/<fileName>.txt; falls back to onFileCleared() when that fails
    private static void writeFileAndNotify(final String fileName, final String data, final FileListener fileListener) {
        String state = Environment.getExternalStorageState();
        // Only a writable, mounted state allows the file to be written. Any other state goes
        // straight to the body fallback.
        if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File sdcard = Environment.getExternalStorageDirectory();
            File dir = new File(sdcard.getAbsolutePath() + "/download");
            // The mkdirs result is ignored. If the folder cannot be made, the FileOutputStream
            // constructor throws FileNotFoundException and the fallback runs.
            dir.mkdirs();
            // The same xid always maps to the same name, so a later call overwrites the earlier
            // file.
            File file = new File(dir, fileName + ".txt");
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                PrintWriter pw = new PrintWriter(outputStream);
                pw.println(data);
                pw.flush();
                pw.close();
                outputStream.close();
                // The listener runs synchronously on the caller's thread, after both streams are
                // closed.
                fileListener.onFileReady(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileListener.onFileCleared();
            } catch (IOException e) {
                e.printStackTrace();
                fileListener.onFileCleared();
            }
        } else {
            fileListener.onFileCleared();
        }
    }

    public final void sendUserEmail(final String strChooserTitle, final String subject, final String message, final Context context, final User user) {

        // The xid names the attachment. For example, xid "a1b2" gives download/a1b2.txt.
        final String X_ID = user.getXid();
        final String id = user.getId() + "";
        final String url = ApiUrls.getWebBaseUrl() + "/u/" + user.getFriendlyId();
        // createdAt must be a millisecond timestamp written as a decimal string. A non-numeric
        // value throws NumberFormatException before any mail opens. MINUTE_IN_MILLIS sets the
        // finest unit, giving text such as "5 minutes ago".
        String timeDifference = (String) DateUtils.getRelativeTimeSpanString(Long.parseLong(user.getCreatedAt()), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        // The four format arguments go into the email_user_details resource in this order: name,
        // relative time, id, URL.
        String data = context.getString(R.string.email_user_details, user.getName(), timeDifference, id, url);

        writeFileAndNotify(X_ID, data, new FileListener() {
            @Override
            public void onFileReady(File file) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", context.getString(R.string.supportEmail), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                context.startActivity(Intent.createChooser(intent, strChooserTitle));
            }

            @Override
            public void onFileCleared() {
                // Keeps the same recipient and subject, and places the summary after two line
                // breaks in the body.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", context.getString(R.string.supportEmail), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + data);
                context.startActivity(Intent.createChooser(intent, strChooserTitle));
            }
        });
    }

    /**
     * Follows the same flow as sendUserEmail for a feed member, but addresses the reportEmail
     * resource instead of supportEmail.
     */
    public final void sendFeedMemberEmail(final String strChooserTitle, final String subject, final String message, final Context context, final UserFeedMemberModel feedMemberModel) {
        final String X_ID = feedMemberModel.getXid();
        final String id = feedMemberModel.getId() + "";
        final String url = ApiUrls.getWebBaseUrl() + "/u/" + feedMemberModel.getFriendlyId();
        String timeDifference = (String) DateUtils.getRelativeTimeSpanString(Long.parseLong(feedMemberModel.getCreatedAt()), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        String data = context.getString(R.string.email_user_details, feedMemberModel.getName(), timeDifference, id, url);

        writeFileAndNotify(X_ID, data, new FileListener() {
            @Override
            public void onFileReady(File file) {
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", context.getString(R.string.reportEmail), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                context.startActivity(Intent.createChooser(intent, strChooserTitle));
            }

            @Override
            public void onFileCleared() {
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", context.getString(R.string.reportEmail), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + data);
                context.startActivity(Intent.createChooser(intent, strChooserTitle));
            }
        });


    }

    /**
     * Uses the signed-in user from ValneLioApplication and appends the subscription plan's
     * toString() to the file or body.
     */
    public final void sendPremiumUserEmail(final String strChooserTitle, final String subject, final String message, final Context context) {

        final User user = ValneLioApplication.getCurrentUser();
        final String X_ID = user.getXid();
        final String id = user.getId() + "";
        final String url = ApiUrls.getWebBaseUrl() + "/u/" + user.getFriendlyId();
        String timeDifference = (String) DateUtils.getRelativeTimeSpanString(Long.parseLong(user.getCreatedAt()), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        String data = context.getString(R.string.email_user_details, user.getName(), timeDifference, id, url);
        // The plan text is whatever its toString() returns. It goes into both the attachment and
        // the fallback body.
        String premiumDetails = "\n\nPremium Info:\n\n" + ValneLioApplication.getSubscriptionPlan().toString();
        final String mailData = data + premiumDetails;
        writeFileAndNotify(X_ID, mailData, new FileListener() {
            @Override
            public void onFileReady(File file) {
                // Unlike the other two methods, the recipient here is a fixed literal rather than
                // a string resource.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                context.startActivity(Intent.createChooser(intent, strChooserTitle));

            }

            @Override
            public void onFileCleared() {
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + mailData);
                context.startActivity(Intent.createChooser(intent, strChooserTitle));

            }
        });

    }
}
