/*
 * Static helpers for numeric text and table sizing: checking and rounding number strings, trimming
 * trailing zeros for display, exact BigDecimal multiply and divide that return strings, limiting
 * an EditText to two decimals, and measuring text widths in pixels. Most width helpers follow one
 * scheme. They measure with a fresh TextPaint, add the SPACE padding, then raise the result to a
 * floor measured from a fixed sample label at the sp_14 dimension. The per-column methods take
 * rows of cells and keep the widest cell for each column index across all rows, so the widths line
 * up in a grid. Several display helpers pass their output to formatNumber(String) to drop zero
 * fractions.
 */
package com.melterio.album.utils;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melterio.album.MyApplication;
import com.melterio.album.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {

    /**
     * 编辑列表和查看列表文本框边界
     */
    private static final int SPACE = 60;

    /**
     * Compiled once and used by isNumeric. It must match the whole string: an optional leading
     * minus, one or more digits, and an optional fraction with at least one digit. So "-3.5"
     * passes, while "+3", ".5", "3." and "1e3" fail.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * 判断是否为数字
     *
     * @return boolean
     */
    public static boolean isNumeric(String num) {
        // Null and empty input both return false here, before the pattern runs.
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        //有正负数、小数
        return num != null && NUMBER_PATTERN.matcher(num).matches();
    }

    //设置高精度
    public static void setPricePoint(final EditText editText) {
        // The watcher rewrites the field from inside onTextChanged, and each setText fires this
        // same watcher again with the new text. Each rule below therefore leads to a text that no
        // rule changes again, which ends the repeated calls.
        editText.addTextChangedListener(new TextWatcher() {

            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 编辑框的内容正在发生改变时的回调方法 >>用户正在输入 判断小数点后只能输入两位
             *
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Counts the characters after the first point. For "3.145" that is length 5
                    // minus 1 minus index 1, giving 3, which is over the limit, so the text is cut
                    // at index+3 to "3.14". The re-entered call then leaves "3.14" alone.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        // 保留两位小数点
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // 第一个字母输入的为"."时，需要在它后面加0
                if (s.toString().trim().substring(0).equals(".")) {
                    // Runs only when the whole trimmed text is a lone point. "." becomes "0." and
                    // the cursor goes after the point, at index 2.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // 首位为0且第二位不是小数点时，只保留这个0
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // Reached for text such as "05" or "0.5". Only the first is cut to "0", so a
                    // leading zero can be followed only by a point.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            /**
             * 编辑框的内容改变以后
             */
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //将double保留2位小数返回
    public static double getTwoDecimal(double num) {
        // DecimalFormat rounds half-even by default. 3.14159 becomes "3.14" and then 3.14.
        // Trailing zeros are lost because a double comes back. The point is fixed, since
        // Double.valueOf reads no other separator.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

        // With this pattern the integer part may be empty: 0.5 formats as ".50", which
        // Double.valueOf still reads as 0.5.
        return Double.valueOf(df.format(num));
    }

    //格式化num
    public static String formatNumber(double num) {
        // Zero returns "0" at once. Other values go through BigDecimal, whose double constructor
        // keeps the exact binary value. So 2.5 becomes "2.50" and then "2.5", while 1.005, stored
        // slightly below 1.005, rounds to "1.00" and then "1".
        if (num == 0) {
            return "0";
        } else {
            String s1 = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            return formatNumber(s1);
        }
    }

    //去掉字符串中.0
    public static String formatNumber(String num) {
        // Only strings that contain a point are changed, and only one suffix branch runs per call.
        // The all-zero fractions ".0" through ".00000" drop the point too, so "12.000" gives "12".
        // Otherwise up to four trailing zeros are removed, so "3.1400" gives "3.14" and "2.50"
        // gives "2.5". Null and empty input come back unchanged.
        if (!TextUtils.isEmpty(num)) {
            if (num.contains(".")) {
                if (num.endsWith(".0")) {
                    num = num.replace(".0", "");
                } else if (num.endsWith(".00")) {
                    num = num.replace(".00", "");
                } else if (num.endsWith(".000")) {
                    num = num.replace(".000", "");
                } else if (num.endsWith(".0000")) {
                    num = num.replace(".0000", "");
                } else if (num.endsWith(".00000")) {
                    num = num.replace(".00000", "");
                } else if (num.endsWith("0000")) {
                    num = num.substring(0, num.length() - 4);
                } else if (num.endsWith("000")) {
                    num = num.substring(0, num.length() - 3);
                } else if (num.endsWith("00")) {
                    num = num.substring(0, num.length() - 2);
                } else if (num.endsWith("0")) {
                    num = num.substring(0, num.length() - 1);
                }
            }
        }
        return num;
    }

    /**
     * 设置合计金额 总数量 小数点没有意义的话，自动显示整数  不显示.00
     *
     * @param totalMoney
     * @return
     */
    public static String formatTotalMoney(String totalMoney) {
        // Null or empty input returns "". A value that parses to zero returns null. Text that
        // fails to parse comes back unchanged because the exception is swallowed.
        if (TextUtils.isEmpty(totalMoney)) {
            return "";
        }
        // 数量不为空且不为0
        try {
            double num = Double.parseDouble(totalMoney);
            if (num != 0) {
                // Formats to three fixed decimals with a US point, then trims zeros. "12.5" gives
                // "12.500" and then "12.5", "12" gives "12.000" and then "12", and 0.0004 gives
                // "0.000" and then "0".
                totalMoney = formatNumber(String.format(Locale.US, "%.3f", num));
            } else {
                totalMoney = null;
            }
        } catch (Exception e) {
        }
        return totalMoney;
    }

    //判断是否为包含"."的纯数字，若是就四舍五入取整
    public static String getRoundNum(String num) {
        // Text without a point is returned untouched, even if it is not a number. Text with a
        // point is parsed as a float and rounded with Math.round, which rounds halves upward, so
        // "2.5" gives "3" and "-2.5" gives "-2". Any parse failure, including for null or "",
        // returns the input unchanged.
        if (!TextUtils.isEmpty(num) && !num.contains(".")) {
            return num;
        } else {
            try {
                Float f = Float.parseFloat(num);
                Integer roundNum = Math.round(f);
                return String.valueOf(roundNum);
            } catch (Exception e) {
                return num;
            }
        }
    }

    //获取列表每列文字长度大小数组
    public static List<Integer> getTextWidth(List<List<String>> array,
                                             float sizeSp) {
        // 2.计算每列文字的宽度大小 取每列中长度最长的为宽度
        List<Integer> textWidth = new ArrayList<>();
        // Needs a non-null, non-empty first row; otherwise the result is an empty list. The column
        // count comes from the longest row, and rows too short for a column are skipped. For rows
        // ["a","bbb"] and ["cc"], column 0 gets the wider of "a" and "cc", and column 1 gets the
        // width of "bbb" alone.
        if (array != null && !array.isEmpty() && array.get(0) != null && !array.get(0).isEmpty()) {
            int maxColumn = getMaxColumn(array);
            for (int i = 0; i < maxColumn; i++) {
                int wid = 0;
                for (List<String> strings : array) {
                    if (strings.size() > i) {
                        String str = strings.get(i);
                        // Empty cells measure 0, so a column made only of empty cells gets width 0
                        // rather than the minimum floor.
                        int strWid = getTextWidth(str, sizeSp);
                        if (wid < strWid)
                            wid = strWid;
                    }
                }
                textWidth.add(wid);
            }
        }
        return textWidth;
    }

    //通过字符串获取宽度
    public static int getTextWidth(String str, float sizeSp) {
        int width = 0;
        if (!TextUtils.isEmpty(str)) {
            TextPaint tp = new TextPaint();
            tp.setTextSize(sizeSp);
            // sizeSp goes straight to setTextSize, which TextPaint takes in pixels. The measured
            // width is truncated, padded by SPACE (60), then raised to getMinTextWidth, so short
            // text still gets the floor. Empty or null text returns 0 without the floor.
            width = (int) tp.measureText(str) + SPACE;
            width = Math.max(width, getMinTextWidth());
        }
        return width;
    }

    //通过字符串获取宽度 粗体字
    public static int getTextBoldWidth(String str, float sizeSp) {
        int width = 0;
        if (!TextUtils.isEmpty(str)) {
            TextPaint tp = new TextPaint();
            // Fake bold widens the measured glyphs. Both this measurement and its floor from
            // getMinTextBoldWidth therefore match text drawn with that flag.
            tp.setFakeBoldText(true);
            tp.setTextSize(sizeSp);
            width = (int) tp.measureText(str) + SPACE;
            int minWidth = getMinTextBoldWidth();
            width = Math.max(width, minWidth);
        }
        return width;
    }

    //获取数组中宽度最大值
    public static int getMaxTextWidth(List<String> array, float sizeSp) {
        int width = 0;
        if (array != null && !array.isEmpty()) {
            // Starting from the floor means a non-empty list never returns less than
            // getMinTextWidth, even when all its strings are empty. A null or empty list returns
            // 0.
            int minWidth = getMinTextWidth();
            width = minWidth;
            for (String str : array) {
                int strWid = getTextWidth(str, sizeSp);
                if (width < strWid) {
                    width = strWid;
                }
            }
        }
        return width;
    }

    //获取数组中宽度最大值 粗体字
    public static int getMaxTextBoldWidth(List<String> array, float sizeSp) {
        int width = 0;
        if (array != null && !array.isEmpty()) {
            // Same as getMaxTextWidth, but with bold measurement and the bold floor.
            int minWidth = getMinTextBoldWidth();
            width = minWidth;
            for (String str : array) {
                int strWid = getTextBoldWidth(str, sizeSp);
                if (width < strWid) {
                    width = strWid;
                }
            }
        }
        return width;
    }

    //二维数组获取最大行的列总数
    public static <T> int getMaxColumn(List<List<T>> array) {
        int result = 0;
        // Null rows are skipped. Rows of sizes 2, null and 3 give 3, and a null or empty outer
        // list gives 0.
        if (array != null && !array.isEmpty()) {
            for (List<T> strings : array) {
                if (strings != null) {
                    int count = strings.size();
                    if (count > result)
                        result = count;
                }
            }
        }
        return result;
    }

    //判断数组某列的值是否包含数字
    public static boolean isHasNumber(List<List<String>> array, int position) {
        boolean isNum = false;
        // Stops at the first row whose cell at position holds a digit. Rows with no cell at
        // position are skipped, so a column that no row reaches yields false.
        if (array != null && !array.isEmpty()) {
            for (List<String> strings : array) {
                if (strings.size() > position) {
                    String str = strings.get(position);
                    if (!TextUtils.isEmpty(str) && hasDigit(str)) {
                        isNum = true;
                        break;
                    }
                }
            }
        }
        return isNum;
    }

    //判断字符串中是否包括数字
    public static boolean hasDigit(String content) {
        boolean flag = false;
        // The pattern is compiled on every call and must match the whole string. Because "." does
        // not cross line breaks by default, text that contains a line break never matches.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) flag = true;
        return flag;
    }

    //获取文本的最小宽度
    public static int getMinTextWidth() {
        // Floor for getTextWidth and getMaxTextWidth: a fixed four-character sample label at the
        // sp_14 dimension, which getDimension returns in pixels, plus SPACE. It needs
        // MyApplication.getApplication() to be available and measures again on every call.
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        return (int) tp.measureText("商品名称") + SPACE;
    }

    //获取文本的最小宽度 粗体字
    public static int getMinTextBoldWidth() {
        TextPaint tp = new TextPaint();
        tp.setFakeBoldText(true);
        // Bold version of getMinTextWidth, used as the floor by the bold helpers.
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        return (int) tp.measureText("商品名称") + SPACE;
    }

    //获取列表每列edit字符串长度大小数组
    public static List<Integer> getEditWidth(List<List<String>> array,
                                             float sizeSp) {
        // 2.计算每列edit字符串的宽度大小 取每列中长度最长的为宽度
        List<Integer> editWidth = new ArrayList<>();
        // Works like getTextWidth(List, float) but measures each cell with getEditWidth, so the
        // floor is the wider six-character sample from getMinEditWidth.
        if (array != null && !array.isEmpty() && array.get(0) != null && !array.get(0).isEmpty()) {
            int maxColumn = getMaxColumn(array);
            for (int i = 0; i < maxColumn; i++) {
                int wid = 0;
                for (List<String> strings : array) {
                    if (strings.size() > i) {
                        String str = strings.get(i);
                        int strWid = getEditWidth(str, sizeSp);
                        if (wid < strWid)
                            wid = strWid;
                    }
                }
                editWidth.add(wid);
            }
        }
        return editWidth;
    }

    //获取edit的最小宽度
    public static int getMinEditWidth() {
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        // A six-character sample, wider than the four-character one, so editable columns get a
        // larger minimum than read-only ones.
        String str = "商品名称商品";
        return (int) tp.measureText(str) + SPACE;
    }

    //通过字符串获取edit宽度
    public static int getEditWidth(String str, float sizeSp) {
        int width = 0;
        if (!TextUtils.isEmpty(str)) {
            TextPaint tp = new TextPaint();
            tp.setTextSize(sizeSp);
            width = (int) tp.measureText(str) + SPACE;
            // Same as getTextWidth(String, float) apart from this floor; empty or null text still
            // gives 0.
            width = Math.max(width, getMinEditWidth());
        }
        return width;
    }

    //获取数组中宽度最大值
    public static int getMaxEditWidth(List<String> array, float sizeSp) {
        int width = 0;
        if (array != null && !array.isEmpty()) {
            // A non-empty list never returns less than getMinEditWidth; a null or empty list
            // returns 0.
            int minWidth = getMinEditWidth();
            width = minWidth;
            for (String str : array) {
                int strWid = getEditWidth(str, sizeSp);
                if (width < strWid) {
                    width = strWid;
                }
            }
        }
        return width;
    }

    //高精度计算 乘法
    public static String multiply(String str1, String str2, int digit) {
        // Null or empty operands return null, and so does text BigDecimal cannot parse. The exact
        // product is rounded half up to digit places. "1.235" times "2" with digit 2 gives 2.470,
        // returned as "2.47"; with digit 3 the result is "2.470", keeping the trailing zero.
        if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            try {
                BigDecimal bigDecimal1 = new BigDecimal(str1);
                BigDecimal bigDecimal2 = new BigDecimal(str2);
                BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);

                BigDecimal bigDecimal4 = bigDecimal3.setScale(digit, BigDecimal.ROUND_HALF_UP);
                return bigDecimal4.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    //高精度计算 除法
    public static String divide(String str1, String str2, int digit) {
        if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            try {
                BigDecimal bigDecimal1 = new BigDecimal(str1);
                BigDecimal bigDecimal2 = new BigDecimal(str2);
                // Rounds the quotient straight to digit places, so results that never end in
                // decimal are allowed: "2" over "3" with digit 2 gives "0.67". A zero divisor
                // raises ArithmeticException, which the catch turns into null.
                BigDecimal bigDecimal3 = bigDecimal1.divide(bigDecimal2, digit, BigDecimal.ROUND_HALF_UP);
                return bigDecimal3.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    //获得表单项最大宽度：商品名称商品名称
    public static int getMaxTextWidth8() {
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        String str = "商品名称商品名称";

        // Eight-character sample plus SPACE, with no floor. The 6 variant below uses six
        // characters.
        return (int) tp.measureText(str) + SPACE;
    }

    //获得表单项最大宽度：商品名称商品
    public static int getMaxTextWidth6() {
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        String str = "商品名称商品";

        return (int) tp.measureText(str) + SPACE;
    }

    //获得表单项最大宽度：商品名称商品 小
    public static int getMaxTextWidth6NoSpace() {
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        String str = "商品名称商品";
        // The NoSpace variants add 10 pixels instead of SPACE, so for the same sample they are 50
        // pixels narrower than the padded ones.
        return (int) tp.measureText(str) + 10;
    }

    //获得表单项最大宽度：商品名称商品名称商品名称 小
    public static int getMaxTextWidth12NoSpace() {
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        String str = "商品名称商品名称商品名称";
        return (int) tp.measureText(str) + 10;
    }

    //获得表单项最大宽度：商品名称商品商品 小
    public static int getMaxTextWidth8NoSpace() {
        TextPaint tp = new TextPaint();
        tp.setTextSize(MyApplication.getApplication().getResources().getDimension(R.dimen.sp_14));
        String str = "商品名称商品商品";
        return (int) tp.measureText(str) + 10;
    }

    //判断是否为0
    public static boolean isEmptyOrZero(String str) {
        // Matches exact spellings only. Null, "", "0" and "0.0" through "0.0000" give true, while
        // "00", "-0", "0.00000" and " 0" give false.
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            return "0".equals(str) || "0.0".equals(str) || "0.00".equals(str) || "0.000".equals(str) || "0.0000".equals(str);
        }
    }
}
