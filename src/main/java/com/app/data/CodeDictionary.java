/*
 * Turns string-array resources into lists of IdNamePair by splitting each item at its first colon,
 * building a new list on every call instead of caching. The options for each care-about category
 * come from a typed array whose entries are array resource ids, in the same order as the category
 * list. One instance is kept per application context.
 */
package com.app.data;

import android.content.Context;
import android.content.res.TypedArray;

import com.app.R;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 代码字典：星座、省份、学历、收入、在意的方面（数据在 res/values/cards.xml，每项 "id:名称"）
 */
public class CodeDictionary {

	private static CodeDictionary instance;

	private final Context context;

	private CodeDictionary(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CodeDictionary getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new CodeDictionary(context);
		}
		return instance;
	}

	private ArrayList<IdNamePair> load(int arrayId) {
		ArrayList<IdNamePair> list = new ArrayList<IdNamePair>();
		for (String item : context.getResources().getStringArray(arrayId)) {
			// Every item must contain a colon, otherwise substring(0, -1) throws. Example: "3:a:b"
			// gives id "3" and name "a:b".
			int i = item.indexOf(':');
			list.add(new IdNamePair(item.substring(0, i), item.substring(i + 1)));
		}
		return list;
	}

	public ArrayList<IdNamePair> getConstellations() {
		return load(R.array.dict_constellations);
	}

	public ArrayList<IdNamePair> getProvinceList() {
		return load(R.array.dict_provinces);
	}

	public ArrayList<IdNamePair> getDiplomaList() {
		return load(R.array.dict_diplomas);
	}

	public ArrayList<IdNamePair> getIncomeList() {
		return load(R.array.dict_incomes);
	}

	public ArrayList<IdNamePair> getCareAboutTypes() {
		return load(R.array.dict_care_about_types);
	}

	/** 某类在意的方面的选项；未知类别返回空列表 */
	public ArrayList<IdNamePair> getCareAboutOptions(int type) {
		ArrayList<IdNamePair> types = getCareAboutTypes();
		TypedArray options = context.getResources().obtainTypedArray(R.array.dict_care_about_options);
		try {
			for (int i = 0; i < types.size(); i++) {
				// Matches the decimal text of type, so a category id written as "02" would not
				// match 2. The match position i selects the i-th options array.
				if (types.get(i).getId().equals(String.valueOf(type))) {
					return load(options.getResourceId(i, 0));
				}
			}
		} finally {
			// Runs after the return value has been loaded, and recycles the TypedArray on every
			// exit path.
			options.recycle();
		}
		return new ArrayList<IdNamePair>();
	}

	/** id 对应的名称，没有时返回 null */
	public String getNameById(ArrayList<IdNamePair> list, String id) {
		if (list != null && id != null) {
			for (IdNamePair pair : list) {
				if (id.equals(pair.getId())) {
					return pair.getName();
				}
			}
		}
		return null;
	}
}
