/*
 * A dialog themed by styleId whose content is inflated from layoutId at construction.
 */
package com.game.mylove.mi.views;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int layoutId, int styleId) {
		super(context, styleId);
		setContentView(layoutId);
	}
}
