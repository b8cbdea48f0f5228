/*
 * Hosts a two-step donate flow of fragments: an intro screen, then a payment screen opened through
 * openPayment. Each replaceFragment call adds one to a screen counter. Each back press subtracts
 * one after the base back handling and closes the activity once the counter reaches zero.
 * setScaleImage resizes an ImageView's cached bitmap to fill the view's width.
 */
package com.alnevo.uclasocial.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.donate.DonateIntroFragment;
import com.alnevo.uclasocial.fragment.donate.DonatePaymentFragment;

public class DonateActivity extends ParentActivityV2 {
	int numberScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSlidingMenu();
        this.hideTopView(true);

        setupView();
    }

    public void setupView() {
    	// Reset before the first replaceFragment so the intro screen counts as screen one.
    	// Pressing back there brings the count to zero and finishes the activity.
    	numberScreen = 0;
        DonateIntroFragment msgFragment = new DonateIntroFragment();
        replaceFragment(msgFragment, true);
    }

    public void openPayment() {
        DonatePaymentFragment payFragment = new DonatePaymentFragment();
        replaceFragment(payFragment, true);
    }

    public void setScaleImage (ImageView imageView ) {
        // Get the ImageView and its bitmap
        imageView.getDrawable();
        Bitmap bitmap = imageView.getDrawingCache();
        // Get current dimensions
        int width = imageView.getWidth();
        int bitmapwidth = bitmap.getWidth();
        int height = bitmap.getHeight();



        // Determine how much to scale
        float xScale = (float) width / bitmapwidth;
        
        // Integer division: for a view 700 pixels wide this gives 2, so maxHeight is 380 and
        // yScale is 380 divided by the bitmap's height.
        int scaleHeight = width/326 ;
        int maxHeight = 190 * scaleHeight;
        float yScale = (float) maxHeight / height;
        int scaleComparison = (xScale < yScale) ?-1 :(xScale == yScale)?0:1;
        

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);

        // Create a new bitmap and convert it to a format understood by the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth, height, matrix, true);
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        width = scaledBitmap.getWidth();
        height = scaledBitmap.getHeight();

        // Apply the scaled bitmap
        imageView.setImageDrawable(result);


    }
        public void replaceFragment(Fragment newFragment, boolean addToBackStack)
        {
        	// Counts every fragment shown, replacements included, so onBackPressed can tell when
        	// the last screen is being left.
        	numberScreen++;
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

                trans.replace(R.id.flt_container, newFragment);
                trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                if (addToBackStack)
                        trans.addToBackStack(newFragment.getClass().getName());
                trans.commit();
        }
        @Override
    	public void onBackPressed() {
    		this.onBack();
    		numberScreen--;
    		if (numberScreen == 0)
    		{
    			this.finish();
    		}
    	}
    }
