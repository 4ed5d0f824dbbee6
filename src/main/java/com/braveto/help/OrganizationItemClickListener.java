package com.braveto.help;

import android.view.View;

class OrganizationItemClickListener implements View.OnClickListener {

  final OrganizationAdapter adapter;
  final OrganizationAdapter.OrganizationViewHolder holder;

  OrganizationItemClickListener(OrganizationAdapter adapter,
      OrganizationAdapter.OrganizationViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // The index comes from holder.getAdapterPosition() at click time, and the listener is read
    // from the adapter then.
    adapter.listener.onOrganizationSelected(adapter.organizations.get(holder.getAdapterPosition()));
  }
}
