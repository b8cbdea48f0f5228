/*
 * Signs a user in with a user name and password through a BaseAsyncTaskV2 that builds a User and
 * calls the web service login. On code 2 it sets stored flags, starts the wake checker service and
 * then fetches app settings with the same callback. The caller's callback is therefore driven by
 * that settings fetch rather than by the login itself. Code 98 shows LimitApi's limit message, and
 * other codes go straight to fail.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.ServiceHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

public class SigninActivityController
{

  /**
   * controller for log in global
   * 
   * @param context
   * @param userName
   * @param password
   * @param iGeneralWSCallback
   */
  public void doSignInWithServer(Context context, String userName, String password, IGeneralWSCallback iGeneralWSCallback)
  {
    // Each call builds a new task, and the controller itself holds no state between calls.
    new DoSignInWithServerAsync(context, userName, password, iGeneralWSCallback).execute();
  }
  
  /**
   * async task support
   *
   */
  private class DoSignInWithServerAsync extends BaseAsyncTaskV2
  {
   
    Context mContext;
    String userName;
    String password;
    IGeneralWSCallback generalWSCallback;

    public DoSignInWithServerAsync(Context context, String userName, String password, IGeneralWSCallback iGeneralWSCallback)
    {
      super(context);
      this.mContext = context;
      this.userName = userName;
      this.password = password;
      this.generalWSCallback = iGeneralWSCallback;
    }
    
    @Override
    protected Integer doInBackground(Void... params)
    {
      // Only the name and password are set on this new User before it goes to the service.
      User userTobeLogIn = new User();
      userTobeLogIn.setUserName(userName);
      userTobeLogIn.setPassword(password);
      return (AlnevoWebService.logInWithNormalUser(mContext, userTobeLogIn));
    }
    @Override
    protected void onPostExecute(Integer result)
    {
      super.onPostExecute(result);
      switch (result)
      {
        case 2:
        {
          // These flags and the service are set up before settings are requested, so they take
          // effect whether or not the settings fetch later succeeds.
          SharePreferencesManager.setIsInBackgroundValue(true);
          SharePreferencesManager.setNeedToShowNewAnnouncementCard(mContext, true);
          //turn on service to check in background
          ServiceHelper.startWakeCheckerService(mContext);
          //now turn to get app setting
          getAppSetting(mContext, generalWSCallback);
        }
          break;
        case 98:
          LimitApi.getInstall().showMessageLimit(mContext);
          break;
        default:
        {
          // The callback is called without a null check, so it must be non-null here and on the
          // settings path.
          generalWSCallback.fail(result);
        }
          break;
      }
    }
  }
  
  /**
   * Hands the caller's callback to SettingsManager, which reports the settings result to it in
   * place of a login result.
   */
  private void getAppSetting(Context context, IGeneralWSCallback<SettingObject> iGeneralWSCallback)
  {
    SettingsManager.getInstance().getAppSettings(context, iGeneralWSCallback);
  }
 
}
