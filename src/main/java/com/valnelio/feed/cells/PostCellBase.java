/*
 * Turns a Post into an ordered list of codes for its cell: an optional opening pair, a reason
 * header, the action row, group and tag markers, one media code chosen from the first attachment,
 * and a closing interaction row. The base constructor calls populate(), so a subclass override
 * runs before the subclass constructor body. dismiss() only sets a flag and takes effect on the
 * next populate() call; insertCode() splices extra codes in after the opening pair.
 */
package com.valnelio.feed.cells;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;

import java.util.ArrayList;
import java.util.List;

public class PostCellBase extends CellBase {
    protected List<Integer> codes;
    protected boolean dismissed = false;
    /**
     * Returns the live list, so insertCode() and later populate() calls change what callers
     * already hold.
     */
    public final List<Integer> getCodes() {
        return codes;
    }
    protected Post post;

    public final Post getPost() {
        return post;
    }

    public PostCellBase(Post post) {
        this.post = post;
        codes = new ArrayList<Integer>();
        this.populate();
    }

    public final void dismiss()
    {
        this.dismissed = true;
    }

    @Override
    public void populate() {
        codes.clear();
        // A dismissed cell drops the opening START_OBJECT and START_DATA and the reason header, so
        // its list begins with the action row.
        if( !dismissed) {
            codes.add(START_OBJECT);
            codes.add(START_DATA);
        }
        if( !dismissed && post.getReason() != null && !post.getReason().isEmpty())
        {
            codes.add(REASON_TYPE);
            codes.add(START_DATA);
        }
        // Both branches append POST_ACTION_ROW, so the row code is present whatever the follow
        // state.
        if(post.isUserFollowsPoster() || post.getSender().getId() == ValneLioApplication.getCurrentUser().getId())
        {
            codes.add(POST_ACTION_ROW);
        }
        else
        {
            codes.add(POST_ACTION_ROW);
        }
        if( post.getType().equals("joined"))
            codes.add(GROUP_INFO);
        if( post.getTags() != null && post.getTags().size() > 0 )
            codes.add(TAGS);
        if( !post.isHidden())
        {
            // Only the first attachment's type picks the media code. Example: a visible,
            // undismissed post with two image attachments and no reason, tags or group yields
            // START_OBJECT, START_DATA, POST_ACTION_ROW, TWO_IMAGES, POST_INTERACTION_ROW,
            // END_DATA, END_OBJECT.
            if (post.getType().equals("attachment") && post.getAttachments().size() > 0) {
                if (post.getAttachments().get(0).getType().equals("image")) {
                    if( dismissed)
                    {
                        codes.add(MULTI_IMAGES_DISMISSED);
                    }
                    else {
                        // Five or more images match no case and add no image code.
                        switch (post.getAttachments().size()) {
                            case 1:
                                codes.add(SINGLE_IMAGE);
                                break;
                            case 2:
                                codes.add(TWO_IMAGES);
                                break;
                            case 3:
                                codes.add(THREE_IMAGES);
                                break;
                            case 4:
                                codes.add(FOUR_IMAGES);
                                break;
                        }
                    }

                    if( post != null && post.getPostType() != null && post.getPostType().equals("checkin"))
                    {
                        codes.add(CHECK_IN);
                    }
                }
                if (post.getAttachments().get(0).getType().equals("audio"))
                    codes.add(POST_AUDIO);
                if (post.getAttachments().get(0).getType().equals("gif"))
                    codes.add(POST_GIF);
                if (post.getAttachments().get(0).getType().equals("video"))
                    if (post.getAttachments().get(0).getVideo_id() != null && !post.getAttachments().get(0).getVideo_id().equals(""))
                        codes.add(YOUTUBE_VIDEO);
                    else
                        codes.add(POST_VIDEO);
                if (post.getAttachments().get(0).getType().equals("link"))
                    codes.add(LINK_PREVIEW);
            }
            codes.add(POST_INTERACTION_ROW);
            codes.add(END_DATA);
            codes.add(END_OBJECT);
        }
        else
        {
            // Show hidden cell.
            codes.add(SINGLE_IMAGE);
        }
    }

    /**
     * Puts value at index 2 and END_DATA at index 3, so START_OBJECT, START_DATA, POST_ACTION_ROW
     * becomes START_OBJECT, START_DATA, value, END_DATA, POST_ACTION_ROW; dismissed cells lack the
     * opening pair, so they are skipped.
     */
    public final void insertCode(int value)
    {
        if( this.dismissed  )
        {
            return;
        }
        codes.add(2, value);
        codes.add(3, END_DATA);
    }
}
