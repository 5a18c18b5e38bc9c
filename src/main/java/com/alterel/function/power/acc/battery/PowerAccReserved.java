/*
 * A public class in the battery package that declares no members.
 */
package com.alterel.function.power.acc.battery;


public class PowerAccReserved {



}
