/*
 * Shows one help organization, passed in the arguments under "HELP_ORGANIZATION", by filling text
 * views from the ThoughtRecord getters. The address and phone fields become tappable links through
 * Html.fromHtml and LinkMovementMethod: a geo query that a map app can search, and a tel URI for
 * dialing. The verified label is made visible only when isDone() is true. A screen view is tracked
 * each time the fragment starts.
 */
package com.braveto.help;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.model.ThoughtRecord;
import com.braveto.view.BravetoTextView;

public class HelpDetailFragment extends BaseFragment {

  private ThoughtRecord organization;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.help_detailfragment, container, false);
    // Both list fragments put a serializable ThoughtRecord under this key; without it the isDone()
    // call below throws.
    organization = (ThoughtRecord) getArguments().getSerializable("HELP_ORGANIZATION");
    if (organization.isDone()) {
      BravetoTextView label = (BravetoTextView) view.findViewById(R.id.help_detail_label_verified);
      label.setVisibility(View.VISIBLE);
    }
    TextView name = (BravetoTextView) view.findViewById(R.id.help_detail_text_name);
    TextView address = (BravetoTextView) view.findViewById(R.id.help_detail_text_address);
    TextView contact = (BravetoTextView) view.findViewById(R.id.help_detail_text_contact);
    TextView mail = (BravetoTextView) view.findViewById(R.id.help_detail_text_mail);
    TextView webpage = (BravetoTextView) view.findViewById(R.id.help_detail_text_webpage);
    TextView phone = (BravetoTextView) view.findViewById(R.id.help_detail_text_phone);

    // The note text serves both as the map search query and as the visible link label.
    String addressLink = String
        .format("<a href=\"geo:0,0?q=%s\">%s</a>", organization.getNote(), organization.getNote());
    // Spaces are stripped only from the tel: target, so "12 34" dials 1234 while the label still
    // reads "12 34".
    String phoneLink = String.format("<a href=\"tel:%s\">%s</a>",
        organization.getAlternative().replace(" ", ""),
        organization.getAlternative());

    name.setText(organization.getSituation());
    address.setText(Html.fromHtml(addressLink));
    // Without LinkMovementMethod the link spans are drawn, but tapping them does not open
    // anything.
    address.setMovementMethod(LinkMovementMethod.getInstance());
    contact.setText(organization.getReflection());
    mail.setText(organization.getActionTaken());
    webpage.setText(organization.getEvidence());
    phone.setText(Html.fromHtml(phoneLink));
    phone.setMovementMethod(LinkMovementMethod.getInstance());

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    BravetoApplication.getInstance().trackScreenView("View Organization Details");
  }
}
