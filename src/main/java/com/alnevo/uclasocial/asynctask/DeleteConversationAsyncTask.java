/*
 * Deletes the conversation with one chatter on the server and, on success, lets the handler remove
 * its local messages. The chatter's index is passed as the first execute argument. doInBackground
 * keeps it in mPosition so that doIfSuccess can hand the same list and index back.
 */
package com.alnevo.uclasocial.asynctask;

import android.content.Context;

import com.alnevo.uclasocial.object.Chatter;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

import java.util.ArrayList;

public class DeleteConversationAsyncTask extends AlnevoBaseAsyncTask {

	public interface IDeleteConversation {
		void deleteChatMessagesInDb(ArrayList<Chatter> listChatter, int position);
	}
	ArrayList<Chatter> mChatters;
	IDeleteConversation mHandler;
	Chatter mChatter;
	int mPosition;

	CustomLoadingDialogHelper diagHelper;

	public DeleteConversationAsyncTask(Context context,
			IDeleteConversation handler, ArrayList<Chatter> chatters) {
		super(context);
		this.mHandler = handler;
		this.mChatters = chatters;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		mPosition = params[0];
		mChatter = mChatters.get(mPosition);
		return AlnevoWebService.deleteConversation(mChatter.getUser()
				.getUserId());
	}

	@Override
	public void doIfSuccess() {
		mHandler.deleteChatMessagesInDb(mChatters, mPosition);
	}
}
