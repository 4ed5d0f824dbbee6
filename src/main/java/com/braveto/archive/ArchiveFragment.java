/*
 * Shows the saved diary entries as a paged list grouped by day, and lets the user open an entry or
 * the export screen. Each resume clears the entries and starts a LoadEntriesTask at page 0. The
 * task reads 25 entries at the current page offset on a background thread and adds them to every
 * entry loaded so far. It then regroups all of them into a new adapter and, back on the main
 * thread, attaches that adapter, restores the scroll position and refreshes the count in the menu.
 * LoadMoreScrollListener starts further tasks when the list bottom is reached, and
 * ItemClickListener opens the tapped entry through openDiary.
 */
package com.braveto.archive;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.export.ExportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the list of Food Diaries, grouped by day.
 */
public class ArchiveFragment extends BaseFragment {
    /**
     * Accumulates every page loaded since the last resume; each task regroups this whole list, not
     * only its own page.
     */
    private final List<FoodDiaryModel> entries = new ArrayList<>();
    ListView listView;
    /**
     * Row index that finishLoad restores after a new adapter is set; ItemClickListener writes the
     * clicked row and LoadMoreScrollListener writes the row count.
     */
    int scrollPosition = 1;
    private int totalCount;
    private Menu optionsMenu;
    /**
     * Next page to fetch; it is increased only after a successful read, so a failed load requests
     * the same page again next time.
     */
    private int pageIndex;
    /**
     * True until the first task finishes, which suppresses the empty-page toast and the scroll
     * restore then; it is not reset on resume, so later resumes restore scrollPosition.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.archive, menu);
        optionsMenu = menu;
        // The count item is disabled so it only shows text; its title uses totalCount from the
        // latest load, and the menu is rebuilt after every load.
        MenuItem item = optionsMenu.findItem(R.id.archive_protolcount);
        item.setEnabled(false);
        if (item.isVisible()) {
            item.setTitle(getString(R.string.archive_protocol_count) + totalCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.archive, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setOnScrollListener(createScrollListener());
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_export) {
            openExport();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so an entry deleted or edited meanwhile is shown
        // as stored.
        entries.clear();
        pageIndex = 0;
        new LoadEntriesTask().execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        BravetoApplication.getInstance().trackScreenView("Archive Screen");
    }

    private void openExport() {
        Fragment fragment = new ExportFragment();
        // Adding the transaction to the back stack lets Back return here, and onResume then
        // reloads the list.
        final FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    private AbsListView.OnScrollListener createScrollListener() {
        return new LoadMoreScrollListener(this);
    }


    public void openDiary(FoodDiaryModel item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("food_diary", item);
        Fragment fragment = new FoodDiaryFragment();
        fragment.setArguments(bundle);
        final FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Splits the entries into runs of equal getDate values, compared only with the previous entry;
     * for example, dates A, A, B, A give [[A, A], [B], [A]]. Empty input returns an empty list
     * before get(0) is reached.
     */
    private List<List<FoodDiaryModel>> groupByDay(List<FoodDiaryModel> entries) {
        if (entries.isEmpty()) {
            return new ArrayList<>();
        }

        List<List<FoodDiaryModel>> result = new ArrayList<>();
        List<FoodDiaryModel> current = new ArrayList<>();
        result.add(current);
        String lastDay = entries.get(0).getDate();
        for (FoodDiaryModel foodDiary : entries) {
            if (!lastDay.equals(foodDiary.getDate())) {
                current = new ArrayList<>();
                result.add(current);
                lastDay = foodDiary.getDate();
            }
            current.add(foodDiary);
        }
        return result;
    }

    /**
     * Allows loading the food protocols.
     */
    class LoadEntriesTask extends AsyncTask<Void, Void, Void> {
        // enclosing fragment, used by the item click listener
        final ArchiveFragment archive = ArchiveFragment.this;
        /**
         * Each task builds a new adapter from all accumulated entries, and onPostExecute swaps it
         * in, so rows already shown are not added twice.
         */
        final ArchiveAdapter adapter = new ArchiveAdapter(BravetoApplication.getInstance());
        private final DiaryDao dao = new DiaryDao();
        /**
         * Only the page this task fetched; an empty page here means there is nothing further to
         * load.
         */
        private List<FoodDiaryModel> loadedEntries;

        private void showEmptyMessage() {
            if (!firstLoad &&
                    loadedEntries.size() == 0) {
                Toast.makeText(BravetoApplication.getInstance(),
                        "No more data to load...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The offset is pageIndex * 25 with a limit of 25; for example, pageIndex 2 reads
                // rows 50 to 74.
                loadedEntries = dao.getPage(pageIndex * 25, 25);
                entries.addAll(loadedEntries);
                // Each day gets one separator holding its first entry, followed by all of that
                // day's entries as meal rows; a day that spans two pages is joined into one group
                // if the fetched entries keep it contiguous.
                for (List<FoodDiaryModel> groupOfFoodDiaries : groupByDay(entries)) {
                    adapter.addSeparator(groupOfFoodDiaries.get(0));
                    for (FoodDiaryModel diary : groupOfFoodDiaries) {
                        adapter.addMeal(diary);
                    }
                }
                pageIndex++;

            } catch (Exception e) {
                e.printStackTrace();
                // A cancelled task runs onCancelled instead of onPostExecute, so the list keeps
                // its previous adapter and pageIndex stays unchanged.
                cancel(true);
            } finally {
                // The return in finally ends the method normally on both paths, so no exception
                // leaves doInBackground.
                return null;
            }

        }

        @Override
        protected void onCancelled() {
            // Reports the failed load to the user with a short toast and to analytics as a
            // non-fatal exception.
            Toast.makeText(getContext(), R.string.archive_error_msg1, Toast.LENGTH_SHORT).show();
            BravetoApplication.getInstance().getDefaultTracker().send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Error on Archive Screen when calling onResume")
                    .setFatal(false)
                    .build());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Setting the new adapter starts the list again at the top, which is why finishLoad
            // sets the selection afterwards.
            listView.setAdapter(adapter);
            // The listener receives this task, so a click looks up its row in this task's adapter.
            listView.setOnItemClickListener(new ItemClickListener(this));
            showEmptyMessage();
            finishLoad();
            if (isAdded()) {
                // invalidateOptionsMenu calls onCreateOptionsMenu:
                getActivity().supportInvalidateOptionsMenu();
            }
        }

        private void finishLoad() {
            // Counts all rows by requesting one page with no practical limit, each time the list
            // was loaded from its first page (pageIndex is then 1), so a deletion is counted; the
            // loads of later pages keep the count.
            if (pageIndex == 1) {
                totalCount = dao.getPage(0, Integer.MAX_VALUE).size();
            }
            if (firstLoad) {
                firstLoad = false;
            } else {
                // Later loads move the list back to the row stored in scrollPosition.
                listView.setSelection(scrollPosition);
            }
        }
    }
}
