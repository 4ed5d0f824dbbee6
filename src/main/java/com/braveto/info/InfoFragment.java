/*
 * Builds the info screen: one button per topic, each wired to a small listener that calls back
 * into this fragment. FAQ, terms and contact go to showDetail, which opens a DetailFragment for a
 * string looked up by index; privacy and imprint open their own fragments; rate goes through
 * RateAppListener. Every opened screen replaces the container and joins the back stack.
 */
package com.braveto.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;

import java.util.Arrays;
import java.util.List;

public class InfoFragment extends BaseFragment {

    /**
     * Indexes 0 to 4 follow this order; the buttons use only 0, 2 and 4, as privacy and imprint
     * have their own fragments. An index past 4 throws IndexOutOfBoundsException in showDetail.
     */
    private List<Integer> detailStringIds = Arrays.asList(R.string.faq, R.string.privacy_statement, R.string.terms_of_usage,
            R.string.imprint, R.string.kontakt);

    /**
     * Show imprint. Called by {@link ShowImprintListener}.
     */
    final void showImprint() {
        Fragment fragment = new ImprintFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Show privacy. Called by {@link ShowPrivacyListener}.
     */
    final void showPrivacy() {
        Fragment fragment = new PrivacyFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.info, container, false);

        // The second argument indexes detailStringIds, here 0 for the FAQ.
        setupDetailButton(R.id.faq_button, 0, rootView);

        rootView.findViewById(R.id.data_privacy_button).setOnClickListener(new ShowPrivacyListener(this));

        setupDetailButton(R.id.terms_of_use_button, 2, rootView);

        rootView.findViewById(R.id.imprint_button).setOnClickListener(new ShowImprintListener(this));

        setupDetailButton(R.id.contact_button, 4, rootView);

        rootView.findViewById(R.id.rate_button).setOnClickListener(new RateAppListener(this));

        return rootView;

    }

    @Override
    public void onStart() {
        // Runs on each start, so coming back from a detail screen through Back tracks the view
        // again.
        super.onStart();
        ((BravetoApplication) getActivity().getApplication()).trackScreenView("Info Screen");
    }

    private void setupDetailButton(int buttonId, int detailFragmentIndex, View rootView) {
        Button btn = (Button) rootView.findViewById(buttonId);
        btn.setOnClickListener(new OpenDetailListener(this, detailFragmentIndex));
    }

    /**
     * For index 2 this passes R.string.terms_of_usage under "string_id", the key DetailFragment
     * reads.
     */
    final void showDetail(int detailFragmentIndex) {
        int stringId = detailStringIds.get(detailFragmentIndex);
        Fragment fragment = new DetailFragment();
        Bundle b = new Bundle();
        b.putInt("string_id", stringId);
        fragment.setArguments(b);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
