/*
 * Shows one HTML string resource, chosen by InfoFragment.showDetail through the "string_id"
 * argument, with tappable links.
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
import android.widget.TextView;

import com.braveto.R;
import com.braveto.common.BooleanFormatter;

public class DetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the argument bundle set before display; without it getArguments returns null and
        // this throws.
        int stringId = getArguments().getInt("string_id");

        Spanned text = Html.fromHtml(getString(stringId));
        // The cast lets BooleanFormatter.formatText edit the parsed text in place before it
        // reaches the TextView.
        BooleanFormatter.formatText(getActivity().getApplicationContext(), (SpannableStringBuilder) text);

        View rootView = inflater.inflate(R.layout.info_detail, container, false);
        TextView tv = (TextView) rootView.findViewById(R.id.textView);
        tv.setText(text);
        // Without this, links in the text would not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }
}
