/*
 * Stand-in for an app-store billing service. It charges nothing and always answers unpaid
 * (false). Only test code may replace it with one that answers paid.
 */
package com.game.pay;

public class PayStandIn {
	public boolean pay(String what, int price) {
		return false;
	}
}
