package com.belterix.cloudclassroomtcr;

public final class R {

    public static final class styleable {
        /** Attributes that can be used with a CircleImageView. */
        public static final int[] CircleImageView = {
            0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_min_size = 2;
        /** Attributes that can be used with a CustomTheme. */
        public static final int[] CustomTheme = {
            0x7f010004
        };
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        /** Attributes that can be used with a GifMoviewView. */
        public static final int[] GifMoviewView = {
            0x7f010005, 0x7f010006
        };
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
        /** Attributes that can be used with a RadioGroups. */
        public static final int[] RadioGroups = {
            0x7f010007
        };
        public static final int RadioGroups_checkedButton = 0;
        /** Attributes that can be used with a RoundProgressBar. */
        public static final int[] RoundProgressBar = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        /** Attributes that can be used with a SwipeListView. */
        public static final int[] SwipeListView = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
    };

    public static final class style {
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int DialogLoadingProgress = 0x7f0b0001;
        public static final int StudentOperate = 0x7f0b0002;
        public static final int Updatedialog = 0x7f0b0003;
        public static final int Widget_GifMoviewView = 0x7f0b0004;
        public static final int beik_bottom_text_style = 0x7f0b0005;
        public static final int blackboard_iv_style = 0x7f0b0006;
        public static final int blackboard_ll_style = 0x7f0b0007;
        public static final int choose_pic_button_style = 0x7f0b0008;
        public static final int common_button_style = 0x7f0b0009;
        public static final int course_iv_style = 0x7f0b000a;
        public static final int exam_answer = 0x7f0b000b;
        public static final int exam_content = 0x7f0b000c;
        public static final int exam_title = 0x7f0b000d;
        public static final int exam_type = 0x7f0b000e;
        public static final int iv_float_toolbar_item = 0x7f0b000f;
        public static final int layout_float_toolbar_item = 0x7f0b0010;
        public static final int line_style = 0x7f0b0011;
        public static final int mydialog = 0x7f0b0012;
        public static final int statistics_text = 0x7f0b0013;
        public static final int text_sytle_sidebar = 0x7f0b0014;
        public static final int text_sytle_size_18 = 0x7f0b0015;
        public static final int text_sytle_size_18_green = 0x7f0b0016;
        public static final int text_sytle_size_18_white = 0x7f0b0017;
        public static final int text_sytle_size_22 = 0x7f0b0018;
        public static final int text_sytle_size_22_black = 0x7f0b0019;
        public static final int text_sytle_white = 0x7f0b001a;
        public static final int tv_float_toolbar_item = 0x7f0b001b;
    };
}
