/*
 * Passes a picked color to the dialog's own color listener, then dismisses that dialog.
 */
package kr.zenrevio.moneySave.setting;

final class ColorPickerDialogListener implements ColorSelectListener {
	final ColorPickerDialog dialog;

	ColorPickerDialogListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onColorPicked(int color) {
		this.dialog.colorListener.onColorPicked(color);
		this.dialog.dismiss();
	}
}
