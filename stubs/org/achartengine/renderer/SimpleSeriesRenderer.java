// Stand-in for AChartEngine (org.achartengine, served by no registry): how one slice is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

	private int color = Color.BLUE;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
