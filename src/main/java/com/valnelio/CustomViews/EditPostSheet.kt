/*
 * Shows a bottom sheet where the user edits a post's text and sends the change to the server.
 * newInstance puts the post in the arguments, onCreate reads it back, and onViewCreated fills the
 * edit box and wires the submit button. On submit, blank text is rejected with a toast; otherwise
 * submitPost copies the post's attachments, tags and location into a PostRequest with the edited
 * text and enqueues the update call. A successful response is handed to updateCallback, which the
 * host assigns after newInstance, then the keyboard is hidden and the sheet dismissed. A failed
 * response shows either the blocked-user dialog or a failure toast.
 */
package com.valnelio.CustomViews

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Api.PostsApi
import com.valnelio.AppResources
import com.valnelio.Models.HttpModels.Attachment
import com.valnelio.Models.HttpModels.MetadataParser
import com.valnelio.Models.HttpModels.PostRequest
import com.valnelio.Models.Post
import com.valnelio.R
import com.valnelio.Utilities.AppDialogs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditPostSheet : BaseBottomSheet() {

    /**
     * Set in onCreate from the "post" argument, and read both when filling the edit box and when
     * building the request.
     */
    private lateinit var post: Post
    private lateinit var rootView: View
    /**
     * Receives the server's version of the post after a successful update, before the sheet
     * dismisses itself.
     */
    lateinit var updateCallback: UpdateCallback

    interface UpdateCallback {
        fun onPostUpdated(post: Post)
    }


    companion object Factory {
        /**
         * Stores the post under "post", the key onCreate reads, so the post is restored from the
         * arguments if the fragment is recreated.
         */
        fun newInstance(post: Post): EditPostSheet {
            val instance = EditPostSheet()
            val args = Bundle()
            args.putParcelable("post", post);
            instance.arguments = args
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            post = it.getParcelable<Parcelable>("post") as Post
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.bottom_sheet_edit_post, container, false)
        return rootView
    }


    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Title and body are joined into one field. For example, title "Hi" and text "there"
        // appear as two lines. The whole field is later trimmed and sent as one string.
        this.view!!.findViewById<EditText>(AppResources.ViewIds.edit_post_text).setText(post.title + "\n" + post.text)

        this.view!!.findViewById<TextView>(AppResources.ViewIds.submit_post).setOnClickListener(View.OnClickListener { onSubmitClick(this, it) })
    }

    /**
     * Only checks that the field holds something besides whitespace, so "  \n " shows the toast
     * and stops. submitPost then reads the field again itself.
     */
    private fun onSubmitClick(edit: EditPostSheet, view: View) {
        var text = edit.view!!.findViewById<EditText>(AppResources.ViewIds.edit_post_text).text.toString()
        if (text.trim().isEmpty()) {
            Toast.makeText(edit.context, edit.getString(R.string.addpostScreenAddAttachmentOrTextText), Toast.LENGTH_SHORT).show()
            return
        }
        submitPost()
    }


    private fun submitPost() {
        // Captured before the call so that both callbacks can still close the progress dialog
        // after the sheet is detached and context becomes null.
        val hostActivity = this.context as BaseActivity

        (context as BaseActivity).showProgressDialog()

        val api = BaseActivity.getRetrofit().create(PostsApi::class.java)
        val attachments = ArrayList<Attachment>()
        // A null attachment list yields an empty request list. Each attachment is rebuilt in the
        // request type, with its size turned into a string.
        if (post.attachments != null) {
            for (attachment in post.attachments) {
                attachments.add(Attachment(attachment.type, attachment.url, attachment.caption, attachment.thumbnail_url, attachment.size.toString()))
            }
        }

        // Only each tag's text goes into the request.
        val tags = ArrayList<String>()
        for (tag in post.tags)
            tags.add(tag.text)

        // Id, sender id, type, temple and location come unchanged from the loaded post, with
        // latitude and longitude as strings. Only the text comes from the edit box, trimmed.
        val postRequest = PostRequest(
                post.id,
                post.sender.id,
                post.type,
                post.temple,
                "",
                attachments,
                view!!.findViewById<EditText>(AppResources.ViewIds.edit_post_text).text.toString().trim(),
                 tags,
                post.latitude.toString(),
                post.longitude.toString())
        val call = api.updatePost(postRequest);
        // Both callbacks clear the progress dialog on the host activity and stop there if the
        // sheet is no longer attached when the response arrives.
        call.enqueue(object : Callback<Post> {
            override fun onResponse(call: Call<Post>, response: Response<Post>) {
                val baseActivity = hostActivity
                baseActivity.dismissProgressDialog()
                if (context == null) return
                if (response.isSuccessful) {
                    try {
                        // If a successful response has no body, this throws. The catch prints the
                        // error and the sheet stays open with no toast.
                        val updatedPost = response.body()!!
                        updateCallback.onPostUpdated(updatedPost)

                        // Hides the keyboard using the edit box's window token before the sheet
                        // closes.
                        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view!!.findViewById<EditText>(AppResources.ViewIds.edit_post_text).windowToken, 0)

                        Toast.makeText(context, getString(R.string.post_updated_message_postdetail), Toast.LENGTH_LONG).show()

                        this@EditPostSheet.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    try {
                        val post = response.errorBody()
                        // The error body is parsed as JSON to read its metadata. Any parse failure
                        // is caught, printed and shown as a generic failure toast.
                        val map = Gson().fromJson<JsonObject>(post!!.charStream(), JsonObject::class.java)
                        val metadata = MetadataParser.parseMetadata(map)!!
                        // Error code 11 opens the blocked-user dialog instead of a toast. Any
                        // other code shows the server's error text after "Failed: ".
                        if (metadata.errorCode == 11) {
                            AppDialogs.showBlockedUserDialog(context as BaseActivity)

                        } else {
                            Toast.makeText(context, "Failed: " + metadata.error, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(context, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show()
                    }

                    updateCallback
                }
            }

            // Retrofit calls this when no response arrived, such as on a network or conversion
            // failure. It shows a generic failure toast and logs the throwable.
            override fun onFailure(call: Call<Post>, t: Throwable) {
                val baseActivity = hostActivity
                baseActivity.dismissProgressDialog()
                if (context == null) return
                Toast.makeText(context, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show()

                Log.d("CallBack", " Throwable is " + t)
                updateCallback
            }
        })
    }

}
