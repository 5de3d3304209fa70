/*
 * Dialog that shows a ColorWheelView starting at the given color and keeps the caller's
 * ColorSelectListener in a package-visible field. onCreate builds the layout in code and gives the
 * wheel a ColorPickerDialogListener made from this dialog, which lets that listener reach
 * colorListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog {

	final ColorSelectListener colorListener;
	private final int initialColor;
	
	public ColorPickerDialog(Context context, ColorSelectListener listener, int initialColor) {
		super(context);
		this.colorListener = listener;
		this.initialColor = initialColor;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ColorPickerDialogListener listener = new ColorPickerDialogListener(this);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(android.widget.LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// These padding values are in pixels, not density-independent units.
		layout.setPadding(20, 20, 20, 20);
		
		ColorWheelView colorView = new ColorWheelView(getContext(), listener, initialColor);
		layout.addView(colorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// requestWindowFeature must come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
	}
}
