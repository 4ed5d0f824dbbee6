/*
 * Shows the privacy statement and a button that switches analytics on or off. onCreateView renders
 * the HTML text, creates the preferences and button, and calls updateAnalyticsState to match
 * button and analytics client to the stored flag; each click then goes through
 * AnalyticsToggleListener to toggleAnalytics, which flips the flag, logs the change and updates
 * again.
 */
package com.braveto.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.common.AnalyticsPrefs;
import com.braveto.common.BooleanFormatter;

public class PrivacyFragment extends Fragment {
    private AnalyticsPrefs analyticsPrefs;
    private Button analyticsButton;

    /**
     * Valid only after onCreateView, which assigns both analyticsPrefs and analyticsButton.
     */
    final void toggleAnalytics() {
        // Reading the flag back after the flip gives the new state, so switching from on to off
        // logs "Analytics deactivated".
        analyticsPrefs.setAnalyticsOff(!analyticsPrefs.isAnalyticsOff());
        // Tracked only for a toggle, and before updateAnalyticsState applies the opt-out flag.
        BravetoApplication.getInstance().trackEvent("Info", analyticsPrefs.isAnalyticsOff() ? "Analytics deactivated" : "Analytics activated");
        updateAnalyticsState();
    }

    private void updateAnalyticsState() {
        // This runs on every view creation as well as on each toggle.
        if (analyticsPrefs.isAnalyticsOff()) {
            analyticsButton.setBackgroundResource(R.drawable.fd_companion_alone_button);
            analyticsButton.setText(getActivity().getString(R.string.analytics_off_text));
        } else {
            analyticsButton.setBackgroundResource(R.drawable.fd_companion_other_button);
            analyticsButton.setText(getActivity().getString(R.string.analytics_on_text));
        }
        // Keeps the analytics client's opt-out equal to the stored preference.
        BravetoApplication.getInstance().getAnalytics().setAppOptOut(analyticsPrefs.isAnalyticsOff());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Spanned text = Html.fromHtml(getString(R.string.privacy_statement));
        BooleanFormatter.formatText(getActivity().getApplicationContext(), (SpannableStringBuilder) text);
        View rootView = inflater.inflate(R.layout.info_privacy, container, false);
        TextView tv = (TextView) rootView.findViewById(R.id.textView);
        tv.setText(text);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener is attached before the prefs exist, but clicks cannot arrive until the view
        // is shown.
        analyticsButton = (Button) rootView.findViewById(R.id.analytics_active_toggle_button);
        analyticsButton.setOnClickListener(new AnalyticsToggleListener(this));
        // Must be assigned before updateAnalyticsState below, which reads it along with
        // analyticsButton.
        analyticsPrefs = new AnalyticsPrefs(getActivity());
        updateAnalyticsState();

        return rootView;
    }
}
