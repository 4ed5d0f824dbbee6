/*
 * Callback a fragment implements to open the tapped organization record.
 */
package com.braveto.help;

import com.braveto.db.model.ThoughtRecord;

public interface OrganizationClickListener {

  void onOrganizationSelected(ThoughtRecord organization);
}
