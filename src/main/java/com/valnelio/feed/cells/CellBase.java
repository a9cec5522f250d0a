/*
 * Holds the integer codes that the cell subclasses string together in their own codes lists, plus
 * the abstract populate() that rebuilds such a list. The constants are protected and static, so
 * every subclass reads the same values directly.
 */
package com.valnelio.feed.cells;

public abstract class CellBase
{
    /**
     * Implementations clear and refill their own list; most subclasses call this from their
     * constructor, so it must work with only the fields set before that call.
     */
    public abstract void populate();
    protected final static int START_OBJECT = 0x1b;
    /**
     * START_DATA and END_DATA share one value, so an equality test against either matches both.
     */
    protected final static int START_DATA = 0x03;
    protected final static int END_DATA = 0x03;
    protected final static int START_TEMPLATE = 0x23;
    protected final static int END_TEMPLATE = 0x24;
    protected final static int TOGGLE = 0x2a;


    protected final static int POST_INTERACTION_ROW = 0x01;
    protected final static int POST_ACTION_ROW = 0x00;
    protected final static int PAGE_INFO = 0x17;
    protected final static int USER_PROFILE = 0x27;
    protected final static int POST_VIDEO = 0x07;
    protected final static int POST_GALLERY = 0x52;
    protected final static int POST_ACTION = 0x26;
    protected final static int POST_FEED = 0x3B;
    protected final static int TEXT_PROMPT = 0x74;
    protected final static int IMAGE_PROMPT = 0x72;
    protected final static int PAGE_MEMBERSHIP = 0x14;
    protected final static int LINK_PREVIEW = 0x15;
    protected final static int EMPTY_CELL = 0x33;
    protected final static int SINGLE_IMAGE = 0x1E;
    protected final static int TWO_IMAGES = 0x1F;
    protected final static int THREE_IMAGES = 0x20;
    protected final static int FOUR_IMAGES = 0x21;
    /**
     * The only code here above 255, so it does not fit in a single byte.
     */
    protected final static int MULTI_IMAGES_DISMISSED = 0x130;
    protected final static int REASON_TYPE = 0x1d;
    protected final static int GROUP_INFO = 0x25;
    protected final static int POST_AUDIO = 0x3F;

    /**
     * TemplateCell picks among the three TYPE_n codes below by its template name.
     */
    protected final static int NEARBY_TEMPLATE = 0x1C;
    protected final static int PRAYER_TEMPLATE = 0x42;
    protected final static int GREETING_TEMPLATE = 0x3C;
    protected final static int REMOTE_DATA = 0x19;
    protected final static int TAGS = 0x32;
    protected final static int SHARED_POST_HEADER = 0x51;
    protected final static int POST_GIF = 0x3E;
    protected final static int CHECK_IN = 0x46;
    protected final static int TYPE_1_TEMPLATE = 0x34;
    protected final static int TYPE_2_TEMPLATE = 0x3D;
    protected final static int TYPE_3_TEMPLATE = 0x4D;
    protected final static int YOUTUBE_VIDEO = 0x48;

    /**
     * Same value as START_OBJECT, so a list cannot tell an opening code from a closing one by
     * value alone.
     */
    protected final static int END_OBJECT = 0x1b;

}
