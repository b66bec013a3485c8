/*
 * Declares the ratings server's endpoints for Retrofit; each method returns an RxJava Observable
 * that sends the request when subscribed and emits the parsed result type. Path segments and query
 * values are plain strings that Retrofit only URL-encodes, so callers build the lower-case sport
 * and division names and the "true" or "false" texts themselves.
 */
package com.norvefen.ratings.network;

import com.norvefen.ratings.network.result.ConferencesResult;
import com.norvefen.ratings.network.result.GetTeamResult;
import com.norvefen.ratings.network.result.LoginResult;
import com.norvefen.ratings.network.result.PredictionResult;
import com.norvefen.ratings.network.result.RankingsDataResult;
import com.norvefen.ratings.network.result.SimulationResult;
import com.norvefen.ratings.network.result.TeamSummaryResult;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The ratings server's calls. Sports and CFB divisions travel in lower case; "subscribed" is
 * "true" or "false".
 */
public interface VersusAPI {

    /** credentials is "username:password". */
    @POST("login")
    Observable<LoginResult> login(@Header("Authorization") String credentials);

    @GET("rankings/{sport}")
    Observable<RankingsDataResult> getRankings(@Path("sport") String sport);

    /**
     * Same result type as getRankings, with the division added as a second path segment.
     */
    @GET("rankings/{sport}/{division}")
    Observable<RankingsDataResult> getFootballRankings(@Path("sport") String sport, @Path("division") String division);

    @GET("conferences/{sport}")
    Observable<ConferencesResult> getConferences(@Path("sport") String sport);

    /**
     * Divisions come back in ConferencesResult, the same shape as conferences.
     */
    @GET("divisions/{sport}")
    Observable<ConferencesResult> getDivisions(@Path("sport") String sport);

    @GET("predictions/{sport}")
    Observable<PredictionResult> getPredictions(@Path("sport") String sport, @Query("subscribed") String subscribed);

    /**
     * The two overloads differ only in the division segment; both send subscribed as a query
     * parameter, such as ?subscribed=true.
     */
    @GET("predictions/{sport}/{division}")
    Observable<PredictionResult> getPredictions(@Path("sport") String sport, @Path("division") String division, @Query("subscribed") String subscribed);

    @GET("teams/{sport}")
    Observable<GetTeamResult> getTeams(@Path("sport") String sport, @Query("subscribed") String subscribed);

    /**
     * This form sends no venue parameter; passing null as venue to the other overload has the same
     * effect, since Retrofit drops null query values.
     */
    @GET("simulation/{sport}")
    Observable<SimulationResult> getSimulation(@Path("sport") String sport, @Query("home") String home, @Query("away") String away);

    /** venue is "neutral": neither team gets its home advantage. */
    @GET("simulation/{sport}")
    Observable<SimulationResult> getSimulation(@Path("sport") String sport, @Query("home") String home, @Query("away") String away, @Query("venue") String venue);

    /**
     * team names the one team whose season summary is wanted, sent as the team query parameter.
     */
    @GET("summary/{sport}")
    Observable<TeamSummaryResult> getTeamSeasonSummary(@Path("sport") String sport, @Query("team") String team);
}
