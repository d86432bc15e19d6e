package com.belterix.cloudclassroom.data;

import java.io.Serializable;

/**
 * 班级奖励排行的一项
 */
public class AwardRankItem implements Serializable {

	private static final long serialVersionUID = 7553046398815126430L;

	private String name;
	private int reward;
	private int rankId;

	public String getName() {
		return name;
	}

	public int getReward() {
		return reward;
	}

	public int getRankId() {
		return rankId;
	}

	public void setRankId(int rankId) {
		this.rankId = rankId;
	}
}
