package com.valvitor.mall.utils;

import com.valvitor.mall.model.SPSpecPriceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a group product's spec prices. A spec combination's key is its spec item ids, sorted by
 * number and joined with "_" (e.g. "11_25"); the price map is keyed by it.
 */
public class SPShopUtils {

    /** The key of the chosen spec item ids. */
    public static String getPriceModelkey(Collection<String> itemIds) {
        List<String> ids = new ArrayList<>(itemIds);
        Collections.sort(ids, (a, b) -> {
            try {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        });
        StringBuilder key = new StringBuilder();
        for (String id : ids) {
            if (key.length() > 0) {
                key.append('_');
            }
            key.append(id);
        }
        return key.toString();
    }

    /**
     * The spec choice (group name -> spec item id) of the combination with this item id, or null
     * when no combination has it. allSpecMap maps each spec item id to its group name.
     */
    public static Map<String, String> getSelectSpecMapByItemId(int itemId, Map<String, SPSpecPriceModel> specPriceMap,
                                                             Map<String, String> allSpecMap) {
        if (specPriceMap == null || allSpecMap == null) {
            return null;
        }
        for (SPSpecPriceModel model : specPriceMap.values()) {
            if (model.getItemId() == itemId && model.getKey() != null) {
                Map<String, String> select = new HashMap<>();
                for (String specItemId : model.getKey().split("_")) {
                    String group = allSpecMap.get(specItemId);
                    if (group == null) {
                        return null;
                    }
                    select.put(group, specItemId);
                }
                return select;
            }
        }
        return null;
    }

    private static SPSpecPriceModel get(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        return specPriceMap == null || key == null ? null : specPriceMap.get(key);
    }

    /** The group (team) price of the combination, "" when unknown. */
    public static String getGroupprice(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = get(key, specPriceMap);
        return model == null || model.getGroupPrice() == null ? "" : model.getGroupPrice();
    }

    /** The shop price of the combination, "" when unknown. */
    public static String getShopprice(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = get(key, specPriceMap);
        return model == null || model.getPrice() == null ? "" : model.getPrice();
    }

    /** The status text of the combination's group, or null. */
    public static String getStatusDesc(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = get(key, specPriceMap);
        return model == null ? null : model.getStatusDesc();
    }

    /** The share text of the combination's group, or null. */
    public static String getGroupDesc(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = get(key, specPriceMap);
        return model == null ? null : model.getGroupDesc();
    }

    /** How many people the combination's group needs, or null. */
    public static String getNeeder(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = get(key, specPriceMap);
        return model == null ? null : model.getNeeder();
    }
}
