/*
 * Static Android view helpers for unit conversion, font and icon setup, screen-size lookup, card
 * text binding and flow layout of interest tags. The three calculate methods lay out tags left to
 * right inside new RelativeLayout pages using absolute margins. They wrap to a new row when a tag
 * would pass the frame width, and recurse into a fresh page once a page's row budget is used up.
 * Each placed item's computed margins are written back onto its DataInterestsIntentModelV2, and
 * the next item reads them from there. Screen width and height are computed once and cached in
 * static fields, so later calls do not query the display again.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.view.InterestProfileView;
import com.alnevo.uclasocial.view.TagRegisterView;
import com.alnevo.uclasocial.view.TopTrendingTagViewV2;

import java.util.ArrayList;

/**
 * Holds only static members and shared static state; callers never need an instance.
 */
public class ViewUtils {

    /**
     * Zero means not yet measured; getScreenHeight fills it on first use, and so does
     * getScreenWidth for the field below.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;

    /**
     * Pixels removed from the usable width before wrapping decisions, so tags stop short of the
     * real edge of the frame.
     */
    private final static int REDUNDANCE_SPACE = 10;

    /**
     * getDimension returns the resource value in pixels, and dividing by density turns it back
     * into dp, truncated; a 24dp resource on a density 3.0 screen gives 72 px and then 24.
     */
    public static int getDimenValueFromDimenXML(Context context, int id) {
        float scaledPixels = context.getResources().getDimension(id);
        return (int) (scaledPixels / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Multiplies dp by the density factor and truncates, so 15 dp at density 1.5 gives 22.5 and
     * returns 22.
     */
    public static int convertDensityToPixel(Context context, int density) {

        return (int) (density * context.getResources().getDisplayMetrics().density);
    }

    /**
     * applyDimension with COMPLEX_UNIT_DIP multiplies the argument by density, so the argument is
     * taken as dp and the result is in pixels, truncated to int.
     */
    public static int convertPixelToDensity(Context context, int pixels) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pixels, context.getResources()
                        .getDisplayMetrics());
    }

    /**
     * Uses densityDpi divided by the 160 dpi baseline as the scale; at 480 dpi the factor is 3, so
     * 300 px becomes 100, truncated.
     */
    public static int convertPixelsToDIP(Context context, int px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dip = px / (metrics.densityDpi / 160.0f);
        return (int) dip;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException;
     * overridePendingTransition only takes effect when called right after startActivity or finish.
     */
    public static void zoomInActivities(Context context) {
        Activity act = (Activity) context;
        act.overridePendingTransition(R.anim.zoom_in_category, R.anim.fade_out);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest value instead of truncating; 301 px at
     * density 2.0 gives 150.5 + 0.5 = 151.
     */
    public static int convertPixelToDp(Context context, int pixels) {
        return (int) (pixels / context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Reads the current display width in pixels and stores half of it in Config, so a 1080 px wide
     * screen stores 540; nothing is returned.
     */
    public static void getWidthSceenAndroid(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int paddingRightFindPersonOverlay = width / 2;
        Config.setPaddingRightFindPersonOverlay(paddingRightFindPersonOverlay);
    }


    /**
     * Sizes a ListView to the full height of its rows so it does not scroll on its own, which is
     * useful when it sits inside another scrolling parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Every row is inflated through getView with no recycled view, so for large adapters this
        // creates one new view per item each call.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItemView = listAdapter.getView(i, null, listView);

            if (listItemView instanceof ViewGroup) {
                //Give child views of ListView wrap-content layout params before measuring.
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.height = ViewPager.LayoutParams.WRAP_CONTENT;
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                listItemView.setLayoutParams(params);
            }

            //Need to manually measure since the listview has unspecified size
            listItemView.measure(0, 0);
            //Get the measured height and add it.
            totalHeight += listItemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows; for 3 rows of 100 px and a 2 px divider the
        // height is 300 + 2 × 2 = 304, and an empty adapter yields 0 because Math.max keeps the
        // divider count at zero.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Returns a new SpannableString with a single italic span over the whole text; an empty text
     * gets a zero-length span.
     */
    public static CharSequence setTextStyleItalic(CharSequence text) {
        StyleSpan italicSpan = new StyleSpan(android.graphics.Typeface.ITALIC);
        SpannableString spannableString = new SpannableString(text);
        // A flags value of 0 sets no particular span-inclusion flags.
        spannableString.setSpan(italicSpan, 0, text.length(), 0);
        return spannableString;
    }

    /**
     * Loads the Typeface from assets on every call; passing Typeface.BOLD asks Android for the
     * bold style, which it synthesizes when the font file has no bold variant.
     */
    public static void setFontForTextview(Context context, TextView view, String fontPath, boolean isBold) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        if (isBold) {
            view.setTypeface(tf, Typeface.BOLD);
        } else view.setTypeface(tf);

    }

    /**
     * Same asset font loading and bold handling as setFontForTextview, applied to an EditText.
     */
    public static void setFontForEdittext(Context context, EditText view, String fontPath, boolean isBold) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);

        if (isBold) {
            view.setTypeface(tf, Typeface.BOLD);
        } else view.setTypeface(tf);
    }

    /**
     * Same asset font loading and bold handling as setFontForTextview, applied to a Button.
     */
    public static void setFontForButton(Context context, Button view, String fontPath, boolean isBold) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        if (isBold) {
            view.setTypeface(tf, Typeface.BOLD);
        } else view.setTypeface(tf);
    }

    /**
     * Adds one RelativeLayout page per call to listRelativeLayout, and returns that same list. A
     * page holds at most limit minus 1 rows, because countRow starts at 1 and a new row opens only
     * while it stays below limit. With a limit of 1 the loop breaks at once and the list comes
     * back unchanged.
     */
    public static ArrayList<RelativeLayout> calculateToAddViewGeneral(Context context, ArrayList<DataInterestsIntentModelV2> dataInterestsIntentModelV2s, ArrayList<RelativeLayout> listRelativeLayout, int startPointAdd, int widthOfFrame, int limit, android.view.View.OnClickListener clickListenter, View.OnLongClickListener longClickListener, boolean isTrending) {
        // Each call trims the usable width by REDUNDANCE_SPACE, and the recursive calls below
        // receive the untrimmed width back. Starting from 400, every page wraps at 390.
        widthOfFrame -= REDUNDANCE_SPACE;
        // A fresh page for this call; the recursive calls below each create their own, so pages
        // are never shared between calls.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        relativeLayout.removeAllViews();

        // mt is the top margin of the current row in pixels, and countRow counts the rows opened
        // on this page.
        int mt = 0, countRow = 1;

        // Starts at startPointAdd so a recursive call resumes with the first tag that did not fit
        // on the previous page.
        for (int i = startPointAdd; i < dataInterestsIntentModelV2s.size(); i++) {
            // After a recursive call has taken over the remaining tags, countRow equals limit, so
            // the next iteration breaks here instead of placing those tags twice.
            if (countRow < limit) {
                DataInterestsIntentModelV2 dataInterestsIntentModelV2 = dataInterestsIntentModelV2s.get(i);
                String text = dataInterestsIntentModelV2.getTextString();

                TopTrendingTagViewV2 topTrendingTagView = new TopTrendingTagViewV2(context, text, i, clickListenter, longClickListener, isTrending);
                // Selected tags get the link color and the rest get white text; measuring
                // afterwards uses the final text.
                if (dataInterestsIntentModelV2.isSelected()) {
                    topTrendingTagView.setTextColorForTextView(R.color.color_link);
                } else topTrendingTagView.setTextColorForTextView(R.color.White);
                // A MeasureSpec value of 0 is UNSPECIFIED with size 0, so the tag reports its
                // natural width and height for the wrap check.
                topTrendingTagView.measure(0, 0);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // A single-tag list is placed at the origin and the page is added at once, since
                // the last-item branch below is never reached for it.
                if (dataInterestsIntentModelV2s.size() == 1) {
                    relativeParams.setMargins(0, 0, 0, 0);
                    dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                    topTrendingTagView.setLayoutParams(relativeParams);
                    relativeLayout.addView(topTrendingTagView);
                    listRelativeLayout.add(relativeLayout);

                } else if (i == 0) {
                    // The very first tag of the whole list starts the first row at the origin; the
                    // page is not added yet because more tags follow.
                    relativeParams.setMargins(0, 0, 0, 0);
                    dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                    topTrendingTagView.setLayoutParams(relativeParams);
                    relativeLayout.addView(topTrendingTagView);
                } else if (i == dataInterestsIntentModelV2s.size() - 1) {
                    // Branch for the final tag in the list: it places the tag like the general
                    // branch, but also adds the page to the list, because no later iteration will.
                    DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);
                    DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);

                    // Child indexes on a page count from startPointAdd, so item i is child i minus
                    // startPointAdd; for the first tag of a recursive page the index is -1,
                    // getChildAt returns null and ml stays 0.
                    TopTrendingTagViewV2 previousTopTrendingTag = (TopTrendingTagViewV2) relativeLayout.getChildAt(i - startPointAdd - 1);

                    int width = 0;
                    int height = 0;
                    int ml = 0;
                    if (previousTopTrendingTag != null) {
                        previousTopTrendingTag.measure(0, 0);
                        int previousWidth = previousTopTrendingTag.getMeasuredWidth();
                        height = previousTopTrendingTag.getMeasuredHeight();

                        // The next left edge is the previous tag's left margin plus its width plus
                        // a 20 px gap; a previous tag at 0 with width 120 gives ml 140.
                        ml = preModel.getMarginLeft() + previousWidth + 20;
                    }
                    //Add new item
                    width = topTrendingTagView.getMeasuredWidth();
                    // With the trimmed width of 390, a 100 px tag at ml 140 ends at 240 and stays
                    // on the row, while a 260 px tag ends at 400 and wraps.
                    if (ml + width > widthOfFrame) {
                        //add new row
                        countRow++;
                        // Opening the row is only allowed while the page still has row budget;
                        // otherwise the tag moves to a new page.
                        if (countRow < limit) {
                            // The row step uses the previous tag's measured height plus 20 px, so
                            // a 60 px tall tag moves the next row down to 80 when mt was 0.
                            mt = mt + height + 20;
                            relativeParams.setMargins(0, mt, 0, 0);
                            currentModel.setMarginLeftAndTop(0, mt);
                            topTrendingTagView.setLayoutParams(relativeParams);
                            relativeLayout.addView(topTrendingTagView);
                            listRelativeLayout.add(relativeLayout);

                        } else {
                            // The current page is stored before recursing, so pages stay in
                            // display order in the list.
                            listRelativeLayout.add(relativeLayout);
                            calculateToAddViewGeneral(context, dataInterestsIntentModelV2s, listRelativeLayout, i, widthOfFrame + REDUNDANCE_SPACE, limit, clickListenter, longClickListener, isTrending);
                        }

                    } else {
                        //Add view in current row
                        relativeParams.setMargins(ml, mt, 0, 0);
                        currentModel.setMarginLeftAndTop(ml, 0);
                        topTrendingTagView.setLayoutParams(relativeParams);
                        relativeLayout.addView(topTrendingTagView);
                        // Adding the page here, for the last tag, is what stores the final page
                        // when no overflow happened.
                        listRelativeLayout.add(relativeLayout);
                    }

                } else {

                    DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);
                    DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);

                    // Same child-index mapping as in the last-item branch; a null result means
                    // this tag is the first one on a recursive page.
                    TopTrendingTagViewV2 previousTopTrendingTag = (TopTrendingTagViewV2) relativeLayout.getChildAt(i - startPointAdd - 1);

                    int width = 0;
                    int height = 0;
                    int ml = 0;
                    if (previousTopTrendingTag != null) {
                        previousTopTrendingTag.measure(0, 0);

                        int previousWidth = previousTopTrendingTag.getMeasuredWidth();
                        height = previousTopTrendingTag.getMeasuredHeight();

                        ml = preModel.getMarginLeft() + previousWidth + 20;

                        //Add new item
                        width = topTrendingTagView.getMeasuredWidth();
                        // Same wrap test as for the last tag: the left edge plus this tag's width
                        // must fit within the trimmed frame width.
                        if (ml + width > widthOfFrame) {
                            //add new row
                            countRow++;
                            if (countRow < limit) {
                                mt = mt + height + 20;
                                relativeParams.setMargins(0, mt, 0, 0);
                                currentModel.setMarginLeftAndTop(0, mt);
                                topTrendingTagView.setLayoutParams(relativeParams);
                                relativeLayout.addView(topTrendingTagView);

                            } else {
                                // The page is complete; the recursive call starts a new page with
                                // tag i and adds its own pages after this one.
                                listRelativeLayout.add(relativeLayout);
                                calculateToAddViewGeneral(context, dataInterestsIntentModelV2s, listRelativeLayout, i, widthOfFrame + REDUNDANCE_SPACE, limit, clickListenter, longClickListener, isTrending);
                            }
                        } else {
                            //Add view in current row
                            relativeParams.setMargins(ml, mt, 0, 0);
                            currentModel.setMarginLeftAndTop(ml, 0);
                            topTrendingTagView.setLayoutParams(relativeParams);
                            relativeLayout.addView(topTrendingTagView);
                        }
                    } else {
                        //add new row
                        relativeParams.setMargins(0, mt, 0, 0);
                        // Reached only for the first tag of a recursive page, where there is no
                        // previous child; it begins that page at the left edge with mt still 0.
                        dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, mt);
                        topTrendingTagView.setLayoutParams(relativeParams);
                        relativeLayout.addView(topTrendingTagView);

                    }
                }

            } else {
                // Leaves the loop once the row budget is used, which happens right after a
                // recursive call has taken over.
                break;
            }
        }

        // The same list instance that was passed in, now holding this call's page and the pages of
        // any nested calls.
        return listRelativeLayout;
    }

    /**
     * Uses the same paging and wrapping rules as calculateToAddViewGeneral, but the tags have no
     * click listeners and show selection through their background instead of their text color.
     */
    public static ArrayList<RelativeLayout> calculateToAddInterestsMatchingView(Context context, ArrayList<DataInterestsIntentModelV2> dataInterestsIntentModelV2s, ArrayList<RelativeLayout> listRelativeLayout, int startPointAdd, int widthOfFrame, int limit) {

        widthOfFrame -= REDUNDANCE_SPACE;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        relativeLayout.removeAllViews();

        int mt = 0, countRow = 1;

        for (int i = startPointAdd; i < dataInterestsIntentModelV2s.size(); i++) {
            if (countRow < limit) {
                DataInterestsIntentModelV2 dataInterestsIntentModelV2 = dataInterestsIntentModelV2s.get(i);
                String text = dataInterestsIntentModelV2.getTextString();

                // Three spaces on each side of the text widen the measured tag, so the padding is
                // part of every wrap decision.
                TopTrendingTagViewV2 topTrendingTagView = new TopTrendingTagViewV2(context, "   " + text + "   ", i, null, null, false);
                // Selection picks the rounded background; every tag gets white text whatever its
                // state.
                if (dataInterestsIntentModelV2.isSelected()) {
                    topTrendingTagView.setBackgroundDrawableForTextView(R.drawable.bg_rounded_corner_left_right_genenal);
                } else topTrendingTagView.setBackgroundDrawableForTextView(R.drawable.bg_tag_normal);
                topTrendingTagView.setTextColorForTextView(R.color.White);
                topTrendingTagView.measure(0, 0);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // A single-tag list is placed at the origin and its page is added at once, as in
                // the general method.
                if (dataInterestsIntentModelV2s.size() == 1) {
                    relativeParams.setMargins(0, 0, 0, 0);
                    dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                    topTrendingTagView.setLayoutParams(relativeParams);
                    relativeLayout.addView(topTrendingTagView);
                    listRelativeLayout.add(relativeLayout);

                } else if (i == 0) {
                    relativeParams.setMargins(0, 0, 0, 0);
                    dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                    topTrendingTagView.setLayoutParams(relativeParams);
                    relativeLayout.addView(topTrendingTagView);
                } else if (i == dataInterestsIntentModelV2s.size() - 1) {
                    DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);
                    DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);

                    // Child index is relative to startPointAdd; a negative index on a recursive
                    // page returns null and the tag starts at ml 0.
                    TopTrendingTagViewV2 previousTopTrendingTag = (TopTrendingTagViewV2) relativeLayout.getChildAt(i - startPointAdd - 1);

                    int width = 0;
                    int height = 0;
                    int ml = 0;
                    if (previousTopTrendingTag != null) {
                        previousTopTrendingTag.measure(0, 0);
                        int previousWidth = previousTopTrendingTag.getMeasuredWidth();
                        height = previousTopTrendingTag.getMeasuredHeight();

                        ml = preModel.getMarginLeft() + previousWidth + 20;

                    }
                    //Add new item
                    width = topTrendingTagView.getMeasuredWidth();
                    if (ml + width > widthOfFrame) {
                        //add new row
                        countRow++;
                        if (countRow < limit) {
                            mt = mt + height + 20;
                            relativeParams.setMargins(0, mt, 0, 0);
                            currentModel.setMarginLeftAndTop(0, mt);
                            topTrendingTagView.setLayoutParams(relativeParams);
                            relativeLayout.addView(topTrendingTagView);
                            listRelativeLayout.add(relativeLayout);

                        } else {
                            listRelativeLayout.add(relativeLayout);
                            // The width is passed back untrimmed, so the next page is trimmed by
                            // REDUNDANCE_SPACE only once.
                            calculateToAddInterestsMatchingView(context, dataInterestsIntentModelV2s, listRelativeLayout, i, widthOfFrame + REDUNDANCE_SPACE, limit);
                        }

                    } else {
                        //Add view in current row
                        relativeParams.setMargins(ml, mt, 0, 0);
                        currentModel.setMarginLeftAndTop(ml, 0);
                        topTrendingTagView.setLayoutParams(relativeParams);
                        relativeLayout.addView(topTrendingTagView);
                        listRelativeLayout.add(relativeLayout);
                    }

                } else {
                    DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);
                    DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);

                    // A null previous child here means tag i opens a recursive page and goes to
                    // the left edge below.
                    TopTrendingTagViewV2 previousTopTrendingTag = (TopTrendingTagViewV2) relativeLayout.getChildAt(i - startPointAdd - 1);

                    int width = 0;
                    int height = 0;
                    int ml = 0;
                    if (previousTopTrendingTag != null) {
                        previousTopTrendingTag.measure(0, 0);

                        int previousWidth = previousTopTrendingTag.getMeasuredWidth();
                        height = previousTopTrendingTag.getMeasuredHeight();

                        ml = preModel.getMarginLeft() + previousWidth + 20;

                        //Add new item
                        width = topTrendingTagView.getMeasuredWidth();
                        if (ml + width > widthOfFrame) {
                            //add new row
                            countRow++;
                            if (countRow < limit) {
                                mt = mt + height + 20;
                                relativeParams.setMargins(0, mt, 0, 0);
                                currentModel.setMarginLeftAndTop(0, mt);
                                topTrendingTagView.setLayoutParams(relativeParams);
                                relativeLayout.addView(topTrendingTagView);

                            } else {
                                listRelativeLayout.add(relativeLayout);
                                calculateToAddInterestsMatchingView(context, dataInterestsIntentModelV2s, listRelativeLayout, i, widthOfFrame + REDUNDANCE_SPACE, limit);
                            }
                        } else {
                            //Add view in current row
                            relativeParams.setMargins(ml, mt, 0, 0);
                            currentModel.setMarginLeftAndTop(ml, 0);
                            topTrendingTagView.setLayoutParams(relativeParams);
                            relativeLayout.addView(topTrendingTagView);
                        }
                    } else {
                        //add new row
                        relativeParams.setMargins(0, mt, 0, 0);
                        // Records the origin position of the first tag on a recursive page; mt is
                        // still 0 at this point.
                        dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, mt);
                        topTrendingTagView.setLayoutParams(relativeParams);
                        relativeLayout.addView(topTrendingTagView);

                    }
                }
            } else {
                // The row budget is used and a nested call owns the remaining tags.
                break;
            }
        }

        return listRelativeLayout;
    }


    //In user Interest on my profile
    public static ArrayList<RelativeLayout> calculateToAddViewInterestInProfile(Context context, ArrayList<DataInterestsIntentModelV2> dataInterestsIntentModelV2s, ArrayList<RelativeLayout> listRelativeLayout, int startPointAdd, int widthOfFrame, int limit, android.view.View.OnClickListener clickListenter, View.OnLongClickListener longClickListener, boolean isTrending) {
        // Pages InterestProfileView items under the same rules as calculateToAddViewGeneral; each
        // view receives the whole model and its interest type rather than only the text.
        widthOfFrame -= REDUNDANCE_SPACE;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        relativeLayout.removeAllViews();

        int mt = 0, countRow = 1;

        for (int i = startPointAdd; i < dataInterestsIntentModelV2s.size(); i++) {
            if (countRow < limit) {
                DataInterestsIntentModelV2 dataInterestsIntentModelV2 = dataInterestsIntentModelV2s.get(i);
                dataInterestsIntentModelV2.getTextString();

                // The view is built from the model, so any selection styling is left to
                // InterestProfileView instead of being set here.
                InterestProfileView interestProfileView = new InterestProfileView(context, dataInterestsIntentModelV2, i, clickListenter, longClickListener, isTrending, dataInterestsIntentModelV2.getInterestType());

                interestProfileView.measure(0, 0);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                if (dataInterestsIntentModelV2s.size() == 1) {
                    relativeParams.setMargins(0, 0, 0, 0);
                    dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                    interestProfileView.setLayoutParams(relativeParams);
                    relativeLayout.addView(interestProfileView);
                    listRelativeLayout.add(relativeLayout);

                } else if (i == 0) {
                    relativeParams.setMargins(0, 0, 0, 0);
                    dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                    interestProfileView.setLayoutParams(relativeParams);
                    relativeLayout.addView(interestProfileView);
                } else if (i == dataInterestsIntentModelV2s.size() - 1) {
                    DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);
                    DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);

                    // Children are cast to InterestProfileView, so every child on a page must come
                    // from this method; the index is relative to startPointAdd as in the other
                    // pager methods.
                    InterestProfileView previousInterestView = (InterestProfileView) relativeLayout.getChildAt(i - startPointAdd - 1);

                    int width = 0;
                    int height = 0;
                    int ml = 0;
                    if (previousInterestView != null) {
                        previousInterestView.measure(0, 0);
                        int previousWidth = previousInterestView.getMeasuredWidth();
                        height = previousInterestView.getMeasuredHeight();

                        ml = preModel.getMarginLeft() + previousWidth + 20;

                    }
                    //Add new item
                    width = interestProfileView.getMeasuredWidth();
                    if (ml + width > widthOfFrame) {
                        //add new row
                        countRow++;
                        if (countRow < limit) {
                            mt = mt + height + 20;
                            relativeParams.setMargins(0, mt, 0, 0);
                            currentModel.setMarginLeftAndTop(0, mt);
                            interestProfileView.setLayoutParams(relativeParams);
                            relativeLayout.addView(interestProfileView);
                            listRelativeLayout.add(relativeLayout);

                        } else {
                            listRelativeLayout.add(relativeLayout);
                            // Recursion restores the untrimmed width and resumes at tag i on a
                            // fresh page.
                            calculateToAddViewInterestInProfile(context, dataInterestsIntentModelV2s, listRelativeLayout, i, widthOfFrame + REDUNDANCE_SPACE, limit, clickListenter, longClickListener, isTrending);
                        }

                    } else {
                        //Add view in current row
                        relativeParams.setMargins(ml, mt, 0, 0);
                        currentModel.setMarginLeftAndTop(ml, 0);
                        interestProfileView.setLayoutParams(relativeParams);
                        relativeLayout.addView(interestProfileView);
                        listRelativeLayout.add(relativeLayout);
                    }

                } else {

                    DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);
                    DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);

                    // Same relative-index lookup; null starts a recursive page at the left edge.
                    InterestProfileView previousInterestView = (InterestProfileView) relativeLayout.getChildAt(i - startPointAdd - 1);

                    int width = 0;
                    int height = 0;
                    int ml = 0;
                    if (previousInterestView != null) {
                        previousInterestView.measure(0, 0);

                        int previousWidth = previousInterestView.getMeasuredWidth();
                        height = previousInterestView.getMeasuredHeight();

                        ml = preModel.getMarginLeft() + previousWidth + 20;

                        //Add new item
                        width = interestProfileView.getMeasuredWidth();
                        if (ml + width > widthOfFrame) {
                            //add new row
                            countRow++;
                            if (countRow < limit) {
                                mt = mt + height + 20;
                                relativeParams.setMargins(0, mt, 0, 0);
                                currentModel.setMarginLeftAndTop(0, mt);
                                interestProfileView.setLayoutParams(relativeParams);
                                relativeLayout.addView(interestProfileView);

                            } else {
                                listRelativeLayout.add(relativeLayout);
                                calculateToAddViewInterestInProfile(context, dataInterestsIntentModelV2s, listRelativeLayout, i, widthOfFrame + REDUNDANCE_SPACE, limit, clickListenter, longClickListener, isTrending);

                            }
                        } else {
                            //Add view in current row
                            relativeParams.setMargins(ml, mt, 0, 0);
                            currentModel.setMarginLeftAndTop(ml, 0);
                            interestProfileView.setLayoutParams(relativeParams);
                            relativeLayout.addView(interestProfileView);
                        }
                    } else {
                        //add new row
                        relativeParams.setMargins(0, mt, 0, 0);
                        dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, mt);
                        interestProfileView.setLayoutParams(relativeParams);
                        relativeLayout.addView(interestProfileView);

                    }
                }

            } else {
                break;
            }
        }

        return listRelativeLayout;
    }

    /**
     * Fills the given layout with TagRegisterView items that wrap into as many rows as needed,
     * with no page or row limit and nothing returned.
     */
    public static void addViewBaseOnHorizontalFlow(Context context, RelativeLayout relativeLayout, ArrayList<DataInterestsIntentModelV2> dataInterestsIntentModelV2s, int widthOfFlow, android.view.View.OnClickListener clickListenter) {
        widthOfFlow -= REDUNDANCE_SPACE;
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Clears the layout first, so the child index of tag i is exactly i and a repeated call
        // rebuilds it from scratch.
        relativeLayout.removeAllViews();
        int mt = 0;
        for (int i = 0; i < dataInterestsIntentModelV2s.size(); i++) {
            DataInterestsIntentModelV2 dataInterestsIntentModelV2 = dataInterestsIntentModelV2s.get(i);
            String text = dataInterestsIntentModelV2.getTextString();

            // The selected state and the click listener go straight into the view, and its index i
            // identifies the tag.
            TagRegisterView tagRegisterView = new TagRegisterView(context, text, i, dataInterestsIntentModelV2s.get(i).isSelected(), clickListenter);
            tagRegisterView.measure(0, 0);

            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                relativeParams.setMargins(0, 0, 0, 0);
                dataInterestsIntentModelV2s.get(i).setMarginLeftAndTop(0, 0);
                tagRegisterView.setLayoutParams(relativeParams);
                relativeLayout.addView(tagRegisterView);

            } else {
                DataInterestsIntentModelV2 currentModel = dataInterestsIntentModelV2s.get(i);
                DataInterestsIntentModelV2 preModel = dataInterestsIntentModelV2s.get(i - 1);

                // Each earlier tag was added as child i minus 1, so this lookup finds the previous
                // tag.
                TagRegisterView previousTagRegisterView = (TagRegisterView) relativeLayout.getChildAt(i - 1);

                int width = 0;
                int height = 0;
                int ml = 0;
                // Wrapping and placement only happen when the previous child exists.
                if (previousTagRegisterView != null) {
                    previousTagRegisterView.measure(0, 0);

                    int previousWidth = previousTagRegisterView.getMeasuredWidth();
                    height = previousTagRegisterView.getMeasuredHeight();

                    // The gap rule is the previous left margin plus the previous width plus 20 px,
                    // as in the paging methods.
                    ml = preModel.getMarginLeft() + previousWidth + 20;

                    width = tagRegisterView.getMeasuredWidth();
                    // There is no row counter here, so an overflow always opens a new row; mt
                    // grows by the previous height plus 20.
                    if (ml + width > widthOfFlow) {
                        //add new row
                        mt = mt + height + 20;
                        relativeParams.setMargins(0, mt, 0, 0);
                        currentModel.setMarginLeftAndTop(0, mt);
                        tagRegisterView.setLayoutParams(relativeParams);
                        relativeLayout.addView(tagRegisterView);


                    } else {
                        //Add view in current row
                        relativeParams.setMargins(ml, mt, 0, 0);
                        currentModel.setMarginLeftAndTop(ml, 0);
                        tagRegisterView.setLayoutParams(relativeParams);
                        relativeLayout.addView(tagRegisterView);

                    }
                }


            }

        }


    }

    /**
     * The context must be an Activity for the cast; both calls use the pending-transition
     * mechanism of that Activity.
     */
    public static void transitionActivitiesLeft(Context context) {
        Activity act = (Activity) context;
        act.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * handle showing the facebook badge logic depending on admin or not, FB id present or not
     *
     * @param facebookBadge
     * @param isAdminUser
     */
    public static void setFacebookIcon(ImageView facebookBadge, boolean isAdminUser, String facebookId) {
        // The admin badge takes priority over the Facebook badge; with neither an admin flag nor a
        // Facebook id the view is hidden with GONE, so it takes no space.
        if (isAdminUser) {
            facebookBadge.setVisibility(View.VISIBLE);
            facebookBadge.setImageResource(R.drawable.admin_badge);
        } else if (!TextUtils.isEmpty(facebookId)) {
            facebookBadge.setImageResource(R.drawable.btn_facebook_badge);
            facebookBadge.setVisibility(View.VISIBLE);
        } else {
            facebookBadge.setVisibility(View.GONE);
        }
    }

  /**
   * Chooses one badge in priority order: admin, then a Facebook id, then the social media type
   * matched against Twitter or Instagram ignoring case, and hides the view otherwise.
   */
  public static void setSocialIcon(ImageView facebookBadge, ActivityFeedObject ActivityFeedObject) {
    if (ActivityFeedObject.isAdminUser()) {
      facebookBadge.setVisibility(View.VISIBLE);
      facebookBadge.setImageResource(R.drawable.admin_badge);
    } else {
      // Read before the branches; when there is no Facebook id it is compared with
      // equalsIgnoreCase, so it must not be null there.
      String smType = ActivityFeedObject.getSmType();
      // A Facebook id takes precedence over the social media type, so a Twitter post with a
      // Facebook id still shows the Facebook badge.
      if (!TextUtils.isEmpty(ActivityFeedObject.getFacebookID())) {
        facebookBadge.setImageResource(R.drawable.btn_facebook_badge);
        facebookBadge.setVisibility(View.VISIBLE);
      } else if (smType.equalsIgnoreCase("Twitter")) {
        facebookBadge.setImageResource(R.drawable.icon_twitter_social);
        facebookBadge.setVisibility(View.VISIBLE);
      } else if (smType.equalsIgnoreCase("Instagram")) {
        facebookBadge.setImageResource(R.drawable.icon_instagram_social);
        facebookBadge.setVisibility(View.VISIBLE);
      } else {
        facebookBadge.setVisibility(View.GONE);
      }
    }
  }

    /**
     * Sizes the view to fill the parent width, with its height taken from the first page produced
     * by the tag-paging methods.
     */
    public static void setHeightForView(View view, ArrayList<RelativeLayout> _listRelativeLayout) {
        int heightImageProfile = 0;
        // A null or empty list leaves the height at 0, which collapses the view vertically.
        if (_listRelativeLayout != null && _listRelativeLayout.size() > 0) {
            _listRelativeLayout.get(0).measure(0, 0);
            heightImageProfile = _listRelativeLayout.get(0).getMeasuredHeight();
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightImageProfile);
        // The dimen resource is converted to dp and back to pixels, and both steps truncate, so
        // the left and right margins can end up a pixel short of the raw resource value.
        relativeParams.setMargins(convertDensityToPixel(view.getContext(), getDimenValueFromDimenXML(view.getContext(), R.dimen.margin_profile)), 0, convertDensityToPixel(view.getContext(), getDimenValueFromDimenXML(view.getContext(), R.dimen.margin_profile)), 0);
        view.setLayoutParams(relativeParams);
    }

    /**
     * Calls after the first one return the cached height without querying the display, even if the
     * display size changes later.
     */
    public static int getScreenHeight(Context context) {
        // Display.getSize reports the usable app area, which can be smaller than the physical
        // screen by the system bars.
        if (screenHeight == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }
        return screenHeight;
    }

    /**
     * Cached like the height; the first call fixes the value for the rest of the process.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    /**
     * True on API level 21 or higher.
     */
    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void addNewTaskForActivity(Intent intent) {
    }

    public static void setUserInfoDataForNormalCard(ActivityFeedObject activityFeedObject, TextView postUserName, TextView textAge, TextView postNeighborhoodName) {
        // Either flag is enough to switch the card to social media info; getAvatarLink uses the
        // same test, so name and avatar stay consistent.
        if (activityFeedObject.isSocialMedia() || activityFeedObject.isDisplaySocialMediaInfo()) {
            postUserName.setText(activityFeedObject.getSmName());
            textAge.setText("@" + activityFeedObject.getSmUserName());
            textAge.setVisibility(View.VISIBLE);

            postNeighborhoodName.setVisibility(View.GONE);

        } else {

            // showAge may hide textAge, so its visibility must be set on both paths, since the
            // social branch forces it visible.
            postUserName.setText(activityFeedObject.getFromUserName());

            showAge(textAge, activityFeedObject.getBirthDate());

            postNeighborhoodName.setVisibility(View.VISIBLE);

            // An empty or null neighborhood name falls back to the fixed text Earth.
            if (!TextUtils.isEmpty(activityFeedObject.getNeighborhoodName())) {
                postNeighborhoodName.setText(activityFeedObject.getNeighborhoodName());

            } else {
                postNeighborhoodName.setText("Earth");
            }
        }
    }

    /**
     * Returns the social media avatar under the same condition that selects social media names in
     * setUserInfoDataForNormalCard, and the regular avatar otherwise.
     */
    public static String getAvatarLink(ActivityFeedObject activityFeedObject) {
        String userAvatar = activityFeedObject.getAvatar();
        if (activityFeedObject.isSocialMedia() || activityFeedObject.isDisplaySocialMediaInfo()) {
            userAvatar = activityFeedObject.getSmAvatar();
        }
        return userAvatar;
    }

    /**
     * Shows a numeric age only when the age setting is on and the birth date is non-empty and not
     * the all-zero date; otherwise the view is hidden with GONE.
     */
    public static void showAge(TextView textAge, String age) {
        // The settings check runs first, so when age display is turned off the date is never
        // parsed.
        if (SettingsManager.getInstance().getSettingObject(textAge.getContext()).showAge() && !TextUtils.isEmpty(age) && !"0000-00-00".equals(age)) {
            textAge.setVisibility(View.VISIBLE);
            // calculate age
            int myAge = DateHelper.getAge(age, "yyyy-MM-dd");
            textAge.setText(String.valueOf(myAge));
        } else {
            textAge.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the age of the current user from AlnevoUsersManager, under the same rules as the
     * two-argument version.
     */
    public static void showAge(TextView textAge) {
        showAge(textAge, AlnevoUsersManager.getInstance().getCurrentUser().getBirthDate());
    }
}
