// Stand-in for AIR's Java API: thrown when an ActionScript value is read as another type.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String message) {
		super(message);
	}
}
