/*
 * Draws the barcode scanner overlay. The area outside the framing rectangle is shaded, and inside
 * it either the captured result bitmap or the candidate points reported by the decoder are drawn.
 * It reads and swaps the protected fields of the zxing ViewfinderView it extends. While scanning,
 * it schedules its own redraw every 80 ms.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class QrViewfinderView extends ViewfinderView {
    public QrViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The framing rectangles depend on the camera preview and can still be null before it
        // starts, so nothing is drawn until both exist.
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom strips use bottom + 1 and right + 1, so the rectangle's bottom and
        // right edge pixels stay unshaded.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            // Candidate points are in preview-frame coordinates. For example, a 600 px frame over
            // a 300 px preview frame gives a scale of 2, so a point at x 50 is drawn at frameLeft
            // + 100.
            final float scaleX = frame.width() / (float) previewFrame.width();
            final float scaleY = frame.height() / (float) previewFrame.height();

            final List<ResultPoint> currentPossible = possibleResultPoints;
            final List<ResultPoint> currentLast = this.lastPossibleResultPoints;

            final int frameLeft = frame.left;
            final int frameTop = frame.top;

            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // The current points become the "last" set and a fresh list collects new ones.
                // Each batch is drawn large once, then small and faded for one more frame. An
                // empty batch clears the faded set.
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY),
                        6.0f,
                        paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY),
                        3.0f,
                        paint);
                }
            }

            // Request another update after a short delay, repainting only the area around the frame.
            postInvalidateDelayed(80L,
                frame.left - 6,
                frame.top - 6,
                frame.right + 6,
                frame.bottom + 6);
        }
    }
}
