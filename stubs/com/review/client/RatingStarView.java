// Stand-in for the review client library (com.review.client): five stars that the user rates by touch.
// The app sends its public field "float score" (in stars, 0 to 5) and nothing of its own writes it, so the
// view keeps the rating there when its host (the view's context) has that field: a touch sets it, and
// setup() starts from it.
package com.review.client;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class RatingStarView extends View {

	private static final int STARS = 5;

	/** 0: the score box of the edit screen; 1: the review dialog. Both behave the same here. */
	private final int mode;
	/** In tenths of a star: 0 to 50, in steps of 5 (half stars). */
	private int rating;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();

	public RatingStarView(Context context, int mode) {
		super(context);
		this.mode = mode;
	}

	/** The host's score to start with (full marks if it has none), at 32dp a star. */
	public void setup() {
		final int size = (int) (32 * getResources().getDisplayMetrics().density);
		setLayoutParams(new ViewGroup.LayoutParams(size * STARS, size));
		setMinimumWidth(size * STARS);
		setMinimumHeight(size);
		final Field score = hostScore();
		try {
			rating = score == null ? STARS * 10 : Math.round(score.getFloat(getContext()) * 10);
		} catch (IllegalAccessException e) {
			rating = STARS * 10;
		}
		invalidate();
	}

	/** The host's public field "float score", or null. */
	private Field hostScore() {
		try {
			final Field score = getContext().getClass().getField("score");
			return score.getType() == float.class ? score : null;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/** The rating in tenths of a star (50 is five stars). */
	public int getRating() {
		return rating;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() <= 0) {
			return false;
		}
		final float x = Math.max(0, Math.min(event.getX(), getWidth()));
		// half-star steps, at least half a star
		rating = Math.max(5, Math.round(x / getWidth() * STARS * 2) * 5);
		final Field score = hostScore();
		if (score != null) {
			try {
				score.setFloat(getContext(), rating / 10f);
			} catch (IllegalAccessException e) {
				// a final field: the host keeps its score
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final float w = (float) getWidth() / STARS;
		final float r = Math.min(w, getHeight()) / 2 * 0.9f;
		for (int i = 0; i < STARS; i++) {
			final float cx = w * i + w / 2;
			final float cy = getHeight() / 2f;
			star.reset();
			for (int p = 0; p < 10; p++) {
				final double a = Math.toRadians(-90 + p * 36);
				final float pr = (p % 2 == 0) ? r : r * 0.4f;
				final float px = cx + (float) Math.cos(a) * pr;
				final float py = cy + (float) Math.sin(a) * pr;
				if (p == 0) {
					star.moveTo(px, py);
				} else {
					star.lineTo(px, py);
				}
			}
			star.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.LTGRAY);
			canvas.drawPath(star, paint);
			final int filled = Math.max(0, Math.min(10, rating - i * 10));
			if (filled > 0) {
				canvas.save();
				canvas.clipRect(cx - w / 2, 0, cx - w / 2 + w * filled / 10f, getHeight());
				paint.setColor(Color.rgb(255, 200, 0));
				canvas.drawPath(star, paint);
				canvas.restore();
			}
		}
	}
}
