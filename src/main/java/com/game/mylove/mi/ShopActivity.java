/*
 * Lists, for each item type, only the next star level the role does not own yet, and sells it for
 * gold. refreshList rebuilds that list from the role's items. A row click opens a confirm panel
 * for the item, and BuyClick pays, adds the item and rebuilds the list, so the row moves on to the
 * next star. The inner adapter reads the same shoplist, so notifyDataSetChanged must follow each
 * rebuild.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.vo.BaseData;
import com.game.vo.ItemData;
import com.game.vo.ItemVO;
import com.game.vo.RoleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具商店：每种物品只卖比已有星级高一星的那件
 *
 */
public class ShopActivity extends Activity {
	MyLoveApplication application;
	RoleVO rolevo;
	ListView listView;
	RelativeLayout shopbuylayout;
	ShopAdapter shopAdapter;
	List<ItemVO> shoplist = new ArrayList<ItemVO>();
	/**
	 * Item shown in the confirm panel; showBuy sets it before BuyClick reads it.
	 */
	ItemVO curItem;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shopactivity);
		application = (MyLoveApplication) getApplication();
		rolevo = application.getRole();
		shopbuylayout = (RelativeLayout) findViewById(R.id.shopbuylayout);
		listView = (ListView) findViewById(R.id.listView1);
		refreshList();
		shopAdapter = new ShopAdapter(this);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBuy(position);
			}
		});
	}

	void refreshList() {
		shoplist.clear();
		for (int type = 1; type <= BaseData.ItemCount; type++) {
			ItemVO old = rolevo.getRoleItem(type);
			// Base items are keyed "type_star". Owning type 3 at 2 stars looks up "3_3", and
			// owning nothing looks up star 1. A missing key, such as one past the top star, leaves
			// that type out of the list.
			int star = old == null ? 1 : old.star + 1;
			ItemVO vo = BaseData.baseitemlist.get(type + "_" + star);
			if (vo != null)
				shoplist.add(vo);
		}
	}

	void showBuy(int position) {
		curItem = shoplist.get(position);
		ImageView image = (ImageView) findViewById(R.id.buyItemImageView);
		// Picks the drawable by offset from item01, so it relies on the item drawables having
		// consecutive ids in type order.
		image.setBackgroundResource(R.drawable.item01 + curItem.type - 1);
		((TextView) findViewById(R.id.buyItemNameTextView)).setText(curItem.name);
		((TextView) findViewById(R.id.buyItemDescTextView)).setText(curItem.desc);
		((TextView) findViewById(R.id.buyPriceTextView)).setText("价格：" + curItem.price + BaseData.PriceName1);
		((TextView) findViewById(R.id.buyGoldTextView)).setText("你的金币：" + rolevo.getGold());
		shopbuylayout.setVisibility(View.VISIBLE);
	}

	public void BuyClick(View v) {
		// Gold is checked first. A full item bar refuses only a type the role does not hold yet,
		// so upgrading a type already held needs no free slot.
		if (rolevo.getGold() < curItem.price) {
			Toast.makeText(this, "金币不足!", Toast.LENGTH_SHORT).show();
		} else if (rolevo.getRoleItem(curItem.type) == null
				&& rolevo.getItemList().size() >= rolevo.getMaxitemcount()) {
			Toast.makeText(this, "物品栏已满", Toast.LENGTH_SHORT).show();
		} else {
			rolevo.addGold(-curItem.price);
			// seq is 1-based into ItemData.itemdata, and a new ItemVO is built from that row
			// instead of passing on the base list's entry.
			rolevo.addItem(new ItemVO(ItemData.itemdata[curItem.seq - 1]));
			Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
			shopbuylayout.setVisibility(View.INVISIBLE);
			refreshList();
			shopAdapter.notifyDataSetChanged();
		}
	}

	public void BuyCancel(View v) {
		shopbuylayout.setVisibility(View.INVISIBLE);
	}

	public void ShopClose(View v) {
		this.finish();
	}

	public class ShopAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ShopAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return shoplist.size();
		}

		public Object getItem(int position) {
			return shoplist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when the list passes one, and rewrites the image and all four
			// texts each time so nothing from the row's previous item remains.
			if (view == null) {
				view = mInflater.inflate(R.layout.shopitem, parent, false);
			}
			ItemVO item = shoplist.get(position);
			ImageView image = (ImageView) view.findViewById(R.id.ItemImageView);
			image.setBackgroundResource(R.drawable.item01 + item.type - 1);
			// One ★ per star level; for example, star 3 gives "★★★".
			String star = "";
			for (int i = 0; i < item.star; i++)
				star += "★";
			((TextView) view.findViewById(R.id.itemname)).setText(item.name);
			((TextView) view.findViewById(R.id.itemstar)).setText(star);
			((TextView) view.findViewById(R.id.itemprice)).setText(item.price + BaseData.PriceName1);
			((TextView) view.findViewById(R.id.itemdesc)).setText(item.desc);
			return view;
		}
	}
}
