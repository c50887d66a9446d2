/*
 * Holds one static value shared across the app; it stays null until assigned, and ShareDialog
 * builds its store link from it.
 */
package com.evmeRia.main.util;

public class AppConfig {

	/**
	 * The app's own package name, set in MainActivity.onCreate.
	 */
	public static String packageName;
}
