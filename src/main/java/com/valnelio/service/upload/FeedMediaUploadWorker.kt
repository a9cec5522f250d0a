/*
 * Uploads a post in the background: it reads the caption, post type and file paths from the work
 * input, uploads each file through FeedRepository, then submits one UploadRequest holding the
 * returned URLs. Missing input ends the work as a failure. An empty URL or an exception while
 * creating the entry asks WorkManager to retry, which reruns doWork from the first file. On
 * success the created feed is returned as JSON under the "feedItem" output key.
 */
package com.valnelio.service.upload

import model.FeedMediaItem
import model.UploadRequest
import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import eventbus.SuspendDelay
import events.DefaultDelay
import events.DelayRequest
import repository.FeedRepository
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FeedMediaUploadWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: FeedRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val entityText = inputData.getString("entityText")
        val postType = inputData.getString("postType")
        val filePaths = inputData.getStringArray("file_paths")

        // A missing input key leads to a failure, not a retry.
        if (entityText == null || postType == null || filePaths == null) {
            return Result.failure()
        }

        val mediaItems = mutableListOf<FeedMediaItem>()

        // Toasts are posted on the main dispatcher because CoroutineWorker runs doWork off the
        // main thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(applicationContext, "Uploading post", Toast.LENGTH_SHORT).show()
        }

        // Files upload one after another; with three paths the calls get positions 1, 2 and 3,
        // each with a total of 3.
        filePaths.forEachIndexed { index, path ->
            // Upload positions are 1-based
            val url = repository.uploadFile(path, index + 1, postType, filePaths.size)
            // An empty URL counts as a failed upload, and returning here drops the items already
            // collected.
            if (url.isEmpty()) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "Media upload failed: $url", Toast.LENGTH_SHORT).show()
                }
                withContext(Dispatchers.Main) {
                }
                return Result.retry()
            }
            mediaItems.add(FeedMediaItem(url = url, type = postType))
        }

        return try {
            // A new random id is made on every attempt, so a retried run sends a different id.
            val uploadRequest = UploadRequest(
                id = UUID.randomUUID().toString(),
                caption = entityText,
                media = mediaItems,
            )
            val createdFeed = repository.uploadEntry(uploadRequest)

            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Post uploaded", Toast.LENGTH_SHORT).show()
            }

            val outputData = workDataOf("feedItem" to Json.encodeToString(createdFeed))
            Result.success(outputData)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // A FAILED delay event is emitted before the toast and the retry.
            SuspendDelay.emit(DelayRequest(DefaultDelay.FAILED, 0f, null))
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Post upload failed", Toast.LENGTH_SHORT).show()
            }
            Result.retry()
        }
    }
}
