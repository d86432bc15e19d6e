/*
 * Contract for a view that shows a quiz outline in an external layout. It exposes its side
 * ListView and quiz FrameLayout, and it takes a title, attachments and student answers with their
 * sorting. It also switches answer visibility and the layout itself.
 */
package com.belterix.cloudclassroom.interfaces;

import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

/**
*@ClassName IQuizOutlineExternel.java
*/
public abstract interface IQuizOutlineExternel {
	public void showAttach(String url, String showName, String corver_url,
			String attachExpandName);

	public void clearExternelStudentNum();

	public void setExternelTitle(String title);

	public void setExternelAnswerQuiz(List<Map<String, String>> list,
			Map<String, Object> map, int questionTypeCode);

	public ListView getExternelSideListView();

	public void setShowStuAnswer(boolean isShow);

	public void addExternelStudentAnswer(Object o);

	public void sort_stuAnswers(List<Map<String, String>> answers);

	public FrameLayout getExternelQuizFrameLayout();

	public void setExternelRightAndWorngInVisible(int visible);

	public void changeLayout2Extranel();
}
