/*
 * Sells either registration or gold packs, chosen once in onCreate by the intent's flag extra: 0
 * shows the registration panel, anything else shows the three pack buttons. A successful pay call
 * for registration stores pay status 1 and closes the screen; for a pack it adds that pack's gold
 * to the role. GoldPackClick must pick a pack before BuySure, which reuses curPack.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.pay.PayStandIn;
import com.game.vo.RoleVO;

/**
 * 注册（flag 0）与金币商店（flag 1）
 *
 */
public class Shop2Activity extends Activity {
	/**
	 * Shared by all instances. Its pay call returns whether the charge went through, and every
	 * purchase path checks that result.
	 */
	static PayStandIn pay = new PayStandIn();
	/** 注册费用（元） */
	static final int RegPrice = 4;
	/** 金币包：金币，价格（元） */
	static final int[][] GoldPack = { { 5000, 2 }, { 12000, 4 }, { 30000, 8 } };

	MyLoveApplication application;
	RoleVO rolevo;
	RelativeLayout regpayLayout, goldpaylayout, buy2RLayout;
	/**
	 * Row of GoldPack chosen last; it starts at 0.
	 */
	int curPack;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shop2activity);
		application = (MyLoveApplication) getApplication();
		rolevo = application.getRole();
		regpayLayout = (RelativeLayout) findViewById(R.id.regpayLayout);
		goldpaylayout = (RelativeLayout) findViewById(R.id.goldpaylayout);
		buy2RLayout = (RelativeLayout) findViewById(R.id.buy2RLayout);
		if (getIntent().getExtras().getInt("flag") == 0) {
			((TextView) findViewById(R.id.regTextView02)).setText("试玩时间已到，完整游戏需要注册。注册费用" + RegPrice
					+ "元，注册后可以继续休息，一直玩到结局。");
			regpayLayout.setVisibility(View.VISIBLE);
		} else {
			((Button) findViewById(R.id.goldButton00)).setText(GoldPack[0][0] + "金币\n" + GoldPack[0][1] + "元");
			((Button) findViewById(R.id.goldButton01)).setText(GoldPack[1][0] + "金币\n" + GoldPack[1][1] + "元");
			((Button) findViewById(R.id.goldButton02)).setText(GoldPack[2][0] + "金币\n" + GoldPack[2][1] + "元");
			goldpaylayout.setVisibility(View.VISIBLE);
		}
	}

	public void RegPay(View v) {
		if (pay.pay("注册", RegPrice)) {
			// Pay status 1 is the value getPayStatus later reads back as registered.
			application.setPayStatus(1);
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void GoldPackClick(View v) {
		// The view's tag holds its pack row as a string, "0" to "2". A tag outside that range
		// makes the GoldPack lookups below throw.
		curPack = Integer.parseInt((String) v.getTag());
		((TextView) findViewById(R.id.buy2textView11)).setText("购买" + GoldPack[curPack][0] + "金币");
		((TextView) findViewById(R.id.buy2textView12)).setText("价格：" + GoldPack[curPack][1] + "元");
		((TextView) findViewById(R.id.buy2textView13)).setText("你的金币：" + rolevo.getGold());
		buy2RLayout.setVisibility(View.VISIBLE);
	}

	public void BuySure(View v) {
		if (pay.pay(GoldPack[curPack][0] + "金币", GoldPack[curPack][1])) {
			// Gold is credited only after pay reports success; either way the confirm panel closes
			// afterwards.
			rolevo.addGold(GoldPack[curPack][0]);
			Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
		buy2RLayout.setVisibility(View.INVISIBLE);
	}

	public void BuyCancel(View v) {
		buy2RLayout.setVisibility(View.INVISIBLE);
	}

	public void Shop2Close(View v) {
		this.finish();
	}
}
