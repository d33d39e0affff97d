/*
 * Looks up goods attribute, second goods attribute, car type and package option lists from array
 * resources. Ids and names come as parallel arrays, so a name is found at the index of its id, and
 * each names array must be at least as long as its ids array.
 */
package com.hn.client.options;

import android.content.Context;

import com.hn.client.consignor.R;

public class GoodsOptions {

	public static int[] getGoodsAttributeIds(Context context) {
		return context.getResources().getIntArray(
		    R.array.goods_attribute_option_ids);
	}

	public static String[] getGoodsAttributeNames(Context context) {
		return context.getResources().getStringArray(
		    R.array.goods_attribute_option_names);
	}

	public static String getGoodsAttributeName(Context context, int i) {
		int[] ids = context.getResources().getIntArray(
		    R.array.goods_attribute_option_ids);
		// The first matching id wins, and an id not in the array returns null.
		for (int j = 0; j < ids.length; j++) {
			if (ids[j] == i) {
				String[] names = context.getResources().getStringArray(
				    R.array.goods_attribute_option_names);
				return names[j];
			}
		}
		return null;
	}

	public static int[] getGoodsAttribute2Ids(Context context) {
		return context.getResources().getIntArray(
		    R.array.goods_attribute_option2_ids);
	}

	public static String[] getGoodsAttribute2Names(Context context) {
		return context.getResources().getStringArray(
		    R.array.goods_attribute_option2_names);
	}

	public static int[] getCarTypeIds(Context context) {
		return context.getResources()
		    .getIntArray(R.array.car_type_option_ids);
	}

	public static String[] getCarTypeNames(Context context) {
		return context.getResources().getStringArray(
		    R.array.car_type_option_names);
	}

	public static String getCarTypeName(Context context, int i) {
		int[] ids = context.getResources().getIntArray(
		    R.array.car_type_option_ids);
		// Same index lookup as getGoodsAttributeName, but over the car type arrays.
		for (int j = 0; j < ids.length; j++) {
			if (ids[j] == i) {
				String[] names = context.getResources().getStringArray(
				    R.array.car_type_option_names);
				return names[j];
			}
		}
		return null;
	}
	
	/**
	 * For any id other than 4 the result is getCarTypeName's, so an unknown id yields null rather
	 * than defaultValue.
	 */
	public static String getCarTypeNameOrDefault(Context context, int i, String defaultValue) {
		// Type 4 takes the caller's name instead of a resource name
		if(i == 4) {
			return defaultValue;
		}
		return getCarTypeName(context, i);
	}

	public static String[] getGoodsPackageNames(Context context) {
		return context.getResources().getStringArray(
		    R.array.goods_package_option_names);
	}
}
