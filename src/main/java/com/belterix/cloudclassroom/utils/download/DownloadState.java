/*
 * Download lifecycle states, each mapped to an integer code through getStateCode. Element download
 * states are compared against these codes, such as 2 for COMPLETE.
 */
package com.belterix.cloudclassroom.utils.download;

public enum DownloadState {

	PREPARE{
		@Override
		public int getStateCode() {
			return 0;
		}
	},
	LOADING{
		@Override
		public int getStateCode() {
			return 1;
		}
	},
	COMPLETE{
		@Override
		public int getStateCode() {
			return 2;
		}
	},
	FAIL{
		@Override
		public int getStateCode() {
			return -1;
		}
	};

	public abstract int getStateCode();
}
