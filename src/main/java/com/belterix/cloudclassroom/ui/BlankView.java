/*
 * Builds a fill-in-the-blank question inside a given LinearLayout. The text stored in dataMap
 * under the title key is split at runs of underscores; each piece becomes TextViews and each gap
 * an EditText, all added to one LineBreakLayout. lineCharCount tracks how many characters the
 * current line holds, and formatTextView splits any piece that would pass maxSizeLine. setDataKey
 * must be called before createBlanksView or getAnswer, because both read dataMap by title.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class BlankView.
 */
public class BlankView {
    private Map<String, Object> dataMap;
    private Context context;
    private String title;
    private int lineCharCount = 0;
    /**
     * Number of characters allowed per line before a piece is split; the constructor replaces the
     * 26 with the pixel size of dimen SIZE_26.
     */
    private int maxSizeLine = 26;
    private LinearLayout llcontainer;
    private LineBreakLayout lineBreakLayout;
    private int contentTextSize = 22;
    private int contentMiniHeight = 70;
    /**
     * When true the blanks are editable and empty; when false they are disabled and prefilled from
     * dataMap's answer list.
     */
    private boolean hasNotAnswer;
    private List<EditText> edtList;

    /**
     * Instantiates a new blank view.
     * 
     * @param dataMap
     *            the data map
     * @param llcontainer
     *            the llcontainer
     * @param context
     *            the context
     */
    public BlankView(Map<String, Object> dataMap, LinearLayout llcontainer, Context context) {
        super();
        this.dataMap = dataMap;
        this.llcontainer = llcontainer;
        this.context = context;
        lineBreakLayout = new LineBreakLayout(context);
        maxSizeLine = context.getResources().getDimensionPixelSize(R.dimen.SIZE_26);
    }

    /**
     * Sets the data key.
     * 
     * @param title
     *            the new data key
     */
    public void setDataKey(String title){
        this.title = title;
    }

    /**
     * Creates the blanks view.
     * 
     * @param hasNotAnswer
     *            the has not answer
     */
    public void createBlanksView(boolean hasNotAnswer){
        this.hasNotAnswer = hasNotAnswer;
        String data = (String) dataMap.get(title);
        // Reserves one contentMiniHeight per estimated line: 60 characters with maxSizeLine 26
        // gives 60/26 = 2, so the height is 70 * 3 = 210.
        lineBreakLayout.setMinimumHeight(contentMiniHeight * (Math.abs(data.length() / maxSizeLine) + 1));
        if(data.indexOf("_") > -1){
            String Tdata = replaceTag(data);
            // split drops trailing empty strings, so "a__b_" becomes "a_b_" and then ["a", "b"]; a
            // leading underscore gives an empty first piece, which is still followed by a blank.
            String[] text = Tdata.split("_");
            for(int i = 0; i < text.length; i++){
                createTextView(i, text);
                if(i < text.length - 1){
                    createEditText(i);
                }
            }
            if (isLastTag(Tdata)) {
                // For "a_b_" this adds blank 1 after "b". When the text is only "_", split returns
                // an empty array and Math.max keeps the index at 0.
                createEditText(Math.max(text.length - 1, 0));
            }
            llcontainer.addView(lineBreakLayout);
        }
    }

    /**
     * Replace tag.
     * 
     * @param tag
     *            the tag
     * @return the string
     */
    private String replaceTag(String tag) {
        // Collapses each run of underscores to one, so a long blank line counts as a single gap.
        String replace = "_+";
        String replacement = "_";
        String result = null;
        result = tag.replaceAll(replace, replacement);
        return result;
    }

    /**
     * Checks if is last tag.
     * 
     * @param tag
     *            the tag
     * @return true, if is last tag
     */
    private boolean isLastTag(String tag) {
        // Expects a non-empty string; callers only pass text that contains an underscore.
        String result = tag.substring(tag.length() - 1);
        return "_".equals(result);
    }

    /**
     * 半角转全角
     * 
     * @param input
     *            String.
     * @return 全角字符串.
     */
    public static String ToSBC(String input) {
        // A space becomes the ideographic space U+3000, and any other char below 0x7F moves up by
        // 65248; for example 'A' (65) becomes 65313, the full-width A.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char)(c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * Format text view.
     * 
     * @param textStr
     *            the text str
     */
    private void formatTextView(String textStr) {
        // Runs recursively: on overflow the part that fits is added, lineCharCount resets to 0,
        // and the tail is laid out as a new line. A 30-character tail at limit 26 becomes pieces
        // of 26 and 4, and lineCharCount then holds 4.
        int textSize = textStr.length();
        // The full-width copy is used only when the piece is split; a piece that fits keeps its
        // original characters.
        String fullWidthText = ToSBC(textStr);
        lineCharCount += textSize;
        if (lineCharCount <= maxSizeLine ) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(context.getResources().getColor(R.color.black));
            tv.setTextSize(contentTextSize);
            tv.setMinHeight(contentMiniHeight);
            tv.setText(textStr);
            lineBreakLayout.addView(tv);
        } else {
            // Characters that still fit. With a limit of 26, 20 already used and a 10-character
            // piece, lineCharCount is 30 and fitCount = 10 - 4 = 6. The clamp covers a line that
            // was already over the limit.
            int fitCount = textSize - (lineCharCount - maxSizeLine);
            if (fitCount < 0) {
                fitCount = 0;
            }
            String subStrStart = fullWidthText.substring(0, fitCount);
            String subStrEnd = fullWidthText.substring(fitCount, fullWidthText.length());
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(context.getResources().getColor(R.color.black));
            tv.setTextSize(contentTextSize);
            tv.setMinHeight(contentMiniHeight);
            tv.setText(subStrStart);
            lineBreakLayout.addView(tv);
            lineCharCount = 0;
            formatTextView(subStrEnd);
        }
    }

    /**
     * Creates the edit text.
     * 
     * @param i
     *            the i
     */
    private void createEditText(int i) {
        if (edtList == null) {
            edtList = new ArrayList<EditText>();
        }
        EditText et = new EditText(context);
        // The tag and list position are the blank's index, matching its entry in the answer list.
        et.setTag(i);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(4, 0, 0, 0);
        layoutparams.gravity = Gravity.CENTER;
        et.setLayoutParams(layoutparams);
        et.setTextColor(context.getResources().getColor(R.color.black));
        et.setBackgroundResource(R.drawable.textfield_disabled_holo_light);
        et.setMinimumWidth(100);
        et.setMaxWidth(100);
        et.setSingleLine(true);
        et.setMinHeight(contentMiniHeight);
        et.setTextSize(contentTextSize);
        // The field is editable only when no answer is shown; otherwise it is prefilled from
        // answer[i].text, and a missing text leaves it empty.
        et.setEnabled(hasNotAnswer);
        if (!hasNotAnswer) {
            String answer = (String) ((Map<?, ?>) (((List<?>) dataMap.get("answer")).get(i))).get("text");
            if (answer != null) {
                et.setText(answer);
            }
        }
        // Inserts at index i, so blanks must be created in ascending order from 0; each blank then
        // takes five characters of the line budget.
        edtList.add(i, et);
        lineBreakLayout.addView(et);
        lineCharCount = lineCharCount + 5;
    }

    /**
     * 每个文本都新建一个textView，并判断textView放不放得下.
     * 
     * @param i
     *            the i
     * @param text
     *            the text
     */
    private void createTextView(int i, String[] text) {
        String textStr = text[i];
        formatTextView(textStr);
    }

    /**
     * Gets the answer.
     * 
     * @return the answer
     */
    public String getAnswer(){
        // Rebuilds the sentence with each blank filled from dataMap's answer list, not from the
        // EditTexts; for "a_b_" with answers x and y it returns "axby".
        StringBuffer sb = new StringBuffer();
        String data = (String) dataMap.get(title);
        if(data.indexOf("_") > -1){
            String Tdata = replaceTag(data);
            String[] text = Tdata.split("_");
            for(int i = 0; i < text.length; i++){
                sb.append(text[i]);
                if(i < text.length - 1){
                    sb.append((String)(((Map<?,?>)(((List<?>)dataMap.get("answer")).get(i))).get("text")));
                }
            }
            if (isLastTag(Tdata)){
                sb.append((String)(((Map<?,?>)(((List<?>)dataMap.get("answer")).get(Math.max(text.length - 1, 0)))).get("text")));
            }
        }
        return sb.toString();
    }

    /**
     * Str double to integer.
     * 
     * @param strDouble
     *            the str double
     * @return the int
     */
    @SuppressWarnings("unused")
    private int strDoubleToInteger(String strDouble) {
        int result = 0;
        if (!"null".equals(String.valueOf(strDouble))) {
            double doub = Double.valueOf(strDouble);
            result = (int) (doub * 1 / 1);
        }
        return result;
    }
}
