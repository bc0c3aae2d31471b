/*
 * Shows the favorites screen for the categories returned by only. It hosts a FavoritesListFragment
 * in a child container and a floating action menu whose three buttons open the screens for adding
 * a team, a tournament or a player. The list fragment reports through favListener: the menu button
 * appears when the list starts and after edit mode, and hides during edit mode. Whether the button
 * is shown and the menu is open is saved in the instance state and reapplied when the view is
 * inflated again.
 */
package ru.pelrorex.ui.fragments.favorites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;
import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.ui.activities.AddFavoriteItemActivity;
import ru.pelrorex.ui.activities.AddFavoriteTournamentActivity;
import ru.pelrorex.ui.fragments.base.CategoriesFragment;
import ru.pelrorex.ui.util.Views;

public class FavoritesFragment extends CategoriesFragment {
	private FloatingActionMenu fam;
	private boolean showFam;
	private boolean showFamMenu;

	@Override
	protected View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_favorites, container, false);

		getToolbarActivity().restrictToolbarScroll();

		fam = Views.find(view, R.id.fam);

		initFam(savedInstanceState);
		initFabs(view);

		// On recreation the child fragment manager restores the list itself, so a new list is
		// added only on first creation.
		if (savedInstanceState == null)
			initList();

		return view;
	}

	private void initList() {
		FavoritesListFragment frg = new FavoritesListFragment();
		Bundle args = new Bundle();
		args.putLong("arg_selected_category", selectedCategoryId);
		frg.setArguments(args);
		frg.init(favListener);

		// Replacing under the same tag means a category switch swaps the old list for a new one
		// built with the new selectedCategoryId.
		getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, frg, "favorites_list_fragment").commit();
	}

	@Override public void onResume() {
		super.onResume();
		analytics.trackScreenStart("favourites");
	}

	@Override protected void onCategorySwitched() {
		initList();
	}

	private void initFam(Bundle savedInstanceState) {
		fam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override public void onMenuToggle(boolean shown) {
				showFamMenu = shown;
			}
		});

		if (savedInstanceState != null) {
			showFam = savedInstanceState.getBoolean("KEY_SHOW_FAM");
			showFamMenu = savedInstanceState.getBoolean("KEY_SHOW_FAM_MENU");
		}

		// Restored state is applied without animation; only the list listener's edit-mode changes
		// animate the button.
		resolveFamVisibility(false);
	}

	private void resolveFamVisibility(boolean animate) {
		if (showFam) {
			fam.showMenuButton(animate);

			if (showFamMenu) {
				// The menu itself always opens or closes without animation, and only while the
				// button is shown.
				fam.open(false);
			} else {
				fam.close(false);
			}
		} else {
			fam.hideMenuButton(animate);
		}
	}

	private void initFabs(View view) {
		View fabAddTeam = view.findViewById(R.id.fab_add_team);
		View fabAddPlayer = view.findViewById(R.id.fab_add_player);
		View fabAddTournament = view.findViewById(R.id.fab_add_tournament);

		View.OnLongClickListener fabOnLongClick = new View.OnLongClickListener() {
			@Override public boolean onLongClick(View v) {
				int msgResId = 0;

				switch (v.getId()) {
				case R.id.fab_add_team:
					msgResId = R.string.favs_add_team;
					break;
				case R.id.fab_add_tournament:
					msgResId = R.string.favs_add_tournament;
					break;
				case R.id.fab_add_player:
					msgResId = R.string.favs_add_player;
					break;
				}

				Toast.makeText(FavoritesFragment.this.getActivity(), msgResId, Toast.LENGTH_SHORT).show();

				// Returning true consumes the long press, so the button shows its label as a toast
				// without also opening a screen.
				return true;
			}
		};

		View.OnClickListener fabOnClick = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Closing first, without animation, leaves the menu shut when this screen is shown
				// again.
				fam.close(false);

				Activity activity = FavoritesFragment.this.getActivity();
				Intent intent = null;

				switch (v.getId()) {
				case R.id.fab_add_team:
					// Team and player both open AddFavoriteItemActivity and differ only by the int
					// passed along with the category.
					intent = AddFavoriteItemActivity.newIntent(activity, 2, selectedCategoryId);
					break;
				case R.id.fab_add_tournament:
					intent = AddFavoriteTournamentActivity.newIntent(activity, selectedCategoryId);
					break;
				case R.id.fab_add_player:
					intent = AddFavoriteItemActivity.newIntent(activity, 4, selectedCategoryId);
					break;
				}

				if (intent != null)
					activity.startActivity(intent);
			}
		};

		fabAddTeam.setOnLongClickListener(fabOnLongClick);
		fabAddTournament.setOnLongClickListener(fabOnLongClick);
		fabAddPlayer.setOnLongClickListener(fabOnLongClick);

		fabAddTeam.setOnClickListener(fabOnClick);
		fabAddTournament.setOnClickListener(fabOnClick);
		fabAddPlayer.setOnClickListener(fabOnClick);
	}

	@Override protected Category[] only() {
		return new Category[] {
				Categories.create(getContext(), Categories.FOOTBALL),
				Categories.create(getContext(), Categories.HOCKEY),
		};
	}

	@Override
	public int getTitleRes() {
		return R.string.sidebar_subscriptions;
	}

	@Override
	protected String getCategoryPreferenceKey() {
		return "selected_category_id_favorites";
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys must match the ones initFam reads back.
		outState.putBoolean("KEY_SHOW_FAM", showFam);
		outState.putBoolean("KEY_SHOW_FAM_MENU", showFamMenu);
	}

	private final FavoritesListFragment.Listener favListener = new FavoritesListFragment.Listener() {
		@Override public void onStart() {
			showFam = true;
			resolveFamVisibility(false);
		}

		@Override public void onEditModeStarted() {
			showFam = false;
			resolveFamVisibility(true);
		}

		@Override public void onEditModeFinished() {
			showFam = true;
			resolveFamVisibility(true);
		}
	};
}
