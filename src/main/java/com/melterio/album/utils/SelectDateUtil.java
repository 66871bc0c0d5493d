/*
 * Opens date and time picker dialogs preset from text and hands the chosen value to the caller's
 * listener. Each method shows the dialog itself and returns nothing.
 */
package com.melterio.album.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class SelectDateUtil {

    //弹出日期选择对话框 2018-08-18
    public static void showDatePickDialog(Context context, DatePickerDialog.OnDateSetListener listener, String date) {
        // The text is split at its first and last hyphen into year, month and day. The month is
        // reduced by one because the dialog counts months from 0. Any parse failure, including
        // null text or text without two hyphens, falls back to today from the calendar.
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(date.substring(0, date.indexOf("-")));
            month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-"))) - 1;
            day = Integer.parseInt(date.substring(date.lastIndexOf("-") + 1, date.length()));
        } catch (Exception e) {
            e.printStackTrace();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                listener, year, month, day);

        datePickerDialog.show();
    }

    //显示时间选择对话框 10:00
    public static void showTimePickDialog(Context context, TimePickerDialog.OnTimeSetListener listener, String time) {
        Calendar calendar = Calendar.getInstance();
        // Text with a colon uses its first two parts as hour and minute, so "10:00" opens at 10
        // and 0. Text with no colon opens on the current time. The final true selects the 24-hour
        // view.
        String[] s = time.split(":");
        TimePickerDialog timePickerDialog;
        if (s.length > 1) {
            timePickerDialog = new TimePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, listener, Integer.parseInt(s[0]),
                    Integer.parseInt(s[1]), true);
        } else {
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // 无法解析时使用当前时间
            timePickerDialog = new TimePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                    listener, hourOfDay, minute, true);
        }

        timePickerDialog.show();
    }
}
