/*
 * Serializable bean for connection settings such as ip, port and the vsfurl address, all held as
 * strings. Only getVsfurl changes its value on read.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.utils.StringUtil;

import java.io.Serializable;

public class UserConfig implements Serializable {
	

	private static final long serialVersionUID = -9035843788158860857L;
	private String charge;
	private String ip;
	private String port;
	private String vsfurl;
	private String end;
	private String courseAmount;
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}	
	public String getCourseAmount() {
		return courseAmount;
	}
	public void setCourseAmount(String courseAmount) {
		this.courseAmount = courseAmount;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getVsfurl() {
		if(StringUtil.isNotEmpty(vsfurl)){
			if(vsfurl.contains("http://") || vsfurl.contains("https://")){
				
			}else{
				vsfurl = "http://"+vsfurl;
			}
		}
		return vsfurl;
	}
	public void setVsfurl(String vsfurl) {
		this.vsfurl = vsfurl;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getEnd() {
		return end;
	}
	
}
