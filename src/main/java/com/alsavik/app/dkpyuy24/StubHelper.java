/*
 * Stateless helper class with no fields. It holds static methods that print a fixed greeting and
 * instance methods that return the current time, run an empty loop, report how the system clock
 * moved between two reads, or end in a RuntimeException wrapping a checked Exception.
 */
package com.alsavik.app.dkpyuy24;

import java.util.Date;

public class StubHelper{
	/**
	 * Ignores the array, null included, and prints "Hello".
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
	 * Each call builds a new Date from the current time, so two calls can differ by a few
	 * milliseconds.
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
	 * Ten empty iterations; nothing is returned or stored.
	 */
	public void spinLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}


	/**
	 * The clock is read up to three times. The first comparison uses a second reading and the
	 * equality test uses a third, so on a fast machine both later reads can still equal the
	 * baseline and "stood still" prints.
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

	public void checkClock2() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClock3() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClock4() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClock5() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClock6() {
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
	 * The checked Exception "Failed" never reaches the caller directly; it arrives as the cause of
	 * the RuntimeException thrown from the catch.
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
}
