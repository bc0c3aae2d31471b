/*
 * Loads remote images into views and Glide targets through one injected RequestManager; each load
 * method builds a request for the address, adds its own placeholder, error image, disk cache mode
 * or transformation, and ends in into(). Team, tournament and player logos pass through one of two
 * nested transformations, a border crop or an elliptical clip. Each is created on first use, kept
 * in a field and reused by later logo requests. Both draw into bitmaps taken from the shared
 * BitmapPool before allocating new ones.
 */
package ru.pelrorex.ui.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;
import com.tribuna.ua.R;

import javax.inject.Inject;

public class ImageLoader {

	private final RequestManager requestManager;
	private final BitmapPool bitmapPool;

	/**
	 * Created by the first team or tournament logo load and then shared by both;
	 * roundedBitmapTransformation is shared the same way by the two player logo sizes.
	 */
	private CropBitmapTransformation cropBitmapTransformation;
	private RoundedBitmapTransformation roundedBitmapTransformation;

	@Inject
	public ImageLoader(final BitmapPool bitmapPool, final RequestManager requestManager) {
		this.bitmapPool = bitmapPool;
		this.requestManager = requestManager;
	}

	/**
	 * Works with any Glide Target; errorDrawable is shown on failure and no placeholder is set.
	 */
	public <Y extends Target> void load(final String address, final Drawable errorDrawable, final Y target) {
		this.requestManager.load(address).error(errorDrawable).into(target);
	}

	/**
	 * The placeholder shows while loading; no separate error image is set.
	 */
	public void load(final String address, final int placeholderRes, final ImageView imageView) {
		this.requestManager.load(address).placeholder(placeholderRes).into(imageView);
	}

	public void loadBackground(final String address, final Drawable errorDrawable, final ImageView imageView) {
		this.requestManager.load(address).error(errorDrawable).into(imageView);
	}

	/**
	 * Cancels the target's pending load through Glide's static clear, so a reused target does not
	 * later receive an older image.
	 */
	public void clear(final Target<?> target) {
		Glide.clear(target);
	}

	public void loadTeamLogo(final String address, final ImageView imageView) {
		if (this.cropBitmapTransformation == null) {
			this.cropBitmapTransformation = new CropBitmapTransformation(this.bitmapPool);
		}
		// asBitmap decodes the logo as a still bitmap so the crop applies to it; SOURCE caching
		// stores the downloaded data rather than the cropped result.
		this.requestManager.load(address).asBitmap().error(R.drawable.default_team)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(this.cropBitmapTransformation)
				.into(imageView);
	}

	public void loadThumbnail(final String imageUrl, final ImageView imageView) {
		this.requestManager.load(imageUrl).placeholder(R.drawable.ic_placeholder_small).into(imageView);
	}

	public void loadSmallPlayerLogo(final String address, final ImageView imageView) {
		this.loadPlayerLogo(address, imageView, R.drawable.default_player_small);
	}

	public void loadBigPlayerLogo(final String address, final ImageView imageView) {
		this.loadPlayerLogo(address, imageView, R.drawable.default_player_big);
	}

	public void loadTournamentLogo(final String address, final ImageView imageView) {
		if (this.cropBitmapTransformation == null) {
			this.cropBitmapTransformation = new CropBitmapTransformation(this.bitmapPool);
		}

		this.requestManager.load(address).error(R.drawable.default_tournament)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(this.cropBitmapTransformation)
				.into(imageView);
	}

	public void loadVideoImage(final String imageUrl, final ImageView imageView) {
		this.requestManager.load(imageUrl).placeholder(R.drawable.ic_placeholder_video).into(imageView);
	}

	/**
	 * Both player logo sizes share one rounded transformation and differ only in the fallback
	 * image shown when loading fails.
	 */
	private void loadPlayerLogo(final String address, final ImageView imageView, final int defaultDrawable) {
		if (this.roundedBitmapTransformation == null) {
			this.roundedBitmapTransformation = new RoundedBitmapTransformation(this.bitmapPool);
		}

		this.requestManager.load(address).error(defaultDrawable).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(this.roundedBitmapTransformation).into(imageView);
	}

	/**
	 * Clips the source to an ellipse inscribed in its own bounds; the output keeps the source size
	 * and ignores outWidth and outHeight.
	 */
	private static class RoundedBitmapTransformation extends BitmapTransformation {

		public RoundedBitmapTransformation(final BitmapPool bitmapPool) {
			super(bitmapPool);
		}

		@Override
		protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth,
								   final int outHeight) {
			// getConfig can return null, and ARGB_8888 is used then, which keeps an alpha channel
			// for the corners left outside the shape.
			Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

			int width = toTransform.getWidth();
			int height = toTransform.getHeight();
			// The pool's get erases a pooled bitmap to transparent, so no old pixels stay outside
			// the rounded shape.
			Bitmap result = pool.get(width, height, config);
			if (result == null) {
				result = Bitmap.createBitmap(width, height, config);
			}

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
			paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

			Canvas canvas = new Canvas(result);
			RectF rect = new RectF(0, 0, width, height);
			// Radii of half the width and height turn the rectangle into an ellipse: a 100x100
			// source gets radii 50 and 50, a circle, while 120x80 gives radii 60 and 40.
			canvas.drawRoundRect(rect, width / 2, height / 2, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide uses this id in cache keys for transformed results, so it has to differ from
			// the crop transformation's id.
			return "RoundBitmapTransformation";
		}
	}

	/**
	 * Stretches the source, minus a 2 px frame, onto an outWidth by outHeight bitmap; the two axes
	 * scale separately, so the aspect ratio can change.
	 */
	public static class CropBitmapTransformation extends BitmapTransformation {

		public CropBitmapTransformation(final Context context) {
			super(context);
		}

		public CropBitmapTransformation(final BitmapPool bitmapPool) {
			super(bitmapPool);
		}

		@Override
		protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth,
								   final int outHeight) {
			Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

			Bitmap result = pool.get(outWidth, outHeight, config);
			if (result == null) {
				result = Bitmap.createBitmap(outWidth, outHeight, config);
			}

			// Scale to the output size while cutting a 2px border off every side
			int width = toTransform.getWidth();
			int height = toTransform.getHeight();
			float sx = ((float) outWidth) / (width - 4);
			float sy = ((float) outHeight) / (height - 4);

			Matrix m = new Matrix();
			m.setScale(sx, sy);
			// The translation follows the scale, so x maps to sx * (x - 2): for a 104 px wide
			// source and outWidth 50, sx is 0.5, column 2 lands at 0 and column 102 at 50.
			m.postTranslate(-2 * sx, -2 * sy);

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
			canvas.drawBitmap(toTransform, m, paint);
			return result;
		}

		@Override
		public String getId() {
			return "TeamBitmapTransformation";
		}
	}

}
