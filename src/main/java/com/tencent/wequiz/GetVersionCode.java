/*
 * Prints a hard-coded version string to standard output, then exits.
 */
package com.tencent.wequiz;

public class GetVersionCode {

    public static void main(String[] args) {
    	System.out.println("1.2.60");
    }
}
