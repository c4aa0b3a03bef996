/*
 * Builds the catalogue of sport types a connected device supports and looks single entries up in
 * it by numeric type id. getSportModelList turns each true capability flag of a
 * SupportFunctionInfo into a SportModelData with a type id, a string resource, its localized name
 * and three drawable ids, in a fixed order. getSportByType takes such a list and a type id,
 * resolves the display name through its own switch, and copies the images of the first list entry
 * with that id into a SportModelDataSupportSort. It also marks that source entry as checked. Every
 * id that getSportModelList can emit has a matching case in getSportByType's switch, so the two
 * methods share one id scheme. The class keeps no state of its own; both methods read strings from
 * the application context at call time.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holder for static helpers only; it has no fields, so calls from any screen see the same
 * behaviour and share nothing but the lists callers pass in.
 */
public class SportCommonData {

    /**
     * Reports whether uuid equals any element of services, using String.equals through
     * List.contains; a null uuid matches only a null element, and a null services array throws a
     * NullPointerException from Arrays.asList.
     */
    public static boolean isContains(String[] services, String uuid) {
        return Arrays.asList(services).contains(uuid);
    }

    /**
     * Returns a new SportModelDataSupportSort for the given type, or null when sportData has no
     * entry with that id; as a side effect it sets isChecked on the matched entry of the caller's
     * list. The name and string resource come from the switch below, while the three image ids
     * come from the matched list entry, so both sources must agree on the id.
     */
    public static SportModelDataSupportSort getSportByType(ArrayList<SportModelData> sportData, int type) {
        // Strings are resolved through the application context each call, so the stored name
        // reflects the locale active when this method runs, not when the list was built.
        Resources resources = IdoApp.getAppContext().getResources();
        // Defaults used when the switch matches no case: an empty name and the generic other
        // string id. Case 8 later gives the same resId but fills in the name text.
        String name = "";
        int resId = R.string.other;
        // Ids fall in two bands, 1 to 29 and 48 to 58; anything else, including 30 to 47, zero or
        // negative values, keeps the defaults above. For example type 40 leaves name empty and
        // resId pointing at other, and then returns null unless the list happens to hold an entry
        // with id 40, which getSportModelList never creates.
        switch (type) {
            case 1:
                name = resources.getString(R.string.walk);
                resId = R.string.walk;
                break;
            case 2:
                name = resources.getString(R.string.run);
                resId = R.string.run;
                break;
            case 3:
                name = resources.getString(R.string.sport_type0_by_bike);
                resId = R.string.sport_type0_by_bike;
                break;
            case 4:
                name = resources.getString(R.string.onfoot_str);
                resId = R.string.onfoot_str;
                break;
            case 5:
                name = resources.getString(R.string.sport_type0_swim);
                resId = R.string.sport_type0_swim;
                break;
            case 6:
                name = resources.getString(R.string.sport_type0_mountain_climbing);
                resId = R.string.sport_type0_mountain_climbing;
                break;
            case 7:
                name = resources.getString(R.string.sport_type0_badminton);
                resId = R.string.sport_type0_badminton;
                break;
            // Type 8 sets resId to the same value as the default, but unlike the default it also
            // loads the name text, so only this path yields a non-empty name for the other string.
            case 8:
                name = resources.getString(R.string.other);
                resId = R.string.other;
                break;
            case 9:
                name = resources.getString(R.string.sport_type1_fitness);
                resId = R.string.sport_type1_fitness;
                break;
            case 10:
                name = resources.getString(R.string.sport_type1_spinning);
                resId = R.string.sport_type1_spinning;
                break;
            case 11:
                name = resources.getString(R.string.sport_type1_ellipsoid);
                resId = R.string.sport_type1_ellipsoid;
                break;
            case 12:
                name = resources.getString(R.string.sport_type1_treadmill);
                resId = R.string.sport_type1_treadmill;
                break;
            case 13:
                name = resources.getString(R.string.sport_type1_sit_up);
                resId = R.string.sport_type1_sit_up;
                break;
            case 14:
                name = resources.getString(R.string.sport_type1_push_up);
                resId = R.string.sport_type1_push_up;
                break;
            case 15:
                name = resources.getString(R.string.sport_type1_dumbbell);
                resId = R.string.sport_type1_dumbbell;
                break;
            case 16:
                name = resources.getString(R.string.sport_type1_weightlifting);
                resId = R.string.sport_type1_weightlifting;
                break;
            case 17:
                name = resources.getString(R.string.sport_type2_bodybuilding_exercise);
                resId = R.string.sport_type2_bodybuilding_exercise;
                break;
            case 18:
                name = resources.getString(R.string.sport_type2_yoga);
                resId = R.string.sport_type2_yoga;
                break;
            case 19:
                name = resources.getString(R.string.sport_type2_rope_skipping);
                resId = R.string.sport_type2_rope_skipping;
                break;
            case 20:
                name = resources.getString(R.string.sport_type2_table_tennis);
                resId = R.string.sport_type2_table_tennis;
                break;
            case 21:
                name = resources.getString(R.string.sport_type2_basketball);
                resId = R.string.sport_type2_basketball;
                break;
            case 22:
                name = resources.getString(R.string.sport_type2_footballl);
                resId = R.string.sport_type2_footballl;
                break;
            case 23:
                name = resources.getString(R.string.sport_type2_volleyball);
                resId = R.string.sport_type2_volleyball;
                break;
            case 24:
                name = resources.getString(R.string.sport_type2_tennis);
                resId = R.string.sport_type2_tennis;
                break;
            case 25:
                name = resources.getString(R.string.sport_type3_golf);
                resId = R.string.sport_type3_golf;
                break;
            case 26:
                name = resources.getString(R.string.sport_type3_baseball);
                resId = R.string.sport_type3_baseball;
                break;
            case 27:
                name = resources.getString(R.string.sport_type3_skiing);
                resId = R.string.sport_type3_skiing;
                break;
            case 28:
                name = resources.getString(R.string.sport_type3_roller_skating);
                resId = R.string.sport_type3_roller_skating;
                break;
            case 29:
                name = resources.getString(R.string.sport_type3_dance);
                resId = R.string.sport_type3_dance;
                break;
            // Ids 48 to 53 are the outdoor and indoor variants of run, bike and walk;
            // getSportModelList creates them from the outdoor_ and indoor_ flags, separate from
            // the plain ids 1 to 3.
            case 48:
                name = resources.getString(R.string.sport_run_outdoor);
                resId = R.string.sport_run_outdoor;
                break;
            case 49:
                name = resources.getString(R.string.sport_type_run_door);
                resId = R.string.sport_type_run_door;
                break;
            case 50:
                name = resources.getString(R.string.sport_bike_outdoor);
                resId = R.string.sport_bike_outdoor;
                break;
            case 51:
                name = resources.getString(R.string.sport_type_biycle_door);
                resId = R.string.sport_type_biycle_door;
                break;
            case 52:
                name = resources.getString(R.string.sport_walk_outdoor);
                resId = R.string.sport_walk_outdoor;
                break;
            case 53:
                name = resources.getString(R.string.sport_type_walk_door);
                resId = R.string.sport_type_walk_door;
                break;

            // Ids 54 to 58 are the entries that getSportModelList creates from the pool_swim,
            // open_water_swim, elliptical, rower and HIIT flags respectively.
            case 54:
                name = resources.getString(R.string.sport_type_swim_door);
                resId = R.string.sport_type_swim_door;
                break;
            case 55:
                name = resources.getString(R.string.sport_type_swim_out_door);
                resId = R.string.sport_type_swim_out_door;
                break;
            case 56:
                name = resources.getString(R.string.sport_type_elliptical_machine);
                resId = R.string.sport_type_elliptical_machine;
                break;
            case 57:
                name = resources.getString(R.string.sport_type_border);
                resId = R.string.sport_type_border;
                break;
            case 58:
                name = resources.getString(R.string.sport_type_hiit);
                resId = R.string.sport_type_hiit;
                break;
        }

        // b turns true only right before the constructor call, so every object this method returns
        // carries true as its last argument; it exists only to feed that argument and
        // setIsChecked.
        boolean b = false;
        // The image ids stay zero until a match is found, and they are only read inside the match
        // branch, so no zero image id ever reaches a returned object.
        int smallImage = 0, selImage = 0, unselImage = 0;
        // Stays null when the loop finds nothing, which covers an empty sportData list as well as
        // an unknown type; a null sportData throws a NullPointerException at size().
        SportModelDataSupportSort sportBean = null;
        // Linear scan in list order; when several entries share the same id only the first is used
        // and later ones are neither read nor marked checked.
        for (int i = 0; i < sportData.size(); i++) {
            SportModelData sportBean1 = sportData.get(i);
            if (sportBean1.getId() == type) {
                b = true;
                smallImage = sportBean1.getSmallImageId();
                selImage = sportBean1.getSelImageId();
                unselImage = sportBean1.getUnselImageId();
                // Example: type 49 with a list built while indoor_run was true gives resId
                // sport_type_run_door and its localized name from the switch, and images
                // add_sel_run_indoor for both small and selected plus add_unsel_run_indoor for
                // unselected, copied from the list entry.
                sportBean = new SportModelDataSupportSort(type, resId, name, smallImage, selImage, unselImage, b);
                // Mutates the caller's list entry, not a copy; nothing here ever resets isChecked
                // to false, so repeated lookups for different types leave each matched entry
                // marked checked.
                sportBean1.setIsChecked(b);

                // Stops after the first match so a later duplicate id cannot replace the object
                // built here.
                break;
            }
        }
        // Callers must handle null, which is returned whenever no entry matched, even for a type
        // that the switch knows.
        return sportBean;
    }

    /**
     * Builds a fresh list with one SportModelData per true flag of functionInfo, in the fixed
     * order of the if blocks below, not sorted by id; a null functionInfo throws a
     * NullPointerException at the first flag read.
     */
    public static ArrayList<SportModelData> getSportModelList(SupportFunctionInfo functionInfo) {
        // Names are read from the application context at call time, so a list built before a
        // locale change keeps the old text while its resId still points at the string resource.
        Resources resources = IdoApp.getAppContext().getResources();
        // A new list on every call; callers own it, and getSportByType later marks entries of it
        // as checked.
        ArrayList<SportModelData> sportDataList = new ArrayList<>();
        // One variable is reused, but each branch assigns a new object before setting fields, so
        // no two list entries share an instance.
        SportModelData sportModelData;
        // Outdoor walk gets id 52; it uses the same three walk drawables as plain walk with id 1
        // below, so a device reporting both flags shows two entries that differ only in id and
        // name.
        if (functionInfo.outdoor_walk) {
            sportModelData = new SportModelData();
            sportModelData.setId(52);
            sportModelData.setResId(R.string.sport_walk_outdoor);
            sportModelData.setName(resources.getString(R.string.sport_walk_outdoor));
            sportModelData.setSelImageId(R.drawable.add_sel_walk);
            sportModelData.setSmallImageId(R.drawable.walk_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_walk);
            sportDataList.add(sportModelData);
        }

        // Indoor walk, id 53, uses its selected drawable also as its small image instead of a
        // separate list icon.
        if (functionInfo.indoor_walk) {
            sportModelData = new SportModelData();
            sportModelData.setId(53);
            sportModelData.setResId(R.string.sport_type_walk_door);
            sportModelData.setName(resources.getString(R.string.sport_type_walk_door));
            sportModelData.setSelImageId(R.drawable.add_sel_walk_indoor);
            sportModelData.setSmallImageId(R.drawable.add_sel_walk_indoor);
            sportModelData.setUnselImageId(R.drawable.add_unsel_walk_indoor);
            sportDataList.add(sportModelData);
        }

        // Plain walk, id 1, placed after the two walk variants so all walk entries sit together in
        // the list.
        if (functionInfo.sport_type0_walk) {
            sportModelData = new SportModelData();
            sportModelData.setId(1);
            sportModelData.setResId(R.string.walk);
            sportModelData.setName(resources.getString(R.string.walk));
            sportModelData.setSelImageId(R.drawable.add_sel_walk);
            sportModelData.setSmallImageId(R.drawable.walk_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_walk);
            sportDataList.add(sportModelData);
        }

        // Outdoor run, id 48, shares its three drawables with plain run, id 2.
        if (functionInfo.outdoor_run) {
            sportModelData = new SportModelData();
            sportModelData.setId(48);
            sportModelData.setResId(R.string.sport_run_outdoor);
            sportModelData.setName(resources.getString(R.string.sport_run_outdoor));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }

        // Indoor run, id 49, reuses its selected drawable as the small image, like indoor walk.
        if (functionInfo.indoor_run) {
            sportModelData = new SportModelData();
            sportModelData.setId(49);
            sportModelData.setResId(R.string.sport_type_run_door);
            sportModelData.setName(resources.getString(R.string.sport_type_run_door));
            sportModelData.setSelImageId(R.drawable.add_sel_run_indoor);
            sportModelData.setSmallImageId(R.drawable.add_sel_run_indoor);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run_indoor);
            sportDataList.add(sportModelData);
        }

        // Plain run, id 2; its run drawables are also reused by many later entries that have no
        // icons of their own.
        if (functionInfo.sport_type0_run) {
            sportModelData = new SportModelData();
            sportModelData.setId(2);
            sportModelData.setResId(R.string.run);
            sportModelData.setName(resources.getString(R.string.run));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }

        // Outdoor cycling, id 50, shares bike drawables with plain bike, id 3.
        if (functionInfo.outdoor_cycle) {
            sportModelData = new SportModelData();
            sportModelData.setId(50);
            sportModelData.setResId(R.string.sport_bike_outdoor);
            sportModelData.setName(resources.getString(R.string.sport_bike_outdoor));
            sportModelData.setSelImageId(R.drawable.add_sel_bike);
            sportModelData.setSmallImageId(R.drawable.bike_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_bike);
            sportDataList.add(sportModelData);
        }

        // Indoor cycling, id 51, again uses the selected drawable as the small image.
        if (functionInfo.indoor_cycle) {
            sportModelData = new SportModelData();
            sportModelData.setId(51);
            sportModelData.setResId(R.string.sport_type_biycle_door);
            sportModelData.setName(resources.getString(R.string.sport_type_biycle_door));
            sportModelData.setSelImageId(R.drawable.add_sel_bicyc_indoor);
            sportModelData.setSmallImageId(R.drawable.add_sel_bicyc_indoor);
            sportModelData.setUnselImageId(R.drawable.add_unsel_bicyc_indoor);
            sportDataList.add(sportModelData);
        }

        // Plain bike, id 3, closes the walk, run and cycle group of nine possible entries.
        if (functionInfo.sport_type0_by_bike) {
            sportModelData = new SportModelData();
            sportModelData.setId(3);
            sportModelData.setResId(R.string.sport_type0_by_bike);
            sportModelData.setName(resources.getString(R.string.sport_type0_by_bike));
            sportModelData.setSelImageId(R.drawable.add_sel_bike);
            sportModelData.setSmallImageId(R.drawable.bike_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_bike);
            sportDataList.add(sportModelData);
        }

        // HIIT, id 58, follows the cycling group; its small image is the selected drawable.
        if (functionInfo.HIIT) {
            sportModelData = new SportModelData();
            sportModelData.setId(58);
            sportModelData.setResId(R.string.sport_type_hiit);
            sportModelData.setName(resources.getString(R.string.sport_type_hiit));
            sportModelData.setSelImageId(R.drawable.add_sel_hiit);
            sportModelData.setSmallImageId(R.drawable.add_sel_hiit);
            sportModelData.setUnselImageId(R.drawable.add_unsel_hiit);
            sportDataList.add(sportModelData);
        }

        // 椭圆机
        if (functionInfo.elliptical) {
            // Elliptical machine, id 56; its name comes from the app's getResStr helper rather
            // than the Resources object used by most other branches, while the resId stored beside
            // it is the same string id.
            sportModelData = new SportModelData();
            sportModelData.setId(56);
            sportModelData.setResId(R.string.sport_type_elliptical_machine);
            sportModelData.setName(VeryFitProApp.getApp().getResStr(R.string.sport_type_elliptical_machine));
            sportModelData.setSelImageId(R.drawable.add_sel_elliptical);
            sportModelData.setSmallImageId(R.drawable.add_sel_elliptical);
            sportModelData.setUnselImageId(R.drawable.add_unsel_elliptical);
            sportDataList.add(sportModelData);
        }

        //划船
        if (functionInfo.rower) {
            // Rower, id 57, stored under the sport_type_border string and border drawables; the
            // name again comes through getResStr.
            sportModelData = new SportModelData();
            sportModelData.setId(57);
            sportModelData.setResId(R.string.sport_type_border);
            sportModelData.setName(VeryFitProApp.getApp().getResStr(R.string.sport_type_border));
            sportModelData.setSelImageId(R.drawable.add_sel_border);
            sportModelData.setSmallImageId(R.drawable.add_sel_border);
            sportModelData.setUnselImageId(R.drawable.add_unsel_border);
            sportDataList.add(sportModelData);
        }

        //游泳，室内
        if (functionInfo.pool_swim) {
            // Pool swim, id 54, with the small image equal to the selected one and the name
            // through getResStr.
            sportModelData = new SportModelData();
            sportModelData.setId(54);
            sportModelData.setResId(R.string.sport_type_swim_door);
            sportModelData.setName(VeryFitProApp.getApp().getResStr(R.string.sport_type_swim_door));
            sportModelData.setSelImageId(R.drawable.add_sel_indoor_swim);
            sportModelData.setSmallImageId(R.drawable.add_sel_indoor_swim);
            sportModelData.setUnselImageId(R.drawable.add_unsel_indoor_swim);
            sportDataList.add(sportModelData);
        }

        //游泳；户外
        if (functionInfo.open_water_swim) {
            // Open water swim, id 55, the last of the four entries whose names come through
            // getResStr.
            sportModelData = new SportModelData();
            sportModelData.setId(55);
            sportModelData.setResId(R.string.sport_type_swim_out_door);
            sportModelData.setName(VeryFitProApp.getApp().getResStr(R.string.sport_type_swim_out_door));
            sportModelData.setSelImageId(R.drawable.add_sel_open_swim);
            sportModelData.setSmallImageId(R.drawable.add_sel_open_swim);
            sportModelData.setUnselImageId(R.drawable.add_unsel_open_swim);
            sportDataList.add(sportModelData);
        }

        // On foot, id 4, begins the block of types that have their own hike, climb, badminton and
        // similar list icons.
        if (functionInfo.sport_type0_on_foot) {
            sportModelData = new SportModelData();
            sportModelData.setId(4);
            sportModelData.setResId(R.string.onfoot_str);
            sportModelData.setName(resources.getString(R.string.onfoot_str));
            sportModelData.setSelImageId(R.drawable.add_sel_hike);
            sportModelData.setSmallImageId(R.drawable.hike_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_hike);
            sportDataList.add(sportModelData);
        }

        // Mountain climbing, id 6; id 5 for plain swim is added much later, so list order does not
        // follow id order.
        if (functionInfo.sport_type0_mountain_climbing) {
            sportModelData = new SportModelData();
            sportModelData.setId(6);
            sportModelData.setResId(R.string.sport_type0_mountain_climbing);
            sportModelData.setName(resources.getString(R.string.sport_type0_mountain_climbing));
            sportModelData.setSelImageId(R.drawable.add_sel_climb);
            sportModelData.setSmallImageId(R.drawable.climb_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_climb);
            sportDataList.add(sportModelData);
        }

        // Badminton, id 7.
        if (functionInfo.sport_type0_badminton) {
            sportModelData = new SportModelData();
            sportModelData.setId(7);
            sportModelData.setResId(R.string.sport_type0_badminton);
            sportModelData.setName(resources.getString(R.string.sport_type0_badminton));
            sportModelData.setSelImageId(R.drawable.add_sel_badminton);
            sportModelData.setSmallImageId(R.drawable.badminton_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_badminton);
            sportDataList.add(sportModelData);
        }

        // Fitness, id 9, uses the workout drawables with its own workout_list small icon, unlike
        // other at the end, which reuses the selected workout drawable.
        if (functionInfo.sport_type1_fitness) {
            sportModelData = new SportModelData();
            sportModelData.setId(9);
            sportModelData.setResId(R.string.sport_type1_fitness);
            sportModelData.setName(resources.getString(R.string.sport_type1_fitness));
            sportModelData.setSelImageId(R.drawable.add_sel_workout);
            sportModelData.setSmallImageId(R.drawable.workout_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_workout);
            sportDataList.add(sportModelData);
        }

        // Spinning, id 10.
        if (functionInfo.sport_type1_spinning) {
            sportModelData = new SportModelData();
            sportModelData.setId(10);
            sportModelData.setResId(R.string.sport_type1_spinning);
            sportModelData.setName(resources.getString(R.string.sport_type1_spinning));
            sportModelData.setSelImageId(R.drawable.add_sel_spinning);
            sportModelData.setSmallImageId(R.drawable.spinning_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_spinning);
            sportDataList.add(sportModelData);
        }

        // Treadmill, id 12; ellipsoid, id 11, is added later with run drawables and is a separate
        // id from the elliptical machine entry, 56.
        if (functionInfo.sport_type1_treadmill) {
            sportModelData = new SportModelData();
            sportModelData.setId(12);
            sportModelData.setResId(R.string.sport_type1_treadmill);
            sportModelData.setName(resources.getString(R.string.sport_type1_treadmill));
            sportModelData.setSelImageId(R.drawable.add_sel_treadmill);
            sportModelData.setSmallImageId(R.drawable.treadmill_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_treadmill);
            sportDataList.add(sportModelData);
        }

        // Yoga, id 18.
        if (functionInfo.sport_type2_yoga) {
            sportModelData = new SportModelData();
            sportModelData.setId(18);
            sportModelData.setResId(R.string.sport_type2_yoga);
            sportModelData.setName(resources.getString(R.string.sport_type2_yoga));
            sportModelData.setSelImageId(R.drawable.add_sel_yoga);
            sportModelData.setSmallImageId(R.drawable.yoga_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_yoga);
            sportDataList.add(sportModelData);
        }

        // Basketball, id 21.
        if (functionInfo.sport_type2_basketball) {
            sportModelData = new SportModelData();
            sportModelData.setId(21);
            sportModelData.setResId(R.string.sport_type2_basketball);
            sportModelData.setName(resources.getString(R.string.sport_type2_basketball));
            sportModelData.setSelImageId(R.drawable.add_sel_basketball);
            sportModelData.setSmallImageId(R.drawable.basketball_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_basketball);
            sportDataList.add(sportModelData);
        }

        // Football, id 22; the flag and string names spell footballl and must stay as they are to
        // match SupportFunctionInfo and the string resources.
        if (functionInfo.sport_type2_footballl) {
            sportModelData = new SportModelData();
            sportModelData.setId(22);
            sportModelData.setResId(R.string.sport_type2_footballl);
            sportModelData.setName(resources.getString(R.string.sport_type2_footballl));
            sportModelData.setSelImageId(R.drawable.add_sel_football);
            sportModelData.setSmallImageId(R.drawable.football_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_football);
            sportDataList.add(sportModelData);
        }

        // Tennis, id 24.
        if (functionInfo.sport_type2_tennis) {
            sportModelData = new SportModelData();
            sportModelData.setId(24);
            sportModelData.setResId(R.string.sport_type2_tennis);
            sportModelData.setName(resources.getString(R.string.sport_type2_tennis));
            sportModelData.setSelImageId(R.drawable.add_sel_tennis);
            sportModelData.setSmallImageId(R.drawable.tennis_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_tennis);
            sportDataList.add(sportModelData);
        }

        // Dance, id 29, uses its selected drawable as the small image, like the indoor and swim
        // variants.
        if (functionInfo.sport_type3_dance) {
            sportModelData = new SportModelData();
            sportModelData.setId(29);
            sportModelData.setResId(R.string.sport_type3_dance);
            sportModelData.setName(resources.getString(R.string.sport_type3_dance));
            sportModelData.setSelImageId(R.drawable.add_sel_dance);
            sportModelData.setSmallImageId(R.drawable.add_sel_dance);
            sportModelData.setUnselImageId(R.drawable.add_unsel_dance);
            sportDataList.add(sportModelData);
        }

        // Plain swim, id 5, is stored with the run drawables, not the swim drawables used by ids
        // 54 and 55.
        if (functionInfo.sport_type0_swim) {
            sportModelData = new SportModelData();
            sportModelData.setId(5);
            sportModelData.setResId(R.string.sport_type0_swim);
            sportModelData.setName(resources.getString(R.string.sport_type0_swim));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }

        // Ellipsoid, id 11, also carries the run drawables; from here through roller skating every
        // entry uses add_sel_run, run_list and add_unsel_run.
        if (functionInfo.sport_type1_ellipsoid) {
            sportModelData = new SportModelData();
            sportModelData.setId(11);
            sportModelData.setResId(R.string.sport_type1_ellipsoid);
            sportModelData.setName(resources.getString(R.string.sport_type1_ellipsoid));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Sit-up, id 13, run drawables.
        if (functionInfo.sport_type1_sit_up) {
            sportModelData = new SportModelData();
            sportModelData.setId(13);
            sportModelData.setResId(R.string.sport_type1_sit_up);
            sportModelData.setName(resources.getString(R.string.sport_type1_sit_up));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Push-up, id 14, run drawables.
        if (functionInfo.sport_type1_push_up) {
            sportModelData = new SportModelData();
            sportModelData.setId(14);
            sportModelData.setResId(R.string.sport_type1_push_up);
            sportModelData.setName(resources.getString(R.string.sport_type1_push_up));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Dumbbell, id 15, run drawables.
        if (functionInfo.sport_type1_dumbbell) {
            sportModelData = new SportModelData();
            sportModelData.setId(15);
            sportModelData.setResId(R.string.sport_type1_dumbbell);
            sportModelData.setName(resources.getString(R.string.sport_type1_dumbbell));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Weightlifting, id 16, run drawables.
        if (functionInfo.sport_type1_weightlifting) {
            sportModelData = new SportModelData();
            sportModelData.setId(16);
            sportModelData.setResId(R.string.sport_type1_weightlifting);
            sportModelData.setName(resources.getString(R.string.sport_type1_weightlifting));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Bodybuilding exercise, id 17, run drawables.
        if (functionInfo.sport_type2_bodybuilding_exercise) {
            sportModelData = new SportModelData();
            sportModelData.setId(17);
            sportModelData.setResId(R.string.sport_type2_bodybuilding_exercise);
            sportModelData.setName(resources.getString(R.string.sport_type2_bodybuilding_exercise));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Rope skipping, id 19, run drawables.
        if (functionInfo.sport_type2_rope_skipping) {
            sportModelData = new SportModelData();
            sportModelData.setId(19);
            sportModelData.setResId(R.string.sport_type2_rope_skipping);
            sportModelData.setName(resources.getString(R.string.sport_type2_rope_skipping));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Volleyball, id 23, added before table tennis, id 20, so the list order differs from id
        // order here too.
        if (functionInfo.sport_type2_volleyball) {
            sportModelData = new SportModelData();
            sportModelData.setId(23);
            sportModelData.setResId(R.string.sport_type2_volleyball);
            sportModelData.setName(resources.getString(R.string.sport_type2_volleyball));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Table tennis, id 20, run drawables.
        if (functionInfo.sport_type2_table_tennis) {
            sportModelData = new SportModelData();
            sportModelData.setId(20);
            sportModelData.setResId(R.string.sport_type2_table_tennis);
            sportModelData.setName(resources.getString(R.string.sport_type2_table_tennis));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }

        // Golf, id 25, run drawables.
        if (functionInfo.sport_type3_golf) {
            sportModelData = new SportModelData();
            sportModelData.setId(25);
            sportModelData.setResId(R.string.sport_type3_golf);
            sportModelData.setName(resources.getString(R.string.sport_type3_golf));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Baseball, id 26, run drawables.
        if (functionInfo.sport_type3_baseball) {
            sportModelData = new SportModelData();
            sportModelData.setId(26);
            sportModelData.setResId(R.string.sport_type3_baseball);
            sportModelData.setName(resources.getString(R.string.sport_type3_baseball));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }


        // Skiing, id 27, run drawables.
        if (functionInfo.sport_type3_skiing) {
            sportModelData = new SportModelData();
            sportModelData.setId(27);
            sportModelData.setResId(R.string.sport_type3_skiing);
            sportModelData.setName(resources.getString(R.string.sport_type3_skiing));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }

        // Roller skating, id 28, the last type with run drawables.
        if (functionInfo.sport_type3_roller_skating) {
            sportModelData = new SportModelData();
            sportModelData.setId(28);
            sportModelData.setResId(R.string.sport_type3_roller_skating);
            sportModelData.setName(resources.getString(R.string.sport_type3_roller_skating));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportDataList.add(sportModelData);
        }

        // Other, id 8, is always appended last when its flag is set, and reuses the selected
        // workout drawable as its small image.
        if (functionInfo.sport_type0_other) {
            sportModelData = new SportModelData();
            sportModelData.setId(8);
            sportModelData.setResId(R.string.other);
            sportModelData.setName(resources.getString(R.string.other));
            sportModelData.setSelImageId(R.drawable.add_sel_workout);
            sportModelData.setSmallImageId(R.drawable.add_sel_workout);
            sportModelData.setUnselImageId(R.drawable.add_unsel_workout);
            sportDataList.add(sportModelData);
        }

        // Never null; the list is empty when no flag is set, and getSportByType then returns null
        // for every type.
        return sportDataList;
    }
}
