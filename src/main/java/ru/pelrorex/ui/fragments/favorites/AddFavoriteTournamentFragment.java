/*
 * Lists the tournaments of one Tournament.Type for a category and lets the user toggle each one as
 * a favorite. The list arrives through the Observer from getObserver. Updates for other types are
 * skipped, and a missing tournament set shows the zero-data stub. Otherwise the host activity
 * prepares the list, which is then bound to a flat adapter or, for types that sort by country, to
 * an expandable adapter grouped by country. A click adds or removes the favorite through
 * favManager, mirrors that in the host activity, flips the tournament's flag, refreshes the row
 * and sets the activity result to OK.
 */
package ru.pelrorex.ui.fragments.favorites;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.model.Flag;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.domain.model.Country;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.domain.model.TournamentCountry;
import ru.pelrorex.domain.model.TournamentGroups;
import ru.pelrorex.ui.activities.AddFavoriteTournamentActivity;
import ru.pelrorex.ui.adapter.TournamentsAdapter;
import ru.pelrorex.ui.adapter.TournamentsExpandableAdapter;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.graphics.SimpleListDividerDecorator;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.views.StubView;

public class AddFavoriteTournamentFragment extends BaseFragment {
   @Inject protected AsyncFavManager favManager;

   private Tournament.Type type;
   private long categoryId;
   private TournamentsExpandableAdapter expandableAdapter;
   private TournamentsAdapter adapter;

   private View vLoading;
   private StubView svZeroData;
   private RecyclerView rvTournaments;
   private Observer observer;

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The arguments must already be set, as getInstance does, and these keys must match the ones
      // it writes.
      type = (Tournament.Type) getArguments().getSerializable("arg_type");
      categoryId = getArguments().getLong("arg_category");
   }

   @Override
   protected void inject(AppComponent component) {
      component.inject(this);
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View vLayout = inflater.inflate(R.layout.fragment_tournaments, container, false);
      vLoading = vLayout.findViewById(R.id.loading);
      svZeroData = (StubView) vLayout.findViewById(R.id.zero_data);
      rvTournaments = (RecyclerView) vLayout.findViewById(R.id.tournaments);

      // The retry button returns to the loading state and asks the host activity to reload only
      // this fragment's type.
      svZeroData.setCallback(new StubView.Callback() {
         @Override
         public void onButtonClick() {
            ViewUtils.showHide(vLoading, svZeroData, rvTournaments);
            ((AddFavoriteTournamentActivity) getActivity()).reloadTournamentsOfType(type);
         }
      });

      Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.list_divider);
      rvTournaments.addItemDecoration(new SimpleListDividerDecorator(divider, true));
      rvTournaments.setHasFixedSize(true);
      LinearLayoutManager llm = new LinearLayoutManager(getActivity());
      llm.setOrientation(LinearLayoutManager.VERTICAL);
      rvTournaments.setLayoutManager(llm);

      // The view starts in the loading state until the observer receives data.
      ViewUtils.showHide(vLoading, svZeroData, rvTournaments);

      return vLayout;
   }

   public Observer getObserver() {
      // One Observer is created and cached, so repeated calls return the same instance, which an
      // Observable needs in order to remove it again.
      if (observer != null) {
         return observer;
      }
      return observer = new Observer() {
         @Override
         public void update(Observable observable, Object data) {
            final AddFavoriteTournamentActivity.ObserverUpdate update = (AddFavoriteTournamentActivity.ObserverUpdate) data;
            // One update may carry several types; fragments for other types ignore it.
            if (!update.getTypesToHandleUpdate().contains(type)) return;

            TournamentGroups tournamentGroups = update.getTournamentsWrapper();
            if (tournamentGroups == null) {
               ViewUtils.showHide(svZeroData, vLoading, rvTournaments);
            } else {
               List<Tournament> currentTournaments = tournamentGroups.get(type);

               ((AddFavoriteTournamentActivity) getActivity()).prepareTournaments(currentTournaments);
               if (type.sortByCountry) {
                  List<ParentObject> parentObjects = sortByCountry(currentTournaments);
                  initExpandableAdapter(parentObjects);
               } else {
                  initAdapter(currentTournaments);
               }

               ViewUtils.showHide(rvTournaments, vLoading, svZeroData);
            }
         }
      };
   }

   private void initAdapter(List<Tournament> currentTournaments) {
      adapter = new TournamentsAdapter(currentTournaments);
      rvTournaments.setAdapter(adapter);

      adapter.setListener(new TournamentsAdapter.Listener() {
         @Override
         public void onItemClick(Tournament clickedTournament, int position) {
            handleOnTournamentClick(clickedTournament, position);
         }
      });
   }

   private void initExpandableAdapter(List<ParentObject> parentObjects) {
      expandableAdapter = new TournamentsExpandableAdapter(getActivity(), parentObjects);
      expandableAdapter.setCustomParentAnimationViewId(R.id.star);
      expandableAdapter.setParentClickableViewAnimationDefaultDuration();
      expandableAdapter.setParentAndIconExpandOnClick(true);

      rvTournaments.setAdapter(expandableAdapter);

      expandableAdapter.setListener(new TournamentsExpandableAdapter.Listener() {
         @Override
         public void onItemClick(Tournament clickedTournament, int position) {
           handleOnTournamentClick(clickedTournament, position);
         }
      });
   }

   private void handleOnTournamentClick(Tournament clickedTournament, int position) {
      Favorite favorite = FavoriteFactory.newInstance(categoryId, clickedTournament);

      // The branch follows the state before the click; the flag is flipped only afterwards.
      if (clickedTournament.isFavorite()) {
         favManager.remove(favorite);
         ((AddFavoriteTournamentActivity) getActivity()).removeFromSavedFavorites(favorite);
      } else {
         favManager.add(favorite);
         ((AddFavoriteTournamentActivity) getActivity()).addToSavedFavorites(favorite);
         // Only additions are tracked in analytics, keyed by the favorite's object id.
         String event = Event.getAddFavoriteEvent(3);
         String screen = Screen.getAddFavoriteScreen(3);
         analytics.track(event, favorite.getObjectId(), screen);
      }

      clickedTournament.setFavorite(!clickedTournament.isFavorite());

      // Picks the same adapter the observer built for this type, so the adapter notified is the
      // one attached.
      if (type.sortByCountry) {
         expandableAdapter.notifyItemChanged(position);
      } else {
         adapter.notifyItemChanged(position);
      }
      // RESULT_OK is set on any toggle, whether adding or removing, so the caller learns that
      // favorites changed.
      getActivity().setResult(Activity.RESULT_OK);
   }

   // Function for better displaying of tournaments by type;
   // TournamentCountry Object will be the parent of every related tournament
   // 1. Iterate through tournaments, passed in function
   // 2. For every tournament create Country object, according to tournament's related flagId
   // 3. Check whether parent object (TournamentCountry) is already created (in parents list)
   // 4. If not found means it not yet created and create new one with country and return
   // 5. If found, it return already saved TournamentCountry
   // 6. Add tournament as a child object to parent (TournamentCountry)
   private List<ParentObject> sortByCountry(List<Tournament> tournaments) {
      // Groups tournaments under one TournamentCountry per country, in order of first appearance;
      // a tournament with several flags is added under each country. For example, A with flag 1
      // and B with flags 2 and 1 give country 1 holding A and B, then country 2 holding B. Each
      // lookup scans the list, so the cost grows with tournaments times flags times countries.
      List<ParentObject> parentObjectList = new ArrayList<>();
      for (Tournament tournament : tournaments) {
         for (Flag flag : tournament.getFlags()) {
            Country country = Countries.get(flag.getId());
            TournamentCountry tc = getSavedTournamentCountry(parentObjectList, country);
            if (tc == null) {
               tc = new TournamentCountry(country);
               parentObjectList.add(tc);
            }
            tc.getChildObjectList().add(tournament);
         }
      }
     return parentObjectList;
   }

   private TournamentCountry getSavedTournamentCountry(List<ParentObject> parentObjectList, Country country) {
      TournamentCountry tc;
      for (int i = 0; i < parentObjectList.size(); i++) {
         // The cast holds because sortByCountry only ever adds TournamentCountry objects;
         // countries are matched through Country.equals.
         tc = (TournamentCountry) parentObjectList.get(i);
         if(tc.getCountry().equals(country)) return tc;
      }
      return null;
   }

   // Let us specify tournament types directly by passing exact type in arguments
    public static AddFavoriteTournamentFragment getInstance(long categoryId, Tournament.Type type) {
        // Writes the two arguments that onCreate reads back.
        AddFavoriteTournamentFragment frag = new AddFavoriteTournamentFragment();
       Bundle args = new Bundle();
       args.putSerializable("arg_type", type);
       args.putLong("arg_category", categoryId);
       frag.setArguments(args);
        return frag;
    }
}
