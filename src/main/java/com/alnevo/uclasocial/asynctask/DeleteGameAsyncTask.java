/*
 * Asks the server to delete games for the user of the chatter at the index given as the first
 * execute argument. The web service's status code drives the base class, which calls the handler
 * only when the code is 2.
 */
package com.alnevo.uclasocial.asynctask;

import android.content.Context;

import com.alnevo.uclasocial.object.Chatter;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.ArrayList;

public class DeleteGameAsyncTask extends AlnevoBaseAsyncTask {

	public interface IDoAfterDeleteGamesSuccess {
		void doAfterDeleteGamesSuccess();
	}
	ArrayList<Chatter> mChatters;
	IDoAfterDeleteGamesSuccess mHandler;

	public DeleteGameAsyncTask(Context context,
			IDoAfterDeleteGamesSuccess handler, ArrayList<Chatter> chatters) {
		super(context);
		this.mHandler = handler;
		this.mChatters = chatters;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		int position = params[0];
		return AlnevoWebService.deleteGames(mChatters.get(position).getUser()
				.getUserId());
	}

	@Override
	public void doIfSuccess() {
		mHandler.doAfterDeleteGamesSuccess();
	}
}
