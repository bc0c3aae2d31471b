/*
 * Wires the app's object graph. For each injectable type it builds a chain of Provider objects
 * from factory classes and module methods, and it caches app-wide instances with ScopedProvider.
 * It also prepares MembersInjector objects that fill the fields of activities, fragments, a dialog
 * and UpdateManager. Builder collects a required AppModule and an ApiModule that falls back to a
 * default. The private constructor then runs initialize through initialize4 in order, and each
 * step assigns fields that later steps read. Besides builder() and the Builder, the only public
 * entry points are three getters and the inject overloads, which forward to providers and
 * injectors prepared at construction.
 */
package ru.pelrorex.di.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import java.net.CookieManager;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.ads.ShowAdHolder_Factory;
import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.analytics.Analytics_Factory;
import ru.pelrorex.analytics.Appmetrica;
import ru.pelrorex.analytics.Appmetrica_Factory;
import ru.pelrorex.analytics.CrashlyticsAdapter;
import ru.pelrorex.analytics.GA;
import ru.pelrorex.analytics.GA_Factory;
import ru.pelrorex.api.ChatApi;
import ru.pelrorex.api.ChatApi_Factory;
import ru.pelrorex.api.FactApi;
import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.MatchApi_Factory;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.PopularItemsApi;
import ru.pelrorex.api.PushApi;
import ru.pelrorex.api.PushApi_Factory;
import ru.pelrorex.api.RutubeApi;
import ru.pelrorex.api.RutubeApi_Factory;
import ru.pelrorex.api.SearchTagsApi;
import ru.pelrorex.api.SearchTagsApi_Factory;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.VideoApi;
import ru.pelrorex.api.internal.PersistentCookieStore;
import ru.pelrorex.api.internal.PersistentCookieStore_Factory;
import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.auth.AuthManager_Factory;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.di.modules.ApiModule;
import ru.pelrorex.di.modules.ApiModule_ProvideClientFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideCookieManagerFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideFactApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideGsonFactory;
import ru.pelrorex.di.modules.ApiModule_ProvidePlayerApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvidePopularItemsApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvidePushPreferencesFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideRetrofitFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideSportsApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideTeamApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideTournamentApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideVideoApiFactory;
import ru.pelrorex.di.modules.ApiModule_ProvideWebSocketClientFactory;
import ru.pelrorex.di.modules.AppModule;
import ru.pelrorex.di.modules.AppModule_ProvideAndroidIdFactory;
import ru.pelrorex.di.modules.AppModule_ProvideAppVersionFactory;
import ru.pelrorex.di.modules.AppModule_ProvideBitmapPoolFactory;
import ru.pelrorex.di.modules.AppModule_ProvideBookmarksManagerFactory;
import ru.pelrorex.di.modules.AppModule_ProvideCalendarManagerFactory;
import ru.pelrorex.di.modules.AppModule_ProvideCategoriesManagerFactory;
import ru.pelrorex.di.modules.AppModule_ProvideContextFactory;
import ru.pelrorex.di.modules.AppModule_ProvideCrashlyticsFactory;
import ru.pelrorex.di.modules.AppModule_ProvideEventManagerFactory;
import ru.pelrorex.di.modules.AppModule_ProvideExecutorFactory;
import ru.pelrorex.di.modules.AppModule_ProvideGlideFactory;
import ru.pelrorex.di.modules.AppModule_ProvideImageLoaderFactory;
import ru.pelrorex.di.modules.AppModule_ProvideInputMethodManagerFactory;
import ru.pelrorex.di.modules.AppModule_ProvideResourcesFactory;
import ru.pelrorex.di.modules.AppModule_ProvideSessionPreferencesFactory;
import ru.pelrorex.domain.format.GoalsByPeriodFormatter;
import ru.pelrorex.domain.format.GoalsByPeriodFormatter_Factory;
import ru.pelrorex.domain.format.RefereeFormatter;
import ru.pelrorex.domain.format.RefereeFormatter_Factory;
import ru.pelrorex.domain.format.StadiumFormatter;
import ru.pelrorex.domain.format.StadiumFormatter_Factory;
import ru.pelrorex.domain.format.StatusFormatter;
import ru.pelrorex.domain.format.StatusFormatter_Factory;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.manager.AsyncFavManager_Factory;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.domain.manager.FactManager_Factory;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.manager.FavoritesManager_Factory;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.manager.SessionManager;
import ru.pelrorex.manager.SessionManager_Factory;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentManager_Factory;
import ru.pelrorex.push.HideNotificationTask;
import ru.pelrorex.push.HideNotificationTask_Factory;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.push.PushManager_Factory;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.push.PushRequestSerializer;
import ru.pelrorex.push.PushRequestSerializer_Factory;
import ru.pelrorex.service.ChatService;
import ru.pelrorex.service.ChatService_Factory;
import ru.pelrorex.task.AuthVkTask;
import ru.pelrorex.task.AuthVkTask_Factory;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.TaskExecutor_Factory;
import ru.pelrorex.task.TaskRunner;
import ru.pelrorex.task.TaskRunner_Factory;
import ru.pelrorex.task.auth.AuthFbTask;
import ru.pelrorex.task.auth.AuthFbTask_Factory;
import ru.pelrorex.task.auth.AuthTask;
import ru.pelrorex.task.auth.AuthTask_Factory;
import ru.pelrorex.task.auth.GoogleRegistrationTask;
import ru.pelrorex.task.auth.GoogleRegistrationTask_Factory;
import ru.pelrorex.task.auth.SignUpTask;
import ru.pelrorex.task.auth.SignUpTask_Factory;
import ru.pelrorex.task.auth.SocialAuthInfoTask;
import ru.pelrorex.task.auth.SocialAuthInfoTask_Factory;
import ru.pelrorex.task.auth.UserInfoTask;
import ru.pelrorex.task.auth.UserInfoTask_Factory;
import ru.pelrorex.task.bookmarks.AddBookmarkTask;
import ru.pelrorex.task.bookmarks.AddBookmarkTask_Factory;
import ru.pelrorex.task.bookmarks.PrepareBookmarksTask;
import ru.pelrorex.task.bookmarks.PrepareBookmarksTask_Factory;
import ru.pelrorex.task.bookmarks.RemoveBookmarkTask;
import ru.pelrorex.task.bookmarks.RemoveBookmarkTask_Factory;
import ru.pelrorex.task.center.CalendarMatchesTask;
import ru.pelrorex.task.center.CalendarMatchesTask_Factory;
import ru.pelrorex.task.center.DaggerAppComponent_PackageProxy;
import ru.pelrorex.task.center.FavoriteMatchesSubtask_Factory;
import ru.pelrorex.task.center.FavoriteMatchesTask;
import ru.pelrorex.task.center.FavoriteMatchesTask_Factory;
import ru.pelrorex.task.center.MatchesTask;
import ru.pelrorex.task.center.MatchesTask_Factory;
import ru.pelrorex.task.center.TournamentsTask;
import ru.pelrorex.task.center.TournamentsTask_Factory;
import ru.pelrorex.task.comments.LoadCommentsTask;
import ru.pelrorex.task.comments.LoadCommentsTask_Factory;
import ru.pelrorex.task.comments.RateCommentTask;
import ru.pelrorex.task.comments.RateCommentTask_Factory;
import ru.pelrorex.task.comments.SendCommentTask;
import ru.pelrorex.task.comments.SendCommentTask_Factory;
import ru.pelrorex.task.common.CacheCategoriesTask;
import ru.pelrorex.task.common.CacheCategoriesTask_Factory;
import ru.pelrorex.task.common.LoadOurAppsTask;
import ru.pelrorex.task.common.LoadOurAppsTask_Factory;
import ru.pelrorex.task.common.PopularItemsTask;
import ru.pelrorex.task.common.PopularItemsTask_Factory;
import ru.pelrorex.task.common.SearchTagsTask;
import ru.pelrorex.task.common.SearchTagsTask_Factory;
import ru.pelrorex.task.common.SendPasswordRestoreMail;
import ru.pelrorex.task.common.SendPasswordRestoreMail_Factory;
import ru.pelrorex.task.common.SendSupportMailTask;
import ru.pelrorex.task.common.SendSupportMailTask_Factory;
import ru.pelrorex.task.common.UpdateFactsTask;
import ru.pelrorex.task.common.UpdateFactsTask_Factory;
import ru.pelrorex.task.fav.AddToFavoritesTask;
import ru.pelrorex.task.fav.AddToFavoritesTask_Factory;
import ru.pelrorex.task.fav.FavoriteTask;
import ru.pelrorex.task.fav.FavoriteTask_Factory;
import ru.pelrorex.task.fav.LoadFavoritesByTypeTask;
import ru.pelrorex.task.fav.LoadFavoritesByTypeTask_Factory;
import ru.pelrorex.task.fav.LoadFavoritesTask;
import ru.pelrorex.task.fav.LoadFavoritesTask_Factory;
import ru.pelrorex.task.fav.RemoveFromFavoritesTask;
import ru.pelrorex.task.fav.RemoveFromFavoritesTask_Factory;
import ru.pelrorex.task.fav.UpdateFavoriteTeamImageTask;
import ru.pelrorex.task.fav.UpdateFavoriteTeamImageTask_Factory;
import ru.pelrorex.task.feed.BuildContentTask;
import ru.pelrorex.task.feed.BuildContentTask_Factory;
import ru.pelrorex.task.feed.LoadArticlesTask;
import ru.pelrorex.task.feed.LoadArticlesTask_Factory;
import ru.pelrorex.task.feed.LoadContentTask;
import ru.pelrorex.task.feed.LoadContentTask_Factory;
import ru.pelrorex.task.feed.LoadDetailsTask;
import ru.pelrorex.task.feed.LoadDetailsTask_Factory;
import ru.pelrorex.task.feed.LoadNewsTask;
import ru.pelrorex.task.feed.LoadNewsTask_Factory;
import ru.pelrorex.task.feed.LoadPostsTask;
import ru.pelrorex.task.feed.LoadPostsTask_Factory;
import ru.pelrorex.task.feed.LoadTagFeedTask;
import ru.pelrorex.task.feed.LoadTagFeedTask_Factory;
import ru.pelrorex.task.feed.LoadTeamFeedTask;
import ru.pelrorex.task.feed.LoadTeamFeedTask_Factory;
import ru.pelrorex.task.feed.RateFeedTask;
import ru.pelrorex.task.feed.RateFeedTask_Factory;
import ru.pelrorex.task.feed.TrackAdTask;
import ru.pelrorex.task.feed.TrackAdTask_Factory;
import ru.pelrorex.task.index.LoadIndexPageTask;
import ru.pelrorex.task.index.LoadIndexPageTask_Factory;
import ru.pelrorex.task.index.PollSelectionTask;
import ru.pelrorex.task.index.PollSelectionTask_Factory;
import ru.pelrorex.task.index.VotePollTask;
import ru.pelrorex.task.index.VotePollTask_Factory;
import ru.pelrorex.task.match.LoadLiveVideosTask;
import ru.pelrorex.task.match.LoadLiveVideosTask_Factory;
import ru.pelrorex.task.match.MatchArrangementTask;
import ru.pelrorex.task.match.MatchArrangementTask_Factory;
import ru.pelrorex.task.match.MatchChatTask;
import ru.pelrorex.task.match.MatchChatTask_Factory;
import ru.pelrorex.task.match.MatchLineUpTask;
import ru.pelrorex.task.match.MatchLineUpTask_Factory;
import ru.pelrorex.task.match.MatchOnlineStateTask;
import ru.pelrorex.task.match.MatchOnlineStateTask_Factory;
import ru.pelrorex.task.match.MatchOnlineTask;
import ru.pelrorex.task.match.MatchOnlineTask_Factory;
import ru.pelrorex.task.match.MatchTeamsStatTask;
import ru.pelrorex.task.match.MatchTeamsStatTask_Factory;
import ru.pelrorex.task.match.SendMessageTask;
import ru.pelrorex.task.match.SendMessageTask_Factory;
import ru.pelrorex.task.match.TeamsMatchesTask;
import ru.pelrorex.task.match.TeamsMatchesTask_Factory;
import ru.pelrorex.task.match.VoteTask;
import ru.pelrorex.task.match.VoteTask_Factory;
import ru.pelrorex.task.mvp.MvpAllPlayersTask;
import ru.pelrorex.task.mvp.MvpAllPlayersTask_Factory;
import ru.pelrorex.task.mvp.MvpPlayersTask;
import ru.pelrorex.task.mvp.MvpPlayersTask_Factory;
import ru.pelrorex.task.mvp.MvpVoteTask;
import ru.pelrorex.task.mvp.MvpVoteTask_Factory;
import ru.pelrorex.task.mvp.MvpVotingAvailabilityTask;
import ru.pelrorex.task.mvp.MvpVotingAvailabilityTask_Factory;
import ru.pelrorex.task.player.PlayerCareerTask;
import ru.pelrorex.task.player.PlayerCareerTask_Factory;
import ru.pelrorex.task.player.PlayerInfoTask;
import ru.pelrorex.task.player.PlayerInfoTask_Factory;
import ru.pelrorex.task.player.PlayerPopUpTask;
import ru.pelrorex.task.player.PlayerPopUpTask_Factory;
import ru.pelrorex.task.player.PlayerStatSeasonsTask;
import ru.pelrorex.task.player.PlayerStatSeasonsTask_Factory;
import ru.pelrorex.task.player.PlayerStatTask;
import ru.pelrorex.task.player.PlayerStatTask_Factory;
import ru.pelrorex.task.stats.StatsItemsTask;
import ru.pelrorex.task.stats.StatsItemsTask_Factory;
import ru.pelrorex.task.team.BuildTeamCalendarTask;
import ru.pelrorex.task.team.BuildTeamCalendarTask_Factory;
import ru.pelrorex.task.team.TeamCalendarSeasonsTask;
import ru.pelrorex.task.team.TeamCalendarSeasonsTask_Factory;
import ru.pelrorex.task.team.TeamCalendarTask;
import ru.pelrorex.task.team.TeamCalendarTask_Factory;
import ru.pelrorex.task.team.TeamInfoTask;
import ru.pelrorex.task.team.TeamInfoTask_Factory;
import ru.pelrorex.task.team.TeamLineUpFragmentTask;
import ru.pelrorex.task.team.TeamLineUpFragmentTask_Factory;
import ru.pelrorex.task.team.TeamStatSeasonsTask;
import ru.pelrorex.task.team.TeamStatSeasonsTask_Factory;
import ru.pelrorex.task.team.TeamStatTask;
import ru.pelrorex.task.team.TeamStatTask_Factory;
import ru.pelrorex.task.tournament.BuildTableTask;
import ru.pelrorex.task.tournament.BuildTableTask_Factory;
import ru.pelrorex.task.tournament.GetTournamentsTask;
import ru.pelrorex.task.tournament.GetTournamentsTask_Factory;
import ru.pelrorex.task.tournament.LoadTableTask;
import ru.pelrorex.task.tournament.LoadTableTask_Factory;
import ru.pelrorex.task.tournament.TournamentCalendarTask;
import ru.pelrorex.task.tournament.TournamentCalendarTask_Factory;
import ru.pelrorex.task.tournament.TournamentInfoTask;
import ru.pelrorex.task.tournament.TournamentInfoTask_Factory;
import ru.pelrorex.task.tournament.TournamentStatSeasonsTask;
import ru.pelrorex.task.tournament.TournamentStatSeasonsTask_Factory;
import ru.pelrorex.task.tournament.TournamentStatTask;
import ru.pelrorex.task.tournament.TournamentStatTask_Factory;
import ru.pelrorex.task.tournament.TournamentTableTask;
import ru.pelrorex.task.tournament.TournamentTableTask_Factory;
import ru.pelrorex.task.video.LikeVideoTask;
import ru.pelrorex.task.video.LikeVideoTask_Factory;
import ru.pelrorex.task.video.LoadVideosTask;
import ru.pelrorex.task.video.LoadVideosTask_Factory;
import ru.pelrorex.ui.activities.AddFavoriteItemActivity;
import ru.pelrorex.ui.activities.AddFavoriteItemActivity_MembersInjector;
import ru.pelrorex.ui.activities.AddFavoriteTournamentActivity;
import ru.pelrorex.ui.activities.AddFavoriteTournamentActivity_MembersInjector;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.AppLinkActivity_MembersInjector;
import ru.pelrorex.ui.activities.DebugActivity;
import ru.pelrorex.ui.activities.DebugActivity_MembersInjector;
import ru.pelrorex.ui.activities.FeedbackActivity;
import ru.pelrorex.ui.activities.FeedbackActivity_MembersInjector;
import ru.pelrorex.ui.activities.GoogleLoginActivity;
import ru.pelrorex.ui.activities.GoogleLoginActivity_MembersInjector;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.MainActivity_MembersInjector;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.MatchActivity_MembersInjector;
import ru.pelrorex.ui.activities.NewCommentActivity;
import ru.pelrorex.ui.activities.NewCommentActivity_MembersInjector;
import ru.pelrorex.ui.activities.PickMvpActivity;
import ru.pelrorex.ui.activities.PickMvpActivity_MembersInjector;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.activities.PlayerActivity_MembersInjector;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.SignUpActivity;
import ru.pelrorex.ui.activities.SignUpActivity_MembersInjector;
import ru.pelrorex.ui.activities.SplashActivity;
import ru.pelrorex.ui.activities.SplashActivity_MembersInjector;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.activities.TeamActivity_MembersInjector;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.TournamentActivity_MembersInjector;
import ru.pelrorex.ui.activities.base.BaseActivity;
import ru.pelrorex.ui.activities.base.BaseActivity_MembersInjector;
import ru.pelrorex.ui.activities.base.MvpActivityBase;
import ru.pelrorex.ui.activities.base.MvpActivityBase_MembersInjector;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.activities.base.TagActivityBase_MembersInjector;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity_MembersInjector;
import ru.pelrorex.ui.activities.preferences.BuySubscriptionActivity;
import ru.pelrorex.ui.activities.preferences.BuySubscriptionActivity_MembersInjector;
import ru.pelrorex.ui.builders.CalendarMatchItemBuilder;
import ru.pelrorex.ui.builders.CalendarMatchItemBuilder_Factory;
import ru.pelrorex.ui.builders.CommentItemBuilder;
import ru.pelrorex.ui.builders.CommentItemBuilder_Factory;
import ru.pelrorex.ui.builders.ContentBuilder_Factory;
import ru.pelrorex.ui.builders.EventMessageBuilder_Factory;
import ru.pelrorex.ui.builders.FootballMatchLineUpBuilder;
import ru.pelrorex.ui.builders.FootballMatchLineUpBuilder_Factory;
import ru.pelrorex.ui.builders.FootballTeamStatBuilder;
import ru.pelrorex.ui.builders.FootballTeamStatBuilder_Factory;
import ru.pelrorex.ui.builders.HockeyMatchLineUpBuilder;
import ru.pelrorex.ui.builders.HockeyMatchLineUpBuilder_Factory;
import ru.pelrorex.ui.builders.HockeyTeamStatBuilder;
import ru.pelrorex.ui.builders.HockeyTeamStatBuilder_Factory;
import ru.pelrorex.ui.builders.LegendBuilder;
import ru.pelrorex.ui.builders.LegendBuilder_Factory;
import ru.pelrorex.ui.builders.LiveMessageBuilder;
import ru.pelrorex.ui.builders.LiveMessageBuilder_Factory;
import ru.pelrorex.ui.builders.MatchBuilder;
import ru.pelrorex.ui.builders.MatchBuilder_Factory;
import ru.pelrorex.ui.builders.MatchOnlineBuilder;
import ru.pelrorex.ui.builders.MatchOnlineBuilder_Factory;
import ru.pelrorex.ui.builders.MatchOnlineStateBuilder;
import ru.pelrorex.ui.builders.MatchOnlineStateBuilder_Factory;
import ru.pelrorex.ui.builders.PlayerInfoItemBuilder;
import ru.pelrorex.ui.builders.PlayerInfoItemBuilder_Factory;
import ru.pelrorex.ui.builders.TeamMatchItemBuilder;
import ru.pelrorex.ui.builders.TeamMatchItemBuilder_Factory;
import ru.pelrorex.ui.builders.TournamentItemBuilder;
import ru.pelrorex.ui.builders.TournamentItemBuilder_Factory;
import ru.pelrorex.ui.builders.TournamentTableBuilder;
import ru.pelrorex.ui.builders.TournamentTableBuilder_Factory;
import ru.pelrorex.ui.builders.feed.FeedContentBuilder;
import ru.pelrorex.ui.builders.feed.FeedContentBuilder_Factory;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder_Factory;
import ru.pelrorex.ui.builders.index.PollsBuilder;
import ru.pelrorex.ui.builders.index.PollsBuilder_Factory;
import ru.pelrorex.ui.builders.index.TrendsBuilder_Factory;
import ru.pelrorex.ui.builders.player.FootballPlayerCareerBuilder;
import ru.pelrorex.ui.builders.player.FootballPlayerCareerBuilder_Factory;
import ru.pelrorex.ui.builders.player.FootballPlayerStatsBuilder;
import ru.pelrorex.ui.builders.player.FootballPlayerStatsBuilder_Factory;
import ru.pelrorex.ui.builders.player.HockeyPlayerCareerBuilder;
import ru.pelrorex.ui.builders.player.HockeyPlayerCareerBuilder_Factory;
import ru.pelrorex.ui.builders.player.HockeyPlayerStatsBuilder;
import ru.pelrorex.ui.builders.player.HockeyPlayerStatsBuilder_Factory;
import ru.pelrorex.ui.builders.tournament.TournamentStatsBuilder;
import ru.pelrorex.ui.builders.tournament.TournamentStatsBuilder_Factory;
import ru.pelrorex.ui.builders.video.RuTubeThumbLoader;
import ru.pelrorex.ui.builders.video.RuTubeThumbLoader_Factory;
import ru.pelrorex.ui.builders.video.VideoBuilder;
import ru.pelrorex.ui.builders.video.VideoBuilder_Factory;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.delegates.CalendarDelegate_Factory;
import ru.pelrorex.ui.delegates.ChatDelegate;
import ru.pelrorex.ui.delegates.ChatDelegate_Factory;
import ru.pelrorex.ui.delegates.MatchCenterDelegate;
import ru.pelrorex.ui.delegates.MatchCenterDelegate_Factory;
import ru.pelrorex.ui.delegates.MvpVotingDelegate;
import ru.pelrorex.ui.delegates.MvpVotingDelegate_Factory;
import ru.pelrorex.ui.delegates.TeamsMatchesDelegate;
import ru.pelrorex.ui.delegates.TeamsMatchesDelegate_Factory;
import ru.pelrorex.ui.dialogs.PasswordRestoreDialog;
import ru.pelrorex.ui.dialogs.PasswordRestoreDialog_MembersInjector;
import ru.pelrorex.ui.fragments.BookmarksFragment;
import ru.pelrorex.ui.fragments.BookmarksFragment_MembersInjector;
import ru.pelrorex.ui.fragments.CommentsFragment;
import ru.pelrorex.ui.fragments.CommentsFragment_MembersInjector;
import ru.pelrorex.ui.fragments.MatchCenterPageFragment;
import ru.pelrorex.ui.fragments.MatchCenterPageFragment_MembersInjector;
import ru.pelrorex.ui.fragments.StatisticsFragment;
import ru.pelrorex.ui.fragments.StatisticsFragment_MembersInjector;
import ru.pelrorex.ui.fragments.TagFeedFragment;
import ru.pelrorex.ui.fragments.TagFeedFragment_MembersInjector;
import ru.pelrorex.ui.fragments.auth.LoginFragment;
import ru.pelrorex.ui.fragments.auth.LoginFragment_MembersInjector;
import ru.pelrorex.ui.fragments.auth.ProfileFragment;
import ru.pelrorex.ui.fragments.auth.ProfileFragment_MembersInjector;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.fragments.base.BaseFragment_MembersInjector;
import ru.pelrorex.ui.fragments.base.CategoriesFragment;
import ru.pelrorex.ui.fragments.base.CategoriesFragment_MembersInjector;
import ru.pelrorex.ui.fragments.base.EventSupportFragment;
import ru.pelrorex.ui.fragments.base.TabFragmentBase;
import ru.pelrorex.ui.fragments.base.ZeroDataFragment;
import ru.pelrorex.ui.fragments.base.ZeroDataFragment_MembersInjector;
import ru.pelrorex.ui.fragments.favorites.AddFavoriteTournamentFragment;
import ru.pelrorex.ui.fragments.favorites.AddFavoriteTournamentFragment_MembersInjector;
import ru.pelrorex.ui.fragments.favorites.FavoritesListFragment;
import ru.pelrorex.ui.fragments.favorites.FavoritesListFragment_MembersInjector;
import ru.pelrorex.ui.fragments.feed.ArticlesFragment;
import ru.pelrorex.ui.fragments.feed.ArticlesFragment_MembersInjector;
import ru.pelrorex.ui.fragments.feed.ContentFragment;
import ru.pelrorex.ui.fragments.feed.ContentFragment_MembersInjector;
import ru.pelrorex.ui.fragments.feed.NewsFragment;
import ru.pelrorex.ui.fragments.feed.NewsFragment_MembersInjector;
import ru.pelrorex.ui.fragments.feed.PhotoGalleryFragment;
import ru.pelrorex.ui.fragments.feed.PostsFragment;
import ru.pelrorex.ui.fragments.feed.PostsFragment_MembersInjector;
import ru.pelrorex.ui.fragments.index.IndexPageMainFragment;
import ru.pelrorex.ui.fragments.index.IndexPageMainFragment_MembersInjector;
import ru.pelrorex.ui.fragments.match.BaseMatchFragment;
import ru.pelrorex.ui.fragments.match.MatchChatFragment;
import ru.pelrorex.ui.fragments.match.MatchChatFragment_MembersInjector;
import ru.pelrorex.ui.fragments.match.MatchOnlineFragment;
import ru.pelrorex.ui.fragments.match.MatchOnlineFragment_MembersInjector;
import ru.pelrorex.ui.fragments.match.MatchSetUpFragment;
import ru.pelrorex.ui.fragments.match.MatchSetUpFragment_MembersInjector;
import ru.pelrorex.ui.fragments.match.MatchStatsFragment;
import ru.pelrorex.ui.fragments.match.MatchStatsFragment_MembersInjector;
import ru.pelrorex.ui.fragments.match.MatchTournamentFragment;
import ru.pelrorex.ui.fragments.match.MatchTournamentFragment_MembersInjector;
import ru.pelrorex.ui.fragments.match.MatchVideoFragment;
import ru.pelrorex.ui.fragments.match.MatchVideoFragment_MembersInjector;
import ru.pelrorex.ui.fragments.player.PlayerCareerFragment;
import ru.pelrorex.ui.fragments.player.PlayerCareerFragment_MembersInjector;
import ru.pelrorex.ui.fragments.player.PlayerFeedFragment;
import ru.pelrorex.ui.fragments.player.PlayerFeedFragment_MembersInjector;
import ru.pelrorex.ui.fragments.player.PlayerFragmentBase;
import ru.pelrorex.ui.fragments.player.PlayerStatFragment;
import ru.pelrorex.ui.fragments.player.PlayerStatFragment_MembersInjector;
import ru.pelrorex.ui.fragments.preferences.MainPreferencesFragment;
import ru.pelrorex.ui.fragments.preferences.MainPreferencesFragment_MembersInjector;
import ru.pelrorex.ui.fragments.preferences.OurAppsFragment;
import ru.pelrorex.ui.fragments.preferences.OurAppsFragment_MembersInjector;
import ru.pelrorex.ui.fragments.preferences.UiPreferencesFragment;
import ru.pelrorex.ui.fragments.preferences.UiPreferencesFragment_MembersInjector;
import ru.pelrorex.ui.fragments.preferences.fonts.FontPreferencesFragment;
import ru.pelrorex.ui.fragments.preferences.fonts.FontPreferencesFragment_MembersInjector;
import ru.pelrorex.ui.fragments.preferences.push.PushesPageBaseFragment;
import ru.pelrorex.ui.fragments.preferences.push.PushesPageBaseFragment_MembersInjector;
import ru.pelrorex.ui.fragments.team.TeamCalendarFragment;
import ru.pelrorex.ui.fragments.team.TeamCalendarFragment_MembersInjector;
import ru.pelrorex.ui.fragments.team.TeamFragmentBase;
import ru.pelrorex.ui.fragments.team.TeamLineUpFragment;
import ru.pelrorex.ui.fragments.team.TeamLineUpFragment_MembersInjector;
import ru.pelrorex.ui.fragments.team.TeamProfileFragment;
import ru.pelrorex.ui.fragments.team.TeamProfileFragment_MembersInjector;
import ru.pelrorex.ui.fragments.team.TeamStatFragment;
import ru.pelrorex.ui.fragments.team.TeamStatFragment_MembersInjector;
import ru.pelrorex.ui.fragments.tournament.TournamentCalendarFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentCalendarFragment_MembersInjector;
import ru.pelrorex.ui.fragments.tournament.TournamentFeedFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentFeedFragment_MembersInjector;
import ru.pelrorex.ui.fragments.tournament.TournamentFragmentBase;
import ru.pelrorex.ui.fragments.tournament.TournamentStatFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentStatFragment_MembersInjector;
import ru.pelrorex.ui.fragments.tournament.TournamentTableFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentTableFragment_MembersInjector;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.glide.ImageLoader_Factory;
import ru.pelrorex.ui.util.AssetHelper;
import ru.pelrorex.ui.util.AssetHelper_Factory;
import ru.pelrorex.update.UpdateManager;
import ru.pelrorex.update.UpdateManager_MembersInjector;
import ru.pelrorex.update.tasks.ResetRatingCounter;
import ru.pelrorex.update.tasks.ResetRatingCounter_Factory;
import ru.pelrorex.update.tasks.ResetSessionCounter;
import ru.pelrorex.update.tasks.ResetSessionCounter_Factory;
import ru.pelrorex.update.tasks.TransferBookmarks;
import ru.pelrorex.update.tasks.TransferBookmarks_Factory;
import ru.pelrorex.update.tasks.TransferCookies;
import ru.pelrorex.update.tasks.TransferCookies_Factory;
import ru.pelrorex.update.tasks.UpdateVip;
import ru.pelrorex.update.tasks.UpdateVip_Factory;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.user.AppPreferences_Factory;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.user.ShowImgsHolder_Factory;
import ru.pelrorex.util.CacheHelper;
import ru.pelrorex.util.CacheHelper_Factory;

/**
 * Implements AppComponent with one Provider or MembersInjector field per binding. These fields are
 * written once, inside the constructor, and are only read afterwards, so a component is fully
 * wired before any caller can reach it. Scoped bindings hand out one object for the life of this
 * component. Two components built by separate build calls do not share those objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * A Provider field holds either a ScopedProvider, which caches its first result for this
   * component, or a bare factory, which builds a new object on every get(). The declared type does
   * not show which one a field holds; only its assignment in the initialize methods decides that.
   */
  private Provider<Appmetrica> appmetricaProvider;
  private Provider<Context> provideContextProvider;
  private Provider<GA> gAProvider;
  private Provider<Analytics> analyticsProvider;
  private Provider<PersistentCookieStore> persistentCookieStoreProvider;
  /**
   * Holds the one cookie manager that auth, both REST clients' callers, the debug screen, the
   * Google login screen and the cookie transfer task all share, because the provider assigned to
   * it is scoped.
   */
  private Provider<CookieManager> provideCookieManagerProvider;
  private Provider<EventManager> provideEventManagerProvider;
  private Provider<AuthManager> authManagerProvider;
  private Provider<AppPreferences> appPreferencesProvider;
  /**
   * Holds the HTTP client used for REST calls, which is built with the cookie manager and app
   * preferences. provideWebSocketClientProvider has the same element type but a different source,
   * so the two fields must not be swapped when wiring a new consumer.
   */
  private Provider<OkHttpClient> provideClientProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<PushRequestSerializer> pushRequestSerializerProvider;
  private Provider<PushApi> pushApiProvider;
  private Provider<PushPreferences> providePushPreferencesProvider;
  private Provider<ExecutorService> provideExecutorProvider;
  private Provider<CrashlyticsAdapter> provideCrashlyticsProvider;
  /**
   * Holds an unscoped provider, so each get() yields a new TaskRunner. The scoped TaskExecutor
   * that is built from this provider exists only once.
   */
  private Provider<TaskRunner> taskRunnerProvider;
  private Provider<TaskExecutor> taskExecutorProvider;
  private Provider<FavoritesManager> favoritesManagerProvider;
  private Provider<PushManager> pushManagerProvider;
  /**
   * MembersInjector fields fill the injected fields of an object that has already been created
   * elsewhere and passed in. They never construct that object themselves.
   */
  private MembersInjector<MainPreferencesFragment> mainPreferencesFragmentMembersInjector;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<SportsApi> provideSportsApiProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<ShowAdHolder> showAdHolderProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<FontPreferencesFragment> fontPreferencesFragmentMembersInjector;
  private Provider<LoadFavoritesByTypeTask> loadFavoritesByTypeTaskProvider;
  private Provider<AddToFavoritesTask> addToFavoritesTaskProvider;
  private Provider<RemoveFromFavoritesTask> removeFromFavoritesTaskProvider;
  private Provider<AsyncFavManager> asyncFavManagerProvider;
  private MembersInjector<PushesPageBaseFragment> pushesPageBaseFragmentMembersInjector;
  private Provider<PollSelectionTask> pollSelectionTaskProvider;
  private Provider<StatusFormatter> statusFormatterProvider;
  private Provider<MatchBuilder> matchBuilderProvider;
  private Provider<PollsBuilder> pollsBuilderProvider;
  private Provider<CategoriesManager> provideCategoriesManagerProvider;
  private Provider<FeedItemBuilder> feedItemBuilderProvider;
  private Provider<LoadIndexPageTask> loadIndexPageTaskProvider;
  private Provider<VotePollTask> votePollTaskProvider;
  private Provider<LoadNewsTask> loadNewsTaskProvider;
  private Provider<LoadPostsTask> loadPostsTaskProvider;
  private Provider<LoadTagFeedTask> loadTagFeedTaskProvider;
  private Provider<LoadArticlesTask> loadArticlesTaskProvider;
  private Provider<CalendarManager> provideCalendarManagerProvider;
  private Provider<CalendarMatchItemBuilder> calendarMatchItemBuilderProvider;
  private Provider<LoadTeamFeedTask> loadTeamFeedTaskProvider;
  private Provider<ContentManager> contentManagerProvider;
  private Provider<ShowImgsHolder> showImgsHolderProvider;
  private MembersInjector<IndexPageMainFragment> indexPageMainFragmentMembersInjector;
  private MembersInjector<UiPreferencesFragment> uiPreferencesFragmentMembersInjector;
  private MembersInjector<PhotoGalleryFragment> photoGalleryFragmentMembersInjector;
  private MembersInjector<CategoriesFragment> categoriesFragmentMembersInjector;
  private Provider<InputMethodManager> provideInputMethodManagerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<ToolbarActivity> toolbarActivityMembersInjector;
  private Provider<SendCommentTask> sendCommentTaskProvider;
  private MembersInjector<NewCommentActivity> newCommentActivityMembersInjector;
  private MembersInjector<ArticlesFragment> articlesFragmentMembersInjector;
  private Provider<RateCommentTask> rateCommentTaskProvider;
  private Provider<CommentItemBuilder> commentItemBuilderProvider;
  private Provider<LoadCommentsTask> loadCommentsTaskProvider;
  private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;
  /**
   * Holds the Android id as a plain String provider. It is not cached, so every get() calls the
   * AppModule method again.
   */
  private Provider<String> provideAndroidIdProvider;
  private Provider<SendSupportMailTask> sendSupportMailTaskProvider;
  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;
  private Provider<LoadOurAppsTask> loadOurAppsTaskProvider;
  private MembersInjector<OurAppsFragment> ourAppsFragmentMembersInjector;
  private Provider<MatchApi> matchApiProvider;
  private MembersInjector<AppLinkActivity> appLinkActivityMembersInjector;
  private Provider<TrackAdTask> trackAdTaskProvider;
  private Provider<RateFeedTask> rateFeedTaskProvider;
  private MembersInjector<ContentActivity> contentActivityMembersInjector;
  private Provider<UserInfoTask> userInfoTaskProvider;
  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;
  private MembersInjector<TagFeedFragment> tagFeedFragmentMembersInjector;
  private Provider<BookmarksManager> provideBookmarksManagerProvider;
  private Provider<LoadDetailsTask> loadDetailsTaskProvider;
  private Provider<FeedContentBuilder> feedContentBuilderProvider;
  private Provider<LoadContentTask> loadContentTaskProvider;
  private Provider<AddBookmarkTask> addBookmarkTaskProvider;
  private Provider<BuildContentTask> buildContentTaskProvider;
  private Provider<RemoveBookmarkTask> removeBookmarkTaskProvider;
  private MembersInjector<ContentFragment> contentFragmentMembersInjector;
  private Provider<CacheCategoriesTask> cacheCategoriesTaskProvider;
  private Provider<FactApi> provideFactApiProvider;
  private Provider<FactManager> factManagerProvider;
  private Provider<UpdateFactsTask> updateFactsTaskProvider;
  private Provider<SharedPreferences> provideSessionPreferencesProvider;
  /**
   * Holds the app version as a boxed Integer. Like the id above it is not cached, and
   * SessionManager is built with this provider.
   */
  private Provider<Integer> provideAppVersionProvider;
  private Provider<SessionManager> sessionManagerProvider;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<PostsFragment> postsFragmentMembersInjector;
  private Provider<CacheHelper> cacheHelperProvider;
  private Provider<Glide> provideGlideProvider;
  private MembersInjector<DebugActivity> debugActivityMembersInjector;
  private Provider<AuthTask> authTaskProvider;
  private Provider<AuthVkTask> authVkTaskProvider;
  private Provider<AuthFbTask> authFbTaskProvider;
  private Provider<SocialAuthInfoTask> socialAuthInfoTaskProvider;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<NewsFragment> newsFragmentMembersInjector;
  private Provider<FavoriteTask> favoriteTaskProvider;
  private Provider<BitmapPool> provideBitmapPoolProvider;
  private Provider<RequestManager> provideImageLoaderProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private MembersInjector<TagActivityBase> tagActivityBaseMembersInjector;
  private Provider<AssetHelper> assetHelperProvider;
  private Provider<TeamApi> provideTeamApiProvider;
  private Provider<TeamInfoTask> teamInfoTaskProvider;
  private MembersInjector<TeamActivity> teamActivityMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<MatchOnlineBuilder> matchOnlineBuilderProvider;
  private Provider<MatchOnlineTask> matchOnlineTaskProvider;
  private Provider<HideNotificationTask> hideNotificationTaskProvider;
  /**
   * Holds a second OkHttpClient binding, whose factory takes only the ApiModule. It therefore does
   * not carry the cookie manager or preferences that are wired into provideClientProvider.
   */
  private Provider<OkHttpClient> provideWebSocketClientProvider;
  private Provider<ChatService> chatServiceProvider;
  private Provider<ChatDelegate> chatDelegateProvider;
  private MembersInjector<MatchActivity> matchActivityMembersInjector;
  private Provider<SignUpTask> signUpTaskProvider;
  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;
  private Provider<MvpAllPlayersTask> mvpAllPlayersTaskProvider;
  private MembersInjector<MvpActivityBase> mvpActivityBaseMembersInjector;
  private Provider<MvpVoteTask> mvpVoteTaskProvider;
  private MembersInjector<PickMvpActivity> pickMvpActivityMembersInjector;
  private MembersInjector<ProfileActivity> profileActivityMembersInjector;
  private Provider<PrepareBookmarksTask> prepareBookmarksTaskProvider;
  private MembersInjector<BookmarksFragment> bookmarksFragmentMembersInjector;
  private Provider<TournamentApi> provideTournamentApiProvider;
  private Provider<TournamentInfoTask> tournamentInfoTaskProvider;
  private Provider<TournamentStatSeasonsTask> tournamentStatSeasonsTaskProvider;
  private MembersInjector<TournamentActivity> tournamentActivityMembersInjector;
  private Provider<GoogleRegistrationTask> googleRegistrationTaskProvider;
  private MembersInjector<GoogleLoginActivity> googleLoginActivityMembersInjector;
  private Provider<SendPasswordRestoreMail> sendPasswordRestoreMailProvider;
  private MembersInjector<PasswordRestoreDialog> passwordRestoreDialogMembersInjector;
  private Provider<PopularItemsApi> providePopularItemsApiProvider;
  private Provider<PopularItemsTask> popularItemsTaskProvider;
  private Provider<SearchTagsApi> searchTagsApiProvider;
  private Provider<SearchTagsTask> searchTagsTaskProvider;
  private MembersInjector<AddFavoriteItemActivity> addFavoriteItemActivityMembersInjector;
  private Provider<GetTournamentsTask> getTournamentsTaskProvider;
  private MembersInjector<AddFavoriteTournamentActivity> addFavoriteTournamentActivityMembersInjector;
  private MembersInjector<EventSupportFragment> eventSupportFragmentMembersInjector;
  private MembersInjector<ZeroDataFragment> zeroDataFragmentMembersInjector;
  private Provider<CalendarMatchesTask> calendarMatchesTaskProvider;
  private Provider<TournamentItemBuilder> tournamentItemBuilderProvider;
  private Provider<TournamentsTask> tournamentsTaskProvider;
  private Provider<MatchesTask> matchesTaskProvider;
  private Provider<FavoriteMatchesTask> favoriteMatchesTaskProvider;
  private Provider<CalendarDelegate> calendarDelegateProvider;
  private Provider<MatchCenterDelegate> matchCenterDelegateProvider;
  private MembersInjector<MatchCenterPageFragment> matchCenterPageFragmentMembersInjector;
  private MembersInjector<BaseMatchFragment> baseMatchFragmentMembersInjector;
  private Provider<LegendBuilder> legendBuilderProvider;
  private Provider<TournamentTableBuilder> tournamentTableBuilderProvider;
  private Provider<TournamentTableTask> tournamentTableTaskProvider;
  private MembersInjector<MatchTournamentFragment> matchTournamentFragmentMembersInjector;
  private Provider<VoteTask> voteTaskProvider;
  private Provider<RutubeApi> rutubeApiProvider;
  private Provider<RuTubeThumbLoader> ruTubeThumbLoaderProvider;
  private Provider<LoadLiveVideosTask> loadLiveVideosTaskProvider;
  private Provider<LiveMessageBuilder> liveMessageBuilderProvider;
  private Provider<GoalsByPeriodFormatter> goalsByPeriodFormatterProvider;
  private Provider<StadiumFormatter> stadiumFormatterProvider;
  private Provider<RefereeFormatter> refereeFormatterProvider;
  private Provider<MatchOnlineStateBuilder> matchOnlineStateBuilderProvider;
  private Provider<MatchOnlineStateTask> matchOnlineStateTaskProvider;
  private MembersInjector<MatchOnlineFragment> matchOnlineFragmentMembersInjector;
  private Provider<MatchArrangementTask> matchArrangementTaskProvider;
  private Provider<FootballMatchLineUpBuilder> footballMatchLineUpBuilderProvider;
  private Provider<HockeyMatchLineUpBuilder> hockeyMatchLineUpBuilderProvider;
  private Provider<MatchLineUpTask> matchLineUpTaskProvider;
  private Provider<MvpVotingAvailabilityTask> mvpVotingAvailabilityTaskProvider;
  private Provider<PlayerApi> providePlayerApiProvider;
  private Provider<PlayerPopUpTask> playerPopUpTaskProvider;
  private Provider<MvpPlayersTask> mvpPlayersTaskProvider;
  private Provider<MvpVotingDelegate> mvpVotingDelegateProvider;
  private MembersInjector<MatchSetUpFragment> matchSetUpFragmentMembersInjector;
  private Provider<VideoApi> provideVideoApiProvider;
  private Provider<VideoBuilder> videoBuilderProvider;
  private Provider<LoadVideosTask> loadVideosTaskProvider;
  private Provider<LikeVideoTask> likeVideoTaskProvider;
  private MembersInjector<MatchVideoFragment> matchVideoFragmentMembersInjector;
  private Provider<PlayerInfoTask> playerInfoTaskProvider;
  private MembersInjector<PlayerActivity> playerActivityMembersInjector;
  private Provider<ChatApi> chatApiProvider;
  private Provider<MatchChatTask> matchChatTaskProvider;
  private Provider<SendMessageTask> sendMessageTaskProvider;
  private MembersInjector<MatchChatFragment> matchChatFragmentMembersInjector;
  private Provider<MatchTeamsStatTask> matchTeamsStatTaskProvider;
  private Provider<TeamsMatchesTask> teamsMatchesTaskProvider;
  private Provider<TeamsMatchesDelegate> teamsMatchesDelegateProvider;
  private MembersInjector<MatchStatsFragment> matchStatsFragmentMembersInjector;
  private Provider<LoadFavoritesTask> loadFavoritesTaskProvider;
  private Provider<UpdateFavoriteTeamImageTask> updateFavoriteTeamImageTaskProvider;
  private MembersInjector<FavoritesListFragment> favoritesListFragmentMembersInjector;
  private MembersInjector<BuySubscriptionActivity> buySubscriptionActivityMembersInjector;
  private MembersInjector<AddFavoriteTournamentFragment> addFavoriteTournamentFragmentMembersInjector;
  private MembersInjector<TabFragmentBase> tabFragmentBaseMembersInjector;
  private MembersInjector<TournamentFragmentBase> tournamentFragmentBaseMembersInjector;
  private Provider<TournamentCalendarTask> tournamentCalendarTaskProvider;
  private MembersInjector<TournamentCalendarFragment> tournamentCalendarFragmentMembersInjector;
  private Provider<LoadTableTask> loadTableTaskProvider;
  private Provider<BuildTableTask> buildTableTaskProvider;
  private MembersInjector<TournamentTableFragment> tournamentTableFragmentMembersInjector;
  private MembersInjector<TournamentFeedFragment> tournamentFeedFragmentMembersInjector;
  private Provider<TournamentStatTask> tournamentStatTaskProvider;
  private Provider<TournamentStatsBuilder> tournamentStatsBuilderProvider;
  private MembersInjector<TournamentStatFragment> tournamentStatFragmentMembersInjector;
  private MembersInjector<TeamFragmentBase> teamFragmentBaseMembersInjector;
  private Provider<TeamMatchItemBuilder> teamMatchItemBuilderProvider;
  private Provider<BuildTeamCalendarTask> buildTeamCalendarTaskProvider;
  private Provider<TeamCalendarSeasonsTask> teamCalendarSeasonsTaskProvider;
  private Provider<TeamCalendarTask> teamCalendarTaskProvider;
  private MembersInjector<TeamCalendarFragment> teamCalendarFragmentMembersInjector;
  private MembersInjector<TeamProfileFragment> teamProfileFragmentMembersInjector;
  private Provider<TeamLineUpFragmentTask> teamLineUpFragmentTaskProvider;
  private MembersInjector<TeamLineUpFragment> teamLineUpFragmentMembersInjector;
  private Provider<TeamStatSeasonsTask> teamStatSeasonsTaskProvider;
  private Provider<FootballTeamStatBuilder> footballTeamStatBuilderProvider;
  private Provider<HockeyTeamStatBuilder> hockeyTeamStatBuilderProvider;
  private Provider<TeamStatTask> teamStatTaskProvider;
  private MembersInjector<TeamStatFragment> teamStatFragmentMembersInjector;
  private MembersInjector<PlayerFragmentBase> playerFragmentBaseMembersInjector;
  private Provider<PlayerStatSeasonsTask> playerStatSeasonsTaskProvider;
  private Provider<PlayerStatTask> playerStatTaskProvider;
  private Provider<FootballPlayerStatsBuilder> footballPlayerStatsBuilderProvider;
  private Provider<HockeyPlayerStatsBuilder> hockeyPlayerStatsBuilderProvider;
  private MembersInjector<PlayerStatFragment> playerStatFragmentMembersInjector;
  private MembersInjector<PlayerFeedFragment> playerFeedFragmentMembersInjector;
  /**
   * The suffix 2 keeps this field apart from popularItemsTaskProvider, whose element type is the
   * common-package PopularItemsTask. Because the generic types differ, assigning one field's
   * provider to the other would not compile.
   */
  private Provider<ru.pelrorex.task.stats.PopularItemsTask> popularItemsTaskProvider2;
  private Provider<StatsItemsTask> statsItemsTaskProvider;
  private MembersInjector<StatisticsFragment> statisticsFragmentMembersInjector;
  private Provider<UpdateVip> updateVipProvider;
  private Provider<ResetRatingCounter> resetRatingCounterProvider;
  private Provider<TransferCookies> transferCookiesProvider;
  private Provider<ResetSessionCounter> resetSessionCounterProvider;
  private Provider<TransferBookmarks> transferBookmarksProvider;
  private MembersInjector<UpdateManager> updateManagerMembersInjector;
  private Provider<PlayerCareerTask> playerCareerTaskProvider;
  private Provider<PlayerInfoItemBuilder> playerInfoItemBuilderProvider;
  private Provider<FootballPlayerCareerBuilder> footballPlayerCareerBuilderProvider;
  private Provider<HockeyPlayerCareerBuilder> hockeyPlayerCareerBuilderProvider;
  private MembersInjector<PlayerCareerFragment> playerCareerFragmentMembersInjector;
  /**
   * Holds providers for types that are package-private in ru.pelrorex.task.center, because this
   * class cannot name them directly. It is created before the constructor body runs, so
   * initialize2 can already write into it.
   */
  private final DaggerAppComponent_PackageProxy ru_pelrorex_task_center_Proxy = new DaggerAppComponent_PackageProxy();

  /**
   * Runs the five wiring steps strictly in this order. Each step reads fields that an earlier one
   * assigned: for example, initialize2 reads matchApiProvider from initialize1, and initialize3
   * reads tabFragmentBaseMembersInjector from initialize2. Reordering the steps would hand a null
   * provider to a factory.
   */
  private DaggerAppComponent(Builder builder) {
    // This check runs only when Java assertions are enabled. Otherwise a null builder first fails
    // when initialize reads builder.appModule.
    assert builder != null;
    initialize(builder);
    initialize1(builder);
    initialize2(builder);
    initialize3(builder);
    initialize4(builder);
  }

  /**
   * This is the only way to obtain a Builder. Set appModule on it, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First wiring step. It sets up analytics, cookies, auth, HTTP and JSON, push, task execution,
   * the base fragment and activity injectors, and the first feed tasks. Every statement uses only
   * providers assigned above it, so moving a statement upward past one of its inputs would pass
   * null into that factory.
   */
  private void initialize(final Builder builder) {

    // The Appmetrica factory has no dependencies, and wrapping it in ScopedProvider yields one
    // Appmetrica per component.
    this.appmetricaProvider = ScopedProvider.create(Appmetrica_Factory.create());

    // The context provider is not cached, so every get() asks the AppModule again. A large share
    // of later factories take this provider, so it has to be assigned near the top.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);

    // GA is built from the context provider assigned on the line above.
    this.gAProvider = ScopedProvider.create(GA_Factory.create(provideContextProvider));

    // Analytics is built from the two cached trackers above. Because Analytics is scoped too,
    // getAnalytics and every injected analytics field see the same instance.
    this.analyticsProvider =
        ScopedProvider.create(
            Analytics_Factory.create(appmetricaProvider, gAProvider));

    // The persistent cookie store is built from the context and cached, so exactly one store sits
    // behind the cookie manager below.
    this.persistentCookieStoreProvider =
        ScopedProvider.create(PersistentCookieStore_Factory.create(provideContextProvider));

    // The CookieManager comes from the ApiModule and sits on top of the shared store. It is
    // scoped, so AuthManager, the REST client, DebugActivity, GoogleLoginActivity and
    // TransferCookies all receive this one manager.
    this.provideCookieManagerProvider =
        ScopedProvider.create(
            ApiModule_ProvideCookieManagerFactory.create(
                builder.apiModule, persistentCookieStoreProvider));

    // The EventManager is scoped, so task runners, managers and the injected screens all receive
    // the same instance.
    this.provideEventManagerProvider =
        ScopedProvider.create(AppModule_ProvideEventManagerFactory.create(builder.appModule));

    // AuthManager needs the context, the shared cookie manager and the event manager, so all three
    // of those assignments must stay above this line.
    this.authManagerProvider =
        ScopedProvider.create(
            AuthManager_Factory.create(
                provideContextProvider, provideCookieManagerProvider, provideEventManagerProvider));

    // AppPreferences is built from the context and cached. The REST client, both ad and image
    // holders, and several screens and tasks read this one object.
    this.appPreferencesProvider =
        ScopedProvider.create(AppPreferences_Factory.create(provideContextProvider));

    // The REST client takes the cookie manager and AppPreferences. Being scoped, it is shared by
    // PushApi just below and by Retrofit further down.
    this.provideClientProvider =
        ScopedProvider.create(
            ApiModule_ProvideClientFactory.create(
                builder.apiModule, provideCookieManagerProvider, appPreferencesProvider));

    // One Gson instance exists per component. It is used by Retrofit, PushApi, ChatService,
    // ChatApi, RutubeApi, the bookmark tasks, AssetHelper and others.
    this.provideGsonProvider =
        ScopedProvider.create(ApiModule_ProvideGsonFactory.create(builder.apiModule));

    // The push request serializer has no inputs and is cached, so PushApi always works with the
    // same one.
    this.pushRequestSerializerProvider =
        ScopedProvider.create(PushRequestSerializer_Factory.create());

    // PushApi is built straight from the REST client, Gson and the serializer rather than from
    // Retrofit. That is why it can appear before provideRetrofitProvider is assigned.
    this.pushApiProvider =
        ScopedProvider.create(
            PushApi_Factory.create(
                provideClientProvider,
                provideGsonProvider,
                pushRequestSerializerProvider));

    // Push preferences come from the ApiModule and the context. getPushPreferences returns this
    // cached object, and the support mail task, the password restore task and DebugActivity read
    // it too.
    this.providePushPreferencesProvider =
        ScopedProvider.create(
            ApiModule_ProvidePushPreferencesFactory.create(
                builder.apiModule, provideContextProvider));

    // The ExecutorService comes from the AppModule and is cached, so every task that runs through
    // TaskExecutor shares one executor.
    this.provideExecutorProvider =
        ScopedProvider.create(AppModule_ProvideExecutorFactory.create(builder.appModule));

    // CrashlyticsAdapter is cached, and TaskRunner receives its provider together with the event
    // manager.
    this.provideCrashlyticsProvider =
        ScopedProvider.create(AppModule_ProvideCrashlyticsFactory.create(builder.appModule));

    // This provider is not wrapped in ScopedProvider, so each request for a TaskRunner builds a
    // new one from the cached event manager and CrashlyticsAdapter.
    this.taskRunnerProvider =
        TaskRunner_Factory.create(provideEventManagerProvider, provideCrashlyticsProvider);

    // TaskExecutor is cached and built from the executor and TaskRunner providers. The base
    // screens, AsyncFavManager, ContentManager, PushManager and UpdateManager all receive this
    // single instance.
    this.taskExecutorProvider =
        ScopedProvider.create(
            TaskExecutor_Factory.create(provideExecutorProvider, taskRunnerProvider));

    // FavoritesManager has no dependencies and is cached, so every consumer, from PushManager to
    // the favorites list, receives the same object.
    this.favoritesManagerProvider =
        ScopedProvider.create(FavoritesManager_Factory.create());

    // PushManager combines the context, PushApi, push preferences, the task executor and
    // FavoritesManager, all of which are assigned above. getPushManager and every injected
    // PushManager field return this cached instance.
    this.pushManagerProvider =
        ScopedProvider.create(
            PushManager_Factory.create(
                provideContextProvider,
                pushApiProvider,
                providePushPreferencesProvider,
                taskExecutorProvider,
                favoritesManagerProvider));

    // Passing noOp as the first argument means no superclass fields are filled for
    // MainPreferencesFragment. Only its own five dependencies are set: analytics, auth, push,
    // events and preferences.
    this.mainPreferencesFragmentMembersInjector =
        MainPreferencesFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            analyticsProvider,
            authManagerProvider,
            pushManagerProvider,
            provideEventManagerProvider,
            appPreferencesProvider);

    // Retrofit is built from the same client and Gson that PushApi uses. Every ApiModule API
    // provider below, and MatchApi, SearchTagsApi and ChatApi, are created from this one Retrofit.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            ApiModule_ProvideRetrofitFactory.create(
                builder.apiModule, provideClientProvider, provideGsonProvider));

    // SportsApi is the dependency that most tasks in this file take. It is cached, so all of those
    // tasks call through one object.
    this.provideSportsApiProvider =
        ScopedProvider.create(
            ApiModule_ProvideSportsApiFactory.create(builder.apiModule, provideRetrofitProvider));

    // Resources are not cached, so each get() goes back to the AppModule.
    this.provideResourcesProvider = AppModule_ProvideResourcesFactory.create(builder.appModule);

    // ShowAdHolder reads AppPreferences and is cached. The base screens, FeedItemBuilder,
    // SplashActivity and BuySubscriptionActivity all share it.
    this.showAdHolderProvider =
        ScopedProvider.create(ShowAdHolder_Factory.create(appPreferencesProvider));

    // This injector sets BaseFragment's eight fields and has no superclass fields of its own. Many
    // fragment injectors below take it as their first argument, so injecting any of those
    // fragments fills these base fields first and then the subclass's own fields.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideResourcesProvider,
            provideEventManagerProvider,
            analyticsProvider,
            provideSportsApiProvider,
            authManagerProvider,
            taskExecutorProvider,
            appPreferencesProvider,
            showAdHolderProvider);

    // Worked example for inject(FontPreferencesFragment): the eight BaseFragment fields are filled
    // first, then AppPreferences and EventManager are set.
    this.fontPreferencesFragmentMembersInjector =
        FontPreferencesFragment_MembersInjector.create(
            baseFragmentMembersInjector, appPreferencesProvider, provideEventManagerProvider);

    // This is an unscoped task factory, so each get() builds a new LoadFavoritesByTypeTask over
    // the shared FavoritesManager. The noOp argument means no field injection follows
    // construction.
    this.loadFavoritesByTypeTaskProvider =
        LoadFavoritesByTypeTask_Factory.create(
            MembersInjectors.<LoadFavoritesByTypeTask>noOp(), favoritesManagerProvider);

    // Both the add-favorite and remove-favorite tasks go through PushManager, but only the add
    // task also takes FavoritesManager.
    this.addToFavoritesTaskProvider =
        AddToFavoritesTask_Factory.create(pushManagerProvider, favoritesManagerProvider);

    this.removeFromFavoritesTaskProvider =
        RemoveFromFavoritesTask_Factory.create(pushManagerProvider);

    // AsyncFavManager is cached and built from the task executor and the three favorite task
    // providers above. That is why those three must be assigned first.
    this.asyncFavManagerProvider =
        ScopedProvider.create(
            AsyncFavManager_Factory.create(
                taskExecutorProvider,
                addToFavoritesTaskProvider,
                removeFromFavoritesTaskProvider,
                loadFavoritesByTypeTaskProvider));

    // This injector for the push settings page fills no superclass fields. It receives the
    // favorites-by-type task provider directly, in addition to AsyncFavManager, which was built
    // from that same provider.
    this.pushesPageBaseFragmentMembersInjector =
        PushesPageBaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            loadFavoritesByTypeTaskProvider,
            asyncFavManagerProvider,
            provideEventManagerProvider,
            pushManagerProvider,
            taskExecutorProvider);

    // PollSelectionTask needs only SportsApi. The same applies to VotePollTask, RateCommentTask,
    // TrackAdTask, RateFeedTask and the plain auth tasks below.
    this.pollSelectionTaskProvider =
        PollSelectionTask_Factory.create(
            MembersInjectors.<PollSelectionTask>noOp(), provideSportsApiProvider);

    // StatusFormatter is unscoped and reads Resources. MatchBuilder and MatchOnlineStateBuilder
    // each receive this provider.
    this.statusFormatterProvider =
        StatusFormatter_Factory.create(
            MembersInjectors.<StatusFormatter>noOp(), provideResourcesProvider);

    // Each get() builds a new MatchBuilder over the context and StatusFormatter. The index page
    // task, MatchesTask and FavoriteMatchesTask all take this provider.
    this.matchBuilderProvider =
        MatchBuilder_Factory.create(
            MembersInjectors.<MatchBuilder>noOp(), provideContextProvider, statusFormatterProvider);

    this.pollsBuilderProvider = PollsBuilder_Factory.create(provideContextProvider);

    // CategoriesManager comes from the AppModule and is cached. FeedItemBuilder, the categories
    // fragments, bookmarks and category caching share it.
    this.provideCategoriesManagerProvider =
        ScopedProvider.create(AppModule_ProvideCategoriesManagerFactory.create(builder.appModule));

    // FeedItemBuilder is unscoped, so each feed task gets its own builder. All of those builders
    // share the cached ad holder and CategoriesManager.
    this.feedItemBuilderProvider =
        FeedItemBuilder_Factory.create(
            provideContextProvider, showAdHolderProvider, provideCategoriesManagerProvider);

    // The index page task combines SportsApi with four builders. The TrendsBuilder factory is
    // created inline and stored in no field, so no other binding reuses it.
    this.loadIndexPageTaskProvider =
        LoadIndexPageTask_Factory.create(
            MembersInjectors.<LoadIndexPageTask>noOp(),
            provideSportsApiProvider,
            matchBuilderProvider,
            pollsBuilderProvider,
            TrendsBuilder_Factory.create(),
            feedItemBuilderProvider);

    // VotePollTask uses SportsApi only, just like the poll selection task above.
    this.votePollTaskProvider =
        VotePollTask_Factory.create(
            MembersInjectors.<VotePollTask>noOp(), provideSportsApiProvider);

    // The news, posts, articles and tag-feed tasks share one shape, SportsApi plus
    // FeedItemBuilder, and the tag-feed task also takes the context.
    this.loadNewsTaskProvider =
        LoadNewsTask_Factory.create(
            MembersInjectors.<LoadNewsTask>noOp(), provideSportsApiProvider, feedItemBuilderProvider);

    this.loadPostsTaskProvider =
        LoadPostsTask_Factory.create(
            MembersInjectors.<LoadPostsTask>noOp(), provideSportsApiProvider, feedItemBuilderProvider);

    this.loadTagFeedTaskProvider =
        LoadTagFeedTask_Factory.create(
            MembersInjectors.<LoadTagFeedTask>noOp(),
            provideContextProvider,
            provideSportsApiProvider,
            feedItemBuilderProvider);

    this.loadArticlesTaskProvider =
        LoadArticlesTask_Factory.create(
            MembersInjectors.<LoadArticlesTask>noOp(),
            provideSportsApiProvider,
            feedItemBuilderProvider);

    // CalendarManager is built from Resources and cached. The calendar, match-online and team and
    // tournament calendar code all use one instance.
    this.provideCalendarManagerProvider =
        ScopedProvider.create(
            AppModule_ProvideCalendarManagerFactory.create(
                builder.appModule, provideResourcesProvider));

    // Unlike most builders here, this item builder is scoped, so the team feed task,
    // TeamsMatchesDelegate and the tournament calendar task share one builder.
    this.calendarMatchItemBuilderProvider =
        ScopedProvider.create(
            CalendarMatchItemBuilder_Factory.create(
                MembersInjectors.<CalendarMatchItemBuilder>noOp(), provideContextProvider));

    // LoadTeamFeedTask has six inputs, including CalendarManager and CalendarMatchItemBuilder, so
    // it must come after both of them.
    this.loadTeamFeedTaskProvider =
        LoadTeamFeedTask_Factory.create(
            MembersInjectors.<LoadTeamFeedTask>noOp(),
            provideContextProvider,
            provideSportsApiProvider,
            feedItemBuilderProvider,
            provideCalendarManagerProvider,
            favoritesManagerProvider,
            calendarMatchItemBuilderProvider);

    // ContentManager is cached and built from the five feed task providers plus the executor and
    // event manager. The feed fragments, ContentActivity and the team, tournament and player feeds
    // all share it.
    this.contentManagerProvider =
        ScopedProvider.create(
            ContentManager_Factory.create(
                taskExecutorProvider,
                provideEventManagerProvider,
                loadNewsTaskProvider,
                loadPostsTaskProvider,
                loadTagFeedTaskProvider,
                loadArticlesTaskProvider,
                loadTeamFeedTaskProvider));

    // ShowImgsHolder is not cached, so each injection point gets its own holder. All of those
    // holders sit on the shared AppPreferences.
    this.showImgsHolderProvider =
        ShowImgsHolder_Factory.create(provideContextProvider, appPreferencesProvider);

    // The index page injector fills the base fragment fields first, then the poll, index and vote
    // tasks, ContentManager and ShowImgsHolder.
    this.indexPageMainFragmentMembersInjector =
        IndexPageMainFragment_MembersInjector.create(
            baseFragmentMembersInjector,
            pollSelectionTaskProvider,
            loadIndexPageTaskProvider,
            votePollTaskProvider,
            contentManagerProvider,
            showImgsHolderProvider);

    // With a noOp superclass argument, UiPreferencesFragment receives AppPreferences and nothing
    // else.
    this.uiPreferencesFragmentMembersInjector =
        UiPreferencesFragment_MembersInjector.create(
            MembersInjectors.noOp(), appPreferencesProvider);

    // PhotoGalleryFragment has no fields of its own to inject, so its injector simply runs the
    // BaseFragment injector.
    this.photoGalleryFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    // CategoriesFragment adds CategoriesManager on top of the base fields. ArticlesFragment,
    // NewsFragment and StatisticsFragment are built on this injector.
    this.categoriesFragmentMembersInjector =
        CategoriesFragment_MembersInjector.create(baseFragmentMembersInjector, provideCategoriesManagerProvider);

    // InputMethodManager is cached, and only BaseActivity's injector takes it.
    this.provideInputMethodManagerProvider =
        ScopedProvider.create(
            AppModule_ProvideInputMethodManagerFactory.create(builder.appModule));

    // This injector sets BaseActivity's nine fields and starts from noOp. Most activity injectors
    // below reach it, either directly or through toolbarActivityMembersInjector; SplashActivity's
    // injector is the exception and starts from noOp itself.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSportsApiProvider,
            showAdHolderProvider,
            analyticsProvider,
            taskExecutorProvider,
            pushManagerProvider,
            authManagerProvider,
            provideEventManagerProvider,
            appPreferencesProvider,
            provideInputMethodManagerProvider);

    // ToolbarActivity adds no injected fields, so its injector just runs BaseActivity's. The many
    // activities built on ToolbarActivity pass through here.
    this.toolbarActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    // Sending a comment needs the context and SportsApi.
    this.sendCommentTaskProvider =
        SendCommentTask_Factory.create(
            MembersInjectors.<SendCommentTask>noOp(), provideContextProvider, provideSportsApiProvider);

    // Injection order for NewCommentActivity: the BaseActivity fields are filled through the
    // toolbar link, then SendCommentTask is set.
    this.newCommentActivityMembersInjector =
        NewCommentActivity_MembersInjector.create(toolbarActivityMembersInjector, sendCommentTaskProvider);

    // ArticlesFragment passes through the categories and base fragment injectors, then adds
    // ShowImgsHolder, EventManager and ContentManager.
    this.articlesFragmentMembersInjector =
        ArticlesFragment_MembersInjector.create(
            categoriesFragmentMembersInjector,
            showImgsHolderProvider,
            provideEventManagerProvider,
            contentManagerProvider);

    // RateCommentTask is passed to both CommentsFragment and ContentFragment. The factory is
    // unscoped, so each of them receives its own task objects.
    this.rateCommentTaskProvider =
        RateCommentTask_Factory.create(
            MembersInjectors.<RateCommentTask>noOp(), provideSportsApiProvider);

    // CommentItemBuilder needs only the context. The comment loading task and the feed details
    // task take it.
    this.commentItemBuilderProvider = CommentItemBuilder_Factory.create(provideContextProvider);
  }

  /**
   * Second wiring step. It covers comments, support mail, content screens, bookmarks, facts,
   * sessions, login, team and match activities, MVP, tournament and favorite-search screens, and
   * the first match-centre tasks. It reads many fields set in initialize, so it must run after it.
   */
  private void initialize1(final Builder builder) {

    // This depends on commentItemBuilderProvider, which is the last field assigned in the previous
    // step.
    this.loadCommentsTaskProvider =
        LoadCommentsTask_Factory.create(
            MembersInjectors.<LoadCommentsTask>noOp(),
            provideSportsApiProvider,
            commentItemBuilderProvider);

    // CommentsFragment adds the rate and load comment tasks on top of the base fragment fields.
    this.commentsFragmentMembersInjector =
        CommentsFragment_MembersInjector.create(
            baseFragmentMembersInjector, rateCommentTaskProvider, loadCommentsTaskProvider);

    // This Android id provider is unscoped. The support mail task and the password restore task
    // each take it together with push preferences.
    this.provideAndroidIdProvider = AppModule_ProvideAndroidIdFactory.create(builder.appModule);

    // SendSupportMailTask receives the context, the Android id and push preferences.
    this.sendSupportMailTaskProvider =
        SendSupportMailTask_Factory.create(
            MembersInjectors.<SendSupportMailTask>noOp(),
            provideContextProvider,
            provideAndroidIdProvider,
            providePushPreferencesProvider);

    // The feedback screen passes through the toolbar chain, then receives the mail task and
    // Analytics.
    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(
            toolbarActivityMembersInjector, sendSupportMailTaskProvider, analyticsProvider);

    // Loading the "our apps" list uses SportsApi and AppPreferences.
    this.loadOurAppsTaskProvider =
        LoadOurAppsTask_Factory.create(
            MembersInjectors.<LoadOurAppsTask>noOp(), provideSportsApiProvider, appPreferencesProvider);

    this.ourAppsFragmentMembersInjector =
        OurAppsFragment_MembersInjector.create(baseFragmentMembersInjector, loadOurAppsTaskProvider);

    // MatchApi is built through its own factory from Retrofit, not through ApiModule, and is
    // cached. The match-centre, MVP, vote, line-up, chat-free stats and app link code all use it.
    this.matchApiProvider =
        ScopedProvider.create(MatchApi_Factory.create(provideRetrofitProvider));

    // AppLinkActivity builds on BaseActivity directly rather than on ToolbarActivity, and adds
    // MatchApi.
    this.appLinkActivityMembersInjector =
        AppLinkActivity_MembersInjector.create(baseActivityMembersInjector, matchApiProvider);

    this.trackAdTaskProvider =
        TrackAdTask_Factory.create(MembersInjectors.<TrackAdTask>noOp(), provideSportsApiProvider);

    this.rateFeedTaskProvider =
        RateFeedTask_Factory.create(
            MembersInjectors.<RateFeedTask>noOp(), provideSportsApiProvider);

    // ContentActivity passes through the toolbar chain, then receives ContentManager and the
    // ad-tracking and feed-rating tasks.
    this.contentActivityMembersInjector =
        ContentActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            contentManagerProvider,
            trackAdTaskProvider,
            rateFeedTaskProvider);

    // UserInfoTask reads SportsApi and Gson. ProfileFragment and SignUpActivity both take this
    // provider.
    this.userInfoTaskProvider =
        UserInfoTask_Factory.create(
            MembersInjectors.<UserInfoTask>noOp(), provideSportsApiProvider, provideGsonProvider);

    // ProfileFragment adds PushManager and UserInfoTask to the base fields.
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(
            baseFragmentMembersInjector, pushManagerProvider, userInfoTaskProvider);

    // TagFeedFragment adds ShowImgsHolder and ContentManager to the base fields.
    this.tagFeedFragmentMembersInjector =
        TagFeedFragment_MembersInjector.create(
            baseFragmentMembersInjector, showImgsHolderProvider, contentManagerProvider);

    // BookmarksManager comes from the AppModule and is cached. The add, remove, prepare and
    // transfer bookmark code shares one instance.
    this.provideBookmarksManagerProvider =
        ScopedProvider.create(AppModule_ProvideBookmarksManagerFactory.create(builder.appModule));

    // LoadDetailsTask needs both the feed item builder and the comment item builder.
    this.loadDetailsTaskProvider =
        LoadDetailsTask_Factory.create(
            MembersInjectors.<LoadDetailsTask>noOp(),
            provideSportsApiProvider,
            feedItemBuilderProvider,
            commentItemBuilderProvider);

    // FeedContentBuilder is unscoped, so LoadContentTask and BuildContentTask each receive their
    // own builders.
    this.feedContentBuilderProvider =
        FeedContentBuilder_Factory.create(provideContextProvider, appPreferencesProvider);

    this.loadContentTaskProvider =
        LoadContentTask_Factory.create(
            MembersInjectors.<LoadContentTask>noOp(),
            provideSportsApiProvider,
            feedContentBuilderProvider);

    // Adding a bookmark uses the context, Gson and the shared BookmarksManager, while removing one
    // below needs no Gson.
    this.addBookmarkTaskProvider =
        AddBookmarkTask_Factory.create(
            MembersInjectors.<AddBookmarkTask>noOp(),
            provideContextProvider,
            provideGsonProvider,
            provideBookmarksManagerProvider);

    this.buildContentTaskProvider =
        BuildContentTask_Factory.create(
            MembersInjectors.<BuildContentTask>noOp(), feedContentBuilderProvider);

    this.removeBookmarkTaskProvider =
        RemoveBookmarkTask_Factory.create(
            MembersInjectors.<RemoveBookmarkTask>noOp(), provideContextProvider, provideBookmarksManagerProvider);

    // ContentFragment fills the base fields plus nine others, including ContentManager, both
    // bookmark tasks and RateCommentTask.
    this.contentFragmentMembersInjector =
        ContentFragment_MembersInjector.create(
            baseFragmentMembersInjector,
            showImgsHolderProvider,
            contentManagerProvider,
            provideBookmarksManagerProvider,
            loadDetailsTaskProvider,
            loadContentTaskProvider,
            addBookmarkTaskProvider,
            rateCommentTaskProvider,
            buildContentTaskProvider,
            removeBookmarkTaskProvider);

    // Category caching reads CategoriesManager, AppPreferences and SportsApi. SplashActivity is
    // the only injector in this file that takes it.
    this.cacheCategoriesTaskProvider =
        CacheCategoriesTask_Factory.create(
            MembersInjectors.<CacheCategoriesTask>noOp(),
            provideCategoriesManagerProvider,
            appPreferencesProvider,
            provideSportsApiProvider);

    // FactApi comes from ApiModule over Retrofit, and UpdateFactsTask is its only consumer here.
    this.provideFactApiProvider =
        ScopedProvider.create(ApiModule_ProvideFactApiFactory.create(builder.apiModule, provideRetrofitProvider));

    // FactManager is cached and has no inputs. UpdateFactsTask, ZeroDataFragment, MvpActivityBase
    // and StatisticsFragment all receive the same instance.
    this.factManagerProvider =
        ScopedProvider.create(FactManager_Factory.create());

    // UpdateFactsTask takes FactApi, FactManager and AppPreferences, and its factory has no
    // members-injector argument.
    this.updateFactsTaskProvider =
        UpdateFactsTask_Factory.create(provideFactApiProvider, factManagerProvider, appPreferencesProvider);

    // The session SharedPreferences are cached and feed SessionManager.
    this.provideSessionPreferencesProvider =
        ScopedProvider.create(AppModule_ProvideSessionPreferencesFactory.create(builder.appModule));

    // The app version comes from the AppModule method together with the context.
    this.provideAppVersionProvider =
        AppModule_ProvideAppVersionFactory.create(builder.appModule, provideContextProvider);

    // SessionManager is cached. The splash, main and match screens, the match video and online
    // fragments, and both reset-counter tasks share it.
    this.sessionManagerProvider =
        ScopedProvider.create(
            SessionManager_Factory.create(provideSessionPreferencesProvider, provideAppVersionProvider));

    // SplashActivity starts from noOp, so no superclass fields are filled for it. It receives
    // eight fields of its own, from category caching through ShowAdHolder.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            cacheCategoriesTaskProvider,
            updateFactsTaskProvider,
            sessionManagerProvider,
            provideEventManagerProvider,
            pushManagerProvider,
            taskExecutorProvider,
            analyticsProvider,
            showAdHolderProvider);

    // PostsFragment adds only ContentManager to the base fragment fields.
    this.postsFragmentMembersInjector =
        PostsFragment_MembersInjector.create(baseFragmentMembersInjector, contentManagerProvider);

    // CacheHelper is built from the context and cached. DebugActivity and TransferCookies use it.
    this.cacheHelperProvider = ScopedProvider.create(CacheHelper_Factory.create(provideContextProvider));

    // Glide is cached, and the bitmap pool provider below is derived from it.
    this.provideGlideProvider = ScopedProvider.create(AppModule_ProvideGlideFactory.create(builder.appModule));

    // DebugActivity receives push preferences, AppPreferences, the shared cookie manager, Glide
    // and CacheHelper, on top of the toolbar chain.
    this.debugActivityMembersInjector =
        DebugActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            providePushPreferencesProvider,
            appPreferencesProvider,
            provideCookieManagerProvider,
            provideGlideProvider,
            cacheHelperProvider);

    // These are the login tasks: plain auth here, then two social auth tasks and
    // SocialAuthInfoTask, all of them over SportsApi.
    this.authTaskProvider =
        AuthTask_Factory.create(
            MembersInjectors.<AuthTask>noOp(), provideSportsApiProvider);

    this.authVkTaskProvider =
        AuthVkTask_Factory.create(
            MembersInjectors.<AuthVkTask>noOp(), provideContextProvider, provideSportsApiProvider);

    this.authFbTaskProvider =
        AuthFbTask_Factory.create(
            MembersInjectors.<AuthFbTask>noOp(), provideContextProvider, provideSportsApiProvider);

    this.socialAuthInfoTaskProvider =
        SocialAuthInfoTask_Factory.create(
            MembersInjectors.<SocialAuthInfoTask>noOp(), provideSportsApiProvider);

    // LoginFragment adds PushManager and the four auth tasks to the base fragment fields.
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            baseFragmentMembersInjector,
            pushManagerProvider,
            authTaskProvider,
            authVkTaskProvider,
            authFbTaskProvider,
            socialAuthInfoTaskProvider);

    // NewsFragment passes through the categories injector, then adds EventManager and
    // ContentManager.
    this.newsFragmentMembersInjector =
        NewsFragment_MembersInjector.create(
            categoriesFragmentMembersInjector, provideEventManagerProvider, contentManagerProvider);

    // FavoriteTask works over FavoritesManager, and TagActivityBase takes it.
    this.favoriteTaskProvider =
        FavoriteTask_Factory.create(
            MembersInjectors.<FavoriteTask>noOp(), favoritesManagerProvider);

    // The bitmap pool provider is unscoped but reads the cached Glide, so each get() calls the
    // module again with the same Glide.
    this.provideBitmapPoolProvider =
        AppModule_ProvideBitmapPoolFactory.create(builder.appModule, provideGlideProvider);

    // The RequestManager provider is not cached.
    this.provideImageLoaderProvider =
        AppModule_ProvideImageLoaderFactory.create(builder.appModule);

    // ImageLoader is cached, so every screen injected with it shares one instance, even though the
    // two providers it is built from are unscoped.
    this.imageLoaderProvider =
        ScopedProvider.create(
            ImageLoader_Factory.create(provideBitmapPoolProvider, provideImageLoaderProvider));

    // TagActivityBase sits on the toolbar chain and adds favorites and image loading.
    // TeamActivity, TournamentActivity and PlayerActivity are built on this injector.
    this.tagActivityBaseMembersInjector =
        TagActivityBase_MembersInjector.create(
            toolbarActivityMembersInjector, favoriteTaskProvider, asyncFavManagerProvider, imageLoaderProvider);

    // AssetHelper is cached and reads the context and Gson. The team and player activities use it.
    this.assetHelperProvider =
        ScopedProvider.create(
            AssetHelper_Factory.create(provideContextProvider, provideGsonProvider));

    // TeamApi comes from ApiModule over Retrofit and is cached.
    this.provideTeamApiProvider =
        ScopedProvider.create(ApiModule_ProvideTeamApiFactory.create(builder.apiModule, provideRetrofitProvider));

    this.teamInfoTaskProvider =
        TeamInfoTask_Factory.create(
            MembersInjectors.<TeamInfoTask>noOp(), provideTeamApiProvider);

    // Injection order for TeamActivity: the BaseActivity fields first, then TagActivityBase's
    // three fields, then AssetHelper, TeamInfoTask and Gson.
    this.teamActivityMembersInjector =
        TeamActivity_MembersInjector.create(
            tagActivityBaseMembersInjector,
            assetHelperProvider,
            teamInfoTaskProvider,
            provideGsonProvider);

    // MainActivity adds only SessionManager to the toolbar chain.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(toolbarActivityMembersInjector, sessionManagerProvider);

    // MatchOnlineBuilder is scoped and uses FavoritesManager and CalendarManager.
    this.matchOnlineBuilderProvider =
        ScopedProvider.create(
            MatchOnlineBuilder_Factory.create(MembersInjectors.<MatchOnlineBuilder>noOp(), favoritesManagerProvider, provideCalendarManagerProvider));

    // MatchOnlineTask takes MatchApi and the cached online builder, and MatchActivity receives it.
    this.matchOnlineTaskProvider =
        MatchOnlineTask_Factory.create(
            MembersInjectors.<MatchOnlineTask>noOp(), matchApiProvider, matchOnlineBuilderProvider);

    // HideNotificationTask needs only the context.
    this.hideNotificationTaskProvider =
        HideNotificationTask_Factory.create(provideContextProvider);

    // The WebSocket client comes from the ApiModule alone, separate from the REST client.
    this.provideWebSocketClientProvider =
        ScopedProvider.create(ApiModule_ProvideWebSocketClientFactory.create(builder.apiModule));

    // ChatService is cached and built on the separate WebSocket client and the shared Gson.
    this.chatServiceProvider =
        ScopedProvider.create(
            ChatService_Factory.create(provideWebSocketClientProvider, provideGsonProvider));

    // ChatDelegate is unscoped, but every instance sees the one cached ChatService.
    this.chatDelegateProvider = ChatDelegate_Factory.create(chatServiceProvider);

    // MatchActivity adds seven fields to the toolbar chain, among them ChatDelegate and
    // HideNotificationTask.
    this.matchActivityMembersInjector =
        MatchActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            appPreferencesProvider,
            sessionManagerProvider,
            matchOnlineTaskProvider,
            asyncFavManagerProvider,
            hideNotificationTaskProvider,
            chatDelegateProvider);

    // SignUpTask is built over SportsApi.
    this.signUpTaskProvider =
        SignUpTask_Factory.create(
            MembersInjectors.<SignUpTask>noOp(), provideSportsApiProvider);

    // SignUpActivity passes through the toolbar chain, then receives Analytics, SignUpTask and
    // UserInfoTask.
    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(
            toolbarActivityMembersInjector, analyticsProvider, signUpTaskProvider, userInfoTaskProvider);

    // The MVP list and vote tasks both work over MatchApi.
    this.mvpAllPlayersTaskProvider =
        MvpAllPlayersTask_Factory.create(
            MembersInjectors.<MvpAllPlayersTask>noOp(), matchApiProvider);

    // MvpActivityBase adds the MVP players task, ImageLoader and FactManager, and PickMvpActivity
    // builds on this injector.
    this.mvpActivityBaseMembersInjector =
        MvpActivityBase_MembersInjector.create(
            toolbarActivityMembersInjector, mvpAllPlayersTaskProvider, imageLoaderProvider, factManagerProvider);

    this.mvpVoteTaskProvider =
        MvpVoteTask_Factory.create(
            MembersInjectors.<MvpVoteTask>noOp(), matchApiProvider);

    // Worked example for inject(PickMvpActivity): the BaseActivity fields are filled through the
    // toolbar link, then MvpActivityBase's three fields, and MvpVoteTask is set last.
    this.pickMvpActivityMembersInjector =
        PickMvpActivity_MembersInjector.create(mvpActivityBaseMembersInjector, mvpVoteTaskProvider);

    // ProfileActivity has nothing of its own to inject and reuses the toolbar chain.
    this.profileActivityMembersInjector =
        MembersInjectors.delegatingTo(toolbarActivityMembersInjector);

    // PrepareBookmarksTask takes the context, BookmarksManager and CategoriesManager.
    this.prepareBookmarksTaskProvider =
        PrepareBookmarksTask_Factory.create(
            MembersInjectors.<PrepareBookmarksTask>noOp(),
            provideContextProvider,
            provideBookmarksManagerProvider,
            provideCategoriesManagerProvider);

    // BookmarksFragment adds CategoriesManager and the prepare task to the base fields.
    this.bookmarksFragmentMembersInjector =
        BookmarksFragment_MembersInjector.create(
            baseFragmentMembersInjector, provideCategoriesManagerProvider, prepareBookmarksTaskProvider);

    // TournamentApi is cached. The tournament info, table, stats, calendar and seasons tasks, plus
    // both statistics-screen tasks, use it.
    this.provideTournamentApiProvider =
        ScopedProvider.create(ApiModule_ProvideTournamentApiFactory.create(builder.apiModule, provideRetrofitProvider));

    this.tournamentInfoTaskProvider =
        TournamentInfoTask_Factory.create(
            MembersInjectors.<TournamentInfoTask>noOp(), provideTournamentApiProvider);

    this.tournamentStatSeasonsTaskProvider =
        TournamentStatSeasonsTask_Factory.create(
            MembersInjectors.<TournamentStatSeasonsTask>noOp(), provideTournamentApiProvider);

    // TournamentActivity sits on the TagActivityBase chain and adds the info task and the
    // stat-seasons task.
    this.tournamentActivityMembersInjector =
        TournamentActivity_MembersInjector.create(
            tagActivityBaseMembersInjector,
            tournamentInfoTaskProvider,
            tournamentStatSeasonsTaskProvider);

    // The Google registration task works over SportsApi.
    this.googleRegistrationTaskProvider =
        GoogleRegistrationTask_Factory.create(
            MembersInjectors.<GoogleRegistrationTask>noOp(), provideSportsApiProvider);

    // GoogleLoginActivity needs Gson, the social auth info task, the registration task and the
    // shared cookie manager.
    this.googleLoginActivityMembersInjector =
        GoogleLoginActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            provideGsonProvider,
            socialAuthInfoTaskProvider,
            googleRegistrationTaskProvider,
            provideCookieManagerProvider);

    this.sendPasswordRestoreMailProvider =
        SendPasswordRestoreMail_Factory.create(
            MembersInjectors.<SendPasswordRestoreMail>noOp(),
            provideContextProvider,
            provideAndroidIdProvider,
            providePushPreferencesProvider);

    // PasswordRestoreDialog starts from noOp and receives the task executor plus its mail task.
    this.passwordRestoreDialogMembersInjector =
        PasswordRestoreDialog_MembersInjector.create(
            MembersInjectors.noOp(),
            taskExecutorProvider,
            sendPasswordRestoreMailProvider);

    // PopularItemsApi comes from ApiModule, and only the common-package PopularItemsTask uses it.
    this.providePopularItemsApiProvider =
        ScopedProvider.create(
            ApiModule_ProvidePopularItemsApiFactory.create(builder.apiModule, provideRetrofitProvider));

    this.popularItemsTaskProvider =
        PopularItemsTask_Factory.create(
            MembersInjectors.<PopularItemsTask>noOp(), providePopularItemsApiProvider);

    // SearchTagsApi is built through its own factory from Retrofit.
    this.searchTagsApiProvider =
        ScopedProvider.create(SearchTagsApi_Factory.create(provideRetrofitProvider));

    this.searchTagsTaskProvider =
        SearchTagsTask_Factory.create(
            MembersInjectors.<SearchTagsTask>noOp(), searchTagsApiProvider);

    // AddFavoriteItemActivity combines popular items, tag search, AsyncFavManager and ImageLoader
    // on the toolbar chain.
    this.addFavoriteItemActivityMembersInjector =
        AddFavoriteItemActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            popularItemsTaskProvider,
            searchTagsTaskProvider,
            asyncFavManagerProvider,
            imageLoaderProvider);

    // GetTournamentsTask works over TournamentApi and feeds the add-tournament screen.
    this.getTournamentsTaskProvider =
        GetTournamentsTask_Factory.create(
            MembersInjectors.<GetTournamentsTask>noOp(), provideTournamentApiProvider);

    this.addFavoriteTournamentActivityMembersInjector =
        AddFavoriteTournamentActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            getTournamentsTaskProvider,
            asyncFavManagerProvider);

    // EventSupportFragment adds no fields. ZeroDataFragment and FavoritesListFragment build on it,
    // so they reach the BaseFragment fields through this link.
    this.eventSupportFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);

    // ZeroDataFragment adds FactManager. The match-centre fragment and the match, tab, tournament,
    // team and player fragment chains all pass through this injector.
    this.zeroDataFragmentMembersInjector =
        ZeroDataFragment_MembersInjector.create(eventSupportFragmentMembersInjector, factManagerProvider);

    // CalendarMatchesTask reads CalendarManager only.
    this.calendarMatchesTaskProvider =
        CalendarMatchesTask_Factory.create(
            MembersInjectors.<CalendarMatchesTask>noOp(), provideCalendarManagerProvider);

    // TournamentItemBuilder is cached and reads Resources.
    this.tournamentItemBuilderProvider =
        ScopedProvider.create(TournamentItemBuilder_Factory.create(provideResourcesProvider));

    this.tournamentsTaskProvider =
        TournamentsTask_Factory.create(
            MembersInjectors.<TournamentsTask>noOp(),
            provideTournamentApiProvider,
            tournamentItemBuilderProvider);

    // Unlike most task factories in this file, MatchesTask's factory takes no members-injector
    // argument.
    this.matchesTaskProvider =
        MatchesTask_Factory.create(
            matchApiProvider, favoritesManagerProvider, matchBuilderProvider);

  }

  /**
   * Third wiring step. It covers favorite matches, the match centre, the match tabs, the favorites
   * list, and the tournament and team screens. It reads matchApiProvider, tournamentsTaskProvider
   * and other fields set in initialize1.
   */
  private void initialize2(final Builder builder) {

    // FavoriteMatchesSubtask is package-private, so its provider lives in the package proxy
    ru_pelrorex_task_center_Proxy.favoriteMatchesSubtaskProvider =
        FavoriteMatchesSubtask_Factory.create(matchApiProvider);

    // FavoriteMatchesTask is built with the proxy's subtask provider, so the assignment just above
    // must come first.
    this.favoriteMatchesTaskProvider =
        FavoriteMatchesTask_Factory.create(
            favoritesManagerProvider,
            taskExecutorProvider,
            provideEventManagerProvider,
            matchBuilderProvider,
            ru_pelrorex_task_center_Proxy.favoriteMatchesSubtaskProvider);

    // CalendarDelegate is unscoped, so each screen that takes it gets new delegates over the
    // shared CalendarManager.
    this.calendarDelegateProvider =
        CalendarDelegate_Factory.create(provideContextProvider, provideCalendarManagerProvider);

    // MatchCenterDelegate reads Resources, AsyncFavManager, ImageLoader and Analytics.
    this.matchCenterDelegateProvider =
        MatchCenterDelegate_Factory.create(
            provideResourcesProvider,
            asyncFavManagerProvider,
            imageLoaderProvider,
            analyticsProvider);

    // The match centre page passes through the ZeroDataFragment chain, then receives four match
    // tasks and two delegates.
    this.matchCenterPageFragmentMembersInjector =
        MatchCenterPageFragment_MembersInjector.create(
            zeroDataFragmentMembersInjector,
            calendarMatchesTaskProvider,
            tournamentsTaskProvider,
            matchesTaskProvider,
            favoriteMatchesTaskProvider,
            calendarDelegateProvider,
            matchCenterDelegateProvider);

    // BaseMatchFragment adds no fields, and every match tab fragment injector below starts from
    // this one.
    this.baseMatchFragmentMembersInjector =
        MembersInjectors.delegatingTo(zeroDataFragmentMembersInjector);

    // LegendBuilder is cached. The table, line-up, team stat, tournament stat and player builders
    // all share it.
    this.legendBuilderProvider =
        ScopedProvider.create(LegendBuilder_Factory.create(provideResourcesProvider));

    // TournamentTableBuilder is cached over the legend builder and Resources. Both
    // TournamentTableTask and BuildTableTask use it.
    this.tournamentTableBuilderProvider =
        ScopedProvider.create(
            TournamentTableBuilder_Factory.create(legendBuilderProvider, provideResourcesProvider));

    this.tournamentTableTaskProvider =
        TournamentTableTask_Factory.create(
            MembersInjectors.<TournamentTableTask>noOp(),
            provideTournamentApiProvider,
            tournamentTableBuilderProvider);

    // MatchTournamentFragment adds the tournament info task, the table task and ImageLoader to the
    // match chain.
    this.matchTournamentFragmentMembersInjector =
        MatchTournamentFragment_MembersInjector.create(
            baseMatchFragmentMembersInjector,
            tournamentInfoTaskProvider,
            tournamentTableTaskProvider,
            imageLoaderProvider);

    // VoteTask works over MatchApi.
    this.voteTaskProvider =
        VoteTask_Factory.create(
            MembersInjectors.<VoteTask>noOp(), matchApiProvider);

    // RutubeApi is built from Gson alone, not from Retrofit.
    this.rutubeApiProvider =
        ScopedProvider.create(RutubeApi_Factory.create(provideGsonProvider));

    // The thumbnail loader is cached, and both the live videos task and VideoBuilder share it.
    this.ruTubeThumbLoaderProvider =
        ScopedProvider.create(RuTubeThumbLoader_Factory.create(rutubeApiProvider));

    this.loadLiveVideosTaskProvider =
        LoadLiveVideosTask_Factory.create(
            MembersInjectors.<LoadLiveVideosTask>noOp(), ruTubeThumbLoaderProvider);

    // LiveMessageBuilder receives the executor, an inline ContentBuilder factory that is kept in
    // no field, and the live videos task.
    this.liveMessageBuilderProvider =
        LiveMessageBuilder_Factory.create(
            taskExecutorProvider, ContentBuilder_Factory.create(), loadLiveVideosTaskProvider);

    // GoalsByPeriodFormatter is cached, while the stadium and referee formatters below are not.
    this.goalsByPeriodFormatterProvider =
        ScopedProvider.create(
            GoalsByPeriodFormatter_Factory.create(
                MembersInjectors.<GoalsByPeriodFormatter>noOp(), provideResourcesProvider));

    this.stadiumFormatterProvider =
        StadiumFormatter_Factory.create(
            MembersInjectors.<StadiumFormatter>noOp(), provideContextProvider);

    this.refereeFormatterProvider =
        RefereeFormatter_Factory.create(
            MembersInjectors.<RefereeFormatter>noOp(), provideResourcesProvider);

    // MatchOnlineStateBuilder is cached and combines seven inputs, including an inline
    // EventMessageBuilder factory and four formatters, all of which must be assigned above.
    this.matchOnlineStateBuilderProvider =
        ScopedProvider.create(
            MatchOnlineStateBuilder_Factory.create(
                MembersInjectors.<MatchOnlineStateBuilder>noOp(),
                provideContextProvider,
                liveMessageBuilderProvider,
                EventMessageBuilder_Factory.create(),
                goalsByPeriodFormatterProvider,
                statusFormatterProvider,
                stadiumFormatterProvider,
                refereeFormatterProvider));

    this.matchOnlineStateTaskProvider =
        MatchOnlineStateTask_Factory.create(
            MembersInjectors.<MatchOnlineStateTask>noOp(), matchApiProvider, matchOnlineStateBuilderProvider);

    // MatchOnlineFragment adds eight fields to the match chain, from ImageLoader through the
    // online state task.
    this.matchOnlineFragmentMembersInjector =
        MatchOnlineFragment_MembersInjector.create(
            baseMatchFragmentMembersInjector,
            imageLoaderProvider,
            favoritesManagerProvider,
            voteTaskProvider,
            sessionManagerProvider,
            asyncFavManagerProvider,
            provideCalendarManagerProvider,
            calendarDelegateProvider,
            matchOnlineStateTaskProvider);

    this.matchArrangementTaskProvider =
        MatchArrangementTask_Factory.create(
            MembersInjectors.<MatchArrangementTask>noOp(), matchApiProvider);

    // The football and hockey line-up builders are unscoped, and both take Resources and the
    // shared legend builder.
    this.footballMatchLineUpBuilderProvider =
        FootballMatchLineUpBuilder_Factory.create(provideResourcesProvider, legendBuilderProvider);

    this.hockeyMatchLineUpBuilderProvider =
        HockeyMatchLineUpBuilder_Factory.create(provideResourcesProvider, legendBuilderProvider);

    // MatchLineUpTask receives both line-up builders along with MatchApi.
    this.matchLineUpTaskProvider =
        MatchLineUpTask_Factory.create(
            MembersInjectors.<MatchLineUpTask>noOp(),
            matchApiProvider,
            footballMatchLineUpBuilderProvider,
            hockeyMatchLineUpBuilderProvider);

    this.mvpVotingAvailabilityTaskProvider =
        MvpVotingAvailabilityTask_Factory.create(
            MembersInjectors.<MvpVotingAvailabilityTask>noOp(), matchApiProvider);

    // PlayerApi comes from ApiModule and is cached. The pop-up, info, stats and career tasks use
    // it.
    this.providePlayerApiProvider =
        ScopedProvider.create(ApiModule_ProvidePlayerApiFactory.create(builder.apiModule, provideRetrofitProvider));

    this.playerPopUpTaskProvider =
        PlayerPopUpTask_Factory.create(
            MembersInjectors.<PlayerPopUpTask>noOp(), providePlayerApiProvider, provideResourcesProvider);

    this.mvpPlayersTaskProvider =
        MvpPlayersTask_Factory.create(
            MembersInjectors.<MvpPlayersTask>noOp(), matchApiProvider);

    // MvpVotingDelegate takes only Analytics.
    this.mvpVotingDelegateProvider =
        MvpVotingDelegate_Factory.create(analyticsProvider);

    // MatchSetUpFragment adds seven fields for arrangement, line-up, MVP voting, the player pop-up
    // and images to the match chain.
    this.matchSetUpFragmentMembersInjector =
        MatchSetUpFragment_MembersInjector.create(
            baseMatchFragmentMembersInjector,
            matchArrangementTaskProvider,
            matchLineUpTaskProvider,
            mvpVotingAvailabilityTaskProvider,
            playerPopUpTaskProvider,
            mvpPlayersTaskProvider,
            mvpVotingDelegateProvider,
            imageLoaderProvider);

    // VideoApi is cached, so loading and liking videos share one instance.
    this.provideVideoApiProvider =
        ScopedProvider.create(ApiModule_ProvideVideoApiFactory.create(builder.apiModule, provideRetrofitProvider));

    // VideoBuilder is cached and uses the context and the thumbnail loader.
    this.videoBuilderProvider =
        ScopedProvider.create(VideoBuilder_Factory.create(provideContextProvider, ruTubeThumbLoaderProvider));

    this.loadVideosTaskProvider =
        LoadVideosTask_Factory.create(
            MembersInjectors.<LoadVideosTask>noOp(), provideVideoApiProvider, videoBuilderProvider);

    // LikeVideoTask's factory takes no members-injector argument.
    this.likeVideoTaskProvider =
        LikeVideoTask_Factory.create(provideVideoApiProvider);

    // MatchVideoFragment receives SessionManager, both video tasks and ImageLoader on top of the
    // match chain.
    this.matchVideoFragmentMembersInjector =
        MatchVideoFragment_MembersInjector.create(
            baseMatchFragmentMembersInjector,
            sessionManagerProvider,
            loadVideosTaskProvider,
            likeVideoTaskProvider,
            imageLoaderProvider);

    this.playerInfoTaskProvider =
        PlayerInfoTask_Factory.create(
            MembersInjectors.<PlayerInfoTask>noOp(), providePlayerApiProvider);

    // PlayerActivity sits on the TagActivityBase chain and adds AssetHelper and PlayerInfoTask.
    this.playerActivityMembersInjector =
        PlayerActivity_MembersInjector.create(
            tagActivityBaseMembersInjector, assetHelperProvider, playerInfoTaskProvider);

    // ChatApi uses Retrofit plus Gson directly.
    this.chatApiProvider = ScopedProvider.create(
        ChatApi_Factory.create(provideRetrofitProvider, provideGsonProvider)
    );

    // MatchChatTask needs AuthManager as well as ChatApi and the context.
    this.matchChatTaskProvider = MatchChatTask_Factory.create(
        MembersInjectors.<MatchChatTask>noOp(),
        provideContextProvider,
        chatApiProvider,
        authManagerProvider
    );

    this.sendMessageTaskProvider = SendMessageTask_Factory.create(
        MembersInjectors.<SendMessageTask>noOp(),
        chatApiProvider
    );

    // The chat tab adds the load and send tasks to the match chain.
    this.matchChatFragmentMembersInjector = MatchChatFragment_MembersInjector.create(
        baseMatchFragmentMembersInjector,
        matchChatTaskProvider,
        sendMessageTaskProvider
    );

    this.matchTeamsStatTaskProvider =
        MatchTeamsStatTask_Factory.create(
            MembersInjectors.<MatchTeamsStatTask>noOp(), matchApiProvider);

    this.teamsMatchesTaskProvider =
        TeamsMatchesTask_Factory.create(
            MembersInjectors.<TeamsMatchesTask>noOp(), matchApiProvider);

    // TeamsMatchesDelegate shares the cached CalendarMatchItemBuilder and ImageLoader.
    this.teamsMatchesDelegateProvider =
        TeamsMatchesDelegate_Factory.create(
            calendarMatchItemBuilderProvider, imageLoaderProvider);

    // MatchStatsFragment adds the team stats task, the teams matches task and their delegate to
    // the match chain.
    this.matchStatsFragmentMembersInjector =
        MatchStatsFragment_MembersInjector.create(
            baseMatchFragmentMembersInjector,
            matchTeamsStatTaskProvider,
            teamsMatchesTaskProvider,
            teamsMatchesDelegateProvider);

    this.loadFavoritesTaskProvider =
        LoadFavoritesTask_Factory.create(
            MembersInjectors.<LoadFavoritesTask>noOp(),
            favoritesManagerProvider);

    // UpdateFavoriteTeamImageTask works over TeamApi.
    this.updateFavoriteTeamImageTaskProvider =
        UpdateFavoriteTeamImageTask_Factory.create(
            MembersInjectors.<UpdateFavoriteTeamImageTask>noOp(),
            provideTeamApiProvider);

    // FavoritesListFragment passes through EventSupportFragment, so it gets the BaseFragment
    // fields but not ZeroDataFragment's FactManager.
    this.favoritesListFragmentMembersInjector =
        FavoritesListFragment_MembersInjector.create(
            eventSupportFragmentMembersInjector,
            loadFavoritesTaskProvider,
            updateFavoriteTeamImageTaskProvider,
            imageLoaderProvider,
            favoritesManagerProvider,
            asyncFavManagerProvider);

    // BuySubscriptionActivity reads the context, AppPreferences and ShowAdHolder on top of the
    // toolbar chain.
    this.buySubscriptionActivityMembersInjector =
        BuySubscriptionActivity_MembersInjector.create(
            toolbarActivityMembersInjector,
            provideContextProvider,
            appPreferencesProvider,
            showAdHolderProvider);

    // AddFavoriteTournamentFragment goes straight to the BaseFragment fields, then adds
    // AsyncFavManager.
    this.addFavoriteTournamentFragmentMembersInjector =
        AddFavoriteTournamentFragment_MembersInjector.create(
            baseFragmentMembersInjector,
            asyncFavManagerProvider);

    // TabFragmentBase adds nothing beyond the ZeroDataFragment chain.
    this.tabFragmentBaseMembersInjector =
        MembersInjectors.delegatingTo(zeroDataFragmentMembersInjector);

    // The tournament chain runs TournamentFragmentBase, then TabFragmentBase, ZeroDataFragment,
    // EventSupportFragment and BaseFragment. Each delegating link in that chain sets no fields.
    this.tournamentFragmentBaseMembersInjector =
        MembersInjectors.delegatingTo(tabFragmentBaseMembersInjector);

    // The tournament calendar task takes five inputs, including the shared calendar item builder
    // and CalendarManager.
    this.tournamentCalendarTaskProvider =
        TournamentCalendarTask_Factory.create(
            MembersInjectors.<TournamentCalendarTask>noOp(),
            provideContextProvider,
            provideTournamentApiProvider,
            calendarMatchItemBuilderProvider,
            favoritesManagerProvider,
            provideCalendarManagerProvider);

    // The tournament calendar tab adds its task, CalendarDelegate and AsyncFavManager.
    this.tournamentCalendarFragmentMembersInjector =
        TournamentCalendarFragment_MembersInjector.create(
            tournamentFragmentBaseMembersInjector,
            tournamentCalendarTaskProvider,
            calendarDelegateProvider,
            asyncFavManagerProvider);

    this.loadTableTaskProvider =
        LoadTableTask_Factory.create(
            MembersInjectors.<LoadTableTask>noOp(), provideTournamentApiProvider);

    this.buildTableTaskProvider =
        BuildTableTask_Factory.create(
            MembersInjectors.<BuildTableTask>noOp(), tournamentTableBuilderProvider);

    // The table tab keeps loading and building in separate tasks, one over TournamentApi and one
    // over the table builder.
    this.tournamentTableFragmentMembersInjector =
        TournamentTableFragment_MembersInjector.create(
            tournamentFragmentBaseMembersInjector,
            loadTableTaskProvider,
            buildTableTaskProvider,
            imageLoaderProvider);

    // The tournament feed adds ContentManager and ShowImgsHolder.
    this.tournamentFeedFragmentMembersInjector =
        TournamentFeedFragment_MembersInjector.create(
            tournamentFragmentBaseMembersInjector,
            contentManagerProvider,
            showImgsHolderProvider);

    this.tournamentStatTaskProvider =
        TournamentStatTask_Factory.create(
            MembersInjectors.<TournamentStatTask>noOp(), provideTournamentApiProvider);


    // TournamentStatsBuilder is cached over the legend builder and Resources.
    this.tournamentStatsBuilderProvider =
        ScopedProvider.create(
            TournamentStatsBuilder_Factory.create(legendBuilderProvider, provideResourcesProvider));

    // Worked example for inject(TournamentStatFragment): BaseFragment's eight fields are filled
    // first, then ZeroDataFragment's FactManager, then the stat task, the stats builder and
    // ImageLoader. The three delegating links in between set nothing.
    this.tournamentStatFragmentMembersInjector =
        TournamentStatFragment_MembersInjector.create(
            tournamentFragmentBaseMembersInjector,
            tournamentStatTaskProvider,
            tournamentStatsBuilderProvider,
            imageLoaderProvider);

    // TeamFragmentBase shares the tab chain, so the team fragments also get the BaseFragment
    // fields and FactManager.
    this.teamFragmentBaseMembersInjector =
        MembersInjectors.delegatingTo(tabFragmentBaseMembersInjector);

    this.teamMatchItemBuilderProvider =
        TeamMatchItemBuilder_Factory.create(
            MembersInjectors.<TeamMatchItemBuilder>noOp(), provideContextProvider);

    // BuildTeamCalendarTask takes the context, FavoritesManager, CalendarManager and the team
    // match item builder.
    this.buildTeamCalendarTaskProvider =
        BuildTeamCalendarTask_Factory.create(
            MembersInjectors.<BuildTeamCalendarTask>noOp(),
            provideContextProvider,
            favoritesManagerProvider,
            provideCalendarManagerProvider,
            teamMatchItemBuilderProvider);

    this.teamCalendarSeasonsTaskProvider =
        TeamCalendarSeasonsTask_Factory.create(
            MembersInjectors.<TeamCalendarSeasonsTask>noOp(), provideTeamApiProvider);

    this.teamCalendarTaskProvider =
        TeamCalendarTask_Factory.create(
            MembersInjectors.<TeamCalendarTask>noOp(), provideTeamApiProvider);

    // The team calendar adds three tasks, CalendarDelegate and AsyncFavManager to the team chain.
    this.teamCalendarFragmentMembersInjector =
        TeamCalendarFragment_MembersInjector.create(
            teamFragmentBaseMembersInjector,
            buildTeamCalendarTaskProvider,
            teamCalendarSeasonsTaskProvider,
            teamCalendarTaskProvider,
            calendarDelegateProvider,
            asyncFavManagerProvider);

    // TeamProfileFragment adds CalendarDelegate, ContentManager, AsyncFavManager and
    // ShowImgsHolder.
    this.teamProfileFragmentMembersInjector =
        TeamProfileFragment_MembersInjector.create(
            teamFragmentBaseMembersInjector,
            calendarDelegateProvider,
            contentManagerProvider,
            asyncFavManagerProvider,
            showImgsHolderProvider);

    this.teamLineUpFragmentTaskProvider =
        TeamLineUpFragmentTask_Factory.create(
            MembersInjectors.<TeamLineUpFragmentTask>noOp(), provideTeamApiProvider, provideResourcesProvider);

    // The line-up tab adds its task and ImageLoader.
    this.teamLineUpFragmentMembersInjector =
        TeamLineUpFragment_MembersInjector.create(
            teamFragmentBaseMembersInjector, teamLineUpFragmentTaskProvider, imageLoaderProvider);

    this.teamStatSeasonsTaskProvider =
        TeamStatSeasonsTask_Factory.create(
            MembersInjectors.<TeamStatSeasonsTask>noOp(), provideTeamApiProvider);

    this.footballTeamStatBuilderProvider =
        FootballTeamStatBuilder_Factory.create(
            MembersInjectors.<FootballTeamStatBuilder>noOp(), provideResourcesProvider, legendBuilderProvider);

    this.hockeyTeamStatBuilderProvider =
        HockeyTeamStatBuilder_Factory.create(MembersInjectors.<HockeyTeamStatBuilder>noOp(), provideResourcesProvider, legendBuilderProvider);

    // TeamStatTask receives both the football and hockey stat builders, which were built from
    // legendBuilderProvider earlier in this method.
    this.teamStatTaskProvider =
        TeamStatTask_Factory.create(
            MembersInjectors.<TeamStatTask>noOp(),
            provideTeamApiProvider,
            footballTeamStatBuilderProvider,
            hockeyTeamStatBuilderProvider);

    this.teamStatFragmentMembersInjector =
        TeamStatFragment_MembersInjector.create(
            teamFragmentBaseMembersInjector, teamStatSeasonsTaskProvider, teamStatTaskProvider);

  }

  /**
   * Fourth step. It covers the player fragments, the statistics screen and the first update tasks.
   * It reads tabFragmentBaseMembersInjector and legendBuilderProvider from initialize2.
   */
  private void initialize3(final Builder builder) {

    // PlayerFragmentBase adds nothing to the tab chain, and the player stat, feed and career
    // fragments start here.
    this.playerFragmentBaseMembersInjector =
        MembersInjectors.delegatingTo(tabFragmentBaseMembersInjector);

    this.playerStatSeasonsTaskProvider =
        PlayerStatSeasonsTask_Factory.create(
            MembersInjectors.<PlayerStatSeasonsTask>noOp(), providePlayerApiProvider);

    this.playerStatTaskProvider =
        PlayerStatTask_Factory.create(
            MembersInjectors.<PlayerStatTask>noOp(), providePlayerApiProvider);

    // Both player stats builders are cached and are built from the context, Resources and the
    // legend builder.
    this.footballPlayerStatsBuilderProvider =
        ScopedProvider.create(
            FootballPlayerStatsBuilder_Factory.create(
                MembersInjectors.<FootballPlayerStatsBuilder>noOp(), provideContextProvider, provideResourcesProvider, legendBuilderProvider));

    this.hockeyPlayerStatsBuilderProvider =
        ScopedProvider.create(HockeyPlayerStatsBuilder_Factory.create(MembersInjectors.<HockeyPlayerStatsBuilder>noOp(), provideContextProvider, provideResourcesProvider, legendBuilderProvider));

    // PlayerStatFragment adds two tasks and both stats builders to the player chain.
    this.playerStatFragmentMembersInjector =
        PlayerStatFragment_MembersInjector.create(
            playerFragmentBaseMembersInjector,
            playerStatSeasonsTaskProvider,
            playerStatTaskProvider,
            footballPlayerStatsBuilderProvider,
            hockeyPlayerStatsBuilderProvider);

    // The player feed adds ContentManager and ShowImgsHolder.
    this.playerFeedFragmentMembersInjector =
        PlayerFeedFragment_MembersInjector.create(
            playerFragmentBaseMembersInjector, contentManagerProvider, showImgsHolderProvider);

    // This is the stats-package PopularItemsTask, which is a different class from
    // ru.pelrorex.task.common.PopularItemsTask used by AddFavoriteItemActivity. It uses the
    // tournament API, not PopularItemsApi.
    this.popularItemsTaskProvider2 =
        ru.pelrorex.task.stats.PopularItemsTask_Factory.create(
            MembersInjectors.<ru.pelrorex.task.stats.PopularItemsTask>noOp(), provideTournamentApiProvider);

    // StatsItemsTask reads TournamentApi and Resources.
    this.statsItemsTaskProvider =
        StatsItemsTask_Factory.create(
            MembersInjectors.<StatsItemsTask>noOp(), provideTournamentApiProvider, provideResourcesProvider);

    // StatisticsFragment builds on CategoriesFragment rather than on the tab chain. It receives
    // the stats-package task through popularItemsTaskProvider2, along with FactManager.
    this.statisticsFragmentMembersInjector =
        StatisticsFragment_MembersInjector.create(
            categoriesFragmentMembersInjector,
            popularItemsTaskProvider2,
            statsItemsTaskProvider,
            factManagerProvider);

    // UpdateVip reads AppPreferences and ResetRatingCounter reads SessionManager. UpdateManager's
    // injector in the next step takes both of them.
    this.updateVipProvider =
        UpdateVip_Factory.create(appPreferencesProvider);

    this.resetRatingCounterProvider =
        ResetRatingCounter_Factory.create(sessionManagerProvider);

    // TransferCookies needs AuthManager, CacheHelper, the shared cookie manager and
    // AppPreferences.
    this.transferCookiesProvider =
        TransferCookies_Factory.create(
            authManagerProvider, cacheHelperProvider, provideCookieManagerProvider, appPreferencesProvider);
  }

  /**
   * Last step. It covers the remaining update tasks, the UpdateManager injector and the player
   * career fragment. The UpdateManager injector reads three providers from initialize3, so this
   * step must run after it.
   */
  private void initialize4(final Builder builder) {

    // ResetSessionCounter, like ResetRatingCounter, works on SessionManager.
    this.resetSessionCounterProvider =
        ResetSessionCounter_Factory.create(sessionManagerProvider);

    // TransferBookmarks uses the context, Gson and BookmarksManager.
    this.transferBookmarksProvider =
        TransferBookmarks_Factory.create(provideContextProvider, provideGsonProvider, provideBookmarksManagerProvider);

    // UpdateManager's injector has no superclass argument. It receives the five update task
    // providers together with the context, AppPreferences and TaskExecutor.
    this.updateManagerMembersInjector =
        UpdateManager_MembersInjector.create(
            provideContextProvider,
            appPreferencesProvider,
            taskExecutorProvider,
            updateVipProvider,
            resetRatingCounterProvider,
            transferCookiesProvider,
            resetSessionCounterProvider,
            transferBookmarksProvider);

    this.playerCareerTaskProvider =
        PlayerCareerTask_Factory.create(MembersInjectors.<PlayerCareerTask>noOp(), providePlayerApiProvider);

    // PlayerInfoItemBuilder reads Resources and is unscoped.
    this.playerInfoItemBuilderProvider =
        PlayerInfoItemBuilder_Factory.create(provideResourcesProvider);

    // Both career builders are cached and share Resources and the legend builder.
    this.footballPlayerCareerBuilderProvider =
        ScopedProvider.create(FootballPlayerCareerBuilder_Factory.create(MembersInjectors.<FootballPlayerCareerBuilder>noOp(), provideResourcesProvider, legendBuilderProvider));

    this.hockeyPlayerCareerBuilderProvider =
        ScopedProvider.create(HockeyPlayerCareerBuilder_Factory.create(MembersInjectors.<HockeyPlayerCareerBuilder>noOp(), provideResourcesProvider, legendBuilderProvider));

    // The player career fragment adds the career task, the info builder and both career builders
    // to the player chain.
    this.playerCareerFragmentMembersInjector =
        PlayerCareerFragment_MembersInjector.create(playerFragmentBaseMembersInjector,
            playerCareerTaskProvider,
            playerInfoItemBuilderProvider,
            footballPlayerCareerBuilderProvider,
            hockeyPlayerCareerBuilderProvider);
  }

  /**
   * Returns the cached PushPreferences, so repeated calls and injected fields see one object per
   * component.
   */
  @Override
  public PushPreferences getPushPreferences() {
    return providePushPreferencesProvider.get();
  }

  /**
   * Returns the same PushManager that activities and fragments receive.
   */
  @Override
  public PushManager getPushManager() {
    return pushManagerProvider.get();
  }

  /**
   * Returns the scoped Analytics, the same instance that the screens receive.
   */
  @Override
  public Analytics getAnalytics() {
    return analyticsProvider.get();
  }

  /**
   * Fills only MainPreferencesFragment's own fields, because no superclass fields are chained
   * here.
   */
  @Override
  public void inject(MainPreferencesFragment mainPreferencesFragment) {
    mainPreferencesFragmentMembersInjector.injectMembers(mainPreferencesFragment);
  }

  /**
   * Fills the BaseFragment fields first, then preferences and events.
   */
  @Override
  public void inject(FontPreferencesFragment fontPreferencesFragment) {
    fontPreferencesFragmentMembersInjector.injectMembers(fontPreferencesFragment);
  }

  /**
   * Sets only the push page's own fields.
   */
  @Override
  public void inject(PushesPageBaseFragment pushesPageBaseFragment) {
    pushesPageBaseFragmentMembersInjector.injectMembers(pushesPageBaseFragment);
  }

  /**
   * Fills the base fields, then the index page tasks, ContentManager and ShowImgsHolder.
   */
  @Override
  public void inject(IndexPageMainFragment indexPageMainFragment) {
    indexPageMainFragmentMembersInjector.injectMembers(indexPageMainFragment);
  }

  @Override
  public void inject(UiPreferencesFragment uiPreferencesFragment) {
    uiPreferencesFragmentMembersInjector.injectMembers(uiPreferencesFragment);
  }

  /**
   * Runs just the BaseFragment injector.
   */
  @Override
  public void inject(PhotoGalleryFragment photoGalleryFragment) {
    photoGalleryFragmentMembersInjector.injectMembers(photoGalleryFragment);
  }

  @Override
  public void inject(CategoriesFragment categoriesFragment) {
    categoriesFragmentMembersInjector.injectMembers(categoriesFragment);
  }

  /**
   * Fills the BaseActivity fields first, then SendCommentTask.
   */
  @Override
  public void inject(NewCommentActivity newCommentActivity) {
    newCommentActivityMembersInjector.injectMembers(newCommentActivity);
  }

  /**
   * Runs BaseFragment, then CategoriesFragment, then the article fields.
   */
  @Override
  public void inject(ArticlesFragment articlesFragment) {
    articlesFragmentMembersInjector.injectMembers(articlesFragment);
  }

  @Override
  public void inject(CommentsFragment commentsFragment) {
    commentsFragmentMembersInjector.injectMembers(commentsFragment);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    feedbackActivityMembersInjector.injectMembers(feedbackActivity);
  }

  @Override
  public void inject(OurAppsFragment ourAppsFragment) {
    ourAppsFragmentMembersInjector.injectMembers(ourAppsFragment);
  }

  @Override
  public void inject(AppLinkActivity appLinkActivity) {
    appLinkActivityMembersInjector.injectMembers(appLinkActivity);
  }

  @Override
  public void inject(ContentActivity contentActivity) {
    contentActivityMembersInjector.injectMembers(contentActivity);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(TagFeedFragment tagFeedFragment) {
    tagFeedFragmentMembersInjector.injectMembers(tagFeedFragment);
  }

  @Override
  public void inject(ContentFragment contentFragment) {
    contentFragmentMembersInjector.injectMembers(contentFragment);
  }

  /**
   * Sets no BaseActivity fields, only SplashActivity's own eight.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(PostsFragment postsFragment) {
    postsFragmentMembersInjector.injectMembers(postsFragment);
  }

  @Override
  public void inject(DebugActivity debugActivity) {
    debugActivityMembersInjector.injectMembers(debugActivity);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(NewsFragment newsFragment) {
    newsFragmentMembersInjector.injectMembers(newsFragment);
  }

  /**
   * Overloads are chosen by static type, so passing a subclass typed as BaseFragment fills only
   * the base fields.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  /**
   * As with BaseFragment, a subclass typed as BaseActivity gets only the base activity fields from
   * this overload.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(TeamActivity teamActivity) {
    teamActivityMembersInjector.injectMembers(teamActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Fills the toolbar and base fields, then the match activity's seven fields.
   */
  @Override
  public void inject(MatchActivity matchActivity) {
    matchActivityMembersInjector.injectMembers(matchActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  @Override
  public void inject(MvpActivityBase mvpActivityBase) {
    mvpActivityBaseMembersInjector.injectMembers(mvpActivityBase);
  }

  /**
   * Fills BaseActivity, then MvpActivityBase, then the vote task.
   */
  @Override
  public void inject(PickMvpActivity pickMvpActivity) {
    pickMvpActivityMembersInjector.injectMembers(pickMvpActivity);
  }

  /**
   * Only the BaseActivity fields are set, through the toolbar link.
   */
  @Override
  public void inject(ProfileActivity profileActivity) {
    profileActivityMembersInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(BookmarksFragment bookmarksFragment) {
    bookmarksFragmentMembersInjector.injectMembers(bookmarksFragment);
  }

  @Override
  public void inject(TournamentActivity tournamentActivity) {
    tournamentActivityMembersInjector.injectMembers(tournamentActivity);
  }

  @Override
  public void inject(GoogleLoginActivity googleLoginActivity) {
    googleLoginActivityMembersInjector.injectMembers(googleLoginActivity);
  }

  @Override
  public void inject(PasswordRestoreDialog passwordRestoreDialog) {
    passwordRestoreDialogMembersInjector.injectMembers(passwordRestoreDialog);
  }

  @Override
  public void inject(AddFavoriteItemActivity addFavoriteItemActivity) {
    addFavoriteItemActivityMembersInjector.injectMembers(addFavoriteItemActivity);
  }

  @Override
  public void inject(AddFavoriteTournamentActivity addFavoriteTournamentActivity) {
    addFavoriteTournamentActivityMembersInjector.injectMembers(addFavoriteTournamentActivity);
  }

  /**
   * Injection runs through ZeroDataFragment down to BaseFragment before setting the match centre
   * fields.
   */
  @Override
  public void inject(MatchCenterPageFragment matchCenterPageFragment) {
    matchCenterPageFragmentMembersInjector.injectMembers(matchCenterPageFragment);
  }

  @Override
  public void inject(MatchTournamentFragment matchTournamentFragment) {
    matchTournamentFragmentMembersInjector.injectMembers(matchTournamentFragment);
  }

  @Override
  public void inject(MatchOnlineFragment matchOnlineFragment) {
    matchOnlineFragmentMembersInjector.injectMembers(matchOnlineFragment);
  }

  @Override
  public void inject(MatchSetUpFragment matchSetUpFragment) {
    matchSetUpFragmentMembersInjector.injectMembers(matchSetUpFragment);
  }

  @Override
  public void inject(MatchVideoFragment matchVideoFragment) {
    matchVideoFragmentMembersInjector.injectMembers(matchVideoFragment);
  }

  /**
   * A subclass typed as TagActivityBase gets only the base and tag fields from this overload.
   */
  @Override
  public void inject(TagActivityBase tagActivityBase) {
    tagActivityBaseMembersInjector.injectMembers(tagActivityBase);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    playerActivityMembersInjector.injectMembers(playerActivity);
  }

  @Override
  public void inject(MatchChatFragment matchChatFragment) {
    matchChatFragmentMembersInjector.injectMembers(matchChatFragment);
  }

  @Override
  public void inject(MatchStatsFragment matchStatsFragment) {
    matchStatsFragmentMembersInjector.injectMembers(matchStatsFragment);
  }

  /**
   * Fills the base fields through EventSupportFragment, then the favorites list fields.
   */
  @Override
  public void inject(FavoritesListFragment favoritesListFragment) {
    favoritesListFragmentMembersInjector.injectMembers(favoritesListFragment);
  }

  @Override
  public void inject(BuySubscriptionActivity buySubscriptionActivity) {
    buySubscriptionActivityMembersInjector.injectMembers(buySubscriptionActivity);
  }

  @Override
  public void inject(AddFavoriteTournamentFragment addFavoriteTournamentFragment) {
    addFavoriteTournamentFragmentMembersInjector.injectMembers(addFavoriteTournamentFragment);
  }

  @Override
  public void inject(TournamentCalendarFragment tournamentCalendarFragment) {
    tournamentCalendarFragmentMembersInjector.injectMembers(tournamentCalendarFragment);
  }

  @Override
  public void inject(TournamentTableFragment tournamentTableFragment) {
    tournamentTableFragmentMembersInjector.injectMembers(tournamentTableFragment);
  }

  @Override
  public void inject(TournamentFeedFragment tournamentFeedFragment) {
    tournamentFeedFragmentMembersInjector.injectMembers(tournamentFeedFragment);
  }

  @Override
  public void inject(TournamentStatFragment tournamentStatFragment) {
    tournamentStatFragmentMembersInjector.injectMembers(tournamentStatFragment);
  }

  @Override
  public void inject(TeamCalendarFragment teamCalendarFragment) {
    teamCalendarFragmentMembersInjector.injectMembers(teamCalendarFragment);
  }

  @Override
  public void inject(TeamProfileFragment teamProfileFragment) {
    teamProfileFragmentMembersInjector.injectMembers(teamProfileFragment);
  }

  @Override
  public void inject(TeamLineUpFragment teamLineUpFragment) {
    teamLineUpFragmentMembersInjector.injectMembers(teamLineUpFragment);
  }

  @Override
  public void inject(TeamStatFragment teamStatFragment) {
    teamStatFragmentMembersInjector.injectMembers(teamStatFragment);
  }

  @Override
  public void inject(PlayerStatFragment playerStatFragment) {
    playerStatFragmentMembersInjector.injectMembers(playerStatFragment);
  }

  @Override
  public void inject(PlayerFeedFragment playerFeedFragment) {
    playerFeedFragmentMembersInjector.injectMembers(playerFeedFragment);
  }

  @Override
  public void inject(StatisticsFragment statisticsFragment) {
    statisticsFragmentMembersInjector.injectMembers(statisticsFragment);
  }

  /**
   * Fills only UpdateManager's own fields, since no superclass injector is chained.
   */
  @Override
  public void inject(UpdateManager updateManager) {
    updateManagerMembersInjector.injectMembers(updateManager);
  }

  @Override
  public void inject(PlayerCareerFragment playerCareerFragment) {
    playerCareerFragmentMembersInjector.injectMembers(playerCareerFragment);
  }

  /**
   * Collects the two modules for a component. appModule is required, and apiModule is filled in by
   * build when it is absent.
   */
  public static final class Builder {
    private AppModule appModule;
    private ApiModule apiModule;

    /**
     * Private, so callers must go through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Each call constructs a new component with its own scoped instances, although repeated calls
     * on one Builder reuse the same module objects.
     */
    public AppComponent build() {
      // Without an AppModule, the context and many other bindings have no source, so build fails
      // at once instead of during wiring.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // The default ApiModule is stored on this builder, so a second build call reuses it.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // The constructor reads both module fields from this builder while it runs the initialize
      // steps.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected immediately. Calling this again replaces the module that was set before.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      // Returns the builder so calls can be chained before build.
      return this;
    }
  }
}
