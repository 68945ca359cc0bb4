/*
 * A bed entry parsed from one string row: name, description, price, price text and effect come
 * from columns 0, 1, 3, 4 and 5. Column 2 is not read.
 */
package com.game.vo;

public class BedVO {
	private String name;
	private String desc;
	private int price;
	private String pricedesc;
	private int effect;

	public BedVO(String[] data) {
		name = data[0];
		desc = data[1];
		price = Integer.parseInt(data[3]);
		pricedesc = data[4];
		effect = Integer.parseInt(data[5]);
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getPrice() {
		return price;
	}

	public String getPricedesc() {
		return pricedesc;
	}

	public int getEffect() {
		return effect;
	}
}
