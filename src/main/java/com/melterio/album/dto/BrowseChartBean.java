/*
 * Serializable browsing statistics: an overall total, a flat detail list, per-date entries and pie
 * chart slices that each carry a colour.
 */
package com.melterio.album.dto;

import java.io.Serializable;
import java.util.List;

public class BrowseChartBean implements Serializable {
    public int total;
    public List<String> detail;
    public List<ListDate> list;
    public List<ChartDate> chart;

    public static class ListDate {
        /**
         * show is a per-date flag stored with that date's total and detail strings.
         */
        public boolean show;
        public String date;
        public int total;

        public List<String> detail;
    }

    /*饼状图数据*/
    public static class ChartDate {
        public String name;
        public int value;
        public int widgetWidth;
        public ItemStyle itemStyle;
    }

    /**
     * Holds the colour string for one pie slice.
     */
    public static class ItemStyle {
        public String color;
    }
}
