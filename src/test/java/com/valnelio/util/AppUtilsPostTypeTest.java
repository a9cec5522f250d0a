/*
 * Builds posts whose attachments carry only a type string, and checks the integer
 * AppUtils.getPostType returns for each: 0 with no attachments, then 1 to 5 for image, video,
 * link, gif and audio.
 */
package com.valnelio.util;

import static org.junit.Assert.assertEquals;

import com.valnelio.Models.Attachments;
import com.valnelio.Models.Post;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The share mode of a post follows the type of its first attachment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilsPostTypeTest {

    private static Post postWith(String... types) {
        Post post = new Post();
        ArrayList<Attachments> attachments = new ArrayList<>();
        // With no types the post still gets an empty list rather than null, which is the case the
        // first assertion covers.
        for (String type : types) {
            Attachments attachment = new Attachments();
            attachment.setType(type);
            attachments.add(attachment);
        }
        post.setAttachments(attachments);
        return post;
    }

    @Test
    public void shareModeFollowsFirstAttachment() {
        assertEquals(0, AppUtils.getPostType(postWith()));
        // With an image first and a video second the answer is 1, so only the first attachment's
        // type decides.
        assertEquals(1, AppUtils.getPostType(postWith("image", "video")));
        assertEquals(2, AppUtils.getPostType(postWith("video")));
        assertEquals(3, AppUtils.getPostType(postWith("link")));
        assertEquals(4, AppUtils.getPostType(postWith("gif")));
        assertEquals(5, AppUtils.getPostType(postWith("audio")));
    }
}
