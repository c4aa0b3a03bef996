/*
 * Prepares the data for a device settings screen and starts a device reboot over BLE. A display
 * language name is turned into the numeric language code held in Units. The sport-mode list is
 * built from the device's support info and its stored quick sport selection. That list is then cut
 * down either to the device's stored sort order or to the ticked entries, and folded back into a
 * QuickSportMode flag object. The usual flow is getSportDataLists, then getSelectDataLists, then
 * getSportModeSelectBool, all reading cached device state from LocalDataManager. A reboot is
 * requested only while the BLE link is up; otherwise the view receives an error.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.app.Activity;
import android.content.res.Resources;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.RebootCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.device.IRstartDecivceView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.FunctionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Presenter tied to an IRstartDecivceView through BasePresenter; the sport and language helpers
 * below read LocalDataManager again on each call rather than caching what they use.
 */
public class DeviceMorePresenter extends BasePresenter<IRstartDecivceView> {


    private IDeviceSetView callback;

    private BasicInfo basicInfo = LocalDataManager.getBasicInfo();

    private void updateBrightnessValue(Activity activity) {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        String[] bright = activity.getResources().getStringArray(R.array.brightness_level);
        int level = (int) SPUtils.get("BRIGHTNESS_LEVEL_KEY", -1);
        boolean haveBright = true;
        if (supportFunctionInfo != null) {
            haveBright = supportFunctionInfo.fineTImeControl;
        }

    }

    /**
     * 设置语言,单位
     *
     * @param units
     * @param language
     */
    public Units setLanguageUnit(int units, String language) {
        // Changes are made on the Units object returned by LocalDataManager, and that same object
        // is returned. With units equal to 0 the language is set to 0 whatever name is passed.
        // Otherwise the name must match a case exactly, in the spelling shown; for example units 1
        // with "Deutsch" gives language 4. A name with no case, or one differing only in letter
        // case or spacing, leaves the loaded language code unchanged. A null language with nonzero
        // units throws NullPointerException from the string switch.
        Units unitsData = LocalDataManager.getUnits();
        if (units == 0) {
            unitsData.language = 0;
        } else {
            switch (language) {
                case "English":
                    unitsData.language = 2;
                    break;
                case "日本語":
                    unitsData.language = 7;
                    break;
                case "Dansk":
                    unitsData.language = 18;
                    break;
                case "Deutsch":
                    unitsData.language = 4;
                    break;
                case "lingua italiana":
                    unitsData.language = 5;
                    break;
                case "Français":
                    unitsData.language = 3;
                    break;
                case "Español":
                    unitsData.language = 6;
                    break;
                case "Magyar":
                    unitsData.language = 14;
                    break;
                case "Czech":
                    unitsData.language = 9;
                    break;
                case "Polski":
                    unitsData.language = 8;
                    break;
                case "Lietuva":
                    unitsData.language = 11;
                    break;
                case "Nederlands":
                    unitsData.language = 12;
                    break;
                case "Slovenija":
                    unitsData.language = 13;
                    break;
                case "România":
                    unitsData.language = 10;
                    break;
                case "русский":
                    unitsData.language = 15;
                    break;
                case "Українська":
                    unitsData.language = 16;
                    break;
                case "Slovenského jazyk":
                    unitsData.language = 17;
                    break;
                case "Hrvatski":
                    unitsData.language = 19;
                    break;
                case "Indonesia":
                    unitsData.language = 20;
                    break;
                case "한국어":
                    unitsData.language = 21;
                    break;
                case "हिन्दी":
                    unitsData.language = 22;
                    break;
                case "Português":
                    unitsData.language = 23;
                    break;
                case "简体中文":
                    unitsData.language = 1;
                    break;
                default:
                    break;
            }

        }
        return unitsData;
    }

    public boolean  isSupportSportMode(SupportFunctionInfo supportFunctionInfo) {
        return FunctionHelper.isSupportSportMode();
    }

    /**
     * 判断设备是否连接
     */
    @Override
    protected boolean isDeviceConnected() {
        // Implements the BasePresenter hook by reporting the BLE manager's current link state.
        return BLEManager.isConnected();
    }

    /***
     * @param resources
     * @description 获取运动数据
     */
    public ArrayList<SportModelData> getSportDataLists(Resources resources) {
        // Builds the selectable sport list. Each mode from SportCommonData is ticked or not by
        // matching its localized name against the stored QuickSportMode, or against device
        // defaults when none is stored. GPS sport types are dropped when the device reports
        // ex_gps. When the device supports sport_mode_sort every kept entry is unticked, and
        // getSelectDataLists then takes membership and order from the stored sort record instead
        // of the ticks. With no support info nothing is dropped and the ticks are kept.
        String[] sportTypeGps = SportDataHelper.getGpsSportType();
        ArrayList<SportModelData> gpsSportModelData = new ArrayList<>();
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        ArrayList<SportModelData> sportModeList = com.vallelia.veryfitpro.module.device.more.SportCommonData.getSportModelList(LocalDataManager.getSupportFunctionInfo());
        QuickSportMode sportModeSelectBool = LocalDataManager.getQuickSportMode();
        if (sportModeSelectBool == null) {
            // Nothing stored yet, so the tick state comes from the per-device defaults built
            // below.
            sportModeSelectBool = initDefaultSetSportModeSelectBool();
        }

        // The returned list keeps the order of sportModeList, minus any entries skipped below.
        for (int i = 0; i < sportModeList.size(); i++) {
            boolean isCheckName = getIsCheckName(sportModeSelectBool, sportModeList.get(i).getName(), resources);
            SportModelData modeData = new SportModelData(sportModeList.get(i), isCheckName);
            // When ex_gps is set, modes whose name appears in the GPS type list hit this empty
            // branch and never reach the returned list.
            if (supportFunctionInfo != null && supportFunctionInfo.ex_gps && isContains(sportTypeGps, modeData.getName())) {

            } else {
                // Under device-side sorting the ticked flag is cleared on every entry that is
                // kept.
                if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
                    modeData.setIsChecked(false);
                }
                gpsSportModelData.add(modeData);
            }
        }
        return gpsSportModelData;
    }

    /**
     * Linear search through a fixed-size list view of the array, comparing with equals. A null
     * target is allowed and matches only a null element; a null array throws NullPointerException.
     */
    public static boolean isContains(String[] stringArray, String target) {
        List<String> list = Arrays.asList(stringArray);
        return list.contains(target);
    }

    /**
     * Chooses default quick-sport ticks from the device capability info. With sport_show_num 3,
     * the walk, run and bike flags are set, and 4 adds fitness. Other devices that use the new
     * swim set get seven outdoor, indoor, swim and HIIT flags, and the rest get eight legacy
     * flags. With no support info the object is returned without any flag set here.
     */
    public QuickSportMode initDefaultSetSportModeSelectBool() {
        SupportFunctionInfo mSupportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        QuickSportMode sportModeSelectBool = new QuickSportMode();
        if (mSupportFunctionInfo != null) {
            // The show-count check comes first, so a device reporting 3 or 4 gets the short
            // default even if it also uses the new swim set.
            if (mSupportFunctionInfo.sport_show_num == 3 || mSupportFunctionInfo.sport_show_num == 4) {
                sportModeSelectBool.sport_type0_walk = true;
                sportModeSelectBool.sport_type0_run = true;
                sportModeSelectBool.sport_type0_by_bike = true;
                if (mSupportFunctionInfo.sport_show_num == 4) {
                    sportModeSelectBool.sport_type1_fitness = true;
                }
            } else if (FunctionHelper.isNewSwim()) {
                sportModeSelectBool.outdoor_walk = true;
                sportModeSelectBool.outdoor_run = true;
                sportModeSelectBool.outdoor_cycle = true;
                sportModeSelectBool.indoor_walk = true;
                sportModeSelectBool.pool_swim = true;
                sportModeSelectBool.open_water_swim = true;
                sportModeSelectBool.HIIT = true;
            } else {
                sportModeSelectBool.sport_type0_walk = true;
                sportModeSelectBool.sport_type0_run = true;
                sportModeSelectBool.sport_type0_by_bike = true;
                sportModeSelectBool.sport_type0_on_foot = true;
                sportModeSelectBool.sport_type2_basketball = true;
                sportModeSelectBool.sport_type0_badminton = true;
                sportModeSelectBool.sport_type1_fitness = true;
                sportModeSelectBool.sport_type1_treadmill = true;
            }
        }
        return sportModeSelectBool;
    }

    /**
     * Looks up a mode's stored tick by comparing its display name with each localized sport string
     * in turn and returning the first match's flag. Because the match is on text, the names must
     * come from the same Resources locale. A null selection or an unknown name gives false; a null
     * name throws NullPointerException.
     */
    private boolean getIsCheckName(QuickSportMode sportModeSelectBool, String name, Resources resources) {
        if (sportModeSelectBool != null) {
            if (name.equals(resources.getString(R.string.walk))) {
                return sportModeSelectBool.sport_type0_walk;
            } else if (name.equals(resources.getString(R.string.run))) {
                return sportModeSelectBool.sport_type0_run;
            } else if (name.equals(resources.getString(R.string.sport_type0_by_bike))) {
                return sportModeSelectBool.sport_type0_by_bike;
            } else if (name.equals(resources.getString(R.string.onfoot_str))) {
                return sportModeSelectBool.sport_type0_on_foot;
            } else if (name.equals(resources.getString(R.string.sport_type0_swim))) {
                return sportModeSelectBool.sport_type0_swim;
            } else if (name.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
                return sportModeSelectBool.sport_type0_mountain_climbing;
            } else if (name.equals(resources.getString(R.string.sport_type0_badminton))) {
                return sportModeSelectBool.sport_type0_badminton;
            } else if (name.equals(resources.getString(R.string.other))) {
                return sportModeSelectBool.sport_type0_other;
            } else if (name.equals(resources.getString(R.string.sport_type1_fitness))) {
                return sportModeSelectBool.sport_type1_fitness;
            } else if (name.equals(resources.getString(R.string.sport_type1_spinning))) {
                return sportModeSelectBool.sport_type1_spinning;
            } else if (name.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
                return sportModeSelectBool.sport_type1_ellipsoid;
            } else if (name.equals(resources.getString(R.string.sport_type1_sit_up))) {
                return sportModeSelectBool.sport_type1_sit_up;
            } else if (name.equals(resources.getString(R.string.sport_type1_push_up))) {
                return sportModeSelectBool.sport_type1_push_up;
            } else if (name.equals(resources.getString(R.string.sport_type1_dumbbell))) {
                return sportModeSelectBool.sport_type1_dumbbell;
            } else if (name.equals(resources.getString(R.string.sport_type1_weightlifting))) {
                return sportModeSelectBool.sport_type1_weightlifting;
            } else if (name.equals(resources.getString(R.string.sport_type1_treadmill))) {
                return sportModeSelectBool.sport_type1_treadmill;
            } else if (name.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
                return sportModeSelectBool.sport_type2_bodybuilding_exercise;
            } else if (name.equals(resources.getString(R.string.sport_type2_yoga))) {
                return sportModeSelectBool.sport_type2_yoga;
            } else if (name.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
                return sportModeSelectBool.sport_type2_rope_skipping;
            } else if (name.equals(resources.getString(R.string.sport_type2_volleyball))) {
                return sportModeSelectBool.sport_type2_volleyball;
            } else if (name.equals(resources.getString(R.string.sport_type2_basketball))) {
                return sportModeSelectBool.sport_type2_basketball;
            } else if (name.equals(resources.getString(R.string.sport_type2_tennis))) {
                return sportModeSelectBool.sport_type2_tennis;
            } else if (name.equals(resources.getString(R.string.sport_type2_footballl))) {
                return sportModeSelectBool.sport_type2_footballl;
            } else if (name.equals(resources.getString(R.string.sport_type2_table_tennis))) {
                return sportModeSelectBool.sport_type2_table_tennis;
            } else if (name.equals(resources.getString(R.string.sport_type3_dance))) {
                return sportModeSelectBool.sport_type3_dance;
            } else if (name.equals(resources.getString(R.string.sport_type3_golf))) {
                return sportModeSelectBool.sport_type3_golf;
            } else if (name.equals(resources.getString(R.string.sport_type3_baseball))) {
                return sportModeSelectBool.sport_type3_baseball;
            } else if (name.equals(resources.getString(R.string.sport_type3_skiing))) {
                return sportModeSelectBool.sport_type3_skiing;
            } else if (name.equals(resources.getString(R.string.sport_type3_roller_skating))) {
                return sportModeSelectBool.sport_type3_roller_skating;
            } else if (name.equals(resources.getString(R.string.sport_run_outdoor))) {
                return sportModeSelectBool.outdoor_run;
            } else if (name.equals(resources.getString(R.string.sport_walk_outdoor))) {
                return sportModeSelectBool.outdoor_walk;
            } else if (name.equals(resources.getString(R.string.sport_type_run_door))) {
                return sportModeSelectBool.indoor_run;
            } else if (name.equals(resources.getString(R.string.sport_type_biycle_door))) {
                return sportModeSelectBool.indoor_cycle;
            } else if (name.equals(resources.getString(R.string.sport_type_walk_door))) {
                return sportModeSelectBool.indoor_walk;
            } else if (name.equals(resources.getString(R.string.sport_type_border))) {
                return sportModeSelectBool.rower;
            } else if (name.equals(resources.getString(R.string.sport_type_elliptical_machine))) {
                return sportModeSelectBool.elliptical;
            } else if (name.equals(resources.getString(R.string.sport_type_swim_door))) {
                return sportModeSelectBool.pool_swim;
            } else if (name.equals(resources.getString(R.string.sport_type_swim_out_door))) {
                return sportModeSelectBool.open_water_swim;
            } else if (name.equals(resources.getString(R.string.sport_type_hiit))) {
                return sportModeSelectBool.HIIT;
            }
        }
        return false;
    }




    //使用 支持 排序 条件限制
    public ArrayList<SportModelData> getSelectDataLists(ArrayList<SportModelData> lists) {
        // Produces the list of selected sports. When the device supports sorting, the stored
        // SportModeSort alone decides membership and order, and the ticked flags are not read.
        // Otherwise every ticked entry is kept in input order. A null input, a missing sort record
        // or a null item array gives an empty list.
        ArrayList<SportModelData> newArr = new ArrayList<>();
        if (lists != null) {
            SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
            if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
                SportModeSort sportModeSort = LocalDataManager.getSportModeSort();
                if (sportModeSort != null) {
                    SportModeSort.SportModeSortItem[] items = sportModeSort.items;
                    if (items != null) {
                        // Sorting a clone leaves the order of the cached sort record's array
                        // unchanged; the item objects themselves are still shared.
                        items = items.clone();
                        Arrays.sort(items, new Comparator<SportModeSort.SportModeSortItem>() {
                            @Override
                            public int compare(SportModeSort.SportModeSortItem a, SportModeSort.SportModeSortItem b) {
                                // Integer.compare avoids the overflow that subtracting two indexes
                                // could cause, and since Arrays.sort on objects is stable, equal
                                // indexes keep their stored relative order.
                                return Integer.compare(a.index, b.index);
                            }
                        });
                        for (SportModeSort.SportModeSortItem item : items) {
                            // Each stored item is matched to an input entry by type. Items with no
                            // matching entry are left out, and a matched entry is stamped with the
                            // item's type and index before insertion.
                            SportModelDataSupportSort dataSupportSort = SportCommonData.getSportByType(lists, item.type);
                            if (dataSupportSort != null) {
                                dataSupportSort.setType(item.type);
                                dataSupportSort.setIndex(item.index);
                                // item.index is 1-based. Items are visited in ascending index
                                // order. Each is inserted at index-1 while that slot exists,
                                // otherwise appended, so indexes 3, 1, 2 give [1, 2, 3].
                                if (item.index - 1 < newArr.size()) {
                                    newArr.add(item.index - 1, dataSupportSort);//添加到指定位置
                                } else {
                                    newArr.add(dataSupportSort);
                                }
                            }
                        }
                    }
                }
            } else {
                // Without device sorting the method only filters ticked entries, logging each one
                // it keeps.
                for (int i = 0; i < lists.size(); i++) {

                    SportModelData modelData = lists.get(i);
                    if (modelData.isChecked()) {
                        DebugLog.d("getSelectDataLists=" + modelData.isChecked() + ",sportModelData.getName()=" + modelData.getName());
                        newArr.add(modelData);
                    }
                }
            }
        }
        return newArr;
    }




    //获取要掉接口的数据
    public QuickSportMode getSportModeSelectBool(ArrayList<SportModelData> dataLists, Resources resources) {
        // Folds the ticked entries into a new QuickSportMode. Flags are only ever set to true, so
        // a null or empty list, or one with nothing ticked, yields a fresh object with none of
        // them set here. The same object is passed through the private overload for each entry and
        // returned.
        QuickSportMode sportModeSelectBool = new QuickSportMode();
        if (dataLists != null && dataLists.size() > 0) {
            for (int i = 0; i < dataLists.size(); i++) {
                SportModelData sportModelData = dataLists.get(i);
                // Unticked entries add nothing, so their flags stay as the fresh object has them.
                if (sportModelData.isChecked()) {
                    DebugLog.d("checked ====>" + sportModelData.getName());
                    sportModeSelectBool = getSportModeSelectBool(sportModeSelectBool, sportModelData.getName(), resources,sportModelData);
                }
            }
        }
        return sportModeSelectBool;
    }





    //根据名称或id,设置对应运动的选中状态
    private QuickSportMode getSportModeSelectBool(QuickSportMode sportModeSelectBool, String name, Resources resources, SportModelData sportModelData) {
        // Sets the flag for one sport, first by matching its display name against the legacy sport
        // strings, and when no name matches, by its numeric id. For example, an entry whose name
        // matches nothing here but whose id is 54 sets pool_swim. An unknown name with an id
        // outside 48 to 58 sets nothing. A null name throws NullPointerException.
        if (name.equals(resources.getString(R.string.walk))) {
            sportModeSelectBool.sport_type0_walk = true;
        } else if (name.equals(resources.getString(R.string.run))) {
            sportModeSelectBool.sport_type0_run = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_by_bike))) {
            sportModeSelectBool.sport_type0_by_bike = true;
        }else if (name.equals(resources.getString(R.string.sport_type1_treadmill))) {
            sportModeSelectBool.sport_type1_treadmill = true;
        } else if (name.equals(resources.getString(R.string.onfoot_str))) {
            sportModeSelectBool.sport_type0_on_foot = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_fitness))) {
            sportModeSelectBool.sport_type1_fitness = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_basketball))) {
            sportModeSelectBool.sport_type2_basketball = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_badminton))) {
            sportModeSelectBool.sport_type0_badminton = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_tennis))) {
            sportModeSelectBool.sport_type2_tennis = true;
        }  else if (name.equals(resources.getString(R.string.sport_type2_footballl))) {
            sportModeSelectBool.sport_type2_footballl = true;
        }   else if (name.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
            sportModeSelectBool.sport_type0_mountain_climbing = true;
        }  else if (name.equals(resources.getString(R.string.sport_type1_spinning))) {
            sportModeSelectBool.sport_type1_spinning = true;
        }else if (name.equals(resources.getString(R.string.sport_type2_yoga))) {
            sportModeSelectBool.sport_type2_yoga = true;
        }else if (name.equals(resources.getString(R.string.sport_type3_dance))) {
            sportModeSelectBool.sport_type3_dance = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_swim))) {
            sportModeSelectBool.sport_type0_swim = true;
        } else if (name.equals(resources.getString(R.string.other))) {
            sportModeSelectBool.sport_type0_other = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
            sportModeSelectBool.sport_type1_ellipsoid = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_sit_up))) {
            sportModeSelectBool.sport_type1_sit_up = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_push_up))) {
            sportModeSelectBool.sport_type1_push_up = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_dumbbell))) {
            sportModeSelectBool.sport_type1_dumbbell = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_weightlifting))) {
            sportModeSelectBool.sport_type1_weightlifting = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
            sportModeSelectBool.sport_type2_bodybuilding_exercise = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
            sportModeSelectBool.sport_type2_rope_skipping = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_volleyball))) {
            sportModeSelectBool.sport_type2_volleyball = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_table_tennis))) {
            sportModeSelectBool.sport_type2_table_tennis = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_golf))) {
            sportModeSelectBool.sport_type3_golf = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_baseball))) {
            sportModeSelectBool.sport_type3_baseball = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_skiing))) {
            sportModeSelectBool.sport_type3_skiing = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_roller_skating))) {
            sportModeSelectBool.sport_type3_roller_skating = true;
        }  else {
            // The outdoor, indoor, rower, elliptical and HIIT modes have no name case above, so
            // here they are resolved by id only, while getIsCheckName reads the same flags by
            // name.
            int id = sportModelData.getId();
            switch (id) {
                case 48:
                    sportModeSelectBool.outdoor_run = true;
                    break;
                case 49:
                    sportModeSelectBool.indoor_run = true;
                    break;
                case 50:
                    sportModeSelectBool.outdoor_cycle = true;
                    break;
                case 51:
                    sportModeSelectBool.indoor_cycle = true;
                    break;
                case 52:
                    sportModeSelectBool.outdoor_walk = true;
                    break;
                case 53:
                    sportModeSelectBool.indoor_walk = true;
                    break;
                case 54:
                    sportModeSelectBool.pool_swim = true;
                    break;
                case 55:
                    sportModeSelectBool.open_water_swim = true;
                    break;
                case 56:
                    sportModeSelectBool.elliptical = true;
                    break;
                case 57:
                    sportModeSelectBool.rower = true;
                    break;
                case 58:
                    sportModeSelectBool.HIIT =true;
                    break;
            }
        }
        return sportModeSelectBool;
    }



    /**
     * @description 重启设备
     */
    public void reStartDevice(IDeviceSetView iDeviceSetView) {
        // checkConfig returns true on failure, so the reboot is sent only while connected. The
        // wrapper around the view is registered before reBoot is called, so it is already in place
        // when the device answers.
        if (!checkConfig(iDeviceSetView)) {
            BLEManager.registerRebootCallBack(new RebootCallBackWrapper(iDeviceSetView));
            BLEManager.reBoot();
        }
    }

    /**
     * Returns true when the BLE link is down, meaning the caller must not go on. A view that is
     * not null receives an Exception; with a null view the failure shows only in the return value.
     */
    private boolean checkConfig(IDeviceSetView iDeviceSetView) {
        boolean isError = false;
        if (!(BLEManager.isConnected())) {
            if (iDeviceSetView != null) {
                iDeviceSetView.error(new Exception("蓝牙未连接"));
            }
            isError = true;
        }
        return isError;
    }
}
