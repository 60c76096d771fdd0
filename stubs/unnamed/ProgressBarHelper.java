// Stand-in for appcompat's AppCompatProgressBarHelper (package-private in the served library), which StarRatingBar, a
// copy of AppCompatRatingBar, keeps: plain, it tiles no drawable, so there is no sample tile.
package unnamed;

import android.util.AttributeSet;
import android.widget.ProgressBar;

final class ProgressBarHelper {
    Object sampleTile;

    ProgressBarHelper(ProgressBar view) {
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }
}
