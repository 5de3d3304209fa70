// Stand-in for AChartEngine (org.achartengine, served by no registry): the data set of a pie chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	/** The pie draws no title, so the title is not kept. */
	public CategorySeries(String title) {
	}

	/** Adds one slice: its label and its value. */
	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
