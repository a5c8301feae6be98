/*
 * Gathers ids from the generated R class into nested holders by kind: strings, style, views and
 * layout. Each constant names exactly one resource.
 */
package com.telvotec.x3dgame;

/**
 * Resource ids the game activity and its dialogs use, taken from the R class that aapt writes.
 */
public final class ResourceIds {
	/**
	 * Texts for the photo-saved notice and for the exit dialog. The exit dialog's title, message,
	 * two buttons and remember checkbox each have their own string.
	 */
	public static final class StringIds {
		public static final int photoSavedToAlbum = R.string.x3dgame_photo_saved;
		public static final int exitDialogTitle = R.string.x3dgame_exit_title;
		public static final int exitDialogMessage = R.string.x3dgame_exit_message;
		public static final int exitDialogConfirm = R.string.x3dgame_exit_confirm;
		public static final int exitDialogCancel = R.string.x3dgame_exit_cancel;
		public static final int rememberChoice = R.string.x3dgame_remember_choice;
	}

	public static final class StyleIds {
		public static final int promptDialog = R.style.x3dgame_prompt_dialog;
	}

	/**
	 * The first five names match the exit dialog's parts listed in StringIds; webView stands apart
	 * from them.
	 */
	public static final class ViewIds {
		public static final int dialogTitle = R.id.x3dgame_dialog_title;
		public static final int dialogMessage = R.id.x3dgame_dialog_message;
		public static final int dialogPositive = R.id.x3dgame_dialog_positive;
		public static final int dialogNegative = R.id.x3dgame_dialog_negative;
		public static final int dialogRemember = R.id.x3dgame_dialog_remember;
		public static final int webView = R.id.x3dgame_webview;
	}

	public static final class LayoutIds {
		public static final int promptDialog = R.layout.x3dgame_prompt_dialog;
	}
}
