/*
 * RecyclerView adapter that shows ThoughtRecord entries as organization cards, for both the state
 * list and the map screen. Each bind sets the name from getSituation() and the details from
 * getNote(). It shows the verified icon and extra right padding only for isDone() records. It also
 * attaches a new OrganizationItemClickListener that reports taps to the listener given at
 * construction. The list is kept by reference, so the caller's list is what gets displayed.
 */
package com.braveto.help;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.R;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.model.ThoughtRecord;

import java.util.List;

public class OrganizationAdapter extends
        RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder> {

  /**
   * Package-private because OrganizationItemClickListener reads both fields when a card is tapped.
   */
  final List<ThoughtRecord> organizations;
  OrganizationClickListener listener;

  OrganizationAdapter(List<ThoughtRecord> items, OrganizationClickListener listener) {
    this.organizations = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return organizations.size();
  }

  @Override
  public void onBindViewHolder(OrganizationViewHolder itemViewHolder, int position) {
    itemViewHolder.nameView.setText(organizations.get(position).getSituation());
    itemViewHolder.detailsView.setText(organizations.get(position).getNote());
    // Both branches set visibility and padding because a recycled holder keeps its previous item's
    // state; a verified card gets 45 dp of right padding, converted by BooleanFormatter.dpToPx.
    if (organizations.get(position).isDone()) {
      itemViewHolder.verifiedIcon.setVisibility(View.VISIBLE);
      itemViewHolder.card.setPadding(0, 0, BooleanFormatter.dpToPx(45), 0);
    } else {
      itemViewHolder.verifiedIcon.setVisibility(View.GONE);
      itemViewHolder.card.setPadding(0, 0, 0, 0);
    }
    // A new listener on each bind; it asks the holder for its position when clicked, so it uses
    // the holder's current position at the moment of the tap.
    itemViewHolder.card.setOnClickListener(new OrganizationItemClickListener(this, itemViewHolder));
  }

  @Override
  public OrganizationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.cv_organization, viewGroup, false);
    return new OrganizationViewHolder(view);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
  }

  static class OrganizationViewHolder extends RecyclerView.ViewHolder {

    CardView card;
    ImageView verifiedIcon;
    TextView nameView;
    TextView detailsView;

    OrganizationViewHolder(View itemView) {
      super(itemView);
      card = (CardView) itemView.findViewById(R.id.helporga_cv);
      verifiedIcon = (ImageView) itemView.findViewById(R.id.orga_verified);
      nameView = (TextView) itemView.findViewById(R.id.orga_name);
      detailsView = (TextView) itemView.findViewById(R.id.orga_details);
    }
  }

}
