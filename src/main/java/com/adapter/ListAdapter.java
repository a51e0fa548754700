/*
 * Binds a list of strings and a parallel array of drawable resource IDs to rows built from
 * list_view_item, one row per string. The constructor gets the layout inflater and loads one
 * typeface from assets. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daily.pedia.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Icon resource IDs are indexed by the same position as arrayList, so this array needs at
	 * least as many entries as the list.
	 */
	private int[] mAppsIcon;
	private Typeface tf_bold;
	private ArrayList<String> arrayList;

	public ListAdapter(Context context, ArrayList<String> arrayList,
			int[] mAppsIcon) {
		this.context = context;
		this.arrayList = arrayList;
		this.mAppsIcon = mAppsIcon;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The typeface is created once here and shared by every row, rather than loaded on each
		// getView call.
		this.tf_bold = Typeface.createFromAsset(context.getAssets(),
				"616.ttf");
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;

		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in its tag. Otherwise the cached holder is read back without any
		// findViewById lookups.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_view_item, null);

			mViewHolder.images = (ImageView) convertView
					.findViewById(R.id.image);
			mViewHolder.app_name = (TextView) convertView
					.findViewById(R.id.text);
			mViewHolder.app_name.setTypeface(tf_bold);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Padding, text and icon are set on every call because a recycled row still shows the
		// values from the position it last held.
		mViewHolder.images.setPadding(20, 20, 0, 20);
		mViewHolder.app_name.setText(arrayList.get(position));
		mViewHolder.images.setImageResource(mAppsIcon[position]);

		return convertView;
	}

	private static class ViewHolder {
		ImageView images;
		TextView app_name;
	}

}
