// Stand-in for AChartEngine (org.achartengine, served by no registry): a view that draws a pie chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private final CategorySeries dataset;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public CategorySeries getDataset() {
		return dataset;
	}

	public DefaultRenderer getRenderer() {
		return renderer;
	}

	/**
	 * One slice per value, each in the colour of the series renderer at the same index (grey when
	 * there is none), starting at 12 o'clock and going clockwise. Each slice's label is written
	 * just outside it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int count = dataset.getItemCount();
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += dataset.getValue(i);
		}
		if (total <= 0) {
			return;
		}
		final int[] m = renderer.getMargins();
		final float left = m[1];
		final float top = m[0];
		final float width = getWidth() - m[1] - m[3];
		final float height = getHeight() - m[0] - m[2];
		final float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
		final float radius = Math.min(width, height) / 2 - textSize * 2;
		if (radius <= 0) {
			return;
		}
		final float cx = left + width / 2;
		final float cy = top + height / 2;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setTextSize(textSize);
		float start = -90;
		for (int i = 0; i < count; i++) {
			final float sweep = (float) (dataset.getValue(i) / total * 360);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(i < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(i).getColor() : Color.GRAY);
			canvas.drawArc(oval, start, sweep, true, paint);

			final String label = dataset.getCategory(i);
			if (label != null && sweep > 0) {
				final double mid = Math.toRadians(start + sweep / 2);
				final float lx = cx + (float) Math.cos(mid) * (radius + textSize / 2);
				final float ly = cy + (float) Math.sin(mid) * (radius + textSize / 2);
				paint.setColor(Color.LTGRAY);
				paint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(label, lx, ly + textSize / 3, paint);
			}
			start += sweep;
		}
	}
}
