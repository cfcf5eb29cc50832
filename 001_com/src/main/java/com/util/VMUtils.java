/*
 * Reads heap figures from the running JVM's Runtime and prints them; main builds one instance and
 * prints the three values once.
 */
package com.util;

public class VMUtils{
	public long totalMemory(){
		return Runtime.getRuntime().totalMemory();
	}
	public long freeMemory(){
		return Runtime.getRuntime().freeMemory();
	}
	public long usedMemory(){
		// Used memory is total minus free, both taken from the current heap.
		return Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
	}
	public void gc(){
		System.gc();
	}
	public void showMe(){
		System.out.println("Total Memory: "+totalMemory());
		System.out.println("Free memory:  "+freeMemory());
		System.out.println("Used memory:  "+usedMemory());
	}
	public static void main(String[] args) {
		VMUtils util = new VMUtils();
		util.showMe();
	}
 }
