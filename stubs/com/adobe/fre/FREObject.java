// Stand-in for AIR's Java API: one ActionScript value (String, int, Boolean or Object).
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject {
	private final Object value;
	private final Map<String, FREObject> properties = new LinkedHashMap<String, FREObject>();

	protected FREObject(Object value) {
		this.value = value;
	}

	/** Creates an ActionScript object of the class named; only "Object" exists here. */
	public FREObject(String className, FREObject[] constructorArgs) {
		// Only "Object" can be created here, unlike AIR, which creates any ActionScript class the
		// runtime knows.
		if (!"Object".equals(className)) {
			throw new IllegalArgumentException("no ActionScript class " + className);
		}
		this.value = null;
	}

	/**
	 * Never throws FREWrongThreadException here, unlike AIR, which throws it when called off the
	 * runtime's thread.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException {
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException("value " + this + " is not a " + type.getSimpleName());
		}
		return type.cast(value);
	}

	public String getAsString() throws FRETypeMismatchException {
		return as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException {
		return as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException {
		return as(Boolean.class);
	}

	public FREObject getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, FREObject propertyValue) {
		properties.put(name, propertyValue);
	}

	/** The value as ActionScript's trace would show it; an Object shows one property a line. */
	@Override
	public String toString() {
		if (value != null) {
			return value.toString();
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, FREObject> property : properties.entrySet()) {
			text.append(text.length() > 0 ? "\n" : "").append(property.getKey()).append(": ").append(property.getValue());
		}
		return text.toString();
	}
}
