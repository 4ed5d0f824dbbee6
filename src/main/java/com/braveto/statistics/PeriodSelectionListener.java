/*
 * Keeps the statistics fragment's start date and period length in step with the chosen period
 * button by writing its fromDate and periodDays fields.
 */
package com.braveto.statistics;

import android.widget.RadioGroup;

import com.braveto.R;

import java.util.Calendar;

class PeriodSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final StatisticsFragment statisticsFragment;

    PeriodSelectionListener(StatisticsFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Calendar c = Calendar.getInstance();
        switch (checkedId) {
            case R.id.stat_7day:
                c.add(Calendar.DAY_OF_MONTH, -7);
                statisticsFragment.periodDays = 7;
                break;
            case R.id.stat_14day:
                c.add(Calendar.DAY_OF_MONTH, -14);
                statisticsFragment.periodDays = 14;
                break;
            case R.id.stat_30day:
                c.add(Calendar.DAY_OF_MONTH, -30);
                statisticsFragment.periodDays = 30;
                break;
        }

        // An id outside the three cases, such as -1 when the group is cleared, leaves periodDays
        // unchanged and sets fromDate to the current time.
        statisticsFragment.fromDate = c.getTime();
    }
}
