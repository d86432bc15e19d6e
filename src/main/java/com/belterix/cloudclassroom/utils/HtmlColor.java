/*
 * Reads colours out of HTML style text. getHtmlColor turns an rgb(...) value into a packed colour
 * int string, or returns the text from a '#' onward. convertValueToInt parses numeric strings in
 * octal, decimal or hex.
 */
package com.belterix.cloudclassroom.utils;

import android.graphics.Color;

public class HtmlColor {
	
	public static String getHtmlColor(String sources){
		if(sources.contains("rgb(")){
			// For "color: rgb(255, 0, 0);" the substring is "255, 0, 0", Color.rgb gives
			// 0xFFFF0000, and the method returns "-65536"; without a later ");" this branch is
			// skipped.
			int rgbStart = sources.indexOf("rgb(") + "rgb(".length();
			int rgbEnd = sources.indexOf(");");
			if(rgbStart<rgbEnd){
				String rgb_colors = sources.substring(rgbStart, rgbEnd);
				String rgb[] = rgb_colors.split(",");
				int red = Integer.parseInt(rgb[0].trim());
				int green = Integer.parseInt(rgb[1].trim());
				int blue = Integer.parseInt(rgb[2].trim());
				return Color.rgb(red, green, blue) + "";
			}
		}
		if(sources.contains("#")){
			// Everything from the first '#' is kept, so "color:#ff0000;" returns "#ff0000;".
			sources = sources.substring(sources.indexOf("#"));
			return sources;
		}
		return "0";
	}
	
	/**
	 * 将String->int 同时明确进制,其中0开始表示8进制,0x|0X|#开始表示16进制,其他表示10进制
	 * @param charSeq
	 * @param defaultValue
	 * @return
	 */
	public static final int convertValueToInt(CharSequence charSeq, int defaultValue) {
        if (null == charSeq)
            return defaultValue;

        String nm = charSeq.toString();

        int sign = 1;
        int index = 0;
        int len = nm.length();
        int base = 10;

        // An empty string gives 0; only a null input returns defaultValue.
        if (0 == len)
            return 0;

        if ('-' == nm.charAt(0)) {
            sign = -1;
            index++;
        }

        if ('0' == nm.charAt(index)) {
            // Quick check for a zero by itself
            if (index == len - 1)
                return 0;

            char c = nm.charAt(index + 1);

            if ('x' == c || 'X' == c) { // Hex
                index += 2;
                base = 16;
            } else { // Octal
                index++;
                base = 8;
            }
        } else if ('#' == nm.charAt(index)) {
            index++;
            // #AARRGGBB: skip the alpha part
            if (len == 9) {
                index +=2;
            }
            base = 16;
        }
        
        try {
			// A parse failure returns 0; as examples, "0x1F" gives 31 and "017" is read as octal
			// 15.
			return Integer.parseInt(nm.substring(index), base) * sign;
		} catch (Exception e) {
		}
        return 0;
    }
}
