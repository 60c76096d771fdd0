/*
 * A view that plays a GIF, loaded from the raw resource in its first styled attribute, by drawing
 * android.graphics.Movie frames. It sizes itself to the movie and picks each frame from the time
 * since its first draw, looping over the movie's duration. After each draw it posts
 * invalidateRunnable 41 ms later. Without a GIF it measures and draws like a plain view.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import unnamed.DispatchRunnable;

public class MyGifView extends View
{
    public final DispatchRunnable invalidateRunnable = new DispatchRunnable(this, (byte) 14);
    public Movie movie;
    /**
     * Uptime of the first drawn frame; 0 means playback has not started.
     */
    public long movieStartTime;

    public MyGifView(Context context)
    {
        super(context);
        init(null);
    }

    public MyGifView(Context context, AttributeSet attrSet)
    {
        super(context, attrSet);
        init(attrSet);
    }

    public final void init(AttributeSet attributeSet)
    {
        // Forces a software layer so onDraw receives a software-backed canvas for Movie drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attributeSet, R.styleable.MyGifView, 0, 0);
        // Index 0 is the first attribute of R.styleable.MyGifView, read as a raw resource id.
        if (typedArray.hasValue(0))
        {
            InputStream inputStream;
            try
            {
                inputStream = getResources().openRawResource(typedArray.getResourceId(0, 0));
                try
                {
                    movie = Movie.decodeStream(inputStream);
                }
                finally
                {
                    inputStream.close();
                }
            }
            catch (IOException e)
            {
                // Read or close failures are rethrown unchecked, so construction fails rather than
                // leaving a view with no movie.
                throw new IllegalArgumentException("Cannot load GIF.", e);
            }
        }
        typedArray.recycle();
    }

    @Override public final void onDraw(Canvas canvas)
    {
        if (movie != null)
        {
            long uptimeMillis = SystemClock.uptimeMillis();
            long startTime = movieStartTime;
            // A start time of 0 marks the first frame; that draw starts the clock.
            if (startTime == 0)
            {
                movieStartTime = uptimeMillis;
                startTime = uptimeMillis;
            }
            int movieDuration = movie.duration();
            long relTime = uptimeMillis - startTime;
            // Guards the modulo against a zero duration. Example: with a 1000 ms movie and 2350 ms
            // elapsed, the frame time is 350.
            if (movieDuration > 0)
                relTime %= movieDuration;
            movie.setTime((int) relTime);
            movie.draw(canvas, 0f, 0f);
            // Schedule the next frame
            postDelayed(invalidateRunnable, 41);
        }
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Movie movie = this.movie;
        if (movie != null)
            setMeasuredDimension(movie.width(), this.movie.height());
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
