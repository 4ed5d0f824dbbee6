// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.components.YAxis: the library is
// not served here.
package com.github.mikephil.charting.components;

/**
 * A value axis at the left or right of a line chart; drawn while enabled.
 */
public class YAxis extends ComponentBase {
}
