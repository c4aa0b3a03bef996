package com.vallelia.veryfitpro.common.bean;

import java.util.List;

/**
 * The server's ranking answer: the user's own steps and distance with their ranks, and the ranked
 * users by steps and by distance.
 */
public class ACRankingValue {
    public int steps;
    public int stepRank;
    public int distance;
    public int distanceRank;
    public List<StepRank> userStepRankInfo;
    public List<DistaceRank> userDistanceRankInfo;

    /** A ranked user by steps. */
    public static class StepRank {
        public String headerUrl;
        public String username;
        public int steps;
    }

    /** A ranked user by distance. */
    public static class DistaceRank {
        public String headerUrl;
        public String username;
        public int distance;
    }

    /** One row of the ranking list: the user and the value (steps or distance) ranked on. */
    public static class RankInfo {
        public String headerUrl;
        public String username;
        public int value;
    }
}
