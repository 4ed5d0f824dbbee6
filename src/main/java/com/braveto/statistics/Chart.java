package com.braveto.statistics;

/**
 * Marker interface for the chart views that the chart fragment adds to its layout.
 */
public interface Chart {
}
