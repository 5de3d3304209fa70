// Stand-in for AChartEngine (org.achartengine, served by no registry): makes the chart views.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

	private ChartFactory() {
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
