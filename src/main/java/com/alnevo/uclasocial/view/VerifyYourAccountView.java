/*
 * Builds the body of a dialog that walks the user through account verification by phone number and
 * SMS code, by Facebook, or by selfie. switchScreen shows one of three sections and fills in its
 * label and button listeners. Inside the phone section a second state, currentPhoneMode, chooses
 * between entering a number, entering the received code and resending it. Requests go to
 * ParentManager, and answers come back through verifyUserListener, which moves to the next mode or
 * shows an alert. A successful code check, or a Facebook result reaching settingHandler, marks the
 * current user verified and dismisses the dialog.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.interfaces.VerifyUserListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.CountryObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.CountrySaxParserHanlder;
import com.alnevo.uclasocial.utils.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * VerifyYourAccountView
 * custom view to verify the account by phone number, Facebook or selfie
 */
public class VerifyYourAccountView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * declare inflater object
	 */
	private LayoutInflater  inflater;

	/**
	 * declare TextView to save lblVerificationDescription
	 */
	private TextView        lblVerificationDescription;

	/**
	 * declare EditText to save txtPhoneNumber
	 */
	private EditText        txtPhoneNumber;

	/**
	 * declare Button to save btnDontHavePhoneNumber
	 */
	private Button          btnDontHavePhoneNumber;

	/**
	 * declare Button to save btnVerifyWithFacebookForChild
	 */
	private Button          btnVerifyWithFacebookForChild;

	/**
	 * declare Button to save btnVerifyWithFacebookForAdult
	 */
	private Button          btnVerifyWithFacebookForAdult;

	/**
	 * declare Button to save btnVerifyWithSelfie
	 */
	private Button          btnVerifyWithSelfie;

	/**
	 * declare Button to save btnCancelVerify
	 */
	private Button          btnCancelVerify;

	/**
	 * declare Handler to save settingHandler
	 */
	private Handler         settingHandler;

	/**
	 * declare Button to save btnNextVerify
	 */
	private Button          btnNextVerify;

	/**
	 * declare Spinner to save spnCountries
	 */
	private Spinner         spnCountries;

	/**
	 * declare Button to save btnCountry
	 */
	private Button          btnCountry;

	/**
	 * declare TextView to save lblCountryCode
	 */
	private TextView        lblCountryCode;

	/**
	 * declare Context object
	 */
	private Context         mContext;

	/**
	 * declare RelativeLayout to save rlVerifyPhoneNumberSection
	 */
	private RelativeLayout  rlVerifyPhoneNumberSection;

	/**
	 * declare RelativeLayout to save rlVerifyFacebookOrSelfieSection
	 */
	private RelativeLayout  rlVerifyFacebookOrSelfieSection;

	/**
	 * declare RelativeLayout to save rlVerifySelfieSection
	 */
	private RelativeLayout  rlVerifySelfieSection;

	/**
	 * declare Dialog object
	 */
	private Dialog          dialog;

	/**
	 * declare String to save userAge
	 */
	private String          userAge         = "";

	/**
	 * declare CURRENTMODE object
	 */
	private CURRENTMODE     currentModeView = CURRENTMODE.PHONE_NUMBER;

	/**
	 * declare TAG to save TAG
	 */
	private String          TAG             = VerifyYourAccountView.class.getName();

	/**
	 * declare String to save currentPhoneNumber
	 */
	private String          currentPhoneNumber      = "";

	/**
	 * declare String to save currentCountryCodeNumber
	 */
	private String          currentCountryCodeNumber     = "";

	/**
	 * declare integer to save currentCountryPosition
	 */
	private int             currentCountryPosition     = 0;

	/**
	 * declare PHONEMODE object
	 */
	private PHONEMODE       currentPhoneMode         = PHONEMODE.ENTER_NEW_PHONE;

	/*Init Mode*/
	public VerifyYourAccountView(Context context, Dialog dialog) {
		// The field initializers for verifyUserListener and verifyFBListener run right after super
		// returns, before mContext is assigned, but they read mContext only when called, so they
		// see the value set below.
		super(context);
		mContext = context;
		this.dialog = dialog;
		// setupViews must come before parseCountryXML because the parser fills spnCountries and
		// lblCountryCode, which setupViews binds; the dialog is stored first because the cancel
		// listeners dismiss it.
		setupViews();
		parseCountryXML();
	}

	/**
	 * Does no inflation and binds no views, so every view field stays null; only the Context and
	 * Dialog constructor produces a working view.
	 */
	private VerifyYourAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Gets the handler for setting  from VerifyYourAccountView .
	 * @return settingHandler
	 */
	public Handler getSettingHandler() {
		// Returns the handler created in setupViews unless setSettingHandler has replaced it.
		return settingHandler;
	}

	/**
	 * Sets the handler for setting.
	 * @param settingHandler
	 */
	public void setSettingHandler(Handler settingHandler) {
		// verifyFBListener reads this field at click time, so a replacement applies to every later
		// Facebook click.
		this.settingHandler = settingHandler;
	}

	private void setupViews()
	{
		inflater = LayoutInflater.from(mContext);
		// attachToRoot is true, so the layout's children become children of this view and the
		// findViewById calls below can reach them.
		inflater.inflate(R.layout.verify_your_account_via_phone_number, this, true);
		lblVerificationDescription = (TextView) findViewById(R.id.textview_verification_description);
		txtPhoneNumber = (EditText) findViewById(R.id.edittext_phone_number);
		btnDontHavePhoneNumber = (Button) findViewById(R.id.button_dont_have_phone_number);
		btnVerifyWithFacebookForChild = (Button) findViewById(R.id.button_verify_with_facebook_for_child);
		btnVerifyWithFacebookForAdult = (Button) findViewById(R.id.button_verify_with_facebook_for_adult);
		btnVerifyWithSelfie = (Button) findViewById(R.id.button_verify_with_selfie);
		btnCancelVerify = (Button) findViewById(R.id.button_verify_account_cancel);
		btnNextVerify = (Button) findViewById(R.id.button_verify_account_next);
		spnCountries = (Spinner) findViewById(R.id.spinner_country);
		btnCountry = (Button) findViewById(R.id.button_country);
		// btnCountry is the visible face of the spinner; onClick forwards its tap to spnCountries.
		btnCountry.setOnClickListener(this);
		lblCountryCode = (TextView) findViewById(R.id.textview_country_code);
		rlVerifyPhoneNumberSection = (RelativeLayout) findViewById(R.id.relative_verify_phone_number_section);
		rlVerifyFacebookOrSelfieSection = (RelativeLayout) findViewById(R.id.relative_verify_facebook_or_selfie_section);
		rlVerifySelfieSection = (RelativeLayout) findViewById(R.id.relative_verify_selfie_section);

		// The age is read once, as a string; an empty value takes the under 18 branch in
		// handleDataInEnterNewPhoneView.
		userAge = AlnevoUsersManager.getInstance().getCurrentUser().getAge();
		switchScreen(CURRENTMODE.PHONE_NUMBER);
		// A Handler built without a Looper binds to the thread running this constructor. Only
		// messages with what == 1 act: they dismiss the dialog and mark the user verified, and any
		// other value is ignored.
		settingHandler = new Handler() {
			@Override
			public void handleMessage(Message inputMessage) {
				if (inputMessage.what == 1) {
					if (dialog != null) {
						dialog.dismiss();
					}
					AlnevoUsersManager.getInstance().getCurrentUser().setVerify(true);

				}
			}
		};
		// The adult Facebook button is wired once here, while the child button is wired in
		// handleVerifyFacebookOrSelfieView.
		btnVerifyWithFacebookForAdult.setOnClickListener(verifyFBListener);
	}

	/**
	 * To handle onClick  view
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.button_country)
		{
			// performClick opens the spinner's dropdown, so the button serves as its trigger.
			this.spnCountries.performClick();
		}

	}
	/**
	 * Parse country xml to show the list of world's countries.
	 */
	private void parseCountryXML() {
		AssetManager assets = mContext.getAssets();
		InputStream is = null;
		try {
			is = assets.open("countries.xml");
			// SAX streams the asset and passes its events to CountrySaxParserHanlder, which
			// collects the CountryObjects read afterwards.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = null;

			parser = factory.newSAXParser();

			XMLReader xmlreader = parser.getXMLReader();
			CountrySaxParserHanlder handler = new CountrySaxParserHanlder();
			xmlreader.setContentHandler(handler);
			InputSource inSource = new InputSource(is);
			xmlreader.parse(inSource);

			final ArrayList<CountryObject> listCountries = handler
					.getCountries();
			LogUtils.logI(TAG, "Countries list: " + listCountries.size());
			// Names are copied in the same order as listCountries, so one spinner position indexes
			// both: position 3 shows countriesTmp[3] and takes its code from listCountries.get(3).
			final String[] countriesTmp = new String[listCountries.size()];

			for (int i = 0; i < listCountries.size(); i++) {
				countriesTmp[i] = listCountries.get(i).getCountryName();

			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
					android.R.layout.simple_spinner_item, countriesTmp);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spnCountries.setAdapter(adapter);

			// The default country is found by looking up its display name in the adapter, and its
			// code is shown before any user choice.
			currentCountryPosition = adapter.getPosition("United States");
			setCountryCode(listCountries.get(currentCountryPosition)
					.getCountryCode());
			spnCountries.setSelection(currentCountryPosition);

			// add action for spinner control
			spnCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					currentCountryPosition = position;
					// Keeps the button label in step with the spinner choice, since the button is
					// what the user sees.
					btnCountry.setText(countriesTmp[position]);
					setCountryCode(listCountries.get(currentCountryPosition)
							.getCountryCode());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

			});
		} catch (Exception e) {
			// Any failure, such as a missing asset or bad XML, is only printed; the spinner may
			// then have no adapter and currentCountryCodeNumber stays "".
			e.printStackTrace();
		} finally {
			// Closing in finally releases the asset stream whether parsing succeeded or threw.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Show or Hide country view
	 * @param isShow
	 */
	private void showHideCountryView(boolean isShow) {
		// GONE also removes the space these views take; the code entry screen hides them because
		// no country applies there.
		if (isShow) {
			btnCountry.setVisibility(View.VISIBLE);
			lblCountryCode.setVisibility(View.VISIBLE);
		} else {
			btnCountry.setVisibility(View.GONE);
			lblCountryCode.setVisibility(View.GONE);
		}
	}

	/**
	 * Set the country code for adding in phone number
	 * @param countryCode
	 */
	private void setCountryCode(String countryCode) {
		// The stored string is put verbatim in front of the typed number when a verification
		// request is sent.
		currentCountryCodeNumber = countryCode;
		lblCountryCode.setText(currentCountryCodeNumber);
	}

	/**
	 * To handle data for the current phone mode
	 */
	private void handleVerifyPhoneNumberView()
	{
		// Dispatches on currentPhoneMode; switchScreen calls handleDataInEnterNewPhoneView
		// directly and does not change currentPhoneMode.
		switch (currentPhoneMode) {
		case ENTER_NEW_PHONE:
			handleDataInEnterNewPhoneView();
			break;
		case ENTER_CODE:
			handleDataInEnterCodeView();
			break;
		case RESEND_CODE:
			handleDataInResendCodeView();
			break;
		}
	}

	/**
	 * To handle data in EnterNewPhoneView
	 */
	private void handleDataInEnterNewPhoneView()
	{
		// For an age such as "25" the extra button is hidden; INVISIBLE keeps its layout space.
		// For "17" or an empty age it is shown and leads to the selfie screen.
		if (!TextUtils.isEmpty(userAge)
				&& Integer.parseInt(userAge) >= 18) {
			lblVerificationDescription
					.setText(mContext
							.getString(R.string.to_help_protect_you_over_18_age));
			btnDontHavePhoneNumber.setVisibility(View.INVISIBLE);
		}
		else
		{
			lblVerificationDescription.setText(mContext
					.getString(R.string.to_help_protect_you));
			btnDontHavePhoneNumber.setVisibility(View.VISIBLE);
			btnDontHavePhoneNumber.setText(mContext
					.getString(R.string.i_dont_have_a_phone_number));
			btnDontHavePhoneNumber.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchScreen(CURRENTMODE.SELFIE);
				}
			});
		}
		showHideCountryView(true);
		// Clears the shared field, which the code and resend screens also reuse.
		txtPhoneNumber.setText("");
		btnNextVerify.setVisibility(View.VISIBLE);
		btnNextVerify.setText(mContext.getString(R.string.next));
		// Each screen replaces the listeners on the shared buttons, so a button only runs the
		// action of the screen last shown.
		btnNextVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saved so the resend screen can put the same number back into the field.
				currentPhoneNumber = txtPhoneNumber.getText().toString();
				if (!TextUtils.isEmpty(currentPhoneNumber))
				{
					// If the country code label holds "+1" and the user typed "5551234", the
					// request gets "+15551234"; the answer arrives in
					// verifyUserListener.verifyPhoneNumber.
					ParentManager.getInstance().verifyPhoneNumber(mContext, currentCountryCodeNumber+currentPhoneNumber, verifyUserListener);
				}

			}
		});
		btnCancelVerify.setText(mContext.getString(R.string.Cancel));
		btnCancelVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * To handle data in EnterCodeView
	 */
	private void handleDataInEnterCodeView()
	{
		lblVerificationDescription.setText(mContext
				.getString(R.string.we_sent_you_an_sms));
		// The same EditText now takes the code; only its hint changes.
		txtPhoneNumber.setText("");
		//set the hint part of code view
		txtPhoneNumber.setHint(mContext.getString(R.string.enter_code));

		btnCancelVerify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		showHideCountryView(false);
		btnNextVerify.setVisibility(View.VISIBLE);
		btnNextVerify.setText(mContext.getString(R.string.text_done));
		btnNextVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String code = txtPhoneNumber.getText().toString();
				if (!TextUtils.isEmpty(code))
				{
					// An empty field sends nothing; the result arrives in
					// verifyUserListener.verifyCode.
					ParentManager.getInstance().verifyCode(mContext, code, verifyUserListener);
				}
			}
		});

		btnDontHavePhoneNumber.setVisibility(View.VISIBLE);
		btnDontHavePhoneNumber.setText(mContext
				.getString(R.string.i_didnt_get_the_code));
		btnDontHavePhoneNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changes the mode first so the dispatcher draws the resend screen.
				currentPhoneMode = PHONEMODE.RESEND_CODE;
				handleVerifyPhoneNumberView();
			}
		});
	}


	/**
	 * To handle data in ResendCodeView
	 */
	private void handleDataInResendCodeView()
	{
		lblVerificationDescription.setText(mContext
				.getString(R.string.we_sent_you_an_sms));
		txtPhoneNumber.setHint(mContext.getString(R.string.phone_number));
		// Refills the last submitted number without its country code, which is shown separately in
		// lblCountryCode.
		txtPhoneNumber.setText(currentPhoneNumber);
		// Hides Next, so the resend button is the only way forward on this screen.
		btnNextVerify.setVisibility(View.GONE);
		btnCancelVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		showHideCountryView(true);
		btnDontHavePhoneNumber.setVisibility(View.VISIBLE);
		btnDontHavePhoneNumber.setText(mContext
				.getString(R.string.resend_code));
		btnDontHavePhoneNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNumber = txtPhoneNumber.getText().toString();
				if(!TextUtils.isEmpty(phoneNumber))
				{
					// The number may be edited before resending; a true answer in
					// verifyPhoneNumber moves back to ENTER_CODE.
					ParentManager.getInstance().verifyPhoneNumber(mContext, currentCountryCodeNumber+phoneNumber, verifyUserListener);
				}
			}
		});
	}

	/**
	 * VerifyUserListener
	 * To listener phone verify
	 */
	VerifyUserListener verifyUserListener = new VerifyUserListener() {

		@Override
		public void verifyUser(boolean isCompate) {

		}

		@Override
		public void verifyPhoneNumber(boolean isExists) {
			// True moves to code entry and redraws. False shows the phone_exists alert and leaves
			// the mode unchanged, so the user can edit and submit again.
			if(isExists)
			{
				currentPhoneMode = PHONEMODE.ENTER_CODE;
				handleVerifyPhoneNumberView();
			}
			else {
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.phone_exists));
			}
		}

		@Override
		public void verifyCode(boolean isCompate) {
			// Marks the user verified before dismissing, which matches the what == 1 path in
			// settingHandler.
			if (isCompate)
			{
				AlnevoUsersManager.getInstance().getCurrentUser().setVerify(true);
				dialog.dismiss();
			}
			else
			{
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.code_invalid));
			}
		}

		@Override
		public void error(Integer errorCode) {
			// Code 60 shows the phone_exists message and 64 shows un_delivered_code; every other
			// code gets the generic Error_orther message.
			switch (errorCode) {
				case 60:
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.phone_exists));
					break;
				case 64:
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.un_delivered_code));
					break;
				default:
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));


			}
		}
	};


	/**
	 * To handle data in FacebookOrSelfieView
	 */
	private void handleVerifyFacebookOrSelfieView()
	{
		//Hide Keyboard.
		AlnevoApplication.hideKeyboard(mContext, txtPhoneNumber);
		// Resets the description, since a previous screen may have changed it.
		lblVerificationDescription.setText(mContext
				.getString(R.string.to_help_protect_you));
		btnCancelVerify.setText(mContext.getString(R.string.Cancel));
		btnNextVerify.setVisibility(View.GONE);
		btnVerifyWithSelfie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchScreen(CURRENTMODE.SELFIE);
			}
		});
		btnVerifyWithFacebookForChild.setOnClickListener(verifyFBListener);
		btnCancelVerify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * The casts require the Context passed to the constructor to be a ParentActivityV2 activity.
	 * The handler is handed over before connectFacebook so the activity can post the completion
	 * message to it.
	 */
	private View.OnClickListener verifyFBListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//add handler for facebook
			((ParentActivityV2)mContext).setSettingHandler(settingHandler);
			((ParentActivityV2)mContext).connectFacebook((Activity)mContext);
		}
	};

	/**
	 * To handle data in SelfieView
	 */
	private void handleVerifySelfieView()
	{
		lblVerificationDescription.setText(mContext
				.getString(R.string.send_an_email_to_verify));
		// Cancel is relabelled Back because on this screen it returns to the phone section rather
		// than closing.
		btnCancelVerify.setText(mContext.getString(R.string.back));
		btnNextVerify.setVisibility(View.VISIBLE);
		btnNextVerify.setText(mContext.getString(R.string.text_done));
		btnCancelVerify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning redraws the phone section through handleDataInEnterNewPhoneView, which
				// clears the field.
				switchScreen(CURRENTMODE.PHONE_NUMBER);
			}
		});
		btnNextVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Done only dismisses the dialog; unlike the code and Facebook paths it does not
				// mark the user verified.
				dialog.dismiss();
			}
		});
	}

	/**
	 * To handle when screen Switched
	 * @param mode
	 */
	private void switchScreen(CURRENTMODE mode) {
		// Hiding all three sections first leaves exactly one visible after the switch.
		rlVerifyPhoneNumberSection.setVisibility(View.GONE);
		rlVerifyFacebookOrSelfieSection.setVisibility(View.GONE);
		rlVerifySelfieSection.setVisibility(View.GONE);
		currentModeView = mode;
		switch (currentModeView) {
			case PHONE_NUMBER:
				rlVerifyPhoneNumberSection.setVisibility(View.VISIBLE);
				handleDataInEnterNewPhoneView();
				break;
			case FACEBOOK_OR_SELFIE:
				rlVerifyFacebookOrSelfieSection.setVisibility(View.VISIBLE);
				handleVerifyFacebookOrSelfieView();
				break;
			case SELFIE:
				rlVerifySelfieSection.setVisibility(View.VISIBLE);
				handleVerifySelfieView();
				break;
		}
	}

	/**
	 * To handle Set code
	 * @param code
	 */
	public void setCode(String code)
	{
		// Calls made outside ENTER_CODE are ignored, so text only reaches the field while it holds
		// a code.
		if (currentPhoneMode == PHONEMODE.ENTER_CODE)
		{
			// After the prefix from Constants.getPrefixTwilioMessage() is removed, the first five
			// characters are kept: if "48213 more text" remains, the field gets "48213".
			code = code.replace(Constants.getPrefixTwilioMessage(), "").substring(0, 5);
			txtPhoneNumber.setText(code);
		}
	}

	/*Current mode of View*/
	private enum CURRENTMODE
	{
		PHONE_NUMBER,
				FACEBOOK_OR_SELFIE,
				SELFIE
	}
	/**
	 * Steps within the phone section; handleVerifyPhoneNumberView redraws the section for
	 * whichever step is current.
	 */
	private enum PHONEMODE
	{
		ENTER_NEW_PHONE,
				ENTER_CODE,
				RESEND_CODE
	}
}
