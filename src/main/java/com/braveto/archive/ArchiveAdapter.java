/*
 * Feeds the archive list with two kinds of rows, day separators and meal entries, kept in one list
 * in display order. Callers append a separator and then that day's meals, and the adapter records
 * which indices are separators. getView reuses recycled rows through a ViewHolder stored as the
 * view's tag. It inflates a layout only when no recycled row exists, then binds text and typeface
 * according to the row type. Both typefaces are loaded from asset fonts when the adapter is built
 * and are shared by every row it binds.
 */
package com.braveto.archive;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.R;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.model.FoodDiaryModel;

import java.util.ArrayList;
import java.util.TreeSet;

public class ArchiveAdapter extends BaseAdapter {
    /**
     * Holds separators and meals in display order, so a list position indexes this list directly;
     * a separator row carries an ordinary entry whose date it displays.
     */
    private final ArrayList<FoodDiaryModel> entries = new ArrayList<>();
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indices in entries that are separators, recorded by addSeparator; entries are only ever
     * appended, so a recorded index keeps pointing at the same row.
     */
    private TreeSet<Integer> separatorPositions = new TreeSet<>();
    private int mealCount;

    public ArchiveAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each font is read from the assets once per adapter and reused for every row bound
        // afterwards.
        regularTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Cabin-Regular.otf");
        boldTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Cabin-Bold.otf");
    }

    public void addMeal(FoodDiaryModel item) {
        entries.add(item);
        notifyDataSetChanged();
        mealCount++;
    }

    public void addSeparator(FoodDiaryModel item) {
        entries.add(item);
        // The item just appended sits at size - 1; for example, after a separator and two meals,
        // the next separator is recorded as index 3.
        separatorPositions.add(entries.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public FoodDiaryModel getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns; the list keeps recycled views per type,
        // so a convertView handed to getView was built for the same type.
        return 2;
    }

    // 1 = day separator, 0 = meal entry
    @Override
    public int getItemViewType(int position) {
        return separatorPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // A null convertView means no recycled row is available, so a layout is inflated and its
        // holder is attached as the tag; otherwise the holder from that earlier inflate is reused
        // without further lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(convertView, holder, type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder, type);
        return convertView;
    }

    private View inflateView(View convertView, ViewHolder holder, int type) {
        View view = convertView;
        switch (type) {
            case 0: {
                view = inflater.inflate(R.layout.archive_meal, null);
                holder.mealView = (TextView) view.findViewById(R.id.meal);
                break;
            }
            case 1: {
                view = inflater.inflate(R.layout.archive_day_separator, null);
                holder.dayView = (TextView) view.findViewById(R.id.separator_day);
                holder.dateView = (TextView) view.findViewById(R.id.separator_date);
                break;
            }
        }
        return view;
    }

    private void bindView(int position, ViewHolder holder, int type) {
        switch (type) {
            case 0: {
                // The stored meal value is turned into its localized label through Meal.translate,
                // using the adapter's context.
                holder.mealView.setText(Meal.translate(entries.get(position).getMeal(), context));
                holder.mealView.setTypeface(regularTypeface);
                break;
            }
            case 1: {
                // Both texts come from the separator's entry, formatted once as the weekday name
                // and once as day and month.
                holder.dayView.setText(entries.get(position).formatDate("EEEE"));
                holder.dayView.setTypeface(boldTypeface);
                holder.dateView.setText(entries.get(position).formatDate("dd.MM."));
                holder.dateView.setTypeface(boldTypeface);
                break;
            }
        }
    }

    /**
     * Caches the looked-up views of a row: a meal row fills only mealView, and a separator row
     * fills only dayView and dateView.
     */
    private static class ViewHolder {
        public TextView mealView;
        public TextView dateView;
        public TextView dayView;
    }
}
