/*
 * Shows the imprint and a set of acknowledgement texts, each a separate HTML string resource
 * placed in its own TextView of the imprint layout. onCreateView inflates the layout and hands
 * each view and string pair to one helper that parses, formats and binds it.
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

public class ImprintFragment extends Fragment {

    /**
     * Parses the HTML, lets BooleanFormatter.formatText edit it in place through the
     * SpannableStringBuilder cast, then sets it with LinkMovementMethod so links respond to taps.
     */
    private void bindHtmlText(View rootView, int textViewId, int stringResId) {
        Spanned text = Html.fromHtml(getString(stringResId));
        BooleanFormatter.formatText(getActivity().getApplicationContext(), (SpannableStringBuilder) text);
        TextView tv = (TextView) rootView.findViewById(textViewId);
        tv.setText(text);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.info_imprint, container, false);
        // Every id must exist in info_imprint, or findViewById returns null and bindHtmlText
        // throws NullPointerException; the calls are independent, so their order does not matter.
        bindHtmlText(rootView, R.id.imprint_textview, R.string.imprint);
        bindHtmlText(rootView, R.id.ack_coping_strategies, R.string.ack_coping_strategies);
        bindHtmlText(rootView, R.id.ack_arrow_icon, R.string.ack_arrow_icon);
        bindHtmlText(rootView, R.id.ack_common_codec, R.string.ack_common_codec);
        bindHtmlText(rootView, R.id.ack_eventbus, R.string.ack_eventbus);
        bindHtmlText(rootView, R.id.ack_guava, R.string.ack_guava);
        bindHtmlText(rootView, R.id.ack_pictures, R.string.ack_pictures);
        bindHtmlText(rootView, R.id.ack_plus_icon, R.string.ack_plus_icon);
        bindHtmlText(rootView, R.id.ack_sqlcipher, R.string.ack_sqlcipher);
        bindHtmlText(rootView, R.id.ack_zip4j, R.string.ack_zip4j);
        return rootView;
    }
}
