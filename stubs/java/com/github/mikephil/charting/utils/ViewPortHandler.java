// Stand-in for MPAndroidChart's ViewPortHandler (old v2 API; the library is not served here).
package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (old v2 API; the library is not served here): the
 * chart's drawing area, handed to value formatters. No caller reads anything from it.
 */
public class ViewPortHandler {
}
