/*
 * Abstract base for the app's fragments: requires the host activity to implement
 * INavigateListener, keeping it from onAttach until onDetach, and caches the application object in
 * onCreate. It inflates the subclass's layout and binds ButterKnife, offers two validity checks,
 * and provides helpers that pop a child back stack and open the crop image screen. cleanUpResource
 * is a hook called from onDestroy that subclasses extend.
 */
package com.alnevo.uclasocial.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.cropimage.CropImage;

/**
 * This Base Fragment for all other inherit fragments in this app.
 */
public abstract class BaseFragment extends Fragment  {

	/**
	 * Non-null only between onAttach and onDetach; onBackPressed calls it without a check.
	 */
	protected INavigateListener navigateListener;
    /**
     * View of the fragment.
     */
    protected View mRootView;
    ///-----------------------------------------------------------------------------------------
    ///--------------------------- FRAGMENT'S LIFE CYCLE METHODS -------------------------------
    ///-----------------------------------------------------------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            navigateListener = (INavigateListener) context;
        } catch (ClassCastException e) {
            // Rethrows the failed cast with the host's description so the cause is visible.
            throw new ClassCastException(context.toString()
                    + " must implement IAddFragmentListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its old activity.
        navigateListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an AlnevoApplication, or this cast throws.
        mApp =  (AlnevoApplication)getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Subclasses that override onCreateView without calling super skip this inflation and
        // binding.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this,mRootView);
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public boolean isFragmentValid() {
        // True when the view exists, an activity is attached and the fragment is not detached.
        return  getView()!=null && getActivity() != null && !isDetached();
    }


	///-----------------------------------------------------------------------------------------
    ///--------------------------- FRAGMENT'S HELPER METHODS -------------------------------
    ///-----------------------------------------------------------------------------------------

    /**
     * Default action for backbutton.
     */
    protected void onBackPressed() {
        navigateListener.backButtonSelected();
    }

    /**
     * Get layout resource for inflating Fragment UI.
     * @return
     */
    protected abstract int getLayoutId();

	///-----------------------------------------------------------------------------------------
    ///--------------------------- FRAGMENT'S PRIVATE HELPER METHODS -------------------------------
    ///-----------------------------------------------------------------------------------------

    
    protected AlnevoApplication mApp;

	protected boolean isValidFragment() {
		// Stricter than isFragmentValid: isVisible is also false while the fragment is hidden or
		// its view is not attached to a window.
		return isVisible();
	}

	/**
	 * Implement function to pop all child fragment.
	 *
	 * @param parentFragment.
     */
	public void popAllChildFragment(Fragment parentFragment) {
		FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
		if(fragmentManager.getBackStackEntryCount() > 0) {

			// popBackStack only queues a pop, so the entry count does not shrink inside the loop;
			// with 3 entries, 3 pops are queued.
			for(int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {

				fragmentManager.popBackStack();
			}
			fragmentManager.beginTransaction().commit();
			// Runs the queued pops synchronously, so the child stack is empty when this method
			// returns.
			fragmentManager.executePendingTransactions();
		}

	}

	/**
	 * Starts the crop image screen for a normal image.
	 */
	public void startCropImageV2(String filePath,Intent data,boolean forceLocalStorage,boolean isSaveImageToLocal ) {
		// Uses the normal image type, which gives the 480 by 257 crop.
		startCropImageV2(filePath,data,forceLocalStorage,isSaveImageToLocal,Utils.TYPE_OF_IMAGE.IMG_NORMAL);
	}

	public void startCropImageV2(String filePath,Intent data,boolean forceLocalStorage,boolean isSaveImageToLocal, Utils.TYPE_OF_IMAGE typeOfImage ) {
		Intent cropIntent = new Intent(getActivity(),CropImage.class);
		cropIntent.putExtra("image-path", filePath);
		cropIntent.putExtra("crop", true);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("return-data", true);
		// Overwritten with true below when forceLocalStorage is set.
		cropIntent.putExtra("bundle_save_image_local", isSaveImageToLocal);

		// The source URI is added only when the result Intent carries one.
		if(data!=null && data.getData()!=null)
		{
			cropIntent.putExtra("IMAGE_URI", data.getData());
		}

		int aspectX = 480;
		int aspectY = 257;
		Bitmap bitmap = Bitmap.createBitmap(aspectX, aspectY, Bitmap.Config.ARGB_8888);
		Bundle extras = new Bundle();
		extras.putParcelable("data", bitmap);

		// Forced local storage uses request code 1365 with no aspect or output size; event images
		// use 1376 with a 480 square; all other images use 1339 with 480 by 257. Each result
		// arrives in the host activity's onActivityResult because the activity starts the request.
		if (forceLocalStorage)
		{
			cropIntent.putExtra("bundle_save_image_local", true); 
			getActivity().startActivityForResult(cropIntent, 1365);
		} else {

            if (typeOfImage == Utils.TYPE_OF_IMAGE.IMG_EVENT) {
                cropIntent.putExtra("aspectX", 480);
                cropIntent.putExtra("aspectY", 480);
                cropIntent.putExtra("outputX", 480);
                cropIntent.putExtra("outputY", 480);
                getActivity().startActivityForResult(cropIntent, 1376);
            } else {
                cropIntent.putExtra("aspectX", aspectX);
                cropIntent.putExtra("aspectY", aspectY);
                cropIntent.putExtra("outputX", aspectX);
                cropIntent.putExtra("outputY", aspectY);

                getActivity().startActivityForResult(cropIntent, 1339);
            }

		}
	}


	/**
	 * Hook for releasing resources; subclasses call super and then free their own.
	 */
	protected void cleanUpResource()
	{
		if (mRootView != null) {
			Utils.unbindDrawables(mRootView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so subclass cleanup happens once the framework's own destroy
		// work is done.
		cleanUpResource();
	}
}
