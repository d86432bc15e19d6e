/*
 * Static string helpers used across the app: blank and error checks, indexed placeholder
 * substitution, stripping HTML paragraph tags, date and time formatting around one shared pattern,
 * integer to numeral-table conversion, seconds to mm:ss, byte sizes, UUIDs and small number and
 * URL conversions. No mutable state is kept, and each date helper builds its own SimpleDateFormat
 * in the default locale on every call.
 */
package com.belterix.cloudclassroom.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Default pattern shared by dateToString(Date), getCurrentTimeStamp() and stringToDate, so
     * text produced by one parses back with the other.
     */
    public static final String dateFormatter = "yyyy-MM-dd HH:mm:ss";

    // for numbers to localing chinese version
    public static final String[] numChz = { "\u96f6", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d",
            "\u4e03", "\u516b", "\u4e5d" };

    /**
     * Place-unit table read by numToChzString at digit position minus one: index 0 for the tens
     * digit up to index 3 for the fifth digit from the right.
     */
    public static final String[] unitChz = { "\u5341", "\u767e", "\u5343", "\u4e07" };

    public static boolean isNotEmpty(String value) {
        return !(null == value || "".equals(value.trim()));
    }

    public static boolean isEmpty(String value) {
        // Whitespace-only strings count as empty because the value is trimmed first.
        return (null == value || "".equals(value.trim()));
    }

    /**
     * Besides null and blank, "[]" and "error" (after trimming) also count as failed responses.
     */
    public static boolean isError(String str) {
        return (null == str || "".equals(str.trim()) || "[]".equals(str.trim()) || "error"
                .equals(str.trim()));
    }

    public static boolean isArraysEmpty(String str){
        // Unlike isError, there is no null check here, so callers must pass a non-null string.
        return "[]".equals(str.trim());
    }
    /**
     * replace place holder by parameters; "{0}:{1}".format("a", "b") will get "a:b"
     * @param template
     * @param values
     * @return
     */
    public static String format(String template, Object... values) {
        int index = 0;
        for (Object value : values) {
            // Each placeholder is replaced at every occurrence, one index after another, so a
            // value that itself contains "{1}" is rewritten by a later pass; a null value raises
            // NullPointerException.
            template = template.replace("{" + index + "}", value.toString());
            index++;
        }
        return template;
    }

    /***
     * change tag <p> </p> to <br>
     *
     * @param str
     * @return
     */
    public static String replacePTag(String str) {
        if (null == str) {
            str = "";
        } else if (str.length() > 3 && str.substring(0, 2).indexOf("<p") > -1) {
            String a = "</[p|P][^>]*>";
            String b = "<[p|P][^>]*>([\\s\\S]*)</?[p|P][^>]*>";
            String c = "<[p|P][^>]*>";
            // The greedy pattern b keeps everything between the first opening p tag and the last p
            // tag, then inner closing tags are dropped and inner opening tags become <br>:
            // "<p>a</p><p>b</p>" gives "a</p><p>b", then "a<p>b", then "a<br>b".
            str = str.replaceAll(b, "$1").replaceAll(a, "").replaceAll(c, "<br>");
        }

        return str;
    }

    public static String replacePTagAndBR(String str) {
        if (null == str) {
            str = "";
        } else if (str.length() > 3 && str.substring(0, 2).indexOf("<p") > -1) {
            String a = "</[p|P][^>]*>";
            String b = "<[p|P][^>]*>([\\s\\S]*)</?[p|P][^>]*>";
            String c = "<[p|P][^>]*>";
            // Same steps as replacePTag, but inner opening tags are removed instead of becoming
            // <br>, so "<p>a</p><p>b</p>" ends as "ab"; <br/> and <BR/> are then deleted as well.
            str = str.replaceAll(b, "$1").replaceAll(a, "").replaceAll(c, "");
            str = str.replace("<br/>", "").replace("<BR/>", "");
        }
        return str;
    }

    public static String dateToString(Date date) {
        return dateToString(date, dateFormatter);
    }

    public static String dateToString(Date date, String fomatter) {
        SimpleDateFormat formatter = new SimpleDateFormat(fomatter);
        return formatter.format(date);
    }

    public static String getCurrentTime() {
        Date currentTime = new Date();
        // Milliseconds since the epoch as a decimal string.
        return String.valueOf(currentTime.getTime());
    }

    public static long getCurrentTimelong() {
        Date currentTime = new Date();
        return currentTime.getTime();
    }

    public static String dateLongToString(long ts, String fomatter){
        return dateToString(new Date(ts), fomatter);
    }

    public static String getCurrentTimeStamp() {
        Date currentTime = new Date();
        return dateToString(currentTime);
    }

    public static String getCurrentTimeStamp(String formatter) {
        Date currentTime = new Date();
        return dateToString(currentTime, formatter);
    }

    public static Date stringToDate(String strDate) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatter);
        // Throws ParseException when the text does not start in the dateFormatter layout.
        return formatter.parse(strDate);
    }

    /*
     * int2chineseString
     */
    public static String numToChzString(int num) {
        StringBuilder sb = new StringBuilder();

        List<Integer> intarray = new ArrayList<Integer>();
        // Splits the number into decimal digits, least significant first: 105 gives [5, 0, 1].
        while (num / 10 > 0) {
            intarray.add(num % 10);
            num = num / 10;
        }
        intarray.add(num);

        boolean needzero = false;
        for (int i = intarray.size() - 1; i >= 0; i--) {
            int n = intarray.get(i);

            // Drops the leading digit of two-digit numbers that start with 1, so 12 yields
            // unitChz[0] then numChz[2] instead of numChz[1], unitChz[0], numChz[2].
            if (n != 1 || i != 1 || intarray.size() != 2) {

                if (n == 0) {
                    // a zero digit is spoken once before the next non-zero digit
                    needzero = true;
                    // Continuing here also skips the place unit of the zero digit: 105 yields
                    // numChz[1], unitChz[1], numChz[0], numChz[5].
                    continue;
                } else {
                    if (needzero) {
                        sb.append(StringUtil.numChz[0]);
                    }
                }
                sb.append(StringUtil.numChz[n]);
                needzero = false;
            }
            // The units digit at i == 0 gets no place unit.
            if (i >= 1) {
                sb.append(StringUtil.unitChz[i - 1]);
            }
        }

        return sb.toString();
    }

    public static String getSecond2Time(int transTime) {
        int min;
        String result;
        // From 60 seconds up, minutes are zero-padded below ten: 125 gives "02:05" and 600 gives
        // "10:00".
        if (transTime > 59) {
            min = transTime / 60;
            int second = transTime - min * 60;
            result = min < 10 ? "0" + min + ":" +
                    One2TwoIndex(second) : min + ":" + One2TwoIndex(second);

        } else {
            // Under a minute the result is "00:ss", and an input of 0 is shown as "00:01".
            result = "00:" + One2TwoIndex(transTime == 0 ? transTime + 1
                    : transTime);
        }

        return result;
    }

    private static String One2TwoIndex(int one) {
        return one < 10 ? "0" + one : String.valueOf(one);
    }

    /**
     *
     *  sets the text on the TextView, ellipsized to fit the available width
     *
     * @param tv
     * @param txt
     * @param avail  pixels
     */
    public static void measureTextView(TextView tv, String txt, float avail) {

        TextPaint tp = tv.getPaint();
        // Copies the view's text size into its paint so that the width ellipsize measures matches
        // what the view draws.
        tp.setTextSize(tv.getTextSize());
        String temp = (String) TextUtils.ellipsize(txt, tp, avail,
                TextUtils.TruncateAt.END);
        tv.setText(temp);
    }


    /**
     *
     *  file length  K or M
     *
     * @param size
     * @return
     */
    public static String getFileSizeFormat(long size) {
        String s;
        // Thresholds are strict, so exactly 1024 bytes stays "1024 B"; scaled values are truncated
        // to two decimals, so 1536 bytes gives "1.5 K".
        if (size > 1024 * 1024) {
            float temp = size * 1.0F / (1024 * 1024);
            s = (int) (temp * 100) / 100F + " M";
        } else if (size > 1024) {
            float temp = size * 1.0F / 1024;
            s = (int) (temp * 100) / 100F+ " K";
        } else {
            s = size + " B";
        }
        return s;
    }

    /**
     * get one UUid
     * @return
     */
    public static String getUUID(){
        UUID uuid = UUID.randomUUID();
        // Removes the hyphens from the standard 36-character form, leaving 32 hex digits.
        return uuid.toString().replaceAll("-","");
    }

    /***
     * delete . and number after the .
     *
     * @param num
     * @return
     */
    public static String cutPoint(String num) {
        if (num.indexOf(".") > -1) {
            // Cuts at the last dot, so "12.5.3" becomes "12.5" and "7.25" becomes "7".
            num = num.substring(0, num.lastIndexOf("."));
        }

        return num;
    }

    /**
     *
     * to get number string data format
     *
     * @param date
     * @return
     */
    public static String getDateFormat(String date) {
        String[] arr = date.split("-");
        // Six hyphen-separated parts a-b-c-d-e-f become "a-b-c d:e:f" and five become "a-b c:d:e";
        // any other count returns the input unchanged.
        if (arr.length == 6) {
            date = arr[0] + "-" + arr[1] + "-" + arr[2] + " " + arr[3] + ":"
                    + arr[4] + ":" + arr[5];
        } else if (arr.length == 5) {
            date = arr[0] + "-" + arr[1] + " " + arr[2] + ":"
                    + arr[3] + ":" + arr[4];
        }
        return date;
    }

    /**
     * is string number
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The star also matches an empty string, so "" counts as numeric, while signs and decimal
        // points do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    
    public static String getRightUrl(String url) {
        // The scheme check looks anywhere in the string, not only at its start; null is returned
        // as it is.
        if (url != null && !url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     *  number to alphabet
     * @param number
     * @return
     */
    public static String Number2Alphabet(int number){
        // Offsets from 'A' (65): 0 gives "A" and 25 gives "Z".
        return String.valueOf((char)(number+65));
    }

    /**
     * 
     * @param x numerator
     * @param y denominator
     * @return
     */
    public static float conversionPointSeven (float x,float y){
        // Formats the ratio with seven decimals, for example 1/3 as "0.3333333%", then strips the
        // percent sign and the padding before parsing it back to float.
        String result = String.format(Locale.US, "%10.7f%%", (double)x / (double)y);
        result = result.substring(0,result.lastIndexOf("%")).trim();
        return Float.parseFloat(result);
    };

    /**
     *  string to long
     *
     * @param longStr
     * @return
     */
    public static long getLongValueFromStr(Object longStr) {
        // Goes through the string form so that both numbers and numeric strings work; the fraction
        // is dropped, so "12.9" gives 12, and null becomes "null", which BigDecimal rejects with
        // NumberFormatException.
        BigDecimal bd = new BigDecimal(String.valueOf(longStr));
        return bd.longValue();
    }

}
