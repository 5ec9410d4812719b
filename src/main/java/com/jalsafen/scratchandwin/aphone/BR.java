/*
 * Static int ids that data binding uses to name bindable variables and properties, so generated
 * binding code and property change calls can refer to them.
 */
package com.jalsafen.scratchandwin.aphone;

/** Binding resource ids, as a Gradle build would generate them (the values DataBinderMapperImpl lists). */
public class BR {
	/**
	 * Id 0 is the data binding convention for all properties changed at once.
	 */
	public static final int _all = 0;
	public static final int winningPattern = 1;
	public static final int game = 2;
	public static final int viewmodel = 3;
	public static final int availablePerks = 4;
	public static final int resultData = 5;
	public static final int carousal = 6;
	public static final int navigator = 7;
	public static final int pattern = 8;
	public static final int winner = 9;
	public static final int viewModel = 10;
	public static final int viewHandler = 11;
	public static final int itemViewModel = 12;
	public static final int user = 13;
	public static final int availableTokens = 14;
}
