package com.belterix.cloudclassroom.data;

import java.util.List;

/**
 * 知识点的一层
 */
public class KnowledgePoint extends ResponseCheck {

	private List<KnowledgeInfo> list;

	public List<KnowledgeInfo> getList() {
		return list;
	}
}
