package com.jalsafen.perksecurity.adunblocker;

/**
 * Settings of the root-command helpers in this package. {@link Log} reads DEBUG to decide
 * whether verbose, debug and info output is emitted.
 */
public class RootCommands {
	public static boolean DEBUG = false;
}
