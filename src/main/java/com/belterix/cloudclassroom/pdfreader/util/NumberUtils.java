package com.belterix.cloudclassroom.pdfreader.util;

/**
 * The number utils that are used in the library.
 *
 */
public class NumberUtils {

	private NumberUtils() {
		// not used
	}

    /**
     * Clamps to [between, and]. For example, limit(5,0,3)=3 and limit(-1,0,3)=0.
     */
    public static int limit(int number, int between, int and) {
        return number > between ? (number >= and ? and : number) : between;
    }
}
