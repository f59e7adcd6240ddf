/*
 * Holds the fully qualified names of two custom permissions as string constants in a nested class.
 */
package com.quamelix;

/* Wrapper class for Manifest permissions */
public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.quamelix.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.quamelix.permission.MAPS_RECEIVE";
	}
}
