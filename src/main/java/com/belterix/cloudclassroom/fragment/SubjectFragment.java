/*
 * Shows one question in a fragment. A worker thread loads a question map and classifies it as
 * fill-in-the-blank (type "3") or matching (type "4"), then sends a message whose handler rebuilds
 * the answer area. For blanks, the title is split on underscores into text pieces, each followed
 * by an input field. The view tree is inflated once and reused, but the data load runs on every
 * onProvideView call, so the answer area is cleared and rebuilt each time.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.util.HashMap;
import java.util.Map;

public class SubjectFragment extends BaseFragment{

	private View mainview;
	private LinearLayout llcontainer;
	private TextView tvTitle;
	private ImageButton submit;
	/**
	 * Set by the worker thread before the handler message is sent, and read by fillInTheBlanks
	 * afterwards.
	 */
	private Map<String, Object> dataMap;
	
	/**
	 * Takes this fragment as its owner and routes the worker thread's result to fillInTheBlanks or
	 * matching.
	 */
	private SubjectHandler handler = new SubjectHandler(this);
	
	private static final int TYPE_ACTION = 0x0000;
	/**
	 * Keeps its last value (null at first) when the type is neither "3" nor "4"; the handler
	 * treats anything but BLANK as matching.
	 */
	private TYPE KEY_TYPE;
	
	
	/**
	 * Returns a fixed sample question map; "answer" stays a plain string and is not read anywhere
	 * in this class.
	 */
	private Map<String, Object> getDataBlank(){	
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", "3");
		map.put("title", "填空题_设施啦_后胡搜_dosjfisof_fosjfoisjiofj_互动ijfiw");
		map.put("answer", "[{'value':'0','text':'1'},{'value':'1','text':'2'},{'value':'2','text':'3'}," +
				"+{'value':'3','text':'4'},+{'value':'4','text':'5'}]");
		return map;
	}
	
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated only once; later calls reuse the same views and listener but still reload the
		// data below.
		if( mainview == null ){
			mainview = inflater.inflate(R.layout.layout_subject, null, false);
			llcontainer = (LinearLayout) mainview.findViewById(R.id.layout_student_subject_cbg_answeroptions);
			tvTitle = (TextView) mainview.findViewById(R.id.layout_student_subject_tv_title);
			submit = (ImageButton) mainview.findViewById(R.id.layout_student_subject_btn_starttest);
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if( KEY_TYPE == TYPE.BLANK )
					 {
						 if( llcontainer.getChildCount() > 0 )
						 {
							 for( int i = 0 ; i < llcontainer.getChildCount() ; i++ )
							 {
								// Only fields made by createEditText carry a tag (their segment
								// index), so the tag separates inputs from the text pieces between
								// them.
								if( llcontainer.getChildAt(i).getTag() != null ) 
								{
									int t = (Integer)llcontainer.getChildAt(i).getTag();
									EditText et = (EditText) llcontainer.getChildAt(i);
									String content = et.getText().toString();
								}
							 }
						 }
					 }
				}
			});
		}
		dealDataFromate();
		return mainview;
	}
	
	private void dealDataFromate(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				dataMap = getDataBlank();
				if(   "3".equals(dataMap.get("type")))
				{
					KEY_TYPE = TYPE.BLANK;
				}else if(   "4".equals(dataMap.get("type")))
				{
					KEY_TYPE = TYPE.MATCH;
				}				
				// Sent only after dataMap and KEY_TYPE are set, so the handler sees both values.
				handler.sendEmptyMessage(TYPE_ACTION);
			}
		}).start();
	}
	
	private enum TYPE{
		BLANK, MATCH
	}
	
	private void fillInTheBlanks(){
		llcontainer.removeAllViews();
		tvTitle.setText(R.string.Type_blanks);
		String data = (String)dataMap.get("title");
		// A title with no underscore produces no views, so the container stays empty.
		if( data.indexOf("_") > -1 )
        {
          // Example: "a_b_c" splits into [a, b, c], giving text a, field, text b, field, text c,
          // field; split drops trailing empty strings, so "a_b_" gives only [a, b].
          String[] text = data.split("_");         
          int len = text.length ;
          if( "_".equals(data.lastIndexOf(data.length())))
          {               
        	  len = len + 1;
          }
          for( int i = 0 ; i < len ; i++ ){        	 
              if(fillInTheBlanksNeedText(i,text)){
                   createTextView(i, text);
              }                                           
              createEditText(i, text); 
          }                                    
       }                            
	}
	
	private void createEditText(int i, String[] text){		
		// Tagged with its segment index so the submit listener can recognise it as an input.
		EditText et = new EditText(base_act);
		et.setTag(i);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(4, 0, 0, 0);
		et.setLayoutParams(layoutparams);
		et.setTextColor(getResources().getColor(R.color.black));
	    et.setMinimumWidth(100);
	    et.setTextSize(18);
	    llcontainer.addView(et);
	}
	
	private void createTextView(int i, String[] text){
		TextView tv = new TextView(base_act);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(2, 0, 0, 0);
		tv.setLayoutParams(layoutparams);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(18);
        tv.setText(text[i]);
        llcontainer.addView(tv);
	}
	
	/**
	 * True only when i indexes an existing segment that is not "_"; when it is false, no text view
	 * is made, but the input field is still added.
	 */
	private boolean fillInTheBlanksNeedText(int i, String[] text){
		return i != text.length && !"_".equals(text[i]) ;
	}
	
	/**
	 * Only clears the area and sets the heading; no matching options are built.
	 */
	private void matching(){
		llcontainer.removeAllViews();
		tvTitle.setText(R.string.Type_matches);
	}

	@Override
	public boolean onSideBarBtnPressed(View v, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	private static class SubjectHandler extends WeakHandler<SubjectFragment>{
		public SubjectHandler(SubjectFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			SubjectFragment frag = getOwner();
			switch( msg.what ){
			case TYPE_ACTION:
				if( frag.KEY_TYPE == TYPE.BLANK ){
					frag.fillInTheBlanks();
				}else{
					frag.matching();
				}
				break;
			}
		}
	}
}
