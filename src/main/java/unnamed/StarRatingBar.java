/*
 * RatingBar that loads its tile images through ProgressBarHelper and, once a sample tile bitmap
 * exists, measures its width from that tile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import mitador.hikingtrailhk.R;

public final class StarRatingBar extends RatingBar {
	public final ProgressBarHelper imageHelper;

	public StarRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.ratingBarStyle);

		androidx.appcompat.widget.ThemeUtils.checkAppCompatTheme(this, this.getContext());
		imageHelper = new ProgressBarHelper(this);

		imageHelper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
	}

	@Override
	public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Bitmap star = (Bitmap)imageHelper.sampleTile;
		if (star != null) {
			// Width becomes tile width times star count, e.g. 24 × 5 = 120 px, resolved against
			// the parent spec; the measured height is kept.
			setMeasuredDimension(View.resolveSizeAndState(star.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
		}
	}
}
