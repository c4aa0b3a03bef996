// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;

/** The sports offered in the band's quick sport menu. */
public class QuickSportMode {
    public boolean HIIT, elliptical, indoor_cycle, indoor_run, indoor_walk, open_water_swim, outdoor_cycle;
    public boolean outdoor_run, outdoor_walk, pool_swim, rower, sport_type0_badminton, sport_type0_by_bike;
    public boolean sport_type0_mountain_climbing, sport_type0_on_foot, sport_type0_other, sport_type0_run;
    public boolean sport_type0_swim, sport_type0_walk, sport_type1_dumbbell, sport_type1_ellipsoid, sport_type1_fitness;
    public boolean sport_type1_push_up, sport_type1_sit_up, sport_type1_spinning, sport_type1_treadmill;
    public boolean sport_type1_weightlifting, sport_type2_basketball, sport_type2_bodybuilding_exercise;
    public boolean sport_type2_footballl, sport_type2_rope_skipping, sport_type2_table_tennis, sport_type2_tennis;
    public boolean sport_type2_volleyball, sport_type2_yoga, sport_type3_baseball, sport_type3_dance, sport_type3_golf;
    public boolean sport_type3_roller_skating, sport_type3_skiing;
}
