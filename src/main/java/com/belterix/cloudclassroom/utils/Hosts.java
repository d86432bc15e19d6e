/*
 * Pairs each known server address with a domain name; parseIpAddr rewrites the first occurrence of
 * a matching address in a URL into that entry's domain.
 */
package com.belterix.cloudclassroom.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum Hosts {
	
	DEFAULT("203.0.113.10", "www.classhost.example"),
	PUBLISH("pad.padhost.example", "www.classhost.example"),
	TEST("203.0.113.20", "test.classhost.example");

	private String ip;
	private String domain;
	
	private Hosts(String ip, String domain) {
		setIp(ip);
		setDomain(domain);
	}
	
	public static String parseIpAddr(String ipAddr) {
		if (!TextUtils.isEmpty(ipAddr)) {
			Hosts[] hosts = values();
			for (Hosts host : hosts) {
				Pattern pattern = Pattern.compile(host.ip);
				Matcher matcher = pattern.matcher(ipAddr);
				if (matcher.find()) {
					ipAddr = matcher.replaceFirst(host.domain);
					break;
				}
			}
		} else {
			ipAddr = "http://"+DEFAULT.getDomain();
		}
		return ipAddr;
	}
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
}
