package com.belterix.cloudclassroom.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class Cloze.
 */
public class Cloze {
    
    /** The context. */
    private Context context;
    
    /** The c course dto. */
    private ExamCourseDTO examCourseDTO;
    
    /** The LayoutInflater. */
    private LayoutInflater inflater;

    /** The father. */
    private LinearLayout father;
    /**
     * Fixed path fragments that contain "_" inside image src values; they are swapped for the "AA"
     * forms so they are not taken as blanks.
     */
    private final String IMG_FILTER_ORGINAL = "resource/view/img_src";
    private final String IMG_FILTER_REPLACE = "resource/view/imgAAsrc";
    private final String IMG_FILTER_ORGINAL1 = "/fl_file/";
    private final String IMG_FILTER_REPLACE1 = "/flAAfile/";
    /** The show answer. */
    private boolean showAnswer;
    
    /** The edit texts. */
    private List<EditText> editTexts;
    
    /** The list answers. */
    private List<Map<String, String>> listAnswers;

    /** The text size. */
    private int textSize;

    /** html 里面的_ */
    private final String LINE_BEFORE = "<font color='#ff000000'><u>&nbsp; &nbsp; &nbsp; (" ;
    private final String LINE_AFTER = ") &nbsp; &nbsp; &nbsp;</u></font>" ;

    /** The html string. */
    private String htmlString;
    
    /** The activity. */
    private Activity activity;
    
    /** The screen width. */
    private int screenWidth;

    /**
     * Instantiates a new cloze.
     * 
     * @param context
     *            the context
     * @param listAnswers
     *            the list answers
     */
    public Cloze(Context context, List<Map<String, String>> listAnswers) {
        this.context = context;
        this.listAnswers = listAnswers;
    }

    /**
     * Instantiates a new cloze.
     * 
     * @param c_course
     *            the c_course
     * @param context
     *            the context
     */
    public Cloze(ExamCourseDTO c_course, Context context) {
        this.context = context;
        this.examCourseDTO = c_course;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.TEXT_SIZE_20);
        // Unchecked cast: the DTO's answer must be a list of maps keyed by "text".
        this.listAnswers = (List<Map<String, String>>) c_course.getAnswer();
    }

    /**
     * On create view.
     * 
     * @param father
     *            the father
     * @param htmlString
     *            the html string
     * @param textSize
     *            the text size
     * @param showAnswer
     *            the show answer
     */
    public void onCreateView(LinearLayout father, String htmlString, int textSize, boolean showAnswer) {
        this.father = father;
        this.htmlString = htmlString;
        this.textSize = textSize;
        this.showAnswer = showAnswer;
        editTexts = new ArrayList<EditText>();
        addQuestionTextView();
        addEditTextList(showAnswer);
    }

    /**
     * Inits the arguments.
     * 
     * @param activity
     *            the activity
     * @param screenWidth
     *            the screen width
     */
    public void initArguments(Activity activity, int screenWidth) {
        this.activity = activity;
        this.screenWidth = screenWidth;
    }

    /**
     * Adds the question text view.
     */
    private void addQuestionTextView() {

        TextView tv = null;

        tv = new TextView(context);

        HtmlImageUtils.setHtmlText(tv, htmlString);
        tv.setTextAppearance(context, R.style.exam_title);

        father.addView(tv);
    }

    /**
     * Adds the edit text list.
     * 
     * @param showAnswer
     *            the show answer
     */
    private void addEditTextList(boolean showAnswer) {
        // One numbered, read-only row per answer. editTexts must already exist, which both
        // onCreateView methods ensure.
        int size = listAnswers.size();
        for (int i = 0; i < size; i++) {
            LinearLayout ll = new LinearLayout(context);
            ll.setTag(i);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            ll.addView(getTextView(i));
            EditText editText = getEditText(i);
            editTexts.add(editText);
            ll.addView(editText);

            father.addView(ll);
        }

    }

    /**
     * Gets the edits the text.
     * 
     * @param index
     *            the index
     * @return the edits the text
     */
    private EditText getEditText(int index) {
        EditText et = new EditText(context);
        et.setTextColor(context.getResources().getColor(R.color.black));
        et.setBackgroundResource(R.drawable.textfield_disabled_holo_light);
        et.setGravity(Gravity.CENTER_VERTICAL);
        et.setMinimumWidth(200);
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Disabled, so it is filled only through setEditAnswers.
        et.setEnabled(false);

        return et;
    }

    /**
     * Sets the edit answers.
     */
    public void setEditAnswers() {
        for (int i = 0; i < editTexts.size(); i++) {
            // Answer i fills field i; a missing "text" shows as the word null because of the
            // concatenation.
            editTexts.get(i).setText(listAnswers.get(i).get("text") + "");
        }
    }

    /**
     * Hide edit answers.
     */
    public void hideEditAnswers(){
        for (int i = 0; i < editTexts.size(); i++) {
            editTexts.get(i).setText("");
        }
    }

    /**
     * 获取填空结构化答案.
     * 
     * @return the answer
     */
    public String getAnswer() {
        // Builds the stem with each answer in brackets, e.g. "a_b" with answer X gives "a[X]b".
        String[] strArrays = convertHtml2Arrays(replaceSrcTag(examCourseDTO.getQuestionTitle()));
        List<Map<String, String>> answers = (List<Map<String, String>>) examCourseDTO.getAnswer();

        if (answers == null)
            return "";
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < strArrays.length; i++) {
            sb.append(strArrays[i]);
            if (i < strArrays.length - 1) {
                try {
                    // A missing answer is logged and skipped, leaving that blank without brackets.
                    sb.append("[" + answers.get(i).get("text") + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String stem = replaceSrcTag(examCourseDTO.getQuestionTitle());
        if (!StringUtil.isEmpty(stem)) {
            // The trailing blank is found from the question stem itself.
            if (stem.lastIndexOf("_") + 1 == stem.length()) {
                sb.append("["+answers.get(strArrays.length - 1).get("text")+"]");
            }
        }

        return sb.toString();
    }

    /**
     * Gets the text view.
     * 
     * @param index
     *            the index
     * @return the text view
     */
    private TextView getTextView(int index) {
        TextView tv = new TextView(context);
        // Numbering is 1-based to match the markers replaceLine2Num puts in the stem.
        tv.setText(index + 1 + ".  ");
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return tv;
    }

    /**
     * 将题目中的_序列化.
     * 
     * @param htmlString
     *            the html string
     * @return the string
     */
    private String replaceLine2Num(String htmlString) {
        String[] strArrays = convertHtml2Arrays(htmlString);
        
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < strArrays.length; i++) {
            sb.append(strArrays[i]);
            if (i < strArrays.length - 1) {
                // Blank n appears as an underlined "(n)", so the second blank reads (2).
                sb.append(LINE_BEFORE + (i + 1) + LINE_AFTER);
            }
        }
        
        // split drops a trailing empty piece, so a stem ending in "_" gets its last marker here.
        if (htmlString.lastIndexOf("_") + 1 == htmlString.length()) {
            sb.append(LINE_BEFORE + (strArrays.length) + LINE_AFTER);
        }

        return sb.toString();
    }
	/**
	 * 利用特殊字符替换在element=img的src属性中的_，并返回不包含_的 String[]数据
	 * @param htmlString ：问题题干内容
	 * @return
	 */
  private String[] convertHtml2Arrays(String htmlString) {
          //防止img的src属性值中包含有概率存在的“_”字符，故将其中固定且必存在的特殊字符“resource/view/img_src”、“/fl_file/”替换掉，再作处理，处理完成后再恢复原有的此2类特殊字符
          htmlString = htmlString.replaceAll(IMG_FILTER_ORGINAL, IMG_FILTER_REPLACE);//用一个特殊字符串【resource/view/imgAAsrc】替换特殊字符串【resource/view/img_src】
          htmlString = htmlString.replaceAll(IMG_FILTER_ORGINAL1, IMG_FILTER_REPLACE1);//用一个特殊字符串【/flAAfile/】替换特殊字符串【/fl_file/】
          // Order matters: the image paths are protected before this line and restored after it.
          // Each run of underscores becomes one "@@" separator.
          htmlString = htmlString.replaceAll("_+", "@@");
          htmlString = htmlString.replaceAll(IMG_FILTER_REPLACE, IMG_FILTER_ORGINAL);//将2个特殊字符串恢复成未替换前的格式
          htmlString = htmlString.replaceAll(IMG_FILTER_REPLACE1, IMG_FILTER_ORGINAL1);//将2个特殊字符串恢复成未替换前的格式
          // Text that already contains "@@" is split there as well.
          String[] strArrays = htmlString.split("@@");
          return strArrays;
    }

    /**
	 * 去掉_html_src=""的内容
	 * @param htmlStr
	 * @return
	 */
	private String replaceSrcTag(String htmlStr){
		final String resultStr = "_src=\"\"";
		
		// Empties every value after _src=", then the second replace drops the emptied _src=""
		// attribute, so its underscore cannot count as a blank. Returns null for null or empty
		// input.
		String replace = "(?<=_src=\")(.+?)(?=\")";
		String replacement = "";
		String result = null;
		if (!StringUtil.isEmpty(htmlStr)) {
			result = htmlStr.replaceAll(replace, replacement).replaceAll(resultStr, "");
		}
		
		return result;
	}

    /**
     * 对答案是试题的父控件初始化.
     * 
     * @param container
     *            the container
     * @param isExam
     *            the is exam
     * @param option
     *            the option
     */
    public void onCreateView(LinearLayout container, boolean isExam, boolean option) {
        father = container;
        this.showAnswer = isExam;

        // Must exist before addEditTextList fills it.
        editTexts = new ArrayList<EditText>();
        // Numbering runs after the src cleanup, so underscores in those attributes are not
        // numbered.
        htmlString = replaceLine2Num(replaceSrcTag(examCourseDTO.getQuestionTitle()));
        htmlString = replaceTag(htmlString);

        addQuestionTextView();
        addEditTextList(option);
    }

    /**
     * 去掉 <p>或<P> 标签(html)并替换。此方法仅针对答案中的换行可能会出现的标签
     * 
     * @param tag
     *            the tag
     * @return the string
     */
    private String replaceTag(String tag) {

        String result = null;
        if (tag == null) {
            result = "";
        } else {
            // Also strips any tag whose name starts with p or P, such as <pre>; null input gives
            // "".
            String replace = "</?[p|P][^>]*>";
            String replacement = "";

            result = tag.replaceAll(replace, replacement);
        }

        return result;
    }

}
