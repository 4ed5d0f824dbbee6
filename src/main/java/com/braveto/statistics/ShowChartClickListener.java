/*
 * Handles the show-chart button. It opens the chart only when the fragment holds both a start date
 * and a chart type; otherwise it shows a short prompt for the missing choice.
 */
package com.braveto.statistics;

import android.view.View;
import android.widget.Toast;

import com.braveto.R;

class ShowChartClickListener implements View.OnClickListener {
    final StatisticsFragment statisticsFragment;


    ShowChartClickListener(StatisticsFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onClick(View v) {
        // The chart is only shown if both a time period and a chart type are selected

        if (statisticsFragment.fromDate == null) {
            Toast.makeText(statisticsFragment.getContext(), R.string.statistics_select_time_period,
                           Toast.LENGTH_SHORT).show();
            return;
        }
        // The period is checked first, so with nothing selected only the period prompt appears.
        if (statisticsFragment.chartType == null) {
            Toast.makeText(statisticsFragment.getContext(), R.string.statistics_select_question,
                           Toast.LENGTH_SHORT).show();
            return;
        }

        statisticsFragment.showChart();
    }
}
