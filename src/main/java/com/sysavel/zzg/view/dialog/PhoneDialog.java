/*
 * Builds a message dialog with up to two buttons through its Builder; the constructor is private,
 * so create is the only way to get one. create inflates phone_dialog, sets the message and binds
 * each button from its stored text and listener. A button without text is hidden. Clicks go to the
 * listener without dismissing the dialog, so each listener has to close it itself.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysavel.zzg.R;

/**
 * 拨打电话确认框
 */
public class PhoneDialog extends Dialog {

	private PhoneDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static class Builder {
		private final Context context;
		private String message;
		private String rightText, leftText;
		private DialogInterface.OnClickListener rightListener, leftListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
			rightText = text;
			rightListener = listener;
			return this;
		}

		public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
			leftText = text;
			leftListener = listener;
			return this;
		}

		public PhoneDialog create() {
			final PhoneDialog dialog = new PhoneDialog(context);
			dialog.setContentView(R.layout.phone_dialog);
			((TextView) dialog.findViewById(R.id.phone_message)).setText(message);
			// The right button reports BUTTON_POSITIVE as which and the left reports
			// BUTTON_NEGATIVE.
			bind(dialog, (Button) dialog.findViewById(R.id.phone_right), rightText, rightListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) dialog.findViewById(R.id.phone_left), leftText, leftListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bind(final PhoneDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text hides the button, so a listener is only needed for buttons that are
			// given text.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
