/*
 * Reconciles the push server's subscriptions with local favorites. It fetches the teams and events
 * the server holds for the stored token, and gathers favorite team ids and recent favorite match
 * ids for football and hockey. It then computes which ids to add and which to remove, and sends at
 * most one SUBSCRIBE and one UNSUBSCRIBE request. A failed fetch ends run before any change and
 * reaches onFailure. Errors in the two write requests are swallowed and logged as a null response.
 */
package ru.pelrorex.push;

import android.text.format.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.PushApi;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.push.obj.Subscriptions;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.Debug;

/**
 * Отправляет список избранных команд и списко событий, на которые хочет
 * подписаться клиент
 */

class UpdateSubscriptionsTask implements ITask<Void> {

    private final PushApi api;
    private final PushPreferences prefs;
    private final FavoritesManager favManager;
    /**
     * run iterates these categories, so adding a category id here includes its favorites in the
     * reconciliation.
     */
    private long[] categories = new long[] { Categories.FOOTBALL.id, Categories.HOCKEY.id };

    @Inject
    public UpdateSubscriptionsTask(PushApi api, PushPreferences prefs,
                                   FavoritesManager favManager) {
        this.api = api;
        this.prefs = prefs;
        this.favManager = favManager;
    }

    public static long getSkipMatchTime() {
        // Returns the timestamp one week before now in milliseconds; run passes it to the match
        // lookup.
        return System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        String token = prefs.getPushToken();
        // If this call throws, nothing is subscribed or removed.
        Subscriptions subscriptions = api.getAllSubscriptions("https://push-host.example", token);

        long[] localTeamTagIds = {};
        long[] localMatchIds = {};

        for (long category : categories) {
            long[] teamTagIds = favManager.getIds(2, category, true);
            long[] matchIds = favManager.getIds(1, category, false, getSkipMatchTime());

            // Results from every category are appended into one team list and one match list
            // before comparing with the server.
            localTeamTagIds = CollectionUtils.concat(localTeamTagIds, teamTagIds);
            localMatchIds = CollectionUtils.concat(localMatchIds, matchIds);
        }

        long[] teamsToAdd = getToAdd(localTeamTagIds, subscriptions.getTeams());
        long[] matchesToAdd = getToAdd(localMatchIds, subscriptions.getEvents());

        long[] teamsToDelete = getToRemove(localTeamTagIds, subscriptions.getTeams());
        long[] matchesToDelete = getToRemove(localMatchIds, subscriptions.getEvents());

        // Teams and matches to add share a single request, and each field is set only when it has
        // ids.
        if (teamsToAdd.length != 0 || matchesToAdd.length != 0) {
            PushRequest.Builder addRequestBuilder = new PushRequest.Builder()
                    .setToken(token);

            if (teamsToAdd.length != 0) {
                addRequestBuilder.setTeamIds(teamsToAdd);
            }

            if (matchesToAdd.length != 0) {
                addRequestBuilder.setEvents(matchesToAdd);
            }

            String response = null;

            try {
                // An IOException is ignored here, so the removal step below still runs.
                response = api.execute("https://push-host.example", PushApi.Method.SUBSCRIBE, addRequestBuilder.build());
            } catch (IOException ignored) {
            }

            Debug.i("response: %s", response);
        }

        // Removal is built the same way as addition, using the UNSUBSCRIBE method.
        if (teamsToDelete.length != 0 || matchesToDelete.length != 0) {
            PushRequest.Builder removeRequestBuilder = new PushRequest.Builder()
                    .setToken(token);

            if (teamsToDelete.length != 0) {
                removeRequestBuilder.setTeamIds(teamsToDelete);
            }

            if (matchesToDelete.length != 0) {
                removeRequestBuilder.setEvents(matchesToDelete);
            }

            String response = null;

            try {
                response = api.execute("https://push-host.example", PushApi.Method.UNSUBSCRIBE, removeRequestBuilder.build());
            } catch (IOException ignored) {
            }

            Debug.i("response: %s", response);
        }

        return null;
    }

    @Override
    public void onSuccess(TaskContext context, Void result) {

    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Debug.e(throwable, "Exception while subscribing");
    }

    /**
     * Returns local ids the server lacks. An empty server list yields all local ids, and an empty
     * local list yields none. For example, local {1,2,3} and server {2,4} give {1,3}.
     */
    private long[] getToAdd(long[] local, long[] server) {
        long[] result;

        if (CollectionUtils.isEmpty(server)) {
            result = local;
        } else {
            if (CollectionUtils.isEmpty(local)) {
                result = CollectionUtils.EMPTY_LONG_ARRAY;
            } else {
                List<Long> syncList = new ArrayList<>();
                // contains on a List is a linear scan, so the cost grows with the product of the
                // two sizes.
                List<Long> serverList = arrayToList(server);

                for (long id : local) {
                    if (!serverList.contains(id)) {
                        syncList.add(id);
                    }
                }

                result = listToArray(syncList);
            }
        }

        return result;
    }

    /**
     * Returns server ids no longer in the local list. An empty server list yields none, and an
     * empty local list yields the whole server list, so clearing all favorites unsubscribes
     * everything. For example, local {1,2,3} and server {2,4} give {4}.
     */
    private long[] getToRemove(long[] local, long[] server) {
        long[] result;

        if (CollectionUtils.isEmpty(server)) {
            result = CollectionUtils.EMPTY_LONG_ARRAY;
        } else {
            if (CollectionUtils.isEmpty(local)) {
                result = server;
            } else {
                List<Long> syncList = new ArrayList<>();
                List<Long> localList = arrayToList(local);

                for (long id : server) {
                    if (!localList.contains(id)) {
                        syncList.add(id);
                    }
                }

                result = listToArray(syncList);
            }
        }

        return result;
    }


    /**
     * Boxes the ids so List.contains can be used in the two diff methods.
     */
    private List<Long> arrayToList(long[] array) {
        List<Long> list = new ArrayList<>();

        for (long i : array) {
            list.add(i);
        }

        return list;
    }

    /**
     * Unboxes the diff result back to a primitive array in the same order.
     */
    private long[] listToArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }

        return array;
    }

}
