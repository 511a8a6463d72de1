/*
 * Stateless utility class with no fields: static greeting printers, methods that always throw a
 * RuntimeException wrapping a checked one, current-time factories, a clock comparison, and empty
 * counting loops.
 */
package com.alsavik.app.dkpyuy24;

import java.util.Date;

public class FillerHelper{
	/**
	 * Prints "Hello" whatever the array holds, including null.
	 */
	public static void printHello(String[] input) {
		System.out.println("Hello");
	}

	public static void printHello2(String[] input) {
		System.out.println("Hello");
	}

	public static void printHello3(String[] input) {
		System.out.println("Hello");
	}

	public static void printHello4(String[] input) {
		System.out.println("Hello");
	}

	/**
	 * The try block always throws, so the catch always runs and the caller receives a
	 * RuntimeException whose cause carries the message "Failed".
	 */
	public void throwWrapped() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void throwWrapped2() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void throwWrapped3() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void throwWrapped4() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void throwWrapped5() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A fresh Date per call, set to the current time.
	 */
	public Date currentDate() {
		return new Date();
	}

	public Date currentDate2() {
		return new Date();
	}

	public Date currentDate3() {
		return new Date();
	}

	public Date currentDate4() {
		return new Date();
	}

	public Date currentDate5() {
		return new Date();
	}

	/**
	 * Each condition reads the clock again, so "time travelling" appears only if the second
	 * reading falls below the first, for example after a system clock adjustment.
	 */
	public void checkClock() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Counts from 0 to 9 with an empty body and has no observable effect.
	 */
	public void spinLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	public void spinLoop2() {
		for (int i = 0; i < 10; i++) {
		}
	}

	public void spinLoop3() {
		for (int i = 0; i < 10; i++) {
		}
	}

	public void spinLoop4() {
		for (int i = 0; i < 10; i++) {
		}
	}

	public void spinLoop5() {
		for (int i = 0; i < 10; i++) {
		}
	}
}
