/*
 * Runs a paged walkthrough whose pages a subclass supplies through initInstructionView, with one
 * dot indicator per page. The current index, currentPage, is shared by the page-change listener,
 * the Next button handler and the auto-advance runnable. Moving past the last page, by button or
 * runnable, opens LoginActivityV2 in a cleared task and finishes this screen. Each page selection
 * updates the dots and calls stopTransistionPager, which removes pending posts of the runnable,
 * then calls startTransistionPager.
 */
package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.LoginActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerRegisterWorkthoughtAdapter;

import java.util.ArrayList;

public abstract class BaseRegisterWorkthoughtActivity extends Activity
		implements View.OnClickListener {

	private ViewPagerRegisterWorkthoughtAdapter viewPagerRegisterWorkthoughtAdapter;
	private ArrayList<ViewGroup> listWorkthoughtView;

	private Button btnNext;
	private ViewPager bannerPager;
	private ViewGroup lnLayoutIndicator;
	/**
	 * Drawable resource ids for the highlighted dot and the dots of all other pages.
	 */
	private int INDICATOR_SELECTED = R.drawable.indicator_selected;
	private int INDICATOR_UNSELECTED = R.drawable.indicator_gray;
	private int currentPage = 0;
	private Handler mHandler = new Handler();
	/**
	 * Delay in milliseconds that the runnable waits before reposting itself to move to the next
	 * page.
	 */
	public static final int DELAY = 5000;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setupViews();
	}

	private void setupViews() {
		setContentView(R.layout.work_thought_activity);
		btnNext = (Button) findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);
		bannerPager = (ViewPager) findViewById(R.id.viewPager);
		lnLayoutIndicator = (LinearLayout) findViewById(R.id.linearlayout_indicator);
		listWorkthoughtView = new ArrayList<ViewGroup>();
		// Pages must be added before the adapter and indicators are built, since the dot count is
		// taken from this list's size.
		initInstructionView(listWorkthoughtView);
		viewPagerRegisterWorkthoughtAdapter = new ViewPagerRegisterWorkthoughtAdapter(
				this, listWorkthoughtView);
		bannerPager.setAdapter(viewPagerRegisterWorkthoughtAdapter);
		bannerPager.setOnPageChangeListener(bannerChangeListener);
		// config indicator view
		setupBannerIndicator();
		setCurrentBannerIndicator(currentPage);
		startTransistionPager();
	}

	/** Config indicator location for viewpager */
	private void setupBannerIndicator() {
		for (int i = 0; i < listWorkthoughtView.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParamsInllayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels, giving a 5 px gap on each side of every dot.
			layoutParamsInllayout.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(layoutParamsInllayout);
			imageView.setBackgroundResource(INDICATOR_UNSELECTED);
			lnLayoutIndicator.addView(imageView);
		}
	}

	/** Config selected indicator for viewpager */
	private void setCurrentBannerIndicator(int currentPage) {
		this.currentPage = currentPage;
		if (currentPage == 0) {
			lnLayoutIndicator.getChildAt(currentPage).setBackgroundResource(
					INDICATOR_SELECTED);
			lnLayoutIndicator.getChildAt(currentPage + 1).setBackgroundResource(
					INDICATOR_UNSELECTED);
		} else if (currentPage > 0
				&& currentPage < lnLayoutIndicator.getChildCount() - 1) {
			lnLayoutIndicator.getChildAt(currentPage).setBackgroundResource(
					INDICATOR_SELECTED);
			lnLayoutIndicator.getChildAt(currentPage + 1).setBackgroundResource(
					INDICATOR_UNSELECTED);
			lnLayoutIndicator.getChildAt(currentPage - 1).setBackgroundResource(
					INDICATOR_UNSELECTED);
		} else if (currentPage == lnLayoutIndicator.getChildCount() - 1) {
			lnLayoutIndicator.getChildAt(currentPage).setBackgroundResource(
					INDICATOR_SELECTED);
			lnLayoutIndicator.getChildAt(currentPage - 1).setBackgroundResource(
					INDICATOR_UNSELECTED);
		}
	}

	private void startTransistionPager() {
	}

	private void stopTransistionPager() {
		// Removes any pending post of the runnable, so a restart never leaves two timers moving
		// the pager.
		mHandler.removeCallbacks(mAutoTransitionPageRunnable);
	}

	private ViewPager.OnPageChangeListener bannerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int id) {
			// Fires for swipes and for setCurrentItem calls alike, so the dots follow both, and
			// the timer is reset on every change.
			setCurrentBannerIndicator(id);
			stopTransistionPager();
			startTransistionPager();
		}
	};

	Runnable mAutoTransitionPageRunnable = new Runnable() {

		@Override
		public void run() {
			// On the last page the runnable opens login instead of advancing; otherwise it moves
			// one page with animation and reposts itself after DELAY.
			if (currentPage == listWorkthoughtView.size() - 1) {
				// go to LoginActivity
				openLoginActivity();
				stopTransistionPager();
			} else {
				currentPage++;
				bannerPager.setCurrentItem(currentPage, true);
				mHandler.postDelayed(mAutoTransitionPageRunnable, DELAY);
			}

		}
	};

	private void openLoginActivity() {
		Intent intent = new Intent(mContext, LoginActivityV2.class);
		// CLEAR_TASK together with NEW_TASK makes login the root of a fresh task, so Back cannot
		// return to the walkthrough.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.button_next:
			handleNextButton();
			break;
		default:
			break;
		}
	}

	private void handleNextButton() {
		// Uses the same end-of-list check as the runnable; advancing here triggers onPageSelected,
		// which updates the dots.
		if (currentPage == listWorkthoughtView.size() - 1) {
			openLoginActivity();
			stopTransistionPager();
		} else {
			currentPage++;
			bannerPager.setCurrentItem(currentPage, true);
		}
	}

	/**
	 * Called once from setupViews; the subclass adds one ViewGroup per page to the given list.
	 */
	public abstract void initInstructionView(ArrayList<ViewGroup> listViewPager);

}
