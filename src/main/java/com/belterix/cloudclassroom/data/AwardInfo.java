/*
 * Serializable holder for today's reward count and a ranking list; serializing it also needs each
 * AwardRankItem to be serializable.
 */
package com.belterix.cloudclassroom.data;

import java.io.Serializable;
import java.util.List;

public class AwardInfo implements Serializable {
	private int todayReward;//今日获得

	private List<AwardRankItem> rankList;

	public int getTodayReward() {
		return todayReward;
	}

	public void setTodayReward(int todayReward) {
		this.todayReward = todayReward;
	}

	public List<AwardRankItem> getRankList() {
		return rankList;
	}

	public void setRankList(List<AwardRankItem> rankList) {
		this.rankList = rankList;
	}

}
