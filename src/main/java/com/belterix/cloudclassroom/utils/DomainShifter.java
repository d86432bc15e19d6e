/*
 * Steps through an array of domains: getDomain reports START before the first nextDomain call,
 * then the current entry, and END once nextDomain has passed the last one; reset returns to START.
 */
package com.belterix.cloudclassroom.utils;

public class DomainShifter {
	
	public static final String START = "START";
	public static final String END = "END";
	int index = -1;
	String[] shifter;
	
	public DomainShifter(String[] shifter) {
		this.shifter = shifter;
	}
	
	public String nextDomain() {
		return ++index < shifter.length ? shifter[index] : END;
	}
	
	public String getDomain() {
		return (index >= 0 && index < shifter.length) ? shifter[index] : (index == -1 ? START : END);
	}
	
	public void reset() {
		index = -1;
	}
}
