/*
 * Binds a list of reminders to cards that show the text, a zero-padded time and an icon when the
 * reminder is active, and tracks one selected row. Tapping a card clears the previous card's
 * highlight, highlights the tapped one, records its position for getPosition and expands the
 * floating action menu. Binding and clicks share selectedPosition and selectedView.
 * updateReminders swaps the list and clears the selection.
 */
package com.braveto.reminder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.R;
import com.braveto.db.model.Reminder;

import java.util.List;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ReminderViewHolder> implements ReminderListFragment.PositionProvider, ReminderListFragment.ReminderListListener {

  private List<Reminder> reminders;
  /**
   * RecyclerView.NO_POSITION means no row selected yet.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;
  private View selectedView;
  private FloatingActionsMenu actionMenu;

  public ReminderListAdapter(List<Reminder> reminders, FloatingActionsMenu actionMenu) {
    this.reminders = reminders;
    this.actionMenu = actionMenu;
  }

  @Override
  public int getPosition() {
    return selectedPosition;
  }

  @Override
  public void onBindViewHolder(ReminderViewHolder holder, int position) {
    holder.titleText.setText(reminders.get(position).getText());
    // E.g. hour 7 and minute 5 show as 07:05.
    holder.timeText.setText(String.format("%02d:%02d", reminders.get(position).getHour(), reminders.get(position).getMinute()));
    holder.activityIcon.setVisibility(reminders.get(position).isActive() ? View.VISIBLE : View.GONE);
    holder.repeatIcon.setVisibility(View.GONE);
    // A reused card shows the highlight only when it now holds the selected row.
    if (position == selectedPosition) {
      holder.cardView.setBackgroundResource(R.color.card_pressed);
      // Binding also records the view, so a later click clears the card that actually shows the
      // highlight after recycling.
      selectedView = holder.cardView;
    } else {
      holder.cardView.setBackgroundResource(R.color.fd_background);
    }
  }

  @Override
  public ReminderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // create a new view
    View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.reminders_row, viewGroup, false);
    return new ReminderViewHolder(itemLayoutView);
  }

  @Override
  public int getItemCount() {
    return reminders.size();
  }

  @Override
  public long getItemId(int position) {
    // Each row's item id is its reminder's id.
    return reminders.get(position).getId();
  }

  public class ReminderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleText;
    public TextView timeText;
    public ImageView activityIcon;
    public ImageView repeatIcon;
    public View cardView;

    public ReminderViewHolder(View itemLayoutView) {
      super(itemLayoutView);
      titleText = (TextView) itemLayoutView
          .findViewById(R.id.text);
      timeText = (TextView) itemLayoutView
          .findViewById(R.id.time);
      activityIcon = (ImageView) itemLayoutView.findViewById(R.id.activity_icon);
      repeatIcon = (ImageView) itemLayoutView.findViewById(R.id.repeat_icon);
      cardView = itemLayoutView.findViewById(R.id.card_view);
      cardView.setOnClickListener(this);
    }

    private void highlight() {
      cardView.setBackgroundResource(R.color.card_pressed);
      selectedView = cardView;
      // getPosition hands back this adapter position, so the selection follows the row rather than
      // the recycled view.
      selectedPosition = getAdapterPosition();
    }

    private void clearHighlight() {
      // There is nothing to clear before the first selection.
      if (selectedView != null) {
        selectedView.setBackgroundResource(R.color.fd_background);
      }
    }

    @Override
    public void onClick(View v) {
      // Because clearing comes before highlighting, tapping the selected card again leaves it
      // highlighted.
      clearHighlight();
      highlight();
      actionMenu.expand();

    }
  }

  @Override
  public void updateReminders(List<Reminder> reminders) {
    this.reminders = reminders;
    // No notify call is made here, so rows already on screen keep their binding and highlight
    // until the adapter is notified.
    selectedPosition = RecyclerView.NO_POSITION;
  }
}
