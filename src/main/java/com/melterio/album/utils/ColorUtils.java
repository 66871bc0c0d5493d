/*
 * Builds a shared palette of drawable and color resource pairs, a few fixed background lists, and
 * helpers that style watermark text. A lazily created single instance pairs each drawable in ress
 * with the color at the same index. getColorList clears the selection flags on that one shared
 * list before returning it. The static helpers use no instance state.
 */
package com.melterio.album.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.dto.ColorBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorUtils {
    private static ColorUtils colorUtils;
    private List<ColorBean> colorList = new ArrayList<>();
    /**
     * Index-aligned with colors: entry i becomes one ColorBean with colors[i], so both arrays must
     * keep the same length and order.
     */
    private static int[] ress = new int[]{R.drawable.z_color0_0, R.drawable.z_color0_1,
            R.drawable.z_color0_2, R.drawable.z_color0_3, R.drawable.z_color0_4, R.drawable.z_color0_5,
            R.drawable.z_color0_6, R.drawable.z_color0_7, R.drawable.z_color0_8, R.drawable.z_color0_9,
            R.drawable.z_color0_10, R.drawable.z_color0_11, R.drawable.z_color0_12, R.drawable.z_color0_13,
            R.drawable.z_color0_14, R.drawable.z_color0_15, R.drawable.z_color0_16, R.drawable.z_color0_17,
            R.drawable.z_color0_18, R.drawable.z_color0_19, R.drawable.z_color0_20, R.drawable.z_color0_21,
            R.drawable.z_color0_22, R.drawable.z_color0_23, R.drawable.z_color0_24, R.drawable.z_color0_25,
            R.drawable.z_color0_26, R.drawable.z_color0_27, R.drawable.z_color0_28, R.drawable.z_color0_29,
            R.drawable.z_color0_30, R.drawable.z_color0_31, R.drawable.z_color0_32, R.drawable.z_color0_33,
            R.drawable.z_color0_34,};
    private static int[] colors = new int[]{R.color.z_color_0, R.color.z_color_1, R.color.z_color_2,
            R.color.z_color_3, R.color.z_color_4, R.color.z_color_5, R.color.z_color_6, R.color.z_color_7,
            R.color.z_color_8, R.color.z_color_9, R.color.z_color_10, R.color.z_color_11, R.color.z_color_12,
            R.color.z_color_13, R.color.z_color_14, R.color.z_color_15, R.color.z_color_16,
            R.color.z_color_17, R.color.z_color_18, R.color.z_color_19, R.color.z_color_20, R.color.z_color_21,
            R.color.z_color_22, R.color.z_color_23, R.color.z_color_24, R.color.z_color_25, R.color.z_color_26,
            R.color.z_color_27, R.color.z_color_28, R.color.z_color_29, R.color.z_color_30, R.color.z_color_31,
            R.color.z_color_32, R.color.z_color_33, R.color.z_color_34,};

    /**
     * Runs once, from getInstance, producing one ColorBean per drawable.
     */
    private ColorUtils() {
        for (int i = 0; i < ress.length; i++) {
            colorList.add(new ColorBean(ress[i], colors[i]));
        }
    }

    /**
     * The first call builds the instance and later calls return that same object, so every caller
     * shares one colorList.
     */
    public static ColorUtils getInstance() {
        if (colorUtils == null) {
            colorUtils = new ColorUtils();
        }
        return colorUtils;
    }

    /**
     * Returns the same list object on every call, not a copy, so each call clears the selection
     * that any earlier caller made on it.
     */
    public List<ColorBean> getColorList() {
        for (ColorBean bean : colorList) {
            bean.setSelect(false);
        }
        return colorList;
    }

    /**
     * Public and mutable, and filled once by the static block below with five chart backgrounds.
     */
    public static List<Integer> ColorSet = new ArrayList<>();

    static {
        ColorSet.add(R.drawable.bg_chart_bg0);
        ColorSet.add(R.drawable.bg_chart_bg1);
        ColorSet.add(R.drawable.bg_chart_bg2);
        ColorSet.add(R.drawable.bg_chart_bg3);
        ColorSet.add(R.drawable.bg_chart_bg4);
    }

    /**
     * Nothing is shuffled: whole copies of ColorSet are appended until the size reaches count, so
     * the result can be longer than count. For count 7 it returns 10 items, and for count 0 the
     * do-while still returns 5.
     */
    public static List<Integer> getRandomColorList(int count) {
        List<Integer> list = new ArrayList<>();
        do {
            list.addAll(ColorSet);
        } while (list.size() < count);
        return list;
    }


    /**
     * A fixed-size list of hex strings in a form that Color.parseColor accepts, which setTextColor
     * needs.
     */
    public final static List<String> WATER_MARKER_COLOR = Arrays.asList("#FD3101", "#FD3101", "#FD3A07", "#FD430E", "#FD4C14", "#FD551A", "#FD5E21", "#FD6727"
            , "#FD702D", "#FD7934", "#FD823A", "#FD8B40", "#FD9447", "#FD9D4D", "#FDA653", "#FDAF5A", "#FDB860", "#FDC166", "#FDCA6D"
            , "#FDD373", "#FDDC79", "#FDE580", "#FDEE86", "#FDF78C", "#FEFF93",
            "#FF8C00", "#FEEF00", "#F4E900", "#EAE300", "#E0DD00", "#D6D700", "#CCD100", "#C2CB00", "#B8C500", "#AEBF00"
            , "#A4B900", "#9AB300", "#90AD00", "#86A700", "#7CA100", "#729B00", "#689500", "#5E8F00", "#548900"
            , "#4A8300", "#407D00", "#367700", "#2C7100", "#226B00", "#186500"
            , "#00FF29", "#00FBFF", "#02E8FF", "#05D5FF", "#07C2FF", "#0AAFFF", "#0C9CFF", "#0F89FF", "#1176FF", "#1463FF", "#1650FF", "#193DFF", "#1B2AFF", "#1E17FF", "#2004FF", "#2100FF", "#2200FF", "#2300FF", "#2400FF", "#2500FF", "#2600FF", "#2700FF", "#2800FF", "#2900FF", "#2A00FF"
            , "#1F00FF", "#FE01E6", "#FE01D9", "#FE01CC", "#FE01BF", "#FE01B2", "#FE01A5", "#FE0198", "#FE018B", "#FE017E", "#FE0171", "#FE0164", "#FE0157", "#FE014A", "#FE013D", "#FE0130", "#FE0123", "#FE0116", "#FE0109", "#FE0100", "#FE0000", "#FF0000", "#FF0000", "#FF0000", "#FF0000", "#FF002D"
    );

    /**
     * 设置字体颜色
     */
    public static void setTextColor(TextView tv, String value, String color, int textSize, int transparent) {
        // Any failure, such as an unparseable color, is swallowed; if it happens before setText,
        // the view is left unchanged.
        try {
            // 0~100转换成0~255
            int transparentNum = transparent * 255 / 100;

            // Only the low 24 RGB bits of the parsed color are kept, so its own alpha is replaced.
            // For example, transparent 100 gives 255<<24, and with #FD3101 that yields 0xFFFD3101;
            // transparent 50 gives 127 because of integer division.
            int colorNum = Color.parseColor(color);
            int alpha = transparentNum << 24;
            // 透明度+颜色
            colorNum = alpha | (colorNum & 0xffffff);

            tv.setText(value);
            // Adds a fixed 5 to the requested size.
            tv.setTextSize(textSize + 5);
            tv.setTextColor(colorNum);
            tv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Maps a 0..100 value linearly onto 15..60 with a step of 0.45, and the result is not clamped.
     * For "50": 15+22.5=37.5, which rounds to 38, and "200" gives 105.
     */
    public static int getSize(String m) {
        int size = 40;
        try {
            int min = 15;
            int max = 60;
            double f = (double) (max - min) / (double) (100 - 0);
            size = (int) Math.round(min + (Convert.toInt(m) + 0) * f);
        } catch (Exception e) {
            // If conversion or arithmetic throws, the two literal labels pick the range ends 60
            // and 15, and anything else keeps the default 40.
            if (ObjectUtil.equals("大", m)) {
                size = 60;
            } else if (ObjectUtil.equals("小", m)) {
                size = 15;
            }
        }
        return size;
    }
}
