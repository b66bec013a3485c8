/*
 * Keeps in-memory copies of loaded rankings, conferences, the last prediction result and
 * simulation team names, plus two subscription flags, as public mutable fields.
 */
package com.norvefen.ratings.utils;

import com.norvefen.ratings.model.Conference;
import com.norvefen.ratings.model.TeamRankingData;
import com.norvefen.ratings.network.result.PredictionResult;

import java.util.ArrayList;

public class CacheMemory {

    public ArrayList<TeamRankingData> AppRankingList = new ArrayList<TeamRankingData>();

    public ArrayList<Conference> AppConferenceList = new ArrayList<Conference>();

    public PredictionResult AppPredictionResult = null;

    public ArrayList<String> AppSimulationTeams = new ArrayList<String>();

    public boolean isPredictionSubscribed = false;

    public boolean isSimulationSubscribed = false;

    /**
     * Lists are emptied in place, so references held elsewhere also go empty; the two subscription
     * flags keep their values.
     */
    public void clearCacheMemory() {
        AppRankingList.clear();
        AppConferenceList.clear();
        AppPredictionResult = null;
        AppSimulationTeams.clear();
    }
}
