/*
 * Builds a random outfit suggestion for a temperature. getOutfitForTemperature picks one of seven
 * builders by threshold. Each builder fills one or more candidate maps, keyed by clothing-slot
 * string resource IDs, and returns one of them at random. Every slot value comes from
 * pickItemImage, which gathers the stored items for the slot's categories through the shared
 * clothingDao and draws one of them; when the queries yield nothing, it draws one of the bundled
 * drawable IDs instead. A builder fills all its candidate maps before choosing, so one call
 * queries the DAO once per category, for every slot of every candidate, including the candidates
 * it discards.
 */
package com.lanbefen.greatweather.page.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.zallerix.branch.R;
import com.lanbefen.greatweather.page.data.ClothingDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ClothingDao;
import unnamed.ClothingItem;
import unnamed.StringDecoder;

/**
 * Holds no state between calls besides the DAO. Each builder call creates fresh maps and fresh
 * Random instances, so two calls for the same temperature can return different outfits.
 */
public class DressViewModel extends AndroidViewModel {

    /**
     * Set once in the constructor and read only through queryClothingItems. Every slot lookup in
     * the builders ends up here.
     */
    public ClothingDao clothingDao;

    /**
     * Passes the application context to ClothingDatabase.getInstance, so the DAO is obtained from
     * a context that lives as long as the app rather than one screen.
     */
    public DressViewModel(@NonNull Application application) {
        super(application);
        clothingDao = ClothingDatabase.getInstance(application.getApplicationContext()).getClothingDao();
    }

    /**
     * Builds a single candidate with four slots (jacket, lower, shoe, accessories) and no overcoat
     * or lining. The only randomness is inside each pickItemImage call. getOutfitForTemperature
     * uses it above 32.
     */
    public final Map<Integer, String> buildSummerOutfit() {
        Map<Integer, String> outfit = new HashMap<>();
        outfit.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_four_five_six_se}, new String[]{StringDecoder.decode("")}));
        outfit.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_five}, new String[]{StringDecoder.decode("")}));
        outfit.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        return outfit;
    }

    /**
     * Returns the DAO's items for one category name unchanged. pickItemImage calls it once per
     * entry of its category array and merges the results.
     */
    public final List<ClothingItem> queryClothingItems(String categoryName) {
        return clothingDao.findItems(categoryName);
    }

    /**
     * Serves the 22 to 26 band with two candidates. outfit1 uses separate jacket and lower pieces
     * with several fallbacks each, while outfit2 uses the single ic_suit_summer fallback for both
     * of those slots.
     */
    public final Map<Integer, String> buildWarmOutfit() {
        Map<Integer, String> outfit1 = new HashMap<>();
        outfit1.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_four_five_six_se, R.drawable.ic_jacket_three_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_two_four_five, R.drawable.ic_lower_five, R.drawable.ic_lower_four_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit2 = new HashMap<>();
        // Jacket and lower share one fallback drawable here, but each pickItemImage call draws
        // independently. The two slots therefore show the same drawable only when both fall back;
        // with stored items they can get different items.
        outfit2.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_summer}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_summer}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit2.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        // nextInt(2) yields 0 or 1, so each candidate is returned with probability one half. Both
        // maps are already filled at this point, so the discarded one's queries have still run.
        boolean randomBool = new Random().nextInt(2) == 0;
        return randomBool ? outfit1 : outfit2;
    }

    /**
     * Serves the 27 to 32 band. outfit1 is built from the same arguments as buildSummerOutfit, and
     * outfit2 from the same arguments as outfit2 of buildWarmOutfit, so this builder differs from
     * buildWarmOutfit only in its first candidate.
     */
    public final Map<Integer, String> buildHotOutfit() {
        Map<Integer, String> outfit1 = new HashMap<>();
        outfit1.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_four_five_six_se}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_five}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit2 = new HashMap<>();
        outfit2.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_summer}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_summer}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit2.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        boolean randomBool = new Random().nextInt(2) == 0;
        return randomBool ? outfit1 : outfit2;
    }

    /**
     * Serves the 16 to 21 band with four candidates. Only outfit3 adds a fifth overcoat slot, so
     * the returned map has four or five entries depending on the draw.
     */
    public final Map<Integer, String> buildMildOutfit() {
        Map<Integer, String> outfit1 = new HashMap<>();
        outfit1.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_three_four, R.drawable.ic_jacket_two_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_two_four_five, R.drawable.ic_lower_four_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit2 = new HashMap<>();
        // As in the other suit-based candidates, jacket and lower share the ic_suit_autumn
        // fallback but are drawn separately.
        outfit2.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_autumn}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_autumn}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit2.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit3 = new HashMap<>();
        outfit3.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_four_five_six_se}, new String[]{StringDecoder.decode("")}));
        outfit3.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_two_four_five, R.drawable.ic_lower_four_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit3.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit3.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit3.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_three_four}, new String[]{StringDecoder.decode("")}));
        Map<Integer, String> outfit4 = new HashMap<>();
        outfit4.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_three_four}, new String[]{StringDecoder.decode("")}));
        outfit4.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_three_four}, new String[]{StringDecoder.decode("")}));
        outfit4.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit4.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_four, R.drawable.ic_accessories_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));

        // nextInt(4) returns 0 to 3, and the default arm takes 3, so each of the four candidates
        // has a one in four chance.
        int randomNumber = new Random().nextInt(4);
        switch (randomNumber) {
            case 0:
                return outfit1;
            case 1:
                return outfit2;
            case 2:
                return outfit3;
            default:
                return outfit4;
        }
    }

    // Picks a random stored item from the given categories, falling back to one of the built-in drawables.
    public final String pickItemImage(int[] resIds, String[] itemCategory) {
        // Merges the items of every category in array order. A category listed twice contributes
        // its items twice, which doubles their chance of being drawn.
        List<ClothingItem> clothingItems = new ArrayList<>();
        for (String category : itemCategory) {
            clothingItems.addAll(queryClothingItems(category));
        }
        // Stored items take priority. The fallback drawables are used only when every category
        // query returned nothing, so a single stored item in any listed category replaces all the
        // fallbacks.
        if (clothingItems.size() != 0) {
            Random random = new Random();
            // Draws uniformly from the merged list. For example, 3 items from the first category
            // and 2 from the second give nextInt(5), an index from 0 to 4, so each item has a one
            // in five chance. The result is the decoded prefix followed by the item's image path,
            // so map values come in two forms: this prefixed path, or a bare numeric resource ID
            // from the else branch.
            return StringDecoder.decode("") + clothingItems.get(random.nextInt(clothingItems.size())).getImagePath();
        } else {
            Random random = new Random();
            // Returns the chosen drawable resource ID as decimal text. resIds must be non-empty,
            // because nextInt(0) throws IllegalArgumentException; every call shown passes at least
            // one ID.
            return String.valueOf(resIds[random.nextInt(resIds.length)]);
        }
    }

    /**
     * Serves the 3 to 8 band with two candidates. outfit1 has six slots, including lining, and
     * outfit2 has five, with no lining.
     */
    public final Map<Integer, String> buildColdOutfit() {
        Map<Integer, String> outfit1 = new HashMap<>();
        outfit1.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_one_two_four, R.drawable.ic_jacket_two_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_one, R.drawable.ic_lower_two_four_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_one_two, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_one_two}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lining, pickItemImage(new int[]{R.drawable.ic_lining}, new String[]{StringDecoder.decode("")}));
        Map<Integer, String> outfit2 = new HashMap<>();
        // outfit2 uses the single ic_suit_winter_two_three fallback for both jacket and lower;
        // each slot is still drawn by its own call.
        outfit2.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_winter_two_three}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_winter_two_three}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_one_two, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit2.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit2.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_one_two}, new String[]{StringDecoder.decode("")}));
        // Gives a fifty-fifty choice between the six-slot and five-slot maps. Callers can
        // therefore receive a map with or without the tv_lining key for the same temperature.
        boolean randomBool = new Random().nextInt(2) == 0;
        return randomBool ? outfit1 : outfit2;
    }

    /**
     * Serves temperatures of 2 and below with a single six-slot candidate. Every slot except
     * accessories has one fallback drawable, so with no stored items the result varies only in
     * accessories.
     */
    public final Map<Integer, String> buildFreezingOutfit() {
        Map<Integer, String> outfit1 = new HashMap<>();
        outfit1.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_one_two_four}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_one}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_one_two}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_one_two}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lining, pickItemImage(new int[]{R.drawable.ic_lining}, new String[]{StringDecoder.decode("")}));
        return outfit1;
    }

    /**
     * Checks inclusive upper bounds in ascending order, and the first match wins. For example, 2
     * gives freezing, 3 gives cold, 15 gives cool, 16 gives mild, 26 gives warm, 27 gives hot and
     * 33 gives summer. Any value at or below 2, including negatives, gets the freezing outfit, and
     * there is no upper limit on the summer branch.
     */
    public Map<Integer, String> getOutfitForTemperature(int temperature) {
        if (temperature <= 2) {
            return buildFreezingOutfit();
        } else if (temperature <= 8) {
            return buildColdOutfit();
        } else if (temperature <= 15) {
            return buildCoolOutfit();
        } else if (temperature <= 21) {
            return buildMildOutfit();
        } else if (temperature <= 26) {
            return buildWarmOutfit();
        } else if (temperature <= 32) {
            return buildHotOutfit();
        } else {
            return buildSummerOutfit();
        }
    }

    /**
     * Serves the 9 to 15 band with five candidates of four to six entries. outfit2 has no overcoat
     * slot, and outfit5 is the only one with lining.
     */
    public final Map<Integer, String> buildCoolOutfit() {
        Map<Integer, String> outfit1 = new HashMap<>();
        outfit1.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_autumn}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_three_four, R.drawable.ic_overcoat_three_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_autumn}, new String[]{StringDecoder.decode("")}));
        outfit1.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        // Accessories in this band draws from three fallbacks, mixing the one_two drawables with
        // ic_accessories_four. The same three-way choice repeats in every candidate below.
        outfit1.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2, R.drawable.ic_accessories_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit1.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_three_four, R.drawable.ic_overcoat_one_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit2 = new HashMap<>();
        outfit2.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_winter_two_three}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_winter_two_three}, new String[]{StringDecoder.decode("")}));
        outfit2.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit2.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2, R.drawable.ic_accessories_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit3 = new HashMap<>();
        outfit3.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_suit_three_four}, new String[]{StringDecoder.decode("")}));
        outfit3.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_three_four, R.drawable.ic_overcoat_three_four1}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit3.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_suit_three_four}, new String[]{StringDecoder.decode("")}));
        outfit3.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit3.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2, R.drawable.ic_accessories_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit3.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_three_four, R.drawable.ic_overcoat_one_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        Map<Integer, String> outfit4 = new HashMap<>();
        // outfit4 and outfit5 use separate jacket and lower pieces, unlike the suit-based outfit1
        // to outfit3.
        outfit4.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_two_four, R.drawable.ic_jacket_one_two_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit4.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_two_four_five, R.drawable.ic_lower_four_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit4.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit4.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2, R.drawable.ic_accessories_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit4.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_three_four}, new String[]{StringDecoder.decode("")}));
        Map<Integer, String> outfit5 = new HashMap<>();
        outfit5.put(R.string.tv_jacket, pickItemImage(new int[]{R.drawable.ic_jacket_three_four}, new String[]{StringDecoder.decode("")}));
        outfit5.put(R.string.tv_lower, pickItemImage(new int[]{R.drawable.ic_lower_two_four_five, R.drawable.ic_lower_four_five}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit5.put(R.string.tv_shoe, pickItemImage(new int[]{R.drawable.ic_shoe_four, R.drawable.ic_shoe_two}, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit5.put(R.string.tv_accessories, pickItemImage(new int[]{R.drawable.ic_accessories_one_two1, R.drawable.ic_accessories_one_two2, R.drawable.ic_accessories_four}, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
        outfit5.put(R.string.tv_overcoat, pickItemImage(new int[]{R.drawable.ic_overcoat_one_two}, new String[]{StringDecoder.decode("")}));
        outfit5.put(R.string.tv_lining, pickItemImage(new int[]{R.drawable.ic_lining}, new String[]{StringDecoder.decode("")}));
        // nextInt(5) returns 0 to 4, and the default arm takes 4, so each of the five candidates
        // has a one in five chance.
        int randomNumber = new Random().nextInt(5);
        switch (randomNumber) {
            case 0:
                return outfit1;
            case 1:
                return outfit2;
            case 2:
                return outfit3;
            case 3:
                return outfit4;
            default:
                return outfit5;
        }
    }
}
