/*
 * Saves the diary held by ThoughtsFragment off the UI thread and then navigates. In edit mode the
 * diary is updated in place through DiaryDao, and the task returns to the archive with a toast.
 * Otherwise the diary and the database password are handed to DatabaseService in an intent, and
 * the quote screen follows.
 */
package com.braveto.fooddiary;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.braveto.MainActivity;
import com.braveto.common.AppState;
import com.braveto.db.DatabaseService;
import com.braveto.db.dao.DiaryDao;

class SaveDiaryTask extends AsyncTask<String, Integer, Void> {

	final ThoughtsFragment fragment;
	
	SaveDiaryTask(ThoughtsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		
		DiaryDao dao = new DiaryDao();
		if(fragment.editMode) {
			dao.update(fragment.diary);
		} else {
			// New diaries are saved through the database service
			Intent databaseServiceIntent = new Intent(fragment.getActivity(), DatabaseService.class);
			databaseServiceIntent.setAction("jv_SaveDiary");
			Bundle bundle = new Bundle();
			bundle.putSerializable("FoodDiary", fragment.diary);
			bundle.putString("database_password", AppState.getInstance().getDatabasePassword());
			databaseServiceIntent.putExtras(bundle);
			// startService only queues the work, so onPostExecute may show the quote screen before
			// the service has written the diary.
			fragment.getActivity().startService(databaseServiceIntent);
		}


		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(fragment.editMode) {
			MainActivity mainActivity = (MainActivity) fragment.getActivity();
			Toast.makeText(fragment.getActivity(), "Food diary updated", Toast.LENGTH_SHORT).show();
			mainActivity.showArchive();
		} else {
			fragment.showFragment(fragment.getFragmentManager(), new QuoteFragment());
		}
	}
}
