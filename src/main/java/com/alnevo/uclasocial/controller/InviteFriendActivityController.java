package com.alnevo.uclasocial.controller;

import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.List;

public class InviteFriendActivityController {

	public void inviteFriendsViaEmailAndSMSToJoinGroup(String groupID,
																	List<ContactBean> listEmailContact,
																	List<ContactBean> listPhoneContact,
																	InviteListener inviteListener){
		// onPrepare fires in the runnable's constructor, so it runs on the caller's thread before
		// the worker starts.
		Runnable run = new InviteFriendsToJoinGroupRunnable(groupID, listEmailContact, listPhoneContact, inviteListener);
		Thread th = new Thread(run);
		th.start();				
	}
	
	/**
	 * The Class InviteFriendsToJoinGroupRunnable.
	 */
	private static class InviteFriendsToJoinGroupRunnable implements Runnable {

		String groupId;
		
		List<ContactBean> listEmailContact;
		List<ContactBean> listPhoneContact;
		
		InviteListener inviteListener;
		
		boolean isSendToMultipleContacts;

		/**
		 * Instantiates a new invite friends to join group runnable.
		 *
		 * @param groupID the group id
		 * @param listEmailContact the list email contact
		 * @param listPhoneContact the list phone contact
		 * @param inviteListener the invite listener
		 */
		public InviteFriendsToJoinGroupRunnable(String groupID,
												List<ContactBean> listEmailContact,
												List<ContactBean> listPhoneContact,
												InviteListener inviteListener) {
			// inviteListener must be non-null; it is used before any field is assigned.
			inviteListener.onPrepare();
			this.groupId = groupID;
			this.listEmailContact = listEmailContact;
			this.listPhoneContact = listPhoneContact;
			this.inviteListener = inviteListener;
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			StringBuffer emails = new StringBuffer();
			if(listEmailContact != null){
				for (ContactBean contactBean : listEmailContact) {
					if(contactBean.isSelected()){
						if(!contactBean.getEmail().isEmpty()){
							emails.append(contactBean.getEmail() + ",");
						}
					}
				}			
			}
			
			
			StringBuffer phones = new StringBuffer();
			if(listPhoneContact != null){
				for (ContactBean contactBean : listPhoneContact) {
					if(contactBean.isSelected()){
						if(!contactBean.getPhoneNo().isEmpty()){
							phones.append(contactBean.getPhoneNo() + ",");
						}
					}
				}			
			}

			
			// The request is sent even when both strings are empty because nothing was selected.
			int wsCode = AlnevoWebService.inviteFriendsToJoinGroup(
					groupId, emails.toString(), phones.toString());
			if(wsCode != 2){
				inviteListener.error(wsCode);
			}else{
				// Selections are cleared only on success, so after a failure they remain for a
				// retry.
				if(listPhoneContact != null){
					for (ContactBean contactBean : listPhoneContact) {
						contactBean.setSelected(false);
					}						
				}
				
				if(listEmailContact != null){
					for (ContactBean contactBean : listEmailContact) {
						contactBean.setSelected(false);
					}						
				}
				
				// split drops trailing empty strings, so "a,b," gives 2 entries and "a," gives 1.
				// An empty buffer gives 1. One email plus one phone is checked separately below.
				String[] tempEmails = emails.toString().split(",");
				if(tempEmails.length > 1){
					isSendToMultipleContacts = true;
				}
				
				String[] tempPhones = phones.toString().split(",");
				if(tempPhones.length > 1){
					isSendToMultipleContacts = true;
				}
				
				if(emails.length() > 0 && phones.length() > 0){
					isSendToMultipleContacts = true;
				}
				
				// Called on the worker thread, not the UI thread.
				inviteListener.onSuccess(isSendToMultipleContacts);
			}
		}

	}
	
	/**
	 * The Interface InviteListener.
	 *
	 * @param <T> the generic type
	 */
	public interface InviteListener <T>{

		/**
		 * On prepare.
		 */
		public void onPrepare();

		/**
		 * On success.
		 *
		 * @param t the t
		 */
		public void onSuccess(T t);

		/**
		 * Error.
		 *
		 * @param wsCode the ws code
		 */
		public void error(int wsCode);
	}
	
	
}
