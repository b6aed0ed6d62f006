/*
 * One static order id shared process-wide, empty until assigned.
 */
package com.solvilor.greenw.parent.util;

public class Stastic {
	
	
	public static String orderid = "";
}
