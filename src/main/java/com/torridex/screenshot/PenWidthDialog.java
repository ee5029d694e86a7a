/*
 * Dialog that shows a colour picker and a width seek bar and reports choices to a
 * PenSettingsListener. The picker is handed the listener directly, while seek bar progress is
 * mapped to a level from 1 to 10 for the label and passed on multiplied by three, either when the
 * finger leaves the bar or on OK. Dismissing the dialog recycles the picker.
 */
package com.torridex.screenshot;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiaowen.screenshot.R;

/**
 * Dialog that picks a pen colour through TextColorPickerView and a pen width through a seek bar.
 */
public class PenWidthDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	PenSettingsListener listener;
	TextColorPickerView colorPicker = null;
	private Button okButton = null;
	private int color;
	
	private SeekBar widthSeekBar = null;
	private TextView widthText = null;
	private Context context = null;
	/**
	 * Level shown in the label before the bar is touched, and the value OK sends if it never is.
	 */
	int penWidth = 6;
	
	public PenWidthDialog(Context context, PenSettingsListener listener, int color) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.color = color;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker_dialog);
        colorPicker = (TextColorPickerView) findViewById(R.id.color_picker_view);
        colorPicker.init(listener, color);
		widthText = (TextView) findViewById(R.id.pen_width_text);
        widthSeekBar = (SeekBar)findViewById(R.id.pen_width_seekbar);
        widthSeekBar.setOnSeekBarChangeListener(this);
        
        okButton = (Button)findViewById(R.id.input_text_ok);
        okButton.setOnClickListener(new PenWidthOkListener(this));
        
    	setOnDismissListener(new PenWidthDismissListener(this));
    	String size = String.valueOf(penWidth);
        // Show the current pen width in the label
        String text = String.format(context.getResources().getString(R.string.input_text_size), size);
        widthText.setText(text);
    }

	/**
	 * Example: progress 47 gives level 4, progress 5 gives 1, progress 100 gives 10, and 10 to 19
	 * also give 1. Programmatic progress changes update the level too, since fromUser is not
	 * checked.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		penWidth = progress;
		if (progress < 10) {
			penWidth = 1;
		} else if (progress > 99) {
			penWidth = 10;
		} else {
			penWidth = penWidth / 10;
		}
        String size = String.valueOf(penWidth);
        // Show the current pen width in the label
        String text = String.format(context.getResources().getString(R.string.input_text_size), size);
        widthText.setText(text);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Sends the level times three, so level 4 is reported as 12.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		listener.onPenWidthSelected(penWidth * 3);
	}
}
