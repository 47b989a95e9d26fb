/*
 * Draws an elevation profile: the stored samples are spread evenly from left to right, scaled
 * between their lowest and highest value, and filled underneath. Labels for the minimum and
 * maximum sit at the left, in meters or in feet depending on Map.metric. The wider label decides
 * where the vertical axis and the graph start. Only the base View is drawn until setElevationData
 * supplies an array.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ElevationView extends View
{
    private final Paint fillPaint, textPaint, linePaint;
    private float[] elevationData;

    public ElevationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Initialize paints
        textPaint = new Paint();
        textPaint.setTextSize(28);
        textPaint.setStrokeWidth(2);
        textPaint.setColor(Color.BLACK);

        fillPaint = new Paint();
        fillPaint.setColor(Color.argb(32, 128, 128, 128));
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);

        if (elevationData == null)
            return;

        // Find min and max elevation
        float maxElevation = elevationData[0];
        float minElevation = elevationData[0];
        // Both extremes start from the first sample, so else-if is enough: no value can be below
        // the running minimum and above the running maximum at once.
        for (float elevation : elevationData)
        {
            if (elevation < minElevation)
                minElevation = elevation;
            else if (elevation > maxElevation)
                maxElevation = elevation;
        }

        // Draw text
        String minString, maxString;
        if (Map.metric)
        {
            minString = String.valueOf((int) minElevation);
            maxString = String.valueOf((int) maxElevation);
        }
        else
        {
            // 0.3048 is the length of a foot in meters, so dividing gives feet, and the cast
            // truncates toward zero; 100.5 m becomes 329.
            minString = String.valueOf((int) (minElevation / 0.3048F));
            maxString = String.valueOf((int) (maxElevation / 0.3048F));
        }

        Rect rect = new Rect();
        textPaint.getTextBounds(minString, 0, minString.length(), rect);
        int minWidth = rect.width();

        textPaint.getTextBounds(maxString, 0, maxString.length(), rect);
        int maxWidth = rect.width();

        // The axis x is left padding plus the wider label plus a 5 px gap; labels 40 and 55 px
        // wide with padding 10 give 70.
        int textWidth = 5 + Math.max(minWidth, maxWidth) + getPaddingLeft();

        final int width = getWidth(), height = getHeight();
        canvas.drawLine(textWidth, getPaddingTop(), textWidth, height - getPaddingBottom(), textPaint);
        canvas.drawText(minString, getPaddingLeft(), height - getPaddingBottom(), textPaint);
        // rect still holds the max label's bounds from the second measurement, so this baseline
        // puts that label's top at the top padding.
        canvas.drawText(maxString, getPaddingLeft(), getPaddingTop() + rect.height(), textPaint);

        final int graphWidth = width - textWidth - getPaddingRight();
        final int graphHeight = height - getPaddingBottom() - getPaddingTop();

        Path path = new Path();
        // Each sample maps linearly from [min, max] to [bottom, top] of the padded area; when all
        // samples are equal, max - min is zero, and a span of 1 keeps them on the bottom line.
        final float span = maxElevation > minElevation ? maxElevation - minElevation : 1;
        // With min 100, max 300, graphHeight 200 and top padding 10, a sample of 200 lands at 200
        // - 100 + 10 = 110, halfway up.
        path.moveTo(textWidth, (graphHeight - (elevationData[0] - minElevation) / span * graphHeight) + getPaddingTop());
        // Sample i sits i/(n-1) of the way across, so with 5 samples i = 2 is at half width and
        // the last meets the right edge; a single sample skips the loop, so n-1 = 0 never divides.
        for (int i=1; i < elevationData.length; ++i)
            path.lineTo(textWidth + ((float) i / (float) (elevationData.length - 1)) * graphWidth, (graphHeight - (elevationData[i] - minElevation) / span * graphHeight) + getPaddingTop());

        // Going to bottom-right, bottom-left and back to the first point closes the area under the
        // curve; the path is filled, then stroked, so the outline includes the base and sides.
        path.lineTo(textWidth + graphWidth, height - getPaddingBottom());
        path.lineTo(textWidth, height - getPaddingBottom());
        path.lineTo(textWidth, (graphHeight - (elevationData[0] - minElevation) / span * graphHeight) + getPaddingTop());
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, linePaint);
    }

    public void setElevationData(float[] elevationData)
    {
        this.elevationData = elevationData;
    }
}
