/*
 * Wraps a set of account-verification web-service calls in background tasks: app settings, promo
 * codes, email validation and update, the skip request, activation and email codes, and
 * email-verification status. Each public method on the shared instance builds a fresh inner task
 * and executes it. The task's doInBackground makes a blocking AlnevoWebService call and returns
 * its integer status, and onPostExecute maps that status to a listener method. Status 2 means
 * success, and 98 shows the LimitApi request-limit message instead of calling the listener. Each
 * task keeps its context, inputs and listener in its own fields, so concurrent calls do not
 * overwrite one another.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.interfaces.IPromoCodeListener;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

public class VerifyManager {
    /**
     * Holds the one shared instance, which stays null until getInstance first runs.
     */
    public static VerifyManager instance;

    /**
     * Creates the instance on first use. The outer null check skips the lock once the instance
     * exists, and the second check inside the class lock stops two threads that both saw null from
     * each creating one.
     */
    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The listener hears the outcome later, from GetSettingAsync.onPostExecute,
     * and each call starts an independent fetch.
     */
    public void getSetting(final android.content.Context context, final ISettingListener settingListener) {
        GetSettingAsync thread = new GetSettingAsync(context, settingListener);
        thread.execute();
    }

    /**
     * The promo code is sent as given, and the same string is handed back to the listener on both
     * success and error.
     */
    public void validatePromoCode(final android.content.Context context, String promoCode, final IPromoCodeListener promoCodeListener) {
        CheckPromoCodeAsync thread = new CheckPromoCodeAsync(context, promoCode, promoCodeListener);
        thread.execute();
    }

    /**
     * isRequestNewCode goes unchanged to AlnevoWebService.validateEmail. The outcome arrives
     * through emailValid, emailExisted, emailInvalid or error, except on status 98.
     */
    public void VerifyEmail(final android.content.Context context, String email, boolean isRequestNewCode, final VerifyManager.IValidateEmailListener validateEmailListener) {
        VerifyManager.VerifyEmailAsync thread = new VerifyManager.VerifyEmailAsync(context, email, isRequestNewCode, validateEmailListener);
        thread.execute();
    }

    /**
     * Uses the same listener contract and status codes as VerifyEmail, but the server call is
     * UpdateEmailSocial, which takes no new-code flag.
     */
    public void updateEmail(final android.content.Context context, final String email, final IValidateEmailListener iValidateEmailListener) {
        VerifyManager.UpdateEmailAsync thread = new VerifyManager.UpdateEmailAsync(context, email, iValidateEmailListener);
        thread.execute();
    }

    /**
     * Success costs two round trips. After the skip request succeeds, app settings are refreshed
     * before the callback receives the current user.
     */
    public void sendSkipSignalToServer(final Context context, IGeneralWSCallback<User> generalWSCallback) {
        SendSkipSignalAsync skipSignalAsync = new SendSkipSignalAsync(context, generalWSCallback);
        skipSignalAsync.execute();
    }

    /**
     * The callback is raw here, so on success it receives the code string that was sent rather
     * than a parsed object.
     */
    public void sendActivateCode(final Context context, String code, IGeneralWSCallback generalWSCallback) {
        SendActivateCodeAsync activateCodeAsync = new SendActivateCodeAsync(context, code, generalWSCallback);
        activateCodeAsync.execute();
    }

    /**
     * Checks a code against the given email. Status 61 is reported as codeInvalid, separately from
     * other errors.
     */
    public void sendEmailCode(final Context context, String email, String code, IValidateEmailCodeListener validateEmailListener) {
        SendEmailCodeAsync activateCodeAsync = new SendEmailCodeAsync(context, email, code, validateEmailListener);
        activateCodeAsync.execute();
    }

    /**
     * Like sendEmailCode, but no email is sent, so the server call verifyEmailCodeLoggedIn must
     * work out the account on its own.
     */
    public void SendEmailCodeLoggedIn(final Context context, String code, IValidateEmailCodeListener validateEmailListener) {
        SendEmailCodeLoggedInAsync activateCodeAsync = new SendEmailCodeLoggedInAsync(context, code, validateEmailListener);
        activateCodeAsync.execute();
    }

    /**
     * Runs without a progress dialog. The listener must not be null, because the task calls it
     * without a check.
     */
    public void checkEmailVerificationStatus(final Context context, ICheckEmailVerificationStatus checkEmailVerificationStatus) {
        CheckEmailVerificationEmailAsync checkEmailVerificationStatusAsync = new CheckEmailVerificationEmailAsync(context, checkEmailVerificationStatus);
        checkEmailVerificationStatusAsync.execute();
    }

    /*--------------------Listener-----------------------------------*/
    public interface ISettingListener {
        /**
         * Receives the settings read back from preferences after a successful fetch, on status 2
         * only.
         */
        void settingOBjectChange(SettingObject settingObject);
        /**
         * Gets the raw status for every code other than 2 and 98.
         */
        void error(Integer errorCode);
    }

    /*----Async-----*/
    // Response codes: 2 = success, 98 = request limit reached
    class GetSettingAsync extends BaseAsyncTaskV2 {
        /**
         * Starts as an empty SettingObject so it is never null, and doInBackground replaces it
         * with the stored copy.
         */
        SettingObject settingObject;
        ISettingListener settingListener;
        /**
         * Kept only so the request-limit message on status 98 has a context to show in.
         */
        Context context;

        /**
         * Turns off the base task's allow-cancel-dialog option before any work starts.
         */
        public GetSettingAsync(android.content.Context context, VerifyManager.ISettingListener settingListener) {
            super(context);
            this.setAllowCancelDialog(false);
            settingObject = new SettingObject();
            this.settingListener = settingListener;
            this.context = context;
        }

        /**
         * Leaves the listener and context null, so the listener null checks in onPostExecute then
         * skip every callback.
         */
        private GetSettingAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // getSetting receives the context and returns only a status code.
            int status = AlnevoWebService.getSetting(getContext());
            // Preferences are reread whatever the status, so on success the listener gets what is
            // stored after the call rather than a value the call returned.
            settingObject = SharePreferencesManager.getSettingObject(getContext());
            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The base class's post step runs before the listener is called.
            super.onPostExecute(result);
            switch (result) {
                case 2:
                    if (settingListener != null) {
                        settingListener.settingOBjectChange(settingObject);
                    }
                    break;
                // On 98 neither listener method runs, and the caller only sees the limit message.
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                // Every other status, such as 0 or 5, reaches error with the raw code.
                default:
                    if (settingListener != null) {
                        settingListener.error(result);
                    }
                    break;
            }
        }
    }

    /**
     * Server-side promo code check. Keeping the code in a field lets onPostExecute return it, so
     * one listener can tell several pending checks apart.
     */
    class CheckPromoCodeAsync extends BaseAsyncTaskV2 {
        String promoCode;
        IPromoCodeListener promoCodeListener;
        Context context;

        public CheckPromoCodeAsync(Context context, String promoCode, IPromoCodeListener promoCodeListener) {
            super(context);
            this.promoCode = promoCode;
            this.promoCodeListener = promoCodeListener;
            this.context = context;
        }

        private CheckPromoCodeAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The call takes only the code and no context, unlike getSetting.
            int result = AlnevoWebService.validatePromoCode(promoCode);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 2:
                    if (promoCodeListener != null) {
                        promoCodeListener.promoCode(promoCode);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if (promoCodeListener != null) {
                        // Both the status and the code are passed, for example error(5, code) when
                        // the server returns 5.
                        promoCodeListener.error(result, promoCode);
                    }
                    break;
            }
        }
    }

    /**
     * Besides 2 and 98, two email-specific statuses have their own listener methods: 5 for an
     * address already in use and 17 for an invalid one.
     */
    class VerifyEmailAsync extends BaseAsyncTaskV2 {
        String email;
        IValidateEmailListener validateEmailListener;
        boolean isRequestNewCode;
        Context context;

        public VerifyEmailAsync(Context context, String email, boolean isRequestNewCode, IValidateEmailListener validateEmailListener) {
            super(context);
            this.email = email;
            this.validateEmailListener = validateEmailListener;
            this.isRequestNewCode = isRequestNewCode;
            this.context = context;
        }

        private VerifyEmailAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The flag decides whether the server is asked to issue a new code along with
            // validating the address.
            int result = AlnevoWebService.validateEmail(email, isRequestNewCode);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 2:
                    if (validateEmailListener != null) {
                        validateEmailListener.emailValid(email);
                    }
                    break;

                case 5: // email already exists
                    if (validateEmailListener != null) {
                        validateEmailListener.emailExisted(email);
                    }
                    break;
                case 17: // email invalid
                    if (validateEmailListener != null) {
                        validateEmailListener.emailInvalid(email);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                // Statuses with no case of their own, for example 61, fall through to error.
                default:
                    if (validateEmailListener != null) {
                        validateEmailListener.error(result);
                    }
                    break;
            }
        }
    }

    /**
     * Maps statuses exactly as VerifyEmailAsync does (2, 5, 17, 98, then error), so one
     * IValidateEmailListener can serve both the validate and update flows.
     */
    class UpdateEmailAsync extends BaseAsyncTaskV2 {
        String email;
        IValidateEmailListener validateEmailListener;
        Context context;

        public UpdateEmailAsync(android.content.Context context, String email, IValidateEmailListener validateEmailListener) {
            super(context);
            this.email = email;
            this.validateEmailListener = validateEmailListener;
            this.context = context;
        }

        private UpdateEmailAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Sends only the email, and the server works out which account to update.
            int result = AlnevoWebService.UpdateEmailSocial(email);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 2:
                    if (validateEmailListener != null) {
                        validateEmailListener.emailValid(email);
                    }
                    break;

                // Same meaning as in VerifyEmailAsync: the address already exists.
                case 5:
                    if (validateEmailListener != null) {
                        validateEmailListener.emailExisted(email);
                    }
                    break;
                // Same meaning as in VerifyEmailAsync: the address is invalid.
                case 17:
                    if (validateEmailListener != null) {
                        validateEmailListener.emailInvalid(email);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if (validateEmailListener != null) {
                        validateEmailListener.error(result);
                    }
                    break;
            }
        }
    }

    class SendSkipSignalAsync extends BaseAsyncTaskV2 {
        /**
         * Raw callback field, so fail and success accept any argument type here.
         */
        IGeneralWSCallback generalWSCallback;
        Context context;

        public SendSkipSignalAsync(Context context, IGeneralWSCallback<User> generalWSCallback) {
            super(context);
            this.generalWSCallback = generalWSCallback;
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Unlike most calls here, this one passes the context to the web service.
            int result = AlnevoWebService.requestSkipMode(getContext());
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // With a null callback the whole switch is skipped, so even status 98 shows no limit
            // message and no settings refresh happens.
            if (generalWSCallback != null) {
                switch (result) {
                    case 2:
                        // The current user is read when the status arrives, before the settings
                        // refresh, and that same object is what the callback later receives.
                        getAppSetting(getContext(), AlnevoUsersManager.getInstance().getCurrentUser(), generalWSCallback);
                        break;
                    case 98:
                        LimitApi.getInstall().showMessageLimit(context);
                        break;
                    default:
                        // Other statuses end the flow here without a settings refresh.
                        generalWSCallback.fail(result);
                }
            }
        }
    }

    /**
     * Chains a settings fetch and then reports on the caller's callback. Success passes the
     * captured user rather than the SettingObject, and failure forwards the settings error code
     * unchanged.
     */
    private void getAppSetting(Context context, final User user, final IGeneralWSCallback iGeneralWSCallback) {
        SettingsManager.getInstance().getAppSettings(context, new IGeneralWSCallback<SettingObject>() {
            @Override
            public void success(SettingObject settingObject) {
                // The fetched settings are ignored here; only the user captured earlier goes on.
                iGeneralWSCallback.success(user);
            }

            @Override
            public void fail(int errorCode) {
                iGeneralWSCallback.fail(errorCode);
            }
        });
    }

    /**
     * Sends an activation code through verifyThinkSpaceCode. Status 2 returns the code via
     * success, 98 shows the limit message, and any other status goes to fail.
     */
    class SendActivateCodeAsync extends BaseAsyncTaskV2 {
        String code;
        IGeneralWSCallback generalWSCallback;
        Context context;

        public SendActivateCodeAsync(android.content.Context context, String code, IGeneralWSCallback generalWSCallback) {
            super(context);
            this.code = code;
            this.generalWSCallback = generalWSCallback;
            this.context = context;
        }

        private SendActivateCodeAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The code is sent as given, with no trimming or null check.
            int result = AlnevoWebService.verifyThinkSpaceCode(code);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 2:
                    if (generalWSCallback != null) {
                        generalWSCallback.success(code);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if (generalWSCallback != null) {
                        generalWSCallback.fail(result);
                    }
            }
        }

    }

    /**
     * Holds both email and code because verifyEmailCode needs the pair. Only the code is passed
     * back to the listener.
     */
    class SendEmailCodeAsync extends BaseAsyncTaskV2 {
        String code, email;
        IValidateEmailCodeListener validateEmailListener;
        Context context;

        public SendEmailCodeAsync(android.content.Context context, String email, String code, IValidateEmailCodeListener validateEmailListener) {
            super(context);
            this.code = code;
            this.validateEmailListener = validateEmailListener;
            this.email = email;
            this.context = context;
        }

        private SendEmailCodeAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = AlnevoWebService.verifyEmailCode(email, code);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Status 2 reports codeValid, 61 reports codeInvalid, 98 shows the limit message, and
            // anything else reaches error.
            switch (result) {
                case 2:
                    if (validateEmailListener != null) {
                        validateEmailListener.codeValid(code);
                    }
                    break;

                case 61: // code invalid
                    if (validateEmailListener != null) {
                        validateEmailListener.codeInvalid(code);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if (validateEmailListener != null) {
                        validateEmailListener.error(result);
                    }
            }
        }

    }

    /**
     * Sends the code without an email, for a session that is already signed in. Its status mapping
     * matches SendEmailCodeAsync.
     */
    class SendEmailCodeLoggedInAsync extends BaseAsyncTaskV2 {
        String code;
        IValidateEmailCodeListener validateEmailListener;
        Context context;

        public SendEmailCodeLoggedInAsync(android.content.Context context, String code, IValidateEmailCodeListener validateEmailListener) {
            super(context);
            this.code = code;
            this.validateEmailListener = validateEmailListener;
            this.context = context;
        }

        private SendEmailCodeLoggedInAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Only the code travels, so the account must be resolved on the server side.
            int result = AlnevoWebService.verifyEmailCodeLoggedIn(code);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 2:
                    if (validateEmailListener != null) {
                        validateEmailListener.codeValid(code);
                    }
                    break;

                case 61:
                    if (validateEmailListener != null) {
                        validateEmailListener.codeInvalid(code);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if (validateEmailListener != null) {
                        validateEmailListener.error(result);
                    }
            }
        }

    }

    /**
     * Shared by VerifyEmailAsync and UpdateEmailAsync. emailValid is called on 2, emailExisted on
     * 5, emailInvalid on 17, and error on any status except 98.
     */
    public interface IValidateEmailListener {
        void emailValid(String email);

        void emailInvalid(String email);

        void emailExisted(String email);

        void error(Integer errorCode);
    }

    /**
     * Shared by both email-code tasks. codeValid is called on 2, codeInvalid on 61, and error on
     * any status except 98.
     */
    public interface IValidateEmailCodeListener {
        void codeValid(String code);

        void codeInvalid(String code);

        void error(Integer errorCode);

    }

    /**
     * Used only by CheckEmailVerificationEmailAsync. Each method matches one status: 72, 73 or 77.
     */
    public interface ICheckEmailVerificationStatus {
        void openVerifyEmailNow();
        void donotNeedOpenVerifyEmailNow();
        void emailVerifed();
    }

    /**
     * Asks the server whether the email is verified, with no progress dialog. Only statuses 72,
     * 73, 77 and 98 cause any reaction.
     */
    class CheckEmailVerificationEmailAsync extends BaseAsyncTaskV2 {
        ICheckEmailVerificationStatus checkEmailVerificationStatus;
        Context context;

        public CheckEmailVerificationEmailAsync(Context context, ICheckEmailVerificationStatus checkEmailVerificationStatus) {
            super(context);
            // Set in the constructor, before execute, so the base task never shows its dialog for
            // this quiet background check.
            this.needToShowDialog(false);
            this.checkEmailVerificationStatus = checkEmailVerificationStatus;
            this.context = context;
        }


        /**
         * Sets only the context and the dialog flag, so the listener and context fields stay null.
         */
        public CheckEmailVerificationEmailAsync(Context context) {
            super(context);
            this.needToShowDialog(false);

        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The status call takes no arguments; which account it checks is decided by the web
            // service.
            int result = AlnevoWebService.checkEmailVerificationStatus();
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // There is no default branch, so any other status, for example 2 or 0, reaches no
            // callback and the caller hears nothing back.
            switch (result) {
                case 77: // email already verified
                    checkEmailVerificationStatus.emailVerifed();
                    break;
                case 72: // verification screen should be shown now
                    checkEmailVerificationStatus.openVerifyEmailNow();
                    break;
                case 73: // verification screen not needed now
                    checkEmailVerificationStatus.donotNeedOpenVerifyEmailNow();
                    break;
                case 98:
                    // On 98 the limit message uses the stored context and no listener method runs.
                    LimitApi.getInstall().showMessageLimit(context);
                    break;

            }
        }
    }
}
