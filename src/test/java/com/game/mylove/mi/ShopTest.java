/*
 * Drives the home screen into the gold shop (ShopActivity) and the paid shop (Shop2Activity).
 * setUp starts a new game, sets leader finish to 1 and builds the home screen. The helper
 * `started` then takes the next activity the home screen launched for a result, checks its class
 * and builds it from that intent, keeping the intent so a result can be sent back.
 * Shop2Activity.pay is static; one test swaps it for a payer that always succeeds, and tearDown
 * puts back a new PayStandIn so that later tests see payments fail again.
 */
package com.game.mylove.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.pay.PayStandIn;
import com.game.vo.ItemData;
import com.game.vo.ItemVO;
import com.game.vo.RoleVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	MyLoveApplication app;
	RoleVO role;
	MyLoveActivity home;
	Intent lastIntent;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = (MyLoveApplication) RuntimeEnvironment.getApplication();
		app.InitGame();
		role = app.getRole();
		role.setLeaderFinish(1);
		home = Robolectric.buildActivity(MyLoveActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		Shop2Activity.pay = new PayStandIn();
	}

	<T extends Activity> T started(Class<T> c) {
		// The shadow's queue hands out each started intent once.
		lastIntent = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(c.getName(), lastIntent.getComponent().getClassName());
		return Robolectric.buildActivity(c, lastIntent).setup().get();
	}

	ShopActivity openShop() {
		home.OpenShop(null);
		return started(ShopActivity.class);
	}

	void buyRow(ShopActivity shop, int position) {
		ListView list = (ListView) shop.findViewById(R.id.listView1);
		// The item click selects a row, and the buy button then acts on that selected row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shop.findViewById(R.id.buyButton).performClick();
	}

	Shop2Activity relaxOnDay11() {
		// On day 11 the relax button opens Shop2 with the registration layout showing, which the
		// following assertion checks.
		role.setDate(11);
		home.findViewById(R.id.Button_relax).performClick();
		Shop2Activity shop2 = started(Shop2Activity.class);
		assertEquals(View.VISIBLE, shop2.findViewById(R.id.regpayLayout).getVisibility());
		return shop2;
	}

	Shop2Activity buyFirstPack() {
		home.OpenShop2(null);
		Shop2Activity shop2 = started(Shop2Activity.class);
		assertEquals(View.VISIBLE, shop2.findViewById(R.id.goldpaylayout).getVisibility());
		// goldButton00 picks the first gold pack and buy2Surebutton confirms the purchase; the
		// pack's gold is GoldPack[0][0].
		shop2.findViewById(R.id.goldButton00).performClick();
		shop2.findViewById(R.id.buy2Surebutton).performClick();
		return shop2;
	}

	@Test
	public void buyingTakesGoldFillsChestAndRaisesAttribute() {
		role.setGold(5000);
		int color = role.getAttvalue(1);
		ShopActivity shop = openShop();
		ListView list = (ListView) shop.findViewById(R.id.listView1);
		assertEquals(12, list.getAdapter().getCount());
		buyRow(shop, 0);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// Gold drops from 5000 to 4000, so row 0 costs 1000.
		assertEquals(4000, role.getGold());
		assertEquals(1, role.getItemList().size());
		// The attribute rises by 5% with integer division; for example, 250 * 105 / 100 gives 262.
		assertEquals(color * 105 / 100, role.getAttvalue(1));
		// Row 0 now offers the same item at star 2.
		assertEquals(2, ((ItemVO) list.getAdapter().getItem(0)).star);
		shop.findViewById(R.id.shopCloseButton).performClick();
		assertTrue(shop.isFinishing());
		// Closing the shop sends a cancelled result back to the home screen; delivering it makes
		// the home screen redraw the gold label with the new amount.
		shadowOf(home).receiveResult(lastIntent, Activity.RESULT_CANCELED, null);
		assertEquals("4000", ((TextView) home.findViewById(R.id.MoneyTextView1)).getText().toString());
	}

	@Test
	public void shortGoldAndFullChestRefuseButUpgradeFitsFullChest() {
		// Fills the chest with the items at rows 9, 18 and 27 of the item table; three items are
		// enough for the chest to count as full.
		for (int i = 1; i <= 3; i++)
			role.addItem(new ItemVO(ItemData.itemdata[i * 9]));
		role.setGold(500);
		ShopActivity shop = openShop();
		buyRow(shop, 0);
		assertEquals("金币不足!", ShadowToast.getTextOfLatestToast());
		// A refused purchase leaves the gold unchanged, here at 500, and the same holds for the
		// full-chest refusal below.
		assertEquals(500, role.getGold());
		role.setGold(100000);
		buyRow(shop, 0);
		assertEquals("物品栏已满", ShadowToast.getTextOfLatestToast());
		assertEquals(100000, role.getGold());
		assertNull(role.getRoleItem(1));
		// Row 1 upgrades item 2, which is already in the chest, so the purchase goes through: it
		// costs 2000, the chest stays at three items, and item 2 becomes star 2.
		buyRow(shop, 1);
		assertEquals(98000, role.getGold());
		assertEquals(3, role.getItemList().size());
		assertEquals(2, role.getRoleItem(2).star);
	}

	@Test
	public void unpaidStandInLeavesRegistrationAndGoldUnchanged() {
		Shop2Activity shop2 = relaxOnDay11();
		shop2.findViewById(R.id.RegButton01).performClick();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A failed registration leaves the pay status at 0.
		assertEquals(0, app.getPayStatus());
		int gold = role.getGold();
		buyFirstPack();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, role.getGold());
	}

	@Test
	public void paidRegistrationLiftsRestGateAndPackAddsGold() {
		Shop2Activity.pay = new PayStandIn() {
			@Override
			public boolean pay(String what, int price) {
				return true;
			}
		};
		Shop2Activity shop2 = relaxOnDay11();
		shop2.findViewById(R.id.RegButton01).performClick();
		assertEquals(1, app.getPayStatus());
		// A successful registration finishes Shop2. After that, relax starts no activity and shows
		// the relax layout on the home screen.
		assertTrue(shop2.isFinishing());
		home.findViewById(R.id.Button_relax).performClick();
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, home.findViewById(R.id.Relax_RelativeLayout).getVisibility());
		int gold = role.getGold();
		buyFirstPack();
		assertEquals(gold + Shop2Activity.GoldPack[0][0], role.getGold());
	}
}
