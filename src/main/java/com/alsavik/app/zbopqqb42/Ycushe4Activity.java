/*
 * An activity that, when created, only inflates a layout. The other methods are standalone
 * helpers: they print to standard output, compare clock reads, run empty loops, return new Date
 * objects, or throw. None of them is called from within the class, and none touches the activity's
 * views or state.
 */
package com.alsavik.app.zbopqqb42;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.alsavik.R;

import java.util.Date;

public class Ycushe4Activity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No views are bound and nothing is restored from the bundle beyond what super does.
        setContentView(R.layout.a1q);
    }

    /**
     * Ignores args and prints "Hello". greetSecond and greetThird behave identically.
     */
    public static void greetFirst(String[] args){
        System.out.println("Hello");
    }

    public static void greetSecond(String[] args){
        System.out.println("Hello");
    }

    public static void greetThird(String[] args){
        System.out.println("Hello");
    }

    public void checkTimeFlow1(){
        // start is read once, and each branch test takes a fresh clock read. The first branch runs
        // only if the wall clock moved back between reads. The second runs if a later read equals
        // start. Otherwise the third message prints.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeFlow2(){
        // Same comparison as checkTimeFlow1.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeFlow3(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void loopEmpty1(){
        // Runs ten iterations with an empty body and has no effect.
        for (int i = 0; i < 10; ++i){
            //nothing to do
        }
    }

    public void checkTimeFlow4(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeFlow5(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate1(){
        //return a new date object
        return new Date();
    }

    public Date currentDate2(){
        //return a new date object
        return new Date();
    }

    public Date currentDate3(){
        //return a new date object
        return new Date();
    }

    public void throwWrapped1(){
        // Always throws. The checked Exception "Failed" is wrapped in an unchecked
        // RuntimeException and is reachable through getCause().
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void checkTimeFlow6(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrapped2(){
        // Same as throwWrapped1, as are throwWrapped3 through throwWrapped6.
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped3(){
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void loopEmpty2(){
        for (int i = 0; i < 10; ++i){
            //nothing to do
        }
    }

    public void throwWrapped4(){
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped5(){
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped6(){
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

}
