package com.braveto.statistics;

import android.widget.RadioGroup;

/**
 * Stores the checked radio button id itself as the chart type. ChartFragment compares it with the
 * stat_type ids.
 */
class TypeSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final StatisticsFragment statisticsFragment;

    /**
     * @param statisticsFragment the statistics fragment that receives the selected chart type
     */
    TypeSelectionListener(StatisticsFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        statisticsFragment.chartType = checkedId;
    }
}
