/*
 * Builds a message dialog with up to three buttons from the custom_dialog layout. Setters record
 * texts, listeners and the default-button index. create() then inflates the layout, fills or hides
 * each button, and wires per-button click handlers that read the builder's listener fields. Texts
 * given by resource id are resolved through the context at once, so those setters must run before
 * create(), which clears the context along with the texts and custom view. Listener fields,
 * defaultButton and greenStyle survive create().
 */
package com.torridex.commonlib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torridex.commonlib.R;

public class DialogBuilder {
	/**
	 * Package-visible so the per-button click handlers can read them when the click happens
	 * instead of capturing them in create().
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;
	private String message;
	private String positiveText;
	private String neutralText;
	private String negativeText;
	private View customView;
	private Context context;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 0 : positive 1 : neutral 2 : negative
	 */
	int defaultButton = -1;

	/**
	 * Picks the highlight for the default button: green drawable and text colour when true, red
	 * when false.
	 */
	boolean greenStyle = true;

	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CustomDialog dlg = new CustomDialog(context, R.style.Custom_Dialog);
		View layout = inflater.inflate(R.layout.custom_dialog, null);
		dlg.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// set positive button
		if (positiveText != null) {
			Button positiveBtn = (Button) layout
					.findViewById(R.id.positiveButton);
			positiveBtn.setText(positiveText);
			// The button is highlighted only when defaultButton is 0. With the initial -1 no index
			// matches, so all three buttons get the white style.
			styleButton(defaultButton == 0, positiveBtn);
			positiveBtn.setOnClickListener(new PositiveClickListener(this, dlg));
		} else {
			// GONE takes the unused button out of the layout; for example, calling only
			// setPositiveButton leaves a single visible button.
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		// set neutral button
		if (neutralText != null) {
			Button neutralBtn = (Button) layout.findViewById(R.id.neutralButton);
			neutralBtn.setText(neutralText);
			styleButton(defaultButton == 1, neutralBtn);
			neutralBtn.setOnClickListener(new NeutralClickListener(this, dlg));
		} else {
			layout.findViewById(R.id.neutralButton).setVisibility(View.GONE);
		}

		// set negative button
		if (negativeText != null) {
			Button negativeBtn = (Button) layout
					.findViewById(R.id.negativeButton);
			negativeBtn.setText(negativeText);
			styleButton(defaultButton == 2, negativeBtn);
			negativeBtn.setOnClickListener(new NegativeClickListener(this, dlg));
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// set message or custom content
		if (message != null) {
			((TextView) layout.findViewById(R.id.dlg_msg)).setText(message);
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.dlg_content))
					.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.dlg_content)).addView(
					customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		}

		dlg.setContentView(layout);
		// With the window background removed, only the inflated layout's own background is drawn,
		// and a 32-bit RGBA surface format is requested.
		dlg.getWindow().setBackgroundDrawable(null);
		dlg.getWindow().setFormat(PixelFormat.RGBA_8888);

		// setMessage(int), the button setters and styleButton all read context. So once it is
		// nulled here, the builder can't build another dialog that needs it.
		this.context = null;
		this.message = null;
		this.positiveText = null;
		this.neutralText = null;
		this.negativeText = null;
		this.customView = null;

		return dlg;
	}

	public DialogBuilder setMessage(int messageId) {
		this.message = (String) context.getText(messageId);
		return this;
	}

	public DialogBuilder setPositiveButton(int okTextId,
			DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(okTextId);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * The last setMessage overload called wins, and a non-null message takes precedence over any
	 * custom view in create().
	 */
	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * A shown button that is not the default always gets the white drawable and colour. Only the
	 * default one uses the green or red pair.
	 */
	void styleButton(boolean def, Button btn) {
		if (def) {
			if (greenStyle) {
				btn.setBackgroundResource(R.drawable.common_dlg_btn_green_sel);
				btn.setTextColor(context.getResources().getColor(
						R.color.custom_dialog_green_button_color));
			} else {
				btn.setBackgroundResource(R.drawable.common_dlg_btn_red_sel);
				btn.setTextColor(context.getResources().getColor(
						R.color.custom_dialog_red_button_color));
			}
		} else {
			btn.setBackgroundResource(R.drawable.common_dlg_btn_white_sel);
			btn.setTextColor(context.getResources().getColor(
					R.color.custom_dialog_white_button_color));

		}
	}

	/**
	 * Any value other than 0, 1 or 2 highlights no button.
	 */
	public DialogBuilder setDefaultButton(int value) {
		defaultButton = value;
		return this;
	}

	public DialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		this.neutralText = (String) context.getText(textId);
		this.neutralListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(textId);
		this.negativeListener = listener;
		return this;
	}
}
