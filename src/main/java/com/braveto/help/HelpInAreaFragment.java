/*
 * Lets the user pick a state from a spinner and lists the help organizations that
 * HelpOrganizationDao returns for it; a second button opens HelpMapFragment instead. The form and
 * the RecyclerView of results share one view and are swapped in place. onClick shows the results
 * and sets showingResults, onKey returns to the form on the back key, and onResume reapplies the
 * results state when the view is rebuilt. The spinner position is also the index into the
 * bundeslander string array, whose entry is the state queried; 0 means nothing chosen. Tapping a
 * result opens HelpDetailFragment.
 */
package com.braveto.help;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.HelpOrganizationDatabase;
import com.braveto.db.dao.HelpOrganizationDao;
import com.braveto.db.model.ThoughtRecord;
import com.braveto.view.BravetoButton;
import com.braveto.view.BravetoTopBar;

import java.util.ArrayList;
import java.util.Arrays;

public class HelpInAreaFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
    View.OnClickListener, OrganizationClickListener, View.OnKeyListener {

  private final String tag = HelpInAreaFragment.class.getSimpleName();

  /**
   * This is both the spinner position and the index into stateNames. It starts from the
   * "Bundesland" preference, and onCreate, onCreateView and onClick all treat 0 as no selection.
   */
  private int selectedState;

  private RecyclerView resultList;
  private RelativeLayout formLayout;
  private BravetoTopBar topBar;

  /**
   * Filled by loadOrganizations; it stays null until some state has been loaded.
   */
  private ArrayList<ThoughtRecord> organizations;
  private ArrayList<String> stateNames;
  /**
   * Set when Next shows the results and cleared by the back key. The fragment instance outlives
   * its view on the back stack, so onResume uses this flag to restore the results layout.
   */
  private boolean showingResults;

  private void loadOrganizations() {
    HelpOrganizationDatabase.init(BravetoApplication.getInstance().getApplicationContext());

    String state = stateNames.get(selectedState);

    HelpOrganizationDao dao = new HelpOrganizationDao();
    organizations = dao.getByState(state);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    // Reloads on each selection, so organizations matches the spinner by the time Next is pressed.
    selectedState = pos;
    loadOrganizations();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public void onOrganizationSelected(ThoughtRecord organization) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("HELP_ORGANIZATION", organization);

    Fragment detailFragment = new HelpDetailFragment();
    detailFragment.setArguments(bundle);

    // Added to the back stack, so back returns here, and onResume then restores the results if
    // they were showing.
    getFragmentManager()
        .beginTransaction()
        .replace(R.id.container, detailFragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.help_next:
        // The checks run in order, and each one shows a toast and keeps the form: no state chosen,
        // the entry outside Germany, then an empty result.
        if (selectedState == 0) {
          Toast.makeText(getContext(), R.string.login_bundes_makeselect, Toast.LENGTH_SHORT).show();
          return;
        }

        if (selectedState == 17) { // Bundesland: Outside of Germany
          Toast.makeText(getContext(), R.string.helpinthearea_outsideofgermany, Toast.LENGTH_SHORT)
              .show();
          return;
        }

        if (organizations.size() <= 0) {
          Toast.makeText(getContext(), R.string.helpinthearea_no_results, Toast.LENGTH_SHORT)
              .show();
          return;
        }

        formLayout.setVisibility(View.GONE);
        // Each press builds a new adapter from the current list, so results for an earlier state
        // are replaced.
        resultList.swapAdapter(new OrganizationAdapter(organizations, this), false);
        resultList.setVisibility(View.VISIBLE);
        // 3 bars while the results show; onKey sets 1 when it returns to the form.
        topBar.setNumberOfBars(3);
        showingResults = true;

        BravetoApplication.getInstance().trackScreenView("Help Bundesland Screen");

        break;
      case R.id.help_openmap:
        FragmentManager fragmentManager = getFragmentManager();
        HelpMapFragment helpMapFragment = new HelpMapFragment();
        fragmentManager.beginTransaction()
            .replace(R.id.container, helpMapFragment)
            .addToBackStack(null)
            .commit();

        BravetoApplication.getInstance().trackScreenView("Help by Location Screen");

        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
        BravetoApplication.getInstance().getApplicationContext());

    // The stored value is used directly as the spinner position and as the list index, so it must
    // lie within the bundeslander array; a missing value gives 0.
    this.selectedState = prefs.getInt("Bundesland", 0);

    stateNames = new ArrayList<>(
        Arrays.asList(getResources().getStringArray(R.array.bundeslander)));
    stateNames.get(selectedState);

    if (selectedState != 0) {
      this.loadOrganizations();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.help_screenfragment, container, false);

    // Focus in touch mode plus the key listener let the root view receive the back key, so onKey
    // can close the results before the fragment itself is popped.
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.setOnKeyListener(this);

    topBar = (BravetoTopBar) view.findViewById(R.id.help_topbar);
    formLayout = (RelativeLayout) view.findViewById(R.id.help_relativeLayout);

    TextView infotext = (TextView) view.findViewById(R.id.help_info_text);
    infotext.setText(getString(R.string.helpinthearea_screen_info));

    Spinner stateSpinner = (Spinner) view.findViewById(R.id.help_bundesland);
    stateSpinner.setSelection(selectedState);
    stateSpinner.setOnItemSelectedListener(this);
    BravetoButton nextBtn = (BravetoButton) view.findViewById(R.id.help_next);
    nextBtn.setOnClickListener(this);
    BravetoButton openBtn = (BravetoButton) view.findViewById(R.id.help_openmap);
    openBtn.setOnClickListener(this);

    resultList = (RecyclerView) view.findViewById(R.id.helpinthearea_recycleview);
    LinearLayoutManager llm = new LinearLayoutManager(getContext());
    resultList.setLayoutManager(llm);

    // With a stored state the list gets its adapter now; Next later swaps in a fresh one.
    if (selectedState != 0) {
      loadOrganizations();
      resultList.setAdapter(new OrganizationAdapter(organizations, this));
    }

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The layout is inflated anew after returning from the detail or map fragment, so the results
    // state is reapplied from the flag.
    if (showingResults) {
      formLayout.setVisibility(View.GONE);
      resultList.setVisibility(View.VISIBLE);
      topBar.setNumberOfBars(3);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    BravetoApplication.getInstance().trackScreenView("Help in My Area Screen");
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // While the results show, back switches to the form and is consumed; on the form it leaves
    // this screen.
    if (keyCode == KeyEvent.KEYCODE_BACK && showingResults) {
      resultList.setVisibility(View.GONE);
      formLayout.setVisibility(View.VISIBLE);
      showingResults = false;
      topBar.setNumberOfBars(1);

      BravetoApplication.getInstance().trackScreenView("Help in My Area Screen");
      return true;
    }
    return false;
  }
}
