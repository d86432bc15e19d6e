package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.belterix.cloudclassroomtcr.R;

/**
 * ImageView that can also play a GIF (android.graphics.Movie), from a file (setMovieFile) or a raw
 * resource (attribute gif), scaled to fit and centred; the attribute paused stops it. Setting an
 * ordinary image ends the movie. Movie needs a software layer.
 */
public class GifMovieView extends ImageView {

	private static final int DEFAULT_MOVIE_DURATION = 1000;

	private Movie mMovie;
	private long mMovieStart = 0;
	private boolean mPaused = false;

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.gifMoviewViewStyle);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle,
				R.style.Widget_GifMoviewView);
		int gifId = a.getResourceId(R.styleable.GifMoviewView_gif, 0);
		mPaused = a.getBoolean(R.styleable.GifMoviewView_paused, false);
		a.recycle();
		if (gifId != 0) {
			InputStream is = getResources().openRawResource(gifId);
			try {
				setMovie(Movie.decodeStream(is));
			} finally {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Plays the GIF at filePath; a file that does not decode leaves the view empty.
	 */
	public void setMovieFile(String filePath) {
		super.setImageDrawable(null);
		setMovie(Movie.decodeFile(filePath));
	}

	private void setMovie(Movie movie) {
		mMovie = movie;
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// 普通图片取代动画
		mMovie = null;
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		mMovie = null;
		super.setImageResource(resId);
	}

	@Override
	public void setImageURI(Uri uri) {
		mMovie = null;
		super.setImageURI(uri);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int w = mMovie.width() + getPaddingLeft() + getPaddingRight();
		int h = mMovie.height() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		int duration = mMovie.duration();
		if (duration == 0) {
			duration = DEFAULT_MOVIE_DURATION;
		}
		if (!mPaused) {
			mMovie.setTime((int) ((now - mMovieStart) % duration));
		}

		int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
		if (mMovie.width() > 0 && mMovie.height() > 0 && contentW > 0 && contentH > 0) {
			float scale = Math.min((float) contentW / mMovie.width(), (float) contentH / mMovie.height());
			float left = getPaddingLeft() + (contentW - mMovie.width() * scale) / 2f;
			float top = getPaddingTop() + (contentH - mMovie.height() * scale) / 2f;
			canvas.save();
			canvas.translate(left, top);
			canvas.scale(scale, scale);
			mMovie.draw(canvas, 0, 0);
			canvas.restore();
		}
		if (!mPaused) {
			postInvalidateOnAnimation();
		}
	}

}
