/*
 * init reads the region file once into three maps, code to name, code to parent, and parent to its
 * child codes, and publishes the result as the singleton; getInstance returns null until then.
 * Level is found by walking up the parents, so the level checks, ancestor lookups and name paths
 * all rest on that chain. The list methods return the children of a code as parallel arrays of
 * codes and names, in file order.
 */
package com.hn.client.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Region codes and names of provinces, cities and districts, read from assets/regions.txt
 * (code, parent code, name; parent 0 marks a province). Arrays of names run leaf first.
 */
public class CityDataManager {
    private static CityDataManager instance = null;

    private final Map<String, String> names = new HashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, List<String>> children = new HashMap<>();
    /**
     * Holds at most 10 codes and is accessed under its own lock.
     */
    private final LinkedList<String> recent = new LinkedList<>();

    public static void init(Context context) {
        CityDataManager manager = new CityDataManager();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("regions.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                // Lines that split into other than three tab-separated fields, and lines starting
                // with #, are skipped.
                if (f.length == 3 && !line.startsWith("#")) {
                    manager.add(f[0], f[1], f[2]);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = manager;
    }

    public static CityDataManager getInstance() {
        return instance;
    }

    private void add(String code, String parent, String name) {
        names.put(code, name);
        parents.put(code, parent);
        List<String> list = children.get(parent);
        if (list == null) {
            list = new ArrayList<>();
            children.put(parent, list);
        }
        list.add(code);
    }

    // 1 province, 2 city, 3 district, 0 unknown
    private int level(String code) {
        int level = 0;
        // Counts steps until a code is not listed, such as a province's parent 0, so district,
        // city, province gives 3. Null or unknown codes give 0.
        while (code != null && names.containsKey(code)) {
            level++;
            code = parents.get(code);
        }
        return level;
    }

    /**
     * The code itself or its ancestor at the given level; null when the code lies above it.
     */
    private String codeAt(String code, int level) {
        int l = level(code);
        if (l < level) {
            return null;
        }
        // Example: a district (level 3) asked for level 1 climbs twice to its province, while a
        // province asked for level 2 returns null.
        for (; l > level; l--) {
            code = parents.get(code);
        }
        return code;
    }

    private String[][] list(String parent) {
        List<String> codes = children.get(parent);
        int n = codes == null ? 0 : codes.size();
        // Row 0 holds the codes and row 1 the matching names; an unknown parent yields two empty
        // rows, not null.
        String[][] data = new String[2][n];
        for (int i = 0; i < n; i++) {
            data[0][i] = codes.get(i);
            data[1][i] = names.get(codes.get(i));
        }
        return data;
    }

    public boolean isProvince(String code) {
        return level(code) == 1;
    }

    public boolean isCity(String code) {
        return level(code) == 2;
    }

    public boolean isDistrict(String code) {
        return level(code) == 3;
    }

    public boolean isValidCode(String code) {
        return level(code) > 0;
    }

    public String[][] getProvinces() {
        return list("0");
    }

    public String[][] getCities(String provinceCode) {
        return list(provinceCode);
    }

    public String[][] getDistricts(String cityCode) {
        return list(cityCode);
    }

    // areas priced by the city's delivery charges: its districts
    public String[][] getAreaPrices(String cityCode) {
        return list(cityCode);
    }

    public String getProvinceCode(String code) {
        return codeAt(code, 1);
    }

    public String getProvinceOf(String code) {
        return codeAt(code, 1);
    }

    public String getProvince(String code) {
        return codeAt(code, 1);
    }

    public String getCityCode(String code) {
        return codeAt(code, 2);
    }

    public String getDistrictCode(String code) {
        return codeAt(code, 3);
    }

    public String getProvinceName(String code) {
        // When codeAt gives null, HashMap.get(null) returns null, so an unknown code, or one above
        // the level, has no name.
        return names.get(codeAt(code, 1));
    }

    public String getCityName(String code) {
        return names.get(codeAt(code, 2));
    }

    public String getDistrictName(String code) {
        return names.get(codeAt(code, 3));
    }

    public String getDisplayName(String code) {
        return names.get(code);
    }

    public String[] getNamePath(String code) {
        int l = level(code);
        if (l == 0) {
            return null;
        }
        // Names run leaf first: a district gives district, city, province.
        String[] path = new String[l];
        for (int i = 0; i < l; i++) {
            path[i] = names.get(code);
            code = parents.get(code);
        }
        return path;
    }

    public String[] getCityPath(String code) {
        return getNamePath(code);
    }

    public String[] getPath(String code) {
        return getNamePath(code);
    }

    public String[] getAreaPath(String code) {
        return getNamePath(code);
    }

    public String[] getAreaNames(String code) {
        return getNamePath(code);
    }

    /**
     * Records a code as recently used, newest first.
     */
    public void markUsed(String code) {
        synchronized (recent) {
            // Removing first moves a repeated code to the front instead of listing it twice, and
            // the oldest code drops out past 10.
            recent.remove(code);
            recent.addFirst(code);
            if (recent.size() > 10) {
                recent.removeLast();
            }
        }
    }
}
