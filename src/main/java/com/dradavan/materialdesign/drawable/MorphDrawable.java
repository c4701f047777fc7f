/*
 * Draws line segments that morph from one frame to another, turning half a circle as they do. Each
 * frame holds groups of four floats giving a segment's start and end as fractions of the inset
 * bounds, plus optional links that join segment pairs into polylines. setIndex and
 * setIndexProgress choose the from frame, the to frame and the progress, and updatePath rebuilds
 * the path from them. start posts frameCallback, whose tick advances progress every 16 ms until
 * the duration ends. scheduleSelf sets the running flag, and tick clears it on the last frame, as
 * does stop.
 */
package com.dradavan.materialdesign.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

public class MorphDrawable extends Drawable implements Animatable {

	private boolean running = false;

	private long startTime;

	private int insetLeft = 12;
	private int insetTop = 12;
	private int insetRight = 12;
	private int insetBottom = 12;
	private int color;
	private Paint.Cap strokeCap;
	private Paint.Join strokeJoin;
	private boolean clockwise;
	private int fromIndex;
	private int toIndex;
	private float progress;
	private int duration;
	private Interpolator interpolator;
	private Paint paint;
	private RectF bounds;
	private Path path;
	private MorphFrame[] frames;

	/**
	 * The path is built here with progress 1, but bounds are still empty, so it stays degenerate
	 * until onBoundsChange rebuilds it. Because toIndex starts at 0, index 0 uses frame 0 as both
	 * ends.
	 */
	MorphDrawable(MorphFrame[] frames, int index, int insetLeft, int insetTop,
			int insetRight, int insetBottom, int duration,
			Interpolator interpolator, int strokeWidth, int color,
			Paint.Cap strokeCap, Paint.Join strokeJoin, boolean clockwise) {
		this.frames = frames;
		this.insetLeft = insetLeft;
		this.insetTop = insetTop;
		this.insetRight = insetRight;
		this.insetBottom = insetBottom;
		this.duration = duration;
		this.interpolator = interpolator;
		this.strokeWidth = strokeWidth;
		this.color = color;
		this.strokeCap = strokeCap;
		this.strokeJoin = strokeJoin;
		this.clockwise = clockwise;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(this.strokeCap);
		paint.setStrokeJoin(this.strokeJoin);
		paint.setColor(this.color);
		paint.setStrokeWidth(this.strokeWidth);
		bounds = new RectF();
		path = new Path();
		setIndex(index, false);
	}

	/**
	 * Maps a fraction to pixels inside the inset bounds: with left 12 and width 24, 0.5 maps to
	 * 24.
	 */
	private float toX(float x) {
		return bounds.left + bounds.width() * x;
	}

	private float toY(float y) {
		return bounds.top + bounds.height() * y;
	}

	private void buildPath(Path path, MorphFrame frame) {
		if (frame.links == null) {
			int count = frame.points.length / 4;
			for (int i = 0; i < count; i++) {
				int k = 4 * i;
				path.moveTo(toX(frame.points[k]), toY(frame.points[k + 1]));
				path.lineTo(toX(frame.points[k + 2]), toY(frame.points[k + 3]));
			}
			return;
		}

		// Linked segment pairs are drawn as one polyline through their shared point.
		for (int i = 0; i < frame.links.length; i += 2) {
			int l = 4 * frame.links[i];
			int l2 = 4 * frame.links[i + 1];
			float startX = toX(frame.points[l]);
			float startY = toY(frame.points[l + 1]);
			float endX = toX(frame.points[l + 2]);
			float endY = toY(frame.points[l + 3]);
			float nextStartX = toX(frame.points[l2]);
			float nextStartY = toY(frame.points[l2 + 1]);
			float nextEndX = toX(frame.points[l2 + 2]);
			float nextEndY = toY(frame.points[l2 + 3]);
			// Each branch starts at the unshared end so the shared point lies in the middle. With
			// no shared point, the first segment's end is joined to the second segment's start.
			if (startX == nextStartX && startY == nextStartY) {
				path.moveTo(endX, endY);
				path.lineTo(startX, startY);
				path.lineTo(nextEndX, nextEndY);
			} else if (startX == nextEndX && startY == nextEndY) {
				path.moveTo(endX, endY);
				path.lineTo(startX, startY);
				path.lineTo(nextStartX, nextStartY);
			} else if (endX == nextStartX && endY == nextStartY) {
				path.moveTo(startX, startY);
				path.lineTo(endX, endY);
				path.lineTo(nextEndX, nextEndY);
			} else {
				path.moveTo(startX, startY);
				path.lineTo(endX, endY);
				path.lineTo(nextStartX, nextStartY);
			}
		}

		// Segments named nowhere in links are then drawn on their own.
		int count = frame.points.length / 4;
		for (int i = 0; i < count; i++) {
			int k = 0;
			for (; k < frame.links.length; k++) {
				if (frame.links[k] == i) {
					break;
				}
			}
			if (k == frame.links.length) {
				int l = 4 * i;
				path.moveTo(toX(frame.points[l]), toY(frame.points[l + 1]));
				path.lineTo(toX(frame.points[l + 2]), toY(frame.points[l + 3]));
			}
		}
	}

	private void interpolatePath(Path path, MorphFrame fromFrame, MorphFrame toFrame,
			float interpolation) {
		// The frame with fewer segments is padded with segments collapsed to the centre point 0.5,
		// 0.5, so extra segments grow out of, or shrink into, the middle.
		int count = Math.max(fromFrame.points.length, toFrame.points.length) / 4;
		for (int i = 0; i < count; i++) {
			int k = 4 * i;
			float fromStartX;
			float fromStartY;
			float fromEndX;
			float fromEndY;
			if (k >= fromFrame.points.length) { 
				fromStartX = fromStartY = fromEndX = fromEndY = 0.5f;
			} else {
				fromStartX = fromFrame.points[k];
				fromStartY = fromFrame.points[k + 1];
				fromEndX = fromFrame.points[k + 2];
				fromEndY = fromFrame.points[k + 3];
			}

			float toStartX;
			float toStartY;
			float toEndX;
			float toEndY;
			if (k >= toFrame.points.length) {
				toStartX = toStartY = toEndX = toEndY = 0.5f;
			} else {
				toStartX = toFrame.points[k];
				toStartY = toFrame.points[k + 1];
				toEndX = toFrame.points[k + 2];
				toEndY = toFrame.points[k + 3];
			}

			// Linear blend per coordinate: from 0.2 to 0.8 at 0.5 gives 0.5.
			float startX = fromStartX + (toStartX - fromStartX) * interpolation;
			float startY = fromStartY + (toStartY - fromStartY) * interpolation;
			float endX = fromEndX + (toEndX - fromEndX) * interpolation;
			float endY = fromEndY + (toEndY - fromEndY) * interpolation;
			this.path.moveTo(toX(startX), toY(startY));
			this.path.lineTo(toX(endX), toY(endY));
		}
	}

	private void updatePath() {
		path.reset();
		if (frames == null) {
			return;
		}
		// Linked frames are drawn with their polylines only within 5% of either end. Between those
		// points the segments are blended separately, while frames without links switch only at
		// exactly 0 or 1.
		if (progress == 0
				|| (frames[fromIndex].links != null && progress < 0.05f)) {
			buildPath(path, frames[fromIndex]);
		} else if (progress == 1
				|| (frames[toIndex].links != null && progress > 0.95f)) {
			buildPath(path, frames[toIndex]);
		} else {
			interpolatePath(path, frames[fromIndex], frames[toIndex], progress);
		}
		invalidateSelf();
	}

	private void resetStartTime() {
		startTime = SystemClock.uptimeMillis();
		progress = 0;
	}

	private int strokeWidth;

	final void tick() {
		// Elapsed fraction clamped at 1: with duration 300 and 150 ms elapsed, t is 0.5 before the
		// interpolator shapes it.
		float t = Math.min(1.0f,
				(float) (SystemClock.uptimeMillis() - startTime) / duration);
		if (t == 1.0f) {
			setIndexProgress(toIndex, 1.0f);
			// Cleared before the isRunning check, so the last frame schedules nothing further.
			running = false;
		} else {
			setIndexProgress(toIndex, interpolator.getInterpolation(t));
		}
		if (isRunning()) {
			scheduleSelf(frameCallback, (SystemClock.uptimeMillis() + 16L));
		}
	}

	/**
	 * A single ticker per drawable, so stop unschedules the same callback that start and tick
	 * post.
	 */
	private final Runnable frameCallback = new MorphTicker(this);

	public int getToIndex() {
		return toIndex;
	}

	/**
	 * A new index makes the previous target the start frame. Without animation, progress jumps to
	 * 1 so the target is drawn at once. Repeating the current index with animate true does
	 * nothing.
	 */
	public void setIndex(int index, boolean animate) {
		if (toIndex != index) {
			fromIndex = toIndex;
			toIndex = index;
			if (animate) {
				start();
			} else {
				progress = 1;
				updatePath();
			}
		} else if (!animate) {
			progress = 1;
			updatePath();
		}
	}

	/**
	 * Returns true only when the frames or the progress changed and the path was rebuilt. It never
	 * starts the animation.
	 */
	public boolean setIndexProgress(int index, float progress) {
		if (toIndex != index) {
			fromIndex = toIndex;
			toIndex = index;
			this.progress = progress;
			updatePath();
			return true;
		}
		if (this.progress != progress) {
			this.progress = progress;
			updatePath();
			return true;
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		int count = canvas.save();
		// Rotation is 180 degrees times progress, plus 180 more when fromIndex is not below
		// toIndex. Clockwise from 1 to 2 at progress 0.5, it turns 90 degrees; from 2 to 1, it
		// turns 270.
		int delta = clockwise ? 180 : -180;
		canvas.rotate(delta
				* (progress + (fromIndex < toIndex ? 0 : 1)), bounds
				.centerX(), bounds.centerY());
		canvas.drawPath(path, paint);
		canvas.restoreToCount(count);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Insets shrink each side: bounds 0 to 48 with insets of 12 give 12 to 36.
		this.bounds.left = bounds.left + insetLeft;
		this.bounds.top = bounds.top + insetTop;
		this.bounds.right = bounds.right - insetRight;
		this.bounds.bottom = bounds.bottom - insetBottom;
		updatePath();
	}

	@Override
	public void scheduleSelf(Runnable what, long when) {
		running = true;
		super.scheduleSelf(what, when);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public void start() {
		// Resets progress and the clock, so a running animation starts over from the from frame.
		resetStartTime();
		scheduleSelf(frameCallback, (SystemClock.uptimeMillis() + 16L));
		invalidateSelf();
	}

	@Override
	public void stop() {
		if (isRunning()) {
			running = false;
			unscheduleSelf(frameCallback);
			invalidateSelf();
		}
	}
}
