/*
 * Pages through text entries held in a static array shared by every instance, one inflated view
 * per page with a random background and the font settings given at construction. Load must be
 * called before the adapter is used, because it fills that array from an asset file and getCount
 * reads the array's length.
 */
package com.renvavan.rumi;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class FlipPagerAdapter extends PagerAdapter {

	public static String[] butunsozler = null;
	int fontcolor;
	int fontsize;
	Typeface fontfamily;

	private int[] bks = { R.drawable.bk12, R.drawable.bk14, R.drawable.bk18,
			R.drawable.bk19, R.drawable.bk1, R.drawable.bk2, R.drawable.bk3 }; 

	public FlipPagerAdapter() {		
	 }
	
	public FlipPagerAdapter(Typeface fontfamily, int fontcolor, int fontsize) {
		this.fontfamily = fontfamily;
		this.fontcolor = fontcolor;
		this.fontsize = fontsize;
	}


	@Override
	public int getCount() {
		return butunsozler.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(View collection, int pos) {
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.flippage, null);
		LinearLayout back = (LinearLayout) view.findViewById(R.id.background);
		TextView tv = (TextView) view.findViewById(R.id.txtSoz);

		Random rnd = new Random();
		int picid = rnd.nextInt(bks.length); 
		back.setBackgroundResource(bks[picid]);
		tv.setTextColor(this.fontcolor);
		tv.setTextSize(this.fontsize);
		tv.setTypeface(this.fontfamily);
		tv.setText(butunsozler[pos]);
		((ViewPager) collection).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	public String getItem(int id) {
		return butunsozler[id];
	}

	public static void Load(Context con, String filename) {
		// Entries are separated by '&' and the escaped '&' is matched literally; split drops
		// trailing empty pieces, so a file ending in '&' adds no blank page.
		butunsozler = utils.getTextFileFromAsset(con, "text", filename).split("\\&");
	}

}
