/*
 * Declares the Dagger object graph built from AppModule and ApiModule. Three provision methods
 * hand out shared services directly. Each inject method fills the @Inject fields and methods of
 * the activity, fragment, dialog or manager passed to it. Callers must invoke the matching inject
 * before using injected fields, which stay null until then. Dagger generates the implementation,
 * so every type listed here must have its dependencies bound by the two modules or by @Inject
 * constructors.
 */
package ru.pelrorex.di.components;

import dagger.Component;

import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.di.modules.ApiModule;
import ru.pelrorex.di.modules.AppModule;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.ui.activities.AddFavoriteItemActivity;
import ru.pelrorex.ui.activities.AddFavoriteTournamentActivity;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.DebugActivity;
import ru.pelrorex.ui.activities.FeedbackActivity;
import ru.pelrorex.ui.activities.GoogleLoginActivity;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.NewCommentActivity;
import ru.pelrorex.ui.activities.PickMvpActivity;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.SignUpActivity;
import ru.pelrorex.ui.activities.SplashActivity;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.base.BaseActivity;
import ru.pelrorex.ui.activities.base.MvpActivityBase;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.activities.preferences.BuySubscriptionActivity;
import ru.pelrorex.ui.dialogs.PasswordRestoreDialog;
import ru.pelrorex.ui.fragments.BookmarksFragment;
import ru.pelrorex.ui.fragments.CommentsFragment;
import ru.pelrorex.ui.fragments.MatchCenterPageFragment;
import ru.pelrorex.ui.fragments.StatisticsFragment;
import ru.pelrorex.ui.fragments.TagFeedFragment;
import ru.pelrorex.ui.fragments.auth.LoginFragment;
import ru.pelrorex.ui.fragments.auth.ProfileFragment;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.fragments.base.CategoriesFragment;
import ru.pelrorex.ui.fragments.favorites.AddFavoriteTournamentFragment;
import ru.pelrorex.ui.fragments.favorites.FavoritesListFragment;
import ru.pelrorex.ui.fragments.feed.ArticlesFragment;
import ru.pelrorex.ui.fragments.feed.ContentFragment;
import ru.pelrorex.ui.fragments.feed.NewsFragment;
import ru.pelrorex.ui.fragments.feed.PhotoGalleryFragment;
import ru.pelrorex.ui.fragments.feed.PostsFragment;
import ru.pelrorex.ui.fragments.index.IndexPageMainFragment;
import ru.pelrorex.ui.fragments.match.MatchChatFragment;
import ru.pelrorex.ui.fragments.match.MatchOnlineFragment;
import ru.pelrorex.ui.fragments.match.MatchSetUpFragment;
import ru.pelrorex.ui.fragments.match.MatchStatsFragment;
import ru.pelrorex.ui.fragments.match.MatchTournamentFragment;
import ru.pelrorex.ui.fragments.match.MatchVideoFragment;
import ru.pelrorex.ui.fragments.player.PlayerCareerFragment;
import ru.pelrorex.ui.fragments.player.PlayerFeedFragment;
import ru.pelrorex.ui.fragments.player.PlayerStatFragment;
import ru.pelrorex.ui.fragments.preferences.MainPreferencesFragment;
import ru.pelrorex.ui.fragments.preferences.OurAppsFragment;
import ru.pelrorex.ui.fragments.preferences.UiPreferencesFragment;
import ru.pelrorex.ui.fragments.preferences.fonts.FontPreferencesFragment;
import ru.pelrorex.ui.fragments.preferences.push.PushesPageBaseFragment;
import ru.pelrorex.ui.fragments.team.TeamCalendarFragment;
import ru.pelrorex.ui.fragments.team.TeamLineUpFragment;
import ru.pelrorex.ui.fragments.team.TeamProfileFragment;
import ru.pelrorex.ui.fragments.team.TeamStatFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentCalendarFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentFeedFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentStatFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentTableFragment;
import ru.pelrorex.update.UpdateManager;

@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

	// Provision methods let code that is not member-injected obtain these objects from the graph
	// directly.
	PushPreferences getPushPreferences();

	PushManager getPushManager();

	Analytics getAnalytics();

	// Dagger resolves member injection by the parameter's declared type: each overload injects the
	// @Inject members of that class and its superclasses, not members added only in subclasses.
	void inject(AddFavoriteItemActivity activity);

	void inject(AddFavoriteTournamentActivity activity);

	void inject(AppLinkActivity activity);

	void inject(DebugActivity activity);

	void inject(FeedbackActivity activity);

	void inject(GoogleLoginActivity activity);

	void inject(MainActivity activity);

	void inject(MatchActivity activity);

	void inject(NewCommentActivity activity);

	void inject(PickMvpActivity activity);

	void inject(PlayerActivity activity);

	void inject(ProfileActivity activity);

	void inject(SignUpActivity activity);

	void inject(SplashActivity activity);

	void inject(TeamActivity activity);

	void inject(TournamentActivity activity);

	// Calling this overload with a subclass instance injects only BaseActivity's own and inherited
	// members; subclasses with their own @Inject fields need the specific overload listed above.
	void inject(BaseActivity activity);

	void inject(MvpActivityBase activity);

	// The same rule applies to this type: subclasses that declare extra @Inject members require
	// their own overload.
	void inject(TagActivityBase activity);

	void inject(ContentActivity activity);

	void inject(BuySubscriptionActivity activity);

	// Dialogs get the same member injection; the call must come before the dialog reads any
	// injected field.
	void inject(PasswordRestoreDialog dialog);

	void inject(BookmarksFragment fragment);

	void inject(CommentsFragment fragment);

	void inject(MatchCenterPageFragment fragment);

	void inject(StatisticsFragment fragment);

	void inject(TagFeedFragment fragment);

	void inject(LoginFragment fragment);

	void inject(ProfileFragment fragment);

	// Like the activity overload, this fills only members BaseFragment declares or inherits; a
	// fragment subclass passed here gets none of its own @Inject fields filled.
	void inject(BaseFragment fragment);

	void inject(CategoriesFragment fragment);

	void inject(AddFavoriteTournamentFragment fragment);

	void inject(FavoritesListFragment fragment);

	void inject(ArticlesFragment fragment);

	void inject(ContentFragment fragment);

	void inject(NewsFragment fragment);

	void inject(PhotoGalleryFragment fragment);

	void inject(PostsFragment fragment);

	void inject(IndexPageMainFragment fragment);

	void inject(MatchChatFragment fragment);

	void inject(MatchOnlineFragment fragment);

	void inject(MatchSetUpFragment fragment);

	void inject(MatchStatsFragment fragment);

	void inject(MatchTournamentFragment fragment);

	void inject(MatchVideoFragment fragment);

	void inject(PlayerCareerFragment fragment);

	void inject(PlayerFeedFragment fragment);

	void inject(PlayerStatFragment fragment);

	void inject(MainPreferencesFragment fragment);

	void inject(OurAppsFragment fragment);

	void inject(UiPreferencesFragment fragment);

	void inject(FontPreferencesFragment fragment);

	// The declared type decides which members get filled, so passing a subclass here fills only
	// members visible on PushesPageBaseFragment and its superclasses.
	void inject(PushesPageBaseFragment fragment);

	void inject(TeamCalendarFragment fragment);

	void inject(TeamLineUpFragment fragment);

	void inject(TeamProfileFragment fragment);

	void inject(TeamStatFragment fragment);

	void inject(TournamentCalendarFragment fragment);

	void inject(TournamentFeedFragment fragment);

	void inject(TournamentStatFragment fragment);

	void inject(TournamentTableFragment fragment);

	// UpdateManager is not a screen but still uses member injection, so whoever creates it must
	// call this before using its injected fields.
	void inject(UpdateManager updateManager);
}
