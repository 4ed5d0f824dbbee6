// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.highlight.Highlight: the library
// is not served here. The app only clears highlights (Chart.highlightValues(null)), so the
// stand-in needs the type alone.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value of a chart.
 */
public class Highlight {
}
