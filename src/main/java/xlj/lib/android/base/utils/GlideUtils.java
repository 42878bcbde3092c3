/*
 * Wraps Glide load requests for an ImageView. Each static method starts from Glide.with(context),
 * configures the request, keeps the full source image in the disk cache and hands the result to
 * the target view. loadCircleImage adds the nested circle transformation. That transformation
 * crops the decoded bitmap to a centered square, paints it as a circle through a bitmap shader and
 * strokes a border ring over it. It reuses a bitmap from Glide's pool when one of the right size
 * is free.
 */
package xlj.lib.android.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtils {

    /**
     * Center-crops to the view and shows placeholderId until the URL finishes loading.
     */
    public static void loadImage(Context context, String url, ImageView target, int placeholderId){
        Glide.with(context).load(url).centerCrop().placeholder(placeholderId) // 占位图
                // cache a full-resolution image, no matter what the dimensions of the ImageView, other options are only retrieving the image from cache, or resizing the image based on the dimens of the ImageViews.
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }
    /**
     * override makes Glide decode to exactly width x height pixels instead of the view's measured
     * size.
     */
    public static void loadImageWithSize(Context context, String url, int width, int height, ImageView target){
        Glide.with(context).load(url)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(target);
    }
    /**
     * The id is passed to Glide as an Integer, which loads it as a resource id; there is no
     * placeholder or crop here.
     */
    public static void loadImageWithLocation(Context context, final Integer id, ImageView target){
        Glide.with(context).load(id).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }
    /**
     * The border is 1 dp wide and white, and GlideCircleTransform draws it after the circle crop.
     */
    public  static  void loadCircleImage(Context context, String url, ImageView target, int placeholderId){
        Glide.with(context).load(url).placeholder(placeholderId) // 占位图
                .transform(new GlideCircleTransform(context, 1, Color.WHITE)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * With the one-argument constructor mBorderPaint stays null and mBorderWidth stays 0, so
     * circleCrop skips the border and trims nothing from the square.
     */
    static class GlideCircleTransform extends BitmapTransformation {
        private Paint mBorderPaint; //Paint of the border
        private float mBorderWidth; // Width of the border

        public GlideCircleTransform(Context context) {
            super(context);
        }
        /**
         * With border ,you can set the border color and border width
         *
         * @param context {@link Context}
         * @param dp      The border width
         * @param color   The border color
         */
        public GlideCircleTransform(Context context, int dp, int color) {
            super(context);
            // Converts dp to pixels with the system display density, e.g. 1 dp at density 3.0
            // gives a 3 px stroke.
            this.mBorderWidth = Resources.getSystem().getDisplayMetrics().density * dp;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(color);
            // STROKE paints only the outline, centered on the circle's path, so half the width
            // falls outside the radius.
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; the output size follows the source's shorter
            // side.
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // Example: a 400x300 source with a 3 px border gives 300 - 1.5 = 298.5, truncated to
            // 298; then x = 51 and y = 1 center the crop.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            // TODO this could be acquired from the pool too
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A pooled ARGB_8888 bitmap of the square size is reused when one is free; null means
            // none was, so a new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader maps squared onto the canvas from its origin, so the circle samples its
            // pixels one to one; CLAMP would only matter outside its bounds.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A circle of radius size/2 centered in the square is the largest disk that fits.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            //Draw border
            if (mBorderPaint != null) {
                // Pulling the radius in by half the stroke width keeps the whole centered stroke
                // inside the bitmap.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }
        @Override
        public String getId() {
            // The class name alone is the id, so every instance shares it whatever its border
            // settings.
            return getClass().getName();
        }
    }
}
