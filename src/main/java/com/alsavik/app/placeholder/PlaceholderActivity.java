package com.alsavik.app.placeholder;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.alsavik.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {

	/**
	 * The employees argument is never read; only a fixed greeting is printed.
	 */
	public static void printHello(String[] employees) {
		System.out.println("Hello");
	}

	public static void printHelloTwo(String[] employees) {
		System.out.println("Hello");
	}

	public static void printHelloThree(String[] employees) {
		System.out.println("Hello");
	}

	public static void printHelloFour(String[] employees) {
		System.out.println("Hello");
	}

	public static void printHelloFive(String[] employees) {
		System.out.println("Hello");
	}

	public static void printHelloSix(String[] employees) {
		System.out.println("Hello");
	}

	public static void printHelloSeven(String[] employees) {
		System.out.println("Hello");
	}

	/**
	 * Always throws; the checked exception is wrapped so callers need not declare it, and its
	 * message stays reachable as the cause.
	 */
	public void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void compareClockTime() {
		long start = System.currentTimeMillis();
		// The clock is read three times; a wall-clock adjustment between reads can make the later
		// reads fall before start, and within one millisecond they compare equal.
		if (System.currentTimeMillis() < start) { // Time travel! returned time
													// is less than the initial
													// time
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) { // No change in time!
															// No notion of this
															// moment.
			System.out.println("Time stood still!");
		} else { // Ideal case, time moves forward and this makes sense.
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Does no work; ten empty iterations with no observable effect.
	 */
	public void idleLoop() {
		for (int i = 0; i < 10; i++)
		{ }
	}

	public void idleLoopTwo() {
		for (int i = 0; i < 10; i++)
		{ }
	}

	/**
	 * Returns a new Date for the current instant on each call, so callers never share or mutate
	 * one instance.
	 */
	public Date getDate() {
		return new Date();
	}

	public void idleLoopThree() {
		for (int i = 0; i < 10; i++)
		{ }
	}

	public void throwFailureTwo() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void compareClockTimeTwo() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) { // Time travel! returned time
													// is less than the initial
													// time
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) { // No change in time!
															// No notion of this
															// moment.
			System.out.println("Time stood still!");
		} else { // Ideal case, time moves forward and this makes sense.
			System.out.println("Ok, time still moving forward");
		}
	}

	public void compareClockTimeThree() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) { // Time travel! returned time
													// is less than the initial
													// time
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) { // No change in time!
															// No notion of this
															// moment.
			System.out.println("Time stood still!");
		} else { // Ideal case, time moves forward and this makes sense.
			System.out.println("Ok, time still moving forward");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set after super.onCreate so the window exists.
		setContentView(R.layout.mb);
	}

	public void throwFailureThree() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void compareClockTimeFour() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) { // Time travel! returned time
													// is less than the initial
													// time
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) { // No change in time!
															// No notion of this
															// moment.
			System.out.println("Time stood still!");
		} else { // Ideal case, time moves forward and this makes sense.
			System.out.println("Ok, time still moving forward");
		}
	}

	public Date getDateTwo() {
		return new Date();
	}

	public void idleLoopFour() {
		for (int i = 0; i < 10; i++)
		{ }
	}

}
