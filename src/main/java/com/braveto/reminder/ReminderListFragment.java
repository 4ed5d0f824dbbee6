package com.braveto.reminder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.dao.ReminderDao;
import com.braveto.db.model.Reminder;

import java.util.List;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * This fragment represents the list of reminders in the app. This shows a recycler view of the
 * same. Reminders can be edited or deleted using the FAB or added using FAB.
 */
public class ReminderListFragment extends BaseFragment implements View.OnClickListener {

    /** A recycler view of the available reminders */
    private RecyclerView recyclerView;

    /** A list of available reminders in the system */
    private List<Reminder> reminders;

    /** A linear layout to be used for the RecyclerView */
    private RecyclerView.LayoutManager layoutManager;

    /** A reminders list adapter as per the latest reminders in the system */
    private RecyclerView.Adapter adapter;

    /** Data access object for reminders */
    private ReminderDao reminderDao = new ReminderDao();

    /** FAB menu for reminders */
    private FloatingActionsMenu fabMenu;

    /**
     * Interface that provides a reminder list. This pushes a list of reminders to the adapter.
     */
    public interface ReminderListListener {

        /* Replaces the list of reminders shown by the adapter */
        void updateReminders(List<Reminder> reminders);
    }

    /**
     * Interface that provides a currently selected position. This will pick the position of the
     * selected reminder and will be invoked on all FABs and will take appropriate actions.
     */
    public interface PositionProvider {

        /* Selects the position of the reminder associated with the adapter, NO_POSITION if none */
        int getPosition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; attaching it here too would give the view two parents.
        final View view = inflater.inflate(R.layout.reminders, container, false);

        // Find the recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.reminders_recycler_view);

        // The size of the recycler view does not change with its content
        recyclerView.setHasFixedSize(true);

        // Use a linear layout for the recycler view
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Add a prepared list of possible reminders for the adapter to use
        reminders = reminderDao.getAll();

        // Find the FAB menu
        fabMenu = (FloatingActionsMenu) view.findViewById(R.id.cs_fabmenu);

        // Add it to the recycler view adapter - MUST be after initializing FAB menu
        adapter = new ReminderListAdapter(reminders, fabMenu);
        recyclerView.setAdapter(adapter);

        // Handle clicks on all FAB buttons
        FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_add);
        // One listener serves all three buttons, and onClick tells them apart by view id, so a new
        // button also needs its own case there.
        fabAdd.setOnClickListener(this);

        FloatingActionButton fabDel = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_delete);
        fabDel.setOnClickListener(this);

        FloatingActionButton fabEdit = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_edit);
        fabEdit.setOnClickListener(this);

        // Return the created view
        return view;
    }

    /**
     * Runs each time the fragment is started, so every return to this screen is logged as a new
     * screen view, not just the first creation.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Add screen to analytics service
        BravetoApplication.getInstance().trackScreenView("Reminders Screen");
    }

    /**
     * This method adds a reminder. <p/> A new reminder fragment is initialized in this case.
     */
    private void addReminder() {

        // Log event with analytics service
        BravetoApplication.getInstance().trackEvent("Reminder", "New reminder");

        // Create a fresh fragment
        ReminderNewFragment fragment = new ReminderNewFragment();

        // Initiate a new transaction and put the fragment in the same container
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();

        // Add motion effect
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        // Replace content
        transaction.replace(R.id.container, fragment)
                .addToBackStack(ReminderNewFragment.class.getName())
                .commit();
    }

    /**
     * This method deletes the selected reminder. <p/> The reminder is deleted from the database
     * and the list is updated accordingly. <p/> Note that this method also removes the reminder
     * from the adapter list.
     */
    private void deleteReminder() {

        // The adapter must implement PositionProvider, or this cast throws ClassCastException. A
        // position of RecyclerView.NO_POSITION means no reminder is selected.
        final int position = ((PositionProvider) adapter).getPosition();

        // Show error message as a toast if no reminder is selected
        if (position == RecyclerView.NO_POSITION) {
            // With no selection nothing is deleted or logged; the user only sees a short toast.
            Toast.makeText(getContext(), R.string.reminder_select_any, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Log event with analytics service
        BravetoApplication.getInstance().trackEvent("Reminder", "Reminder deleted");

        // Delete reminder from database
        // Note that we need reminder id
        final Reminder reminderToDelete = new Reminder();
        // The id is read before the list entry is removed, because after removal the same index
        // would point at the next reminder.
        reminderToDelete.setId(reminders.get(position).getId());
        reminderDao.delete(reminderToDelete);
        ReminderNewFragment.cancelAlarm(getContext(), reminderToDelete.getId());

        // Remove reminder from adapter list
        reminders.remove(position);
        ((ReminderListListener) adapter).updateReminders(reminders);
        // The list was changed in place and every index after the removed row has shifted, so all
        // rows are rebound rather than just the deleted one.
        adapter.notifyDataSetChanged();
    }

    /**
     * This method edits a reminder.
     */
    private void editReminder() {

        // Same selection rule as in deleteReminder, where NO_POSITION means nothing is selected.
        final int position = ((PositionProvider) adapter).getPosition();

        // Show error message as a toast if no reminder is selected
        if (position == RecyclerView.NO_POSITION) {
            Toast.makeText(getContext(), R.string.reminder_select_any, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Log event with analytics service
        BravetoApplication.getInstance().trackEvent("Reminder", "Reminder updated");

        // Current reminder to be passed as an argument
        final Fragment fragment = new ReminderNewFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("edit_mode", true);
        // Only the reminder's id is passed, not the object; the keys "edit_mode" and "reminder_id"
        // must match the ones the new fragment reads.
        bundle.putInt("reminder_id", reminders.get(position)
                .getId());
        fragment.setArguments(bundle);

        // Initiate a new transaction and put the fragment in the same container
        final FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();

        // Add motion effect
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        // Replace content
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(ReminderNewFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        // Handle clicks for each item in the menu
        switch (v.getId()) {

            // Add reminder fragment
            case R.id.cs_fabmenu_add:
                addReminder();
                break;

            // Delete the currently selected reminder
            case R.id.cs_fabmenu_delete:
                deleteReminder();
                // fabMenu.collapse() is called after deleteReminder whether or not a reminder was
                // selected.
                fabMenu.collapse();
                break;

            // Edit the currently selected reminder
            case R.id.cs_fabmenu_edit:
                editReminder();
                break;
        }
    }
}
