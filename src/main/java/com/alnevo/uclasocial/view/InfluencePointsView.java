/*
 * Shows a user's influence points as a weekly line chart, a running total and a per-item list.
 * Construction inflates the layout and then calls initData. That method draws the chart at once
 * from a non-empty week list it was given, or else asks UserProfileController to fill that list;
 * it always refetches the totals. Results come back through onGetInfluenceListener, which hides
 * the matching progress bar and hands the data to calculateChartValue or
 * updateTotalInfluencePointUI. The context is cast to ParentActivityV2 for runOnUiThread and the
 * chart, so it must be one.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.InfluencePointAdapter;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.interfaces.InfluencePointListener;
import com.alnevo.uclasocial.interfaces.OnGetInfluenceListener;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.WeekInfluenceObject;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class InfluencePointsView extends LinearLayout {

	private static final int MAX_INFLUENT_POINT_SEPARATE = 9;
	private static final int TEXT_SIZE_IN_RIGHT_CHART = 15;
	private static final int BASE_PADDING = 10;

	private String TAG = InfluencePointsView.class.getName();
	
	private Context mContext;
	private double[] yAxisValues;

	private LayoutInflater inflater;

	private LinearLayout lnChart;
	private GraphicalView mChartView;
	private TextView txtWeeksAgo;
	private TextView txtTotalInfluencePoint;
	private ProgressBar prbChart;
	private ProgressBar prbTotalPoint;
	private ListView lvInfluencePoint;
	private InfluencePointAdapter influencePointAdapter;

	private User user;
	ArrayList<WeekInfluenceObject> listWeekInfluenceObjectsTmp;
	ArrayList<TotalInfluenceObject> listTotalInfluenceObjectsTmp;
	private InfluencePointListener influencePointListener;

	/**
	 * Shared callback for both fetches; each success path hides only its own progress bar, while
	 * an error hides both because either request may have failed.
	 */
	private OnGetInfluenceListener onGetInfluenceListener = new OnGetInfluenceListener() {

		@Override
		public void getWeekPointSuccessful(ArrayList<WeekInfluenceObject> arrayList) {
			showHidePrbChart(false);
			calculateChartValue(arrayList);
		}

		@Override
		public void getTotalPointSuccessful(ArrayList<TotalInfluenceObject> arrayList) {
			showHidePrbTotalPoint(false);
			updateTotalInfluencePointUI(arrayList);
		}

		@Override
		public void error(final Integer errorCode) {

			showHidePrbChart(false);
			showHidePrbTotalPoint(false);

			((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// error code 1 means the token is invalid
					if (errorCode != 1) {
						Toast.makeText(mContext,
								mContext.getString(R.string.Error_orther),
								Toast.LENGTH_SHORT)
								.show();

					} else {

						AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);

					}

				}
			});

		}
	};

	/**
	 * Leaves user and both lists unassigned before initData runs.
	 */
	private InfluencePointsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		setupView();
		initData();
	}

	public InfluencePointsView(Context context, User user,
			ArrayList<WeekInfluenceObject> listWeekInfluenceObjectsTmp,
			ArrayList<TotalInfluenceObject> listTotalInfluenceObjectsTmp,
			InfluencePointListener listener) {
		super(context);
		this.mContext = context;
		this.user = user;
		this.listWeekInfluenceObjectsTmp = listWeekInfluenceObjectsTmp;
		this.listTotalInfluenceObjectsTmp = listTotalInfluenceObjectsTmp;
		this.influencePointListener = listener;
		setupView();
		initData();

	}

	private void setupView() {
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.influence_points_view, this, true);

		lnChart = (LinearLayout) findViewById(R.id.linearlayout_chart);

		txtWeeksAgo = (TextView) findViewById(R.id.textview_weeks_ago);
		txtTotalInfluencePoint = (TextView) findViewById(R.id.textview_total_point);
		prbChart = (ProgressBar) findViewById(R.id.progressbar_chart);
		prbTotalPoint = (ProgressBar) findViewById(R.id.progressbar_total_point);

		lvInfluencePoint = (ListView) findViewById(R.id.listview_influence_point);

		influencePointAdapter = new InfluencePointAdapter(mContext);

		lvInfluencePoint.setAdapter(influencePointAdapter);
	}

	private void initData() {

		// A non-empty list from the caller is reused with no request; otherwise the same list
		// object is created or emptied and filled by the controller.
		if (listWeekInfluenceObjectsTmp != null
				&& listWeekInfluenceObjectsTmp.size() > 0) {
			calculateChartValue(listWeekInfluenceObjectsTmp);
		} else {
			if (listWeekInfluenceObjectsTmp == null) {
				listWeekInfluenceObjectsTmp = new ArrayList<WeekInfluenceObject>();
			} else {
				listWeekInfluenceObjectsTmp.clear();
			}
			showHidePrbChart(true);
			UserProfileController.getInstance().getWeekPoint(
					mContext,
					user.getUserId(),
					listWeekInfluenceObjectsTmp, onGetInfluenceListener);
		}

		// Totals are refetched on every construction, so the passed total list is emptied first
		// and must not be null.
		showHidePrbTotalPoint(true);
		listTotalInfluenceObjectsTmp.clear();
		UserProfileController.getInstance().getTotalPoint(
				mContext,
				user.getUserId(),
				listTotalInfluenceObjectsTmp, onGetInfluenceListener);
	}

	/**
	 * Sums every item's points, so an empty list gives 0. The listener is told the total before
	 * the text and adapter are updated, and the adapter receives the same list.
	 */
	private void updateTotalInfluencePointUI(ArrayList<TotalInfluenceObject> arrayList) {
		
		int total = 0;
		for (int index = 0; index < arrayList.size(); index++) {
			total += arrayList.get(index).getPoint();

		}

		// notify the listener of the new total
		influencePointListener.updateinfluencePoint(total);
		txtTotalInfluencePoint.setText(Utils.insertCommaIntoIntegers(total));

		influencePointAdapter.setListInfluence(arrayList);
	}

	private void calculateChartValue(
			ArrayList<WeekInfluenceObject> arrayList) {
		// A null list is ignored; an empty one yields a zero-length array and an empty chart
		// scaled to 6.
		if (arrayList != null) {
			yAxisValues = new double[arrayList.size()];
			for (int index = 0; index < arrayList.size(); index++) {
				yAxisValues[index] = arrayList.get(index).getPoint();
			}
			setupChartUI(yAxisValues);
		}
	}

	private void showHidePrbChart(final boolean isShow) {

		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					prbChart.setVisibility(View.VISIBLE);
				} else {
					prbChart.setVisibility(View.GONE);
				}
			}
		});

	}

	private void showHidePrbTotalPoint(final boolean isShow) {

		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					prbTotalPoint.setVisibility(View.VISIBLE);
				} else {
					prbTotalPoint.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Plots one series with x = 1..n against the weekly points, sizes the y axis and left margin
	 * from the largest value, and creates the chart view once.
	 */
	private void setupChartUI(double[] Yvalues) {
		String[] titles = new String[] { "Crete" };

		double[] y = Yvalues;

		double[] x = new double[Yvalues.length];

		for (int i = 0; i < Yvalues.length; i++) {
			x[i] = i + 1;
		}
		List<double[]> x1 = new ArrayList<double[]>();
		List<double[]> y1 = new ArrayList<double[]>();
		// adding up to 10%
		double maxValue = 0;
		double maxYValue = 0;
		for (int i = 0; i < y.length; i++) {
			if (y[i] > maxValue) {
				maxValue = y[i];
			}
		}

		// All-zero or empty data would give a zero-height axis, so 6 is used; otherwise 10%
		// headroom is added, e.g. max 200 gives 220.
		if (maxValue == 0) {
			maxYValue = 6;
		} else {
			maxYValue = maxValue + 10 * maxValue / 100;
		}

		x1.add(x);
		y1.add(y);

		int[] colors = new int[] { ContextCompat.getColor(mContext, R.color.alnevo_general_color)};
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE};

		// set size text and information marign left
		int yMaxInt = (int) maxYValue;
		// Left margin grows with the digit count of the axis top: 220 has 3 digits, giving 30 dp
		// before conversion to pixels.
		int margin = BASE_PADDING * String.valueOf(yMaxInt).length();

		LogUtils.logI(TAG, "margin left DP: " + margin);

		margin = ScreenSizeUlti.dpToPx(mContext, margin);

		LogUtils.logI(TAG, "margin left PX: " + margin);

		// For a one-digit top (such as the default 6) the margin is set to 50 after the dp
		// conversion, so this value is used as pixels directly.
		if (String.valueOf(yMaxInt).length() == 1) {
			margin = 50;
		}

		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles,
				margin);
		txtWeeksAgo.setVisibility(View.VISIBLE);
		// The label above the chart gets the same left padding so it lines up with the plot area.
		txtWeeksAgo.setPadding(margin, 0, 0, 0);

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {

			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setFillPoints(true);
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setLineWidth(3.0f);

		}

		// X range 0.7 to n+0.2 leaves a little space around points 1..n.
		setChartSettings(renderer, "", "", "", 0.7, x.length + 0.2, 0,
				maxYValue, Color.WHITE, Color.WHITE);

		// Asks for n+5 y labels, e.g. 9 labels for 4 weeks.
		renderer.setYLabels(Yvalues.length + 5);

		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);

		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);

		// add lable for value x
		renderer.setXLabels(0);
		for (int i = 1; i <= x.length; i++) {
			renderer.addXTextLabel(i, (x.length - i + 1) + "");
		}

		XYMultipleSeriesDataset dataset = buildDataset(titles, x1, y1);

		// Only the first call adds a view to lnChart; later calls repaint that existing view
		// rather than adding another.
		if (mChartView == null) {
			mChartView = ChartFactory.getLineChartView(
					(ParentActivityV2) mContext,
					dataset, renderer);
			lnChart.addView(mChartView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		} else {

			mChartView.repaint();
		}
		mChartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	protected XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles, int leftSpace) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setRenderer(renderer, colors, styles, leftSpace);

		return renderer;
	}

	/**
	 * colors and styles are indexed together, so styles needs at least as many entries as colors;
	 * one series renderer is added per color.
	 */
	protected void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors,
			PointStyle[] styles, int leftSpce) {
		renderer.setAxisTitleTextSize(25);
		renderer.setChartTitleTextSize(20);
		// set size y;
		renderer.setLabelsTextSize(ScreenSizeUlti.dpToPx(mContext,
				(float) TEXT_SIZE_IN_RIGHT_CHART));
		renderer.setLegendTextSize(15);
		renderer.setPointSize(10f);
		renderer.setYLabelsPadding(8);

		// AChartEngine reads margins as top, left, bottom, right, so leftSpce sets the left
		// margin.
		int[] margins = new int[] { 50, leftSpce, 15, 20 };
		renderer.setMargins(margins);

		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
	}

	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		renderer.setBackgroundColor(Color.TRANSPARENT);

		// Alpha 0 makes the margin area fully transparent.
		renderer.setMarginsColor(Color.argb(0, 255, 0, 0));
	}

	protected XYMultipleSeriesDataset buildDataset(String[] titles,
			List<double[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, titles, xValues, yValues, 0);
		return dataset;
	}

	/**
	 * Adds one series per title, so xValues and yValues need at least titles.length arrays; each
	 * series takes its length from the x array, and the y array must be at least that long.
	 */
	public void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles,
			List<double[]> xValues, List<double[]> yValues, int scale) {
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries("", scale);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
	}


}
