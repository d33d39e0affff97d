/*
 * Reads company type ids and names from two parallel array resources that are matched by index.
 */
package com.hn.client.options;

import android.content.Context;

import com.hn.client.consignor.R;

public class CompanyTypes {

	public static int[] getIds(Context context) {
		return context.getResources().getIntArray(R.array.company_type_ids);
	}
	
	public static String[] getNames(Context context) {
		return context.getResources().getStringArray(R.array.company_type_names);
	}

	public static String getNameById(Context context, int i) {
		int[] ids = context.getResources().getIntArray(
		    R.array.company_type_ids);
		// Linear search: the first matching id picks the name at the same index, and an unknown id
		// returns null.
		for (int j = 0; j < ids.length; j++) {
			if (ids[j] == i) {
				String[] names = context.getResources().getStringArray(
				    R.array.company_type_names);
				return names[j];
			}
		}
		return null;
	}
}
