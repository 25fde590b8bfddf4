package com.zallanex.expandablelayout;

public final class R {

    public static final class attr {

        public static final int expDuration = 0x7f0400b7;

        public static final int expExpandScrollTogether = 0x7f0400b8;

        public static final int expWithParentScroll = 0x7f0400b9;

        public static final int layoutManager = 0x7f0400ff;

        public static final int reverseLayout = 0x7f040187;

        public static final int spanCount = 0x7f0401ad;

        public static final int stackFromEnd = 0x7f0401ba;
    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700c1;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700c2;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700c3;
    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 0x7f0a01b1;
    }

    public static final class string {

        public static final int app_name = 0x7f0f003c;
    }

    public static final class styleable {

        public static final int[] ExpandableLayout = {0x7f0400b7, 0x7f0400b8, 0x7f0400b9};

        public static final int ExpandableLayout_expDuration = 0;

        public static final int ExpandableLayout_expExpandScrollTogether = 1;

        public static final int ExpandableLayout_expWithParentScroll = 2;

        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.descendantFocusability, 0x7f0400c5
                , 0x7f0400c6, 0x7f0400c7,
                0x7f0400c8, 0x7f0400c9,
                0x7f0400ff, 0x7f040187, 0x7f0401ad, 0x7f0401ba};

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_fastScrollEnabled = 2;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

        public static final int RecyclerView_layoutManager = 7;

        public static final int RecyclerView_reverseLayout = 8;

        public static final int RecyclerView_spanCount = 9;

        public static final int RecyclerView_stackFromEnd = 10;
    }
}
