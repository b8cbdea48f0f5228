/*
 * Shows the user's credit balance and a list of credit packs, and runs an in-app purchase for the
 * selected pack. loadData fetches packs and balance on a background task the first time, and after
 * that only refreshes the balance from the current user before updateUI redraws. A purchase button
 * click either starts a store purchase or, in retry state, resends a stored unverified
 * transaction. The billing observer answers purchase state changes by sending purchased
 * transactions' signed data and signature through PurchaseGiftTask. The server's reply sets the
 * new balance, marks the stored transaction and moves the button among three states that also gate
 * list selection.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.GiftsCreditsAdapter;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GiftsCredits;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.BillingDB;
import net.robotmedia.billing.model.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftsCreditsView extends ContentView implements AdapterView.OnItemClickListener, View.OnClickListener{

	private Activity mActivity;
	public LinearLayout layout_credits;
    public Handler swipeHandler;

    public Handler getSwipeHandler() {
        return swipeHandler;
    }

    public void setSwipeHandler(Handler swipeHandler) {
        this.swipeHandler = swipeHandler;
    }

	private Button mBtnCreditPurchase;
	private TextView mtxtUserPoint, mtxtUserPointTitle;
	public ListView listCredits;
	private ProgressBar mProgressUpdate;
	private GiftsCreditsAdapter mGiftsCreditsAdapter;
	private RelativeLayout relativelayout_list_gift;
	/**
	 * Selected credit pack: set to the first pack after a successful load and replaced on each
	 * allowed list click; its ID is copied into mCurrentItemId just before a purchase or retry.
	 */
	private GiftsCredits mGiftCurrentItem;
	private AbstractBillingObserver mBillingObserver;
	/**
	 * Pack ID sent with the receipt by PurchaseGiftTask; onClick and updateUI set it before any
	 * send.
	 */
	private String mCurrentItemId;
	private Context mContext;
	private View mainView;

	/**
	 * Button states for updateUIButton; mStatePurchase keeps the last one, and list clicks are
	 * ignored unless it is PURCHASE.
	 */
	private static final int PURCHASE = 0;
	private static final int PURCHASING = 1;
	private static final int RETRY = 2;

	private int mStatePurchase = PURCHASE;
	/**
	 * Set only after a load succeeds; until then loadData refetches and the purchase button does
	 * nothing.
	 */
	private boolean mHasLoadedData = false;

	/**
	 * Filled in place by the web service call in LoadData, then handed to a new adapter by each
	 * updateUI.
	 */
	private ArrayList<GiftsCredits> mArrayGiftsCredits = new ArrayList<GiftsCredits>();

	CustomLoadingDialogHelper diagHelper;

	/**
	 * Balance shown by updateUI; taken from the current user or from the UserCredits field of an
	 * OK purchase reply.
	 */
	private Integer mCurrentCredits = 0;

	protected String TAG = "GiftsCreditsView";
	public GiftsCreditsView(Activity act) {
		super(act);
		mActivity = act;
		mContext = act;

		// The observer is built before init and registered after it, so callbacks that change the
		// button find the views already bound.
		mBillingObserver = new AbstractBillingObserver(mActivity) {
			
			@Override
		    public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		        // A purchase request the store does not accept puts the button back to PURCHASE so
		        // the user can pick again.
		        if(!BillingRequest.ResponseCode.isResponseOk(response.ordinal())) {
		        	updateUIButton(PURCHASE);
		        }
		    }

			@Override
			public void onPurchaseStateChanged(final String itemId, final Transaction.PurchaseState state) {
				
				Log.v("NCS", "onPurchaseStateChanged");
				
		        // Only the purchase state with ordinal 0 triggers verification, and then every
		        // stored transaction marked PURCHASED is sent, not just the one for itemId.
		        if(state.ordinal() == 0){
		            List<Transaction> txs = BillingController.getTransactions(mActivity);
		            for(Transaction t : txs){
		            	if (t.purchaseState == Transaction.PurchaseState.PURCHASED) 
		            	{
		            		Log.v("NCS", "\tif (t.purchaseState == PurchaseState.PURCHASED) {");
		            		
		            		try{
		            		// Each send is a separate PurchaseGiftTask that uses whatever
		            		// mCurrentItemId was set at the last button click.
		            		new PurchaseGiftTask().execute(new String[]{t.signedData,t.signature});
		            		}
		            		catch(Exception e)
		            		{
		            			FlurryHelper.logException("onPurchaseStateChanged", TAG, e);
		            			e.printStackTrace();
		            		}
		            	}
		            }
		        }
			}
			
			@Override
			public void onBillingChecked(boolean supported) {
			}
		};
		
		init();
		
		// The observer stays registered until stopRegisterBilling is called.
		BillingController.registerObserver(mBillingObserver);
        BillingController.checkBillingSupported(mActivity);				
	}

	private void init() {
		diagHelper = new CustomLoadingDialogHelper(this.mActivity);
		// Back presses cannot close the loading dialog, so LoadData's dialog stays up until
		// onPostExecute hides it.
		diagHelper.getDialog().setCancelable(false);
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout is inflated into this view and the return value is
		// this view, so the lookups below search its children.
		mainView = inflater.inflate(R.layout.layout_giftlocker_credits, this, true);
		mBtnCreditPurchase = (Button) mainView.findViewById(R.id.btn_purchase);
		mBtnCreditPurchase.setOnClickListener(this);
		
		mtxtUserPoint = (TextView) mainView.findViewById(R.id.text_user_point);
		mtxtUserPointTitle = (TextView) mainView.findViewById(R.id.text_user_point_title);
		layout_credits=(LinearLayout)mainView.findViewById(R.id.layout_credits);
		listCredits = (ListView) mainView.findViewById(R.id.list_gifts);
		mProgressUpdate = (ProgressBar) mainView.findViewById(R.id.progress_purchase);
        layout_credits.setOnClickListener(this);

        relativelayout_list_gift = (RelativeLayout)mainView.findViewById(R.id.relativelayout_list_gift);
        relativelayout_list_gift.setOnClickListener(this);
	}
	
	/**
	 * Copies the current user's credit count into mCurrentCredits; with no current user the old
	 * value, initially 0, stays.
	 */
	private void initData()
	{
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		if(currentUser != null)
		{
			mCurrentCredits = currentUser.getCredits();	
		}
	}
	
	public void loadData() {
		// The first call clears the pack list and fetches it in the background; later calls skip
		// the network and only refresh the balance before redrawing.
		if (!mHasLoadedData) {
			mArrayGiftsCredits.clear();
			new LoadData().execute();
		}
		else {
			User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
			if(currentUser != null)
			{
				mCurrentCredits = currentUser.getCredits();
			}
			updateUI();
		}
	}
	
	class LoadData extends AsyncTask<Integer, Integer, Integer>{
		@Override
		protected void onPreExecute() {
			diagHelper.showLoadingDialog();
		}
		@SuppressWarnings("static-access")
		@Override
		protected Integer doInBackground(Integer... params) {
			User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
			// The web service fills mArrayGiftsCredits in place and returns the status code that
			// onPostExecute switches on.
			return AlnevoWebService.getCurrentCredits(currentUser, mArrayGiftsCredits);
		}

		@Override
		protected void onPostExecute(Integer result) {
			diagHelper.hideDialog();
			switch (result) {
					// invalid token
					case 1:
						AlnevoErrorManager.getInstance().showMessageInvalidToken(mActivity);	
						break;

					// success
					case 2:
						initData();
						mHasLoadedData = true;
						// The first pack becomes the default selection, so the purchase button has
						// an item before any list click.
						mGiftCurrentItem = mArrayGiftsCredits.get(0);
						updateUI();
						break;
	
					default:
							AlertHelper.showMessageAlert(mActivity,
									mActivity.getString(R.string.Error_title),
									mActivity.getString(R.string.Error_orther));
					break;
			}

			super.onPostExecute(result);
		}
		
	}
	class PurchaseGiftTask extends AsyncTask<String,Void,String> implements
    DialogInterface.OnDismissListener{

		@Override 
		protected void onPreExecute() {
			diagHelper.showLoadingDialog();
			// Dismissing the dialog while this task still runs cancels it and resets the button,
			// through onDismiss below.
			diagHelper.getDialog().setOnDismissListener(this);
			super.onPreExecute();
		}
		
			@Override
			protected String doInBackground(String... params) {
				
				// params[0] is the signed purchase data and params[1] its signature, the order
				// both callers pass them in.
				return AlnevoWebService.purchaseCredit(mCurrentItemId, params[0], params[1]);
			}
			
			
			@Override
			protected void onPostExecute(String result) {
				try{
				// A null reply leaves the transaction unverified and switches to RETRY, so the
				// next click resends the same receipt.
				if(result==null)
				{
					updateUIButton(RETRY);
					AlertHelper.showMessageAlert(mActivity,
							(getString(R.string.Error_title)),
							(getString(R.string.Error_orther)));
				}
				else
				{
					JSONObject object = new JSONObject(result);
					// Codes are compared upper-cased, so a reply code of "ok" also matches; OK
					// stores the returned UserCredits both here and on the current user before
					// redrawing.
					if(object.getString("code").toUpperCase().equals("OK"))
		    		{
						List<Transaction> txs = BillingController.getTransactions(mActivity);
						mCurrentCredits = object.getInt("UserCredits");
						AlnevoUsersManager.getInstance().getCurrentUser().setCredits(mCurrentCredits);
						updateUI();
		        		// The first transaction with verified 0 leads to one update(1) call on a
		        		// new BillingDB, closed right after, and the loop stops there.
		        		for(Transaction t : txs)
		            	{
		            		if(t.verified == 0)
		            		{
		            			BillingDB dao = new BillingDB(mContext);
		            			dao.update(1);
		            			dao.close();
		            			break;
		            		}
		            	}
		        		updateUIButton(PURCHASE);
		    			AlertHelper.showMessageAlert(mContext,mContext.getString(R.string.dialog_buy_point_successfully));
		    			
		    		}
					else if(object.getString("code").toUpperCase().equals("RECEIPT_EXISTED"))
	    			{
						// A receipt the server already holds gets the same database update and
						// success message as OK, but the balance is not taken from the reply.
						List<Transaction> txs = BillingController.getTransactions(mActivity);
		        		for(Transaction t : txs)
		            	{
		            		if(t.verified == 0)
		            		{
		            			BillingDB dao = new BillingDB(mContext);
		            			dao.update(1);
		            			dao.close();
		            			break;
		            		}
		            	}
		        		updateUIButton(PURCHASE);
		    			AlertHelper.showMessageAlert(mContext,mContext.getString(R.string.dialog_buy_point_successfully));
	    			} 
					else if(object.getString("code").toUpperCase().equals("INVALID_TOKEN"))
	    			{
	    				// Token, receipt and request errors leave the stored transaction
	    				// unverified and offer RETRY.
	    				updateUIButton(RETRY);
	    				AlnevoErrorManager.getInstance().showMessageInvalidToken(mActivity);
	    			}
	    			else if(object.getString("code").toUpperCase().equals("INVALID_RECEIPT"))
	    			{
	    				updateUIButton(RETRY);
	    				AlertHelper.showMessageAlert(mActivity,getString(R.string.Error_title),(getString(R.string.Error_receipt)));
	    			}
	    			else if(object.getString("code").toUpperCase().equals("INVALID_REQUEST"))
	    			{
	    				updateUIButton(RETRY);
	    				AlertHelper.showMessageAlert(mActivity,getString(R.string.Error_title),(getString(R.string.Error_orther)));
	    			}
				}
				
			} catch (JSONException e) {
				FlurryHelper.logException("PurchaseGiftTask", TAG, e);
				e.printStackTrace();
				// A reply that is not JSON, or lacks the code or UserCredits key, lands here and
				// also leaves the button on RETRY.
				updateUIButton(RETRY);
				AlertHelper.showMessageAlert(mActivity,getString(R.string.Error_title),(getString(R.string.Error_orther)));
			}
			super.onPostExecute(result);
			if(diagHelper != null && diagHelper.isShowing())
				diagHelper.dismiss();
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismissal before the task has finished cancels the task and returns the button to
		// PURCHASE.
		if (getStatus() != Status.FINISHED) {
			cancel(true);
			updateUIButton(PURCHASE);
		}
	}
	}
	
	/**
	 * Sets button text, enabled state and progress bar for one of three states and records it; an
	 * unknown value changes no widget but is still stored.
	 */
	private void updateUIButton(int state) {
		switch (state) {
		case PURCHASE:
			mProgressUpdate.setVisibility(View.GONE);
			mBtnCreditPurchase.setText("Purchase");
			mBtnCreditPurchase.setEnabled(true);
			break;

		case PURCHASING:
			mBtnCreditPurchase.setText("Purchasing...");
			mProgressUpdate.setVisibility(View.VISIBLE);
			mBtnCreditPurchase.setEnabled(false);
			break;

		case RETRY:
			mBtnCreditPurchase.setText("Retry");
			mProgressUpdate.setVisibility(View.GONE);
			mBtnCreditPurchase.setEnabled(true);
			break;
		}
		mStatePurchase = state;
	}
	
	public void updateUI(){
		// The balance is formatted into the gifts_point string, e.g. 150 credits is passed as the
		// text "150".
		mtxtUserPoint.setText(mContext.getString(R.string.gifts_point,String.valueOf(this.mCurrentCredits)));
		mtxtUserPointTitle.setVisibility(View.VISIBLE);
		mtxtUserPoint.setVisibility(View.VISIBLE);
		
		if(mArrayGiftsCredits!=null){
			// A new adapter is built on every redraw, replacing the old one and re-attaching the
			// click listener.
			mGiftsCreditsAdapter= new GiftsCreditsAdapter(this.mActivity);
			mGiftsCreditsAdapter.setArrayItem(this.mArrayGiftsCredits);
			listCredits.setAdapter(mGiftsCreditsAdapter);
			listCredits.setOnItemClickListener(this);
		}
		
        // an unverified transaction left over means the purchase must be retried
        List<Transaction> txs = BillingController.getTransactions(mActivity);
        for(Transaction t : txs){
            if(t.verified == 0){
            	
            	// The selected pack's ID is set before RETRY is shown, so a retry click sends the
            	// receipt with that ID.
            	mCurrentItemId= mGiftCurrentItem.getID();
            	
            	updateUIButton(RETRY);
                break;
            }
        }
	}
	
	private String getString(int id){
		return mActivity.getString(id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Selection is frozen while a purchase is running or waiting for retry.
		if (mStatePurchase != PURCHASE) return;
		
		mGiftCurrentItem = mArrayGiftsCredits.get(position);
		
		// Exactly one pack ends up checked: clicking position 2 in a four-pack list checks index 2
		// and unchecks 0, 1 and 3.
		for(int i=0;i< mArrayGiftsCredits.size();i++)
		{
			GiftsCredits t=mArrayGiftsCredits.get(i);
			if(i==position)
			{
				t.setChecked(true);
			}
			else
			{
				t.setChecked(false);
			}
			mGiftsCreditsAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_purchase) {
			//It will then be handled by the onPurchaseStateChanged method
			if(mHasLoadedData)
			{
				// In RETRY the first stored transaction with verified 0 is resent without a new
				// store purchase; if none exists the button stays on RETRY.
				if (mStatePurchase == RETRY) {
					List<Transaction> txs = BillingController.getTransactions(mActivity);
					for (Transaction t : txs) {
						if (t.verified == 0) {
							mCurrentItemId= mGiftCurrentItem.getID(); 
    						
    						try{
    							new PurchaseGiftTask().execute(new String[]{t.signedData,t.signature});
    						}
    						catch(Exception e)
    						{
    							FlurryHelper.logException("btn_purchase", TAG, e);
    							e.printStackTrace();
    						}
							// PURCHASING disables the button, so repeated clicks cannot start a
							// second send.
							updateUIButton(PURCHASING);
							break;
						}
                	}
                } else {
                	
                    mCurrentItemId = mGiftCurrentItem.getID();
                    // The product ID is lower-cased before the store request; the outcome comes
                    // back through the observer built in the constructor.
                    String product = mGiftCurrentItem.getProductID().toLowerCase();
                    Log.v("NCS", product);
                    BillingController.requestPurchase(mActivity, product,false);
                    
                    
                    updateUIButton(PURCHASING);
                }
			
			}
		}		
	}
	
	/**
	 * The constructor registers the observer and only this method unregisters it.
	 */
	public void stopRegisterBilling() {
		BillingController.unregisterObserver(mBillingObserver);
	}

	@Override
	public void onResumeUI() {
	}

	@Override
	public void onDestroyUI() {
	}
}
