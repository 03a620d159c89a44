// Stand-in for FillableLoader (the fillableloaders library is not served here): a view built from
// XML that parses an SVG path with androidx.core's PathParser, scales it from
// fl_originalWidth x fl_originalHeight to its own size, strokes it progressively for
// fl_strokeDrawingDuration ms, then fills it from the bottom up for fl_fillDuration ms, and tells
// its listener states 1 (stroke started), 2 (fill started) and 3 (finished). The states are timed
// on the main looper, so they come whether or not the view is drawn. The fl_* attrs (declared by
// the app in res/values/attrs.xml) are looked up by name, so this file needs no app R.
package com.github.jorgecastillo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.github.jorgecastillo.listener.OnStateChangeListener;

import java.util.Arrays;

/**
 * Unlike the library's FillableLoader, which can shape the rising edge of the fill with a clipping
 * transform such as waves or spikes, this stub has no clipping transform: the fill is always
 * clipped to a plain rectangle that grows up from the bottom edge. It reads only the seven fl_*
 * attributes listed in ATTRS.
 */
public class FillableLoader extends View {
    private static final String[] ATTRS = {"fl_originalWidth", "fl_originalHeight", "fl_strokeColor",
            "fl_fillColor", "fl_strokeWidth", "fl_strokeDrawingDuration", "fl_fillDuration"};
    private static final int STROKE_STARTED = 1;
    private static final int FILL_STARTED = 2;
    private static final int FINISHED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path scaledPath = new Path();
    private final int originalWidth;
    private final int originalHeight;
    private final int strokeDrawingDuration;
    private final int fillDuration;
    private Path path;
    private OnStateChangeListener listener;
    private int state;
    private long startTime;

    public FillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        originalWidth = a.getInt(Arrays.binarySearch(sorted, ids[0]), 0);
        originalHeight = a.getInt(Arrays.binarySearch(sorted, ids[1]), 0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(Arrays.binarySearch(sorted, ids[2]), Color.BLACK));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(Arrays.binarySearch(sorted, ids[3]), Color.BLACK));
        strokePaint.setStrokeWidth(a.getDimension(Arrays.binarySearch(sorted, ids[4]),
                getResources().getDisplayMetrics().density));
        strokeDrawingDuration = a.getInt(Arrays.binarySearch(sorted, ids[5]), 1000);
        fillDuration = a.getInt(Arrays.binarySearch(sorted, ids[6]), 1000);
        a.recycle();
    }

    public void setSvgPath(String svgPath) {
        path = PathParser.createPathFromPathData(svgPath);
        scalePath();
        invalidate();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacksAndMessages(null);
        startTime = SystemClock.uptimeMillis();
        changeState(STROKE_STARTED);
        handler.postDelayed(() -> changeState(FILL_STARTED), strokeDrawingDuration);
        handler.postDelayed(() -> changeState(FINISHED), strokeDrawingDuration + fillDuration);
    }

    private void changeState(int newState) {
        state = newState;
        invalidate();
        if (listener != null) {
            listener.onStateChange(newState);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scalePath();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    private void scalePath() {
        if (path == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(originalWidth > 0 ? getWidth() / (float) originalWidth : 1f,
                originalHeight > 0 ? getHeight() / (float) originalHeight : 1f);
        path.transform(matrix, scaledPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == 0 || path == null) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float strokeProgress = Math.min(1f, elapsed / (float) Math.max(1, strokeDrawingDuration));
        Path stroked = new Path();
        PathMeasure measure = new PathMeasure(scaledPath, false);
        do {
            measure.getSegment(0, measure.getLength() * strokeProgress, stroked, true);
        } while (measure.nextContour());
        canvas.drawPath(stroked, strokePaint);
        if (state >= FILL_STARTED) {
            float fillProgress = Math.min(1f, (elapsed - strokeDrawingDuration) / (float) Math.max(1, fillDuration));
            canvas.save();
            canvas.clipRect(0, getHeight() * (1 - fillProgress), getWidth(), getHeight());
            canvas.drawPath(scaledPath, fillPaint);
            canvas.restore();
        }
        if (state != FINISHED) {
            postInvalidateOnAnimation();
        }
    }
}
