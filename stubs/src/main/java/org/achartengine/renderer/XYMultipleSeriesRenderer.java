// Stand-in for the unserved achartengine library: chart settings, and the drawing of a line chart with them (no legend, zoom or pan).
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> mRenderers = new ArrayList<>();
    private final Map<Double, String> mXTextLabels = new LinkedHashMap<>();
    private String mChartTitle = "";
    private String mXTitle = "";
    private String mYTitle = "";
    private float mChartTitleTextSize = 15;
    private float mAxisTitleTextSize = 12;
    private float mLabelsTextSize = 10;
    private float mPointSize = 3;
    private float mYLabelsPadding;
    private int[] mMargins = { 20, 30, 10, 20 };
    private double mXMin = Double.NaN;
    private double mXMax = Double.NaN;
    private double mYMin = Double.NaN;
    private double mYMax = Double.NaN;
    private int mAxesColor = Color.LTGRAY;
    private int mLabelsColor = Color.LTGRAY;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mMarginsColor = Color.TRANSPARENT;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private boolean mShowGrid;
    private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public void setXTitle(String title) {
        mXTitle = title;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    public void setAxisTitleTextSize(float size) {
        mAxisTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        mLabelsTextSize = size;
    }

    // No legend is drawn.
    public void setLegendTextSize(float size) {
    }

    public void setShowLegend(boolean show) {
    }

    // The chart neither zooms nor pans.
    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public void setYLabelsPadding(float padding) {
        mYLabelsPadding = padding;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public void setXAxisMin(double min) {
        mXMin = min;
    }

    public void setXAxisMax(double max) {
        mXMax = max;
    }

    public void setYAxisMin(double min) {
        mYMin = min;
    }

    public void setYAxisMax(double max) {
        mYMax = max;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setXLabels(int count) {
        mXLabels = count;
    }

    public void setYLabels(int count) {
        mYLabels = count;
    }

    public void setShowGrid(boolean show) {
        mShowGrid = show;
    }

    public void setXLabelsAlign(Paint.Align align) {
        mXLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    /**
     * In achartengine the chart classes do the drawing and the renderer only holds settings; here
     * the renderer draws the whole line chart itself, fitting any unset axis limit to the data.
     */
    public void draw(Canvas canvas, XYMultipleSeriesDataset dataset, int width, int height) {
        double xMin = mXMin, xMax = mXMax, yMin = mYMin, yMax = mYMax;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                xMin = Double.isNaN(mXMin) ? min(xMin, series.getX(i)) : xMin;
                xMax = Double.isNaN(mXMax) ? max(xMax, series.getX(i)) : xMax;
                yMin = Double.isNaN(mYMin) ? min(yMin, series.getY(i)) : yMin;
                yMax = Double.isNaN(mYMax) ? max(yMax, series.getY(i)) : yMax;
            }
        }
        if (Double.isNaN(xMin) || Double.isNaN(yMin)) {
            return;
        }
        xMax = xMax > xMin ? xMax : xMin + 1;
        yMax = yMax > yMin ? yMax : yMin + 1;
        float left = mMargins[1], top = mMargins[0], right = width - mMargins[3], bottom = height - mMargins[2];
        float sx = (float) ((right - left) / (xMax - xMin)), sy = (float) ((bottom - top) / (yMax - yMin));

        canvas.drawColor(mMarginsColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mBackgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(mLabelsColor);
        text.setTextSize(mLabelsTextSize);
        paint.setColor(mAxesColor);
        paint.setStrokeWidth(1);
        text.setTextAlign(mYLabelsAlign);
        double step = niceStep((yMax - yMin) / Math.max(1, mYLabels));
        for (double y = Math.ceil(yMin / step) * step; mYLabels > 0 && y <= yMax + step / 1000; y += step) {
            float py = bottom - (float) (y - yMin) * sy;
            canvas.drawText(label(y), left - mYLabelsPadding, py + mLabelsTextSize / 3, text);
            if (mShowGrid) {
                canvas.drawLine(left, py, right, py, paint);
            }
        }
        text.setTextAlign(mXLabelsAlign);
        Map<Double, String> xLabels = new LinkedHashMap<>(mXTextLabels);
        step = niceStep((xMax - xMin) / Math.max(1, mXLabels));
        for (double x = Math.ceil(xMin / step) * step; mXLabels > 0 && x <= xMax + step / 1000; x += step) {
            xLabels.put(x, label(x));
        }
        for (Map.Entry<Double, String> e : xLabels.entrySet()) {
            float px = left + (float) (e.getKey() - xMin) * sx;
            canvas.drawText(e.getValue(), px, bottom + mLabelsTextSize * 4 / 3, text);
            if (mShowGrid) {
                canvas.drawLine(px, top, px, bottom, paint);
            }
        }
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(mChartTitleTextSize);
        canvas.drawText(mChartTitle, width / 2f, mChartTitleTextSize, text);
        text.setTextSize(mAxisTitleTextSize);
        canvas.drawText(mXTitle, (left + right) / 2, height - mAxisTitleTextSize / 3, text);
        canvas.save();
        canvas.rotate(-90, mAxisTitleTextSize, (top + bottom) / 2);
        canvas.drawText(mYTitle, mAxisTitleTextSize, (top + bottom) / 2, text);
        canvas.restore();

        for (int s = 0; s < dataset.getSeriesCount() && !mRenderers.isEmpty(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            // When there are fewer renderers than series, the renderers are reused in turn, and
            // with no renderers no series is drawn. achartengine's ChartFactory instead rejects a
            // dataset and a renderer whose series counts differ.
            XYSeriesRenderer r = mRenderers.get(s % mRenderers.size());
            paint.setColor(r.mColor);
            paint.setStrokeWidth(r.mLineWidth);
            paint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float px = left + (float) (series.getX(i) - xMin) * sx, py = bottom - (float) (series.getY(i) - yMin) * sy;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(r.mFillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; r.mPointStyle == PointStyle.CIRCLE && i < series.getItemCount(); i++) {
                canvas.drawCircle(left + (float) (series.getX(i) - xMin) * sx, bottom - (float) (series.getY(i) - yMin) * sy, mPointSize, paint);
            }
        }
    }

    private static double min(double a, double b) {
        return Double.isNaN(a) ? b : Math.min(a, b);
    }

    private static double max(double a, double b) {
        return Double.isNaN(a) ? b : Math.max(a, b);
    }

    // Rounds a raw step up to 1, 2 or 5 times a power of ten.
    private static double niceStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
    }

    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) Math.rint(value)) : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
