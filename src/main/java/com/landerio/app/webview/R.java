package com.landerio.app.webview;

public final class R {
	public static final class styleable
	{
		public static final int[] MDRootLayout = { 2130772168 };
		public static final int MDRootLayout_md_reduce_padding_no_title_no_buttons = 0;

		public static final int[] MaterialProgressBar = { 16843041,
				2130772169, 2130772170, 2130772171, 2130772172, 2130772173 };
		public static final int MaterialProgressBar_android_tint = 0;
		public static final int MaterialProgressBar_mpb_progressStyle = 1;
		public static final int MaterialProgressBar_mpb_setBothDrawables = 2;
		public static final int MaterialProgressBar_mpb_showTrack = 4;
		public static final int MaterialProgressBar_mpb_tintMode = 5;
		public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 3;

		public static final int[] RecyclerView = { 16842948, 16842993,
				2130772184, 2130772185, 2130772186, 2130772187 };
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 2;
		public static final int RecyclerView_reverseLayout = 4;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_stackFromEnd = 5;

		public static final int[] Title_bar = { 2130772212, 2130772213,
				2130772214, 2130772215, 2130772216, 2130772217, 2130772218,
				2130772219, 2130772220, 2130772221, 2130772222 };
		public static final int Title_bar_leftBackground = 10;
		public static final int Title_bar_leftColor = 9;
		public static final int Title_bar_leftSize = 8;
		public static final int Title_bar_leftText = 7;
		public static final int Title_bar_rightBackground = 6;
		public static final int Title_bar_rightColor = 5;
		public static final int Title_bar_rightSize = 4;
		public static final int Title_bar_rightText = 3;
		public static final int Title_bar_titleColor = 2;
		public static final int Title_bar_titleSize = 1;
		public static final int Title_bar_titleText = 0;
	}

	public static final class id
	{
		public static final int activity_weiview = 419692544;
		public static final int hvl_homepage = 419692545;
	}
	public static final class color
	{
		public static final int colorAccent = 419627008;
		public static final int colorPrimary = 419627009;
		public static final int colorPrimaryDark = 419627010;
	}

	public static final class layout
	{
		public static final int webview_activity = 419561472;

	}
}
