package com.facebook.ads;

public final class R {

	public static final class attr {
		public static final int adSize = 0x7f040022;
		public static final int adSizes = 0x7f040023;
		public static final int adUnitId = 0x7f040024;
		public static final int buttonSize = 0x7f04004c;
		public static final int circleCrop = 0x7f04005a;
		public static final int colorScheme = 0x7f04006b;
		public static final int imageAspectRatio = 0x7f0400cb;
		public static final int imageAspectRatioAdjust = 0x7f0400cc;
		public static final int layoutManager = 0x7f0400da;
		public static final int reverseLayout = 0x7f04015e;
		public static final int scopeUris = 0x7f040160;
		public static final int spanCount = 0x7f04016f;
		public static final int stackFromEnd = 0x7f040175;
	}

	public static final class color {
		public static final int common_google_signin_btn_text_dark = 0x7f06004c;
		public static final int common_google_signin_btn_text_dark_default = 0x7f06004d;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f06004e;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f06004f;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f060050;
		public static final int common_google_signin_btn_text_light = 0x7f060051;
		public static final int common_google_signin_btn_text_light_default = 0x7f060052;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f060053;
		public static final int common_google_signin_btn_text_light_focused = 0x7f060054;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f060055;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700a1;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700a2;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700a3;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 0x7f080092;
		public static final int common_google_signin_btn_icon_dark = 0x7f080093;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f080094;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f080095;
		public static final int common_google_signin_btn_icon_light = 0x7f080098;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f080099;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f08009a;
		public static final int common_google_signin_btn_text_dark = 0x7f08009c;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f08009d;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f08009e;
		public static final int common_google_signin_btn_text_light = 0x7f0800a1;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0800a2;
		public static final int common_google_signin_btn_text_light_normal = 0x7f0800a3;
	}

	public static final class id {
		public static final int adjust_height = 0x7f09002c;
		public static final int adjust_width = 0x7f09002d;
		public static final int auto = 0x7f09003a;
		public static final int button = 0x7f090057;
		public static final int center = 0x7f090062;
		public static final int dark = 0x7f090082;
		public static final int icon_only = 0x7f0900a5;
		public static final int item_touch_helper_previous_elevation = 0x7f0900b1;
		public static final int light = 0x7f0900d1;
		public static final int none = 0x7f0900f7;
		public static final int normal = 0x7f0900f8;
		public static final int radio = 0x7f09010d;
		public static final int standard = 0x7f09014d;
		public static final int text = 0x7f090154;
		public static final int text2 = 0x7f090155;
		public static final int toolbar = 0x7f090168;
		public static final int wide = 0x7f09017b;
		public static final int wrap_content = 0x7f09017e;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0a0007;
	}

	public static final class string {
		public static final int common_google_play_services_enable_button = 0x7f0e0056;
		public static final int common_google_play_services_enable_text = 0x7f0e0057;
		public static final int common_google_play_services_enable_title = 0x7f0e0058;
		public static final int common_google_play_services_install_button = 0x7f0e0059;
		public static final int common_google_play_services_install_text = 0x7f0e005a;
		public static final int common_google_play_services_install_title = 0x7f0e005b;
		public static final int common_google_play_services_notification_ticker = 0x7f0e005c;
		public static final int common_google_play_services_unknown_issue = 0x7f0e005d;
		public static final int common_google_play_services_unsupported_text = 0x7f0e005e;
		public static final int common_google_play_services_update_button = 0x7f0e005f;
		public static final int common_google_play_services_update_text = 0x7f0e0060;
		public static final int common_google_play_services_update_title = 0x7f0e0061;
		public static final int common_google_play_services_updating_text = 0x7f0e0062;
		public static final int common_google_play_services_wear_update_text = 0x7f0e0063;
		public static final int common_open_on_phone = 0x7f0e009b;
		public static final int common_signin_button_text = 0x7f0e009d;
		public static final int common_signin_button_text_long = 0x7f0e009e;
	}
	
	public static final class style {
		public static final int Theme_IAPTheme = 0x7f0f012f;
	}
	
	public static final class styleable {
		public static final int[] LoadingImageView = new int[] { 0x7f04005a, 0x7f0400cb, 0x7f0400cc };
		public static final int LoadingImageView_circleCrop = 0x0;
		public static final int LoadingImageView_imageAspectRatio = 0x1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0x2;

		public static final int[] AdsAttrs = new int[] { 0x7f040022, 0x7f040023, 0x7f040024 };
		public static final int AdsAttrs_adSize = 0x0;
		public static final int AdsAttrs_adSizes = 0x1;
		public static final int AdsAttrs_adUnitId = 0x2;

		public static final int[] RecyclerView = new int[] { 0x10100c4,
				0x10100f1, 0x7f0400ad, 0x7f0400ae, 0x7f0400af, 0x7f0400b0,
				0x7f0400b1, 0x7f0400da, 0x7f04015e, 0x7f04016f, 0x7f040175 };
		public static final int RecyclerView_android_descendantFocusability = 0x1;
		public static final int RecyclerView_android_orientation = 0x0;
		public static final int RecyclerView_fastScrollEnabled = 0x2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x6;
		public static final int RecyclerView_layoutManager = 0x7;
		public static final int RecyclerView_reverseLayout = 0x8;
		public static final int RecyclerView_spanCount = 0x9;
		public static final int RecyclerView_stackFromEnd = 0xa;

		public static final int[] SignInButton = new int[] { 0x7f04004c,
				0x7f04006b, 0x7f040160 };
		public static final int SignInButton_buttonSize = 0x0;
		public static final int SignInButton_colorScheme = 0x1;
		public static final int SignInButton_scopeUris = 0x2;
	}
}
