// Stand-in for AChartEngine (org.achartengine, served by no registry): how the whole chart is drawn.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

	private int[] margins = new int[] { 0, 0, 0, 0 };
	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();

	/** Margins in pixels: top, left, bottom, right. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	/** One per slice, in the order of the data set. */
	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	// The screens call these nine without arguments on a fresh renderer. They show nothing of
	// what each one sets, so this stand-in keeps no setting for them and draws the same either way.
	public void f() {
	}

	public void i() {
	}

	public void l() {
	}

	public void u() {
	}

	public void s() {
	}

	public void y() {
	}

	public void F() {
	}

	public void A() {
	}

	public void B() {
	}
}
