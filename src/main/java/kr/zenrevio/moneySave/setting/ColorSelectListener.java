/*
 * Callback that receives a picked color as an int.
 */
package kr.zenrevio.moneySave.setting;

public interface ColorSelectListener {
	void onColorPicked(int color);
}
