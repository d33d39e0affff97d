package com.hn.client.storage.prefs;

import android.content.SharedPreferences;

import com.hn.store.PreferenceStore;

/**
 * Last published form of each publish screen, as JSON: load/save for the source of goods
 * (DeliveryRequest), loadDraft/saveDraft for the car owner's demand (CarPublishInfo).
 */
public class DraftStore extends PreferenceStore {

    public DraftStore(SharedPreferences prefs) {
        super(prefs);
    }

    public String load() {
        return getString("source_of_goods", null);
    }

    public void save(String json) {
        putString2("source_of_goods", json);
    }

    public String loadDraft() {
        return getString("goods_demand", null);
    }

    public void saveDraft(String json) {
        putString2("goods_demand", json);
    }
}
