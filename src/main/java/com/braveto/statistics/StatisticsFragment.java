/*
 * Shows the statistics form and opens a chart from it. onCreateView wires the period and type
 * radio groups to listeners that write the package-private fields periodDays, fromDate and
 * chartType. It wires the button to a listener that calls showChart only after fromDate and
 * chartType are set. showChart logs the choice and replaces the container with a ChartFragment
 * that carries the start date and chart type.
 */
package com.braveto.statistics;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;

import java.util.Date;

public class StatisticsFragment extends BaseFragment  {
    /**
     * The period length in days, set by PeriodSelectionListener; it is used here only as the
     * analytics event value.
     */
    int periodDays;
    /**
     * Stays null until a period is picked, which ShowChartClickListener checks before calling
     * showChart.
     */
    Date fromDate;
    Integer chartType;
    private String chartName;

    // Android Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        BravetoApplication.getInstance()
                .trackScreenView("Statistics Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Get the view and attach an event listener to it
        View layoutView = inflater.inflate(R.layout.fragment_statistics, container, false);

        RadioGroup periodRadioGroup = (RadioGroup) layoutView.findViewById(R.id.stat_rg_timeperiod);
        periodRadioGroup.setOnCheckedChangeListener(new PeriodSelectionListener(this));

        RadioGroup typeRadioGroup = (RadioGroup) layoutView.findViewById(R.id.stat_rg_type);
        typeRadioGroup.setOnCheckedChangeListener(new TypeSelectionListener(this));

        Button btnShowChart = (Button) layoutView.findViewById(R.id.stat_show_chart);
        btnShowChart.setOnClickListener(new ShowChartClickListener(this));

        return layoutView;
    }

    final void showChart()
    {
        // chartType is unboxed here, so showChart needs it set, which the click listener ensures.
        // Any id other than the three listed, mood included, is logged as the mood chart.
        switch (chartType) {
            case R.id.stat_type_companion:
                chartName = "Chart People";
                break;
            case R.id.stat_type_meal:
                chartName = "Chart Meal";
                break;
            case R.id.stat_type_place:
                chartName = "Chart Places";
                break;
            default:
                chartName = "Chart Mood";
                break;
        }

        BravetoApplication.getInstance()
                .trackEvent("Statistics", chartName , periodDays);

        // Prepare the data which is sent to the chart fragment
        Bundle sendBundle = new Bundle();
        sendBundle.putSerializable("DateInThePast", fromDate);
        sendBundle.putInt("TypeOfChart", chartType);

        // Get the fragment manager and launch the fragment we need
        FragmentManager fm = this.getFragmentManager();
        ChartFragment frag = new ChartFragment();
        frag.setArguments(sendBundle);

        // Adding the transaction to the back stack lets back navigation return to this form.
        fm.beginTransaction()
                .replace(R.id.container, frag)
                .addToBackStack(null)
                .commit();
    }

}
