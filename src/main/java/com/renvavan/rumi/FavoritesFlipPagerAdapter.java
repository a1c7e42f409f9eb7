/*
 * Pages through favorite entries read from the database, one inflated view per page with a random
 * background and the font settings given at construction. loadData must run before the pager calls
 * getCount or builds pages, because it fills the shared cursor that getCount, instantiateItem,
 * getItem and getRowId all move and read. In that cursor, column 0 holds the row id and column 1
 * the text.
 */
package com.renvavan.rumi;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class FavoritesFlipPagerAdapter extends PagerAdapter {

	Context context;
	Cursor butunsozler = null;
	int fontcolor;
	int fontsize;
	Typeface fontfamily;

	/**
	 * Each page picks one of these at random, so backgrounds can repeat and can change when a page
	 * is rebuilt.
	 */
	private int[] bks = { R.drawable.bk12, R.drawable.bk14, R.drawable.bk18,
			R.drawable.bk19, R.drawable.bk1, R.drawable.bk2, R.drawable.bk3 };

	public FavoritesFlipPagerAdapter() {

	}

	public FavoritesFlipPagerAdapter(Context context, Typeface fontfamily,
			int fontcolor, int fontsize) {
		this.fontfamily = fontfamily;
		this.fontcolor = fontcolor;
		this.fontsize = fontsize;
		this.context = context;

	}

	@Override
	public int getCount() {
		return butunsozler.getCount();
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
		// Moves the shared cursor, so after this call its position is pos.
		butunsozler.moveToPosition(pos);
		
		tv.setText(butunsozler.getString(1));
		// The view id carries the database row id; Integer.valueOf throws if column 0 is not
		// numeric text.
		view.setId(Integer.valueOf(butunsozler.getString(0)));
		((ViewPager) collection).addView(view, 0);
		
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	public String getItem(int id) {
		butunsozler.moveToPosition(id);
		return butunsozler.getString(1);
	}

	public void loadData(){
		FavoritesDbHelper helper  = new FavoritesDbHelper(this.context);
		helper.Open();		 
		this.butunsozler = helper.FetchAllWords();
		helper.Close();
	}  
 
	/**
	 * Maps a pager position to the row id in column 0; for example, position 2 reads the third
	 * fetched row.
	 */
	public int getRowId(int id){
		butunsozler.moveToPosition(id);
		int rowid = Integer.valueOf(butunsozler.getString(0));
		return rowid;
	}
	
}
