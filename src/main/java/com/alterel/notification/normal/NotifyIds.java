/*
 * Holds the id lists that pick a notification's style and hands out ids that cycle from 12304 to
 * 12440.
 */
package com.alterel.notification.normal;

public class NotifyIds {
    public static Integer[] styleOneIds = {256,  3, 4, 5, 260, 257, 258};
    public static Integer[] styleTwoIds = {1, 1281};
    public static Integer[] styleThreeIds = {};
    private static int idCounter = 12304;

	public static int nextId() {
		// After 12440 is returned the counter reads 12441, so the next call resets it and returns
		// 12304; 12441 itself is never returned.
		if (idCounter >= 12441) {
			idCounter = 12304;
		}
		int id = idCounter++;
		return id;
	}

}
