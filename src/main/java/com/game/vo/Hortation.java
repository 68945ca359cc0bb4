/*
 * A reward's type and value, held as package-private fields with no methods.
 */
package com.game.vo;

/**
 * 奖励数值实体
 * 
 */
public class Hortation {
	int type;
	int value;
}
