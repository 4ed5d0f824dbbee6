/*
 * Loads the diary entries recorded between a start date and now on a background thread, then
 * builds a chart of the requested kind from them and adds it to the fragment's layout. onCreate
 * reads the start date and chart type from the arguments and starts ProtocolLoadTask. onCreateView
 * stores the container view, and the task's result callback adds the chart to that container on
 * the UI thread. The task hands its loaded list to the callback through the protocols field.
 */
package com.braveto.statistics;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.model.FoodDiaryModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartFragment extends BaseFragment {
    private List<FoodDiaryModel> protocols;
    private int chartType;
    private LinearLayout chartRoot;
    private Chart chartView;

    // Android Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Pick up input variables
        Bundle inputBundle = getArguments();
        // The keys match those that StatisticsFragment.showChart writes into the arguments bundle.
        Date beginDate = (Date) inputBundle.getSerializable("DateInThePast");
        chartType = inputBundle.getInt("TypeOfChart");
        new ProtocolLoadTask().execute(beginDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.fragment_chart, container, false);

        chartRoot = (LinearLayout) layoutView.findViewById(R.id.chart_root);

        return layoutView;
    }


    private class ProtocolLoadTask extends AsyncTask<Date, Void, Void> {
        private final String tag = ProtocolLoadTask.class.getName();
        private final DiaryDao reader = new DiaryDao();

        @Override
        protected Void doInBackground(final Date... fromDate) {

            // Pick up input variables
            Date beginDate = fromDate[0];
            try {
                // This runs off the UI thread, and the upper bound of the range is the moment of
                // the query.
                protocols = reader.getByDateRange(beginDate, Calendar.getInstance().getTime());
            } catch (Exception ex) {
                ex.printStackTrace();
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no
                // chart is built from a failed load.
                this.cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {

            // Reports the failed load to the analytics tracker as a non-fatal exception.
            BravetoApplication.getInstance()
                    .getDefaultTracker()
                    .send(new HitBuilders.ExceptionBuilder()
                            .setDescription("Error on Archive Screen when calling onResume")
                            .setFatal(false)
                            .build());
        }

        @Override
        protected void onPostExecute(Void v) {
            Log.i(tag, "Total protocols: " + protocols.size());
            // The user may have left the screen while the entries loaded.
            if (getContext() == null) {
                return;
            }

            // Depending on the the input type a different chart is generated
            if (chartType != R.id.stat_type_mood) {
                chartView = new PieChartView(getContext(), protocols, chartType);
            } else {
                chartView = new LineChartView(getContext(), protocols);
            }

            chartRoot.addView((View) chartView);
        }
    }

}
