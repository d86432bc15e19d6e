/*
 * ResponseCheck response carrying one int; Gson maps the JSON key "default", a Java keyword, onto
 * the field Default.
 */
package com.belterix.cloudclassroom.data;

import com.google.gson.annotations.SerializedName;

public class ConfirmGroupInfo extends ResponseCheck {
	
	@SerializedName("default")
	private int Default;

	public int getDefault() {
		return Default;
	}

	public void setDefault(int aDefault) {
		Default = aDefault;
	}
    
}
