/*
 * Five int constants, implicitly public static final, numbered 1 to 5.
 */
package com.solrevik.app;

public interface PapersType {
	
	 int Institutions =1;
     int BusLicense=2;
     int Idcard= 3;
     int Passport= 4;
     int Other = 5;
}
