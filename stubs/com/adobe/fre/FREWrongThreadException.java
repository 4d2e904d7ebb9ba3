// Stand-in for AIR's Java API: thrown when an ActionScript value is touched off the runtime's thread.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException(String message) {
		super(message);
	}
}
