/*
 * Dagger module that assembles the network stack. A CookieManager built over the injected cookie
 * store feeds a JavaNetCookieJar on the main OkHttpClient. That client, together with a Gson
 * configured with custom deserializers, backs the Retrofit instance from which each API interface
 * is created. A separate named client with no read timeout is provided for web sockets. None of
 * the providers carries a scope annotation, so Dagger calls the method again for every injection
 * and builds new objects each time.
 */
package ru.pelrorex.di.modules;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import dagger.Provides;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.pelrorex.api.FactApi;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.PopularItemsApi;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.VideoApi;
import ru.pelrorex.api.deserializers.ArrangementTeamDeserializer;
import ru.pelrorex.api.deserializers.FirstMatchDeserializer;
import ru.pelrorex.api.deserializers.IndexPageSectionDeserializer;
import ru.pelrorex.api.internal.GsonBuilderFactory;
import ru.pelrorex.api.internal.MatchOnlineDeserializer;
import ru.pelrorex.api.internal.PersistentCookieStore;
import ru.pelrorex.api.internal.TestCookieInterceptor;
import ru.pelrorex.api.model.IndexPageSection;
import ru.pelrorex.api.model.match.MatchArrangement;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.api.model.match.TeamsMatches;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.user.AppPreferences;

@dagger.Module
public class ApiModule {
    public static final String BASE_URL = "https://ua.tribuna.com";

    @Provides
    public OkHttpClient provideClient(CookieManager cookieManager, AppPreferences prefs) {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Added as an application interceptor, so it runs before OkHttp attaches the cookie jar's
        // cookies to the outgoing request.
        clientBuilder.addInterceptor(new TestCookieInterceptor(prefs));

        // Adapts the java.net CookieManager to OkHttp, so cookies from responses are saved into
        // the manager's store and sent back on later requests.
        CookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        clientBuilder.cookieJar(cookieJar);

        return clientBuilder.build();
    }

    @Provides
    public Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // Relative paths declared in the API interfaces resolve against BASE_URL, and responses
        // are parsed with the Gson built by provideGson.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    @Provides @Named("web_socket")
    public OkHttpClient provideWebSocketClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A read timeout of zero means no timeout, so an idle long-lived socket is not closed
        // while it waits for data.
        builder.readTimeout(0, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Provides
    public CookieManager provideCookieManager(PersistentCookieStore cookieStore) {
        // ACCEPT_ALL stores cookies from any domain the client talks to.
        return new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
    }

    @Provides
    public SportsApi provideSportsApi(Retrofit retrofit) {
        return retrofit.create(SportsApi.class);
    }

    @Provides
    public TournamentApi provideTournamentApi(Retrofit retrofit) {
        return retrofit.create(TournamentApi.class);
    }

    @Provides
    public PlayerApi providePlayerApi(Retrofit retrofit) {
        return retrofit.create(PlayerApi.class);
    }

    @Provides
    public TeamApi provideTeamApi(Retrofit retrofit) {
        return retrofit.create(TeamApi.class);
    }

    @Provides
    public VideoApi provideVideoApi(Retrofit retrofit) {
        return retrofit.create(VideoApi.class);
    }

    @Provides
    public FactApi provideFactApi(Retrofit retrofit) {
        return retrofit.create(FactApi.class);
    }

    @Provides
    public PopularItemsApi providePopularItemsApi(Retrofit retrofit) {
        return retrofit.create(PopularItemsApi.class);
    }

    @Provides
    public PushPreferences providePushPreferences(Context context) {
        return new PushPreferences(context);
    }

    @Provides
    public Gson provideGson() {
        GsonBuilder builder = GsonBuilderFactory.create();
        // Comes from a separate builder, so it has none of the adapters registered below;
        // deserializers given this instance parse with default rules rather than through the
        // customised Gson returned here.
        Gson gson = GsonBuilderFactory.create().create();

        // use custom deserializers
        builder.registerTypeAdapter(MatchOnlineDTO.class, new MatchOnlineDeserializer(gson));
        builder.registerTypeAdapter(MatchArrangement.Team.class, new ArrangementTeamDeserializer(gson));
        builder.registerTypeAdapter(TeamsMatches.FirstMatch.class, new FirstMatchDeserializer());
        builder.registerTypeAdapter(IndexPageSection.class, new IndexPageSectionDeserializer(gson));

        // skip fields declared as ModelAdapter
        builder.setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Compares exact classes, so a field whose declared type is a subclass of
                // ModelAdapter is still serialized.
                return f.getDeclaredClass().equals(ModelAdapter.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is excluded; only the field check above filters anything.
                return false;
            }
        });

        return builder.create();
    }
}
