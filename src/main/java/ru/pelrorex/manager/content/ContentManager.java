/*
 * Keeps one Cache per CacheType, keyed by the category, tab or tag it was loaded for. Each request
 * method passes its key and a task factory to request, which either hands out the cached items or
 * starts a load through TaskExecutor and remembers the returned token. Task events come back
 * through the anonymous subscriber, and onResult finds the cache waiting on that token, merges the
 * page and notifies every ContentSubscriber. The content lookups read the same caches, filtered to
 * swipeable text items, so a list and the screen opened from it share one sequence.
 */
package ru.pelrorex.manager.content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.feed.LoadArticlesTask;
import ru.pelrorex.task.feed.LoadNewsTask;
import ru.pelrorex.task.feed.LoadPostsTask;
import ru.pelrorex.task.feed.LoadTagFeedTask;
import ru.pelrorex.task.feed.LoadTeamFeedTask;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.tabs.TribuneTab;

/**
 * Loads the feeds page by page and keeps what was loaded per {@link CacheType}, so a list screen
 * gets its items back after re-creation and the content screen pages through the documents of the
 * list it was opened from. Results go to the subscribers; of concurrent requests for one cache type
 * only the latest counts.
 */
public class ContentManager {

    private final TaskExecutor executor;
    private final Provider<LoadNewsTask> newsTasks;
    private final Provider<LoadPostsTask> postsTasks;
    private final Provider<LoadTagFeedTask> tagFeedTasks;
    private final Provider<LoadArticlesTask> articlesTasks;
    private final Provider<LoadTeamFeedTask> teamFeedTasks;

    private final List<ContentSubscriber> subscribers = new ArrayList<>();
    /**
     * Filled lazily by cache(type) and never emptied of entries, so a type's cache outlives the
     * screens that used it.
     */
    private final Map<CacheType, Cache> caches = new EnumMap<>(CacheType.class);

    @Inject
    public ContentManager(TaskExecutor executor, EventManager eventManager,
                          Provider<LoadNewsTask> newsTasks,
                          Provider<LoadPostsTask> postsTasks,
                          Provider<LoadTagFeedTask> tagFeedTasks,
                          Provider<LoadArticlesTask> articlesTasks,
                          Provider<LoadTeamFeedTask> teamFeedTasks) {
        this.executor = executor;
        this.newsTasks = newsTasks;
        this.postsTasks = postsTasks;
        this.tagFeedTasks = tagFeedTasks;
        this.articlesTasks = articlesTasks;
        this.teamFeedTasks = teamFeedTasks;
        // The subscriber field is already set here, because field initialisers run before the
        // constructor body.
        eventManager.register(subscriber);
    }

    public void subscribe(ContentSubscriber contentSubscriber) {
        subscribers.add(contentSubscriber);
    }

    public void unsubscribe(ContentSubscriber contentSubscriber) {
        subscribers.remove(contentSubscriber);
    }

    /**
     * loadMore false hands out the items already loaded for the category, or loads its first page.
     */
    public void requestNews(long categoryId, boolean loadMore) {
        // Only the personal-feed category counts as personal, which turns an empty first page into
        // NO_PERSONAL_FEED_AVAILABLE. The factory runs inside request, after a key change has
        // reset offset to 0, so even loadMore true then asks for page 0.
        request(CacheType.NEWS, String.valueOf(categoryId), isPersonal(categoryId), loadMore, false,
                cache -> newsTasks.get().withParams(categoryId, cache.from(loadMore)));
    }

    public void loadNewsFromScratch(long categoryId) {
        // fromScratch makes request reload a first page for the same key instead of handing out
        // the cache; the old items stay readable until the result replaces them.
        request(CacheType.NEWS, String.valueOf(categoryId), isPersonal(categoryId), false, true,
                cache -> newsTasks.get().withParams(categoryId, 0));
    }

    public void requestArticles(long categoryId, boolean loadMore) {
        request(CacheType.ARTICLES, String.valueOf(categoryId), isPersonal(categoryId), loadMore, false,
                cache -> articlesTasks.get().withParams(categoryId, cache.from(loadMore)));
    }

    public void loadArticlesFromScratch(long categoryId) {
        request(CacheType.ARTICLES, String.valueOf(categoryId), isPersonal(categoryId), false, true,
                cache -> articlesTasks.get().withParams(categoryId, 0));
    }

    /**
     * type is one of the POSTS cache types, one per Tribune tab.
     */
    public void requestPosts(CacheType type, boolean loadMore) {
        // Each tab has its own cache type, so switching tabs never clears another tab's items;
        // only the subscriptions tab counts as personal.
        request(type, type.name(), type == CacheType.POSTS_SUBSCRIPTIONS, loadMore, false,
                cache -> postsTasks.get().withParams(TribuneTab.byCacheType(type), cache.from(loadMore)));
    }

    public void loadPostsFromScratch(CacheType type) {
        request(type, type.name(), type == CacheType.POSTS_SUBSCRIPTIONS, false, true,
                cache -> postsTasks.get().withParams(TribuneTab.byCacheType(type), 0));
    }

    /**
     * The feed of a tag (TAG, TOURNAMENT, PLAYER), paged by the time of its last document.
     */
    public void requestTagFeed(CacheType type, long tagId, boolean mainOnly, boolean loadMore) {
        // The key joins tag and mainOnly, so toggling mainOnly is a new key and drops the other
        // mode's items. Paging goes by the posted time of the last cached FeedItem, not by offset.
        request(type, tagId + ":" + mainOnly, false, loadMore, false,
                cache -> tagFeedTasks.get().withParams(tagId, mainOnly, cache.fromTime(loadMore)));
    }

    public void loadTagFeedFromScratch(CacheType type, long tagId, boolean mainOnly) {
        // A null time asks for the first page, as fromTime gives when loadMore is false.
        request(type, tagId + ":" + mainOnly, false, false, true,
                cache -> tagFeedTasks.get().withParams(tagId, mainOnly, null));
    }

    public void requestTeamFeed(long tagId, boolean loadMore) {
        request(CacheType.TEAM, String.valueOf(tagId), false, loadMore, false,
                cache -> teamFeedTasks.get().withParams(tagId, cache.fromTime(loadMore)));
    }

    public void loadTeamFeedFromScratch(long tagId) {
        request(CacheType.TEAM, String.valueOf(tagId), false, false, true,
                cache -> teamFeedTasks.get().withParams(tagId, null));
    }

    /**
     * Keeps items loaded elsewhere (the home page) so the content screen can page through them.
     */
    public void putItems(CacheType type, List<? extends Item> items) {
        Cache cache = cache(type);
        // Token 0 makes onResult ignore a load still running for this type, so it cannot overwrite
        // these items; key is left unchanged, so a later request with the same key hands these
        // items out.
        cache.token = 0;
        cache.items.clear();
        cache.items.addAll(items);
    }

    public boolean hasContent(CacheType type, FeedItem item) {
        // True only when the item is among the swipeable text documents, not merely somewhere in
        // the cache.
        return getCachedItem(type, item.getId()) != null;
    }

    /**
     * The number of documents the content screen can page through.
     */
    public int contentSize(CacheType type) {
        return content(type).size();
    }

    public Item getCachedItem(CacheType type, long id) {
        int position = getCachedItemPosition(type, id);
        // The id is looked up in the filtered content, so an item that is cached but not swipeable
        // gives null.
        return position < 0 ? null : getCachedItem(type, position);
    }

    public Item getCachedItem(CacheType type, int position) {
        List<Item> content = content(type);
        return position >= 0 && position < content.size() ? content.get(position) : null;
    }

    /**
     * -1 when the document is not cached.
     */
    public int getCachedItemPosition(CacheType type, long id) {
        // Positions count the filtered content, not the raw cache: with a non-text item between
        // two text documents, the second document is at 1, not 2.
        List<Item> content = content(type);
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The cached documents that open in the content screen, in list order.
     */
    private List<Item> content(CacheType type) {
        // Rebuilt on every call, so callers get a snapshot; a null type gives an empty list
        // without creating a cache.
        List<Item> content = new ArrayList<>();
        if (type != null) {
            for (Item item : cache(type).items) {
                if (FeedHelper.isTextFeedItem(item) && item.isSwipeable()) {
                    content.add(item);
                }
            }
        }
        return content;
    }

    private void request(CacheType type, String key, boolean personal, boolean loadMore, boolean fromScratch, TaskFactory factory) {
        // A new cache has key null, so the first request of a type always takes the reset branch
        // and loads.
        Cache cache = cache(type);
        if (!key.equals(cache.key)) {
            // another category or tag: what was loaded belongs to the previous one
            cache.key = key;
            cache.items.clear();
            cache.offset = 0;
            cache.token = 0;
            // A next page for a new key becomes a first page, so onResult replaces the list rather
            // than appending to it.
            loadMore = false;
        } else if (!loadMore && !fromScratch && !cache.items.isEmpty()) {
            // Same key, first page wanted and items present: a copy of the cache is handed out and
            // nothing loads.
            notifyItems(type, new ArrayList<>(cache.items), false);
            return;
        }
        cache.personal = personal;
        cache.loadMore = loadMore;
        // onResult reads personal and loadMore from the cache, not from these arguments. The new
        // token replaces any older one, so an earlier load's result no longer matches and is
        // dropped.
        cache.token = executor.execute(factory.create(cache));
    }

    private void onResult(BaseEvent<List<Item>> event) {
        for (Map.Entry<CacheType, Cache> entry : caches.entrySet()) {
            Cache cache = entry.getValue();
            // Token 0 means nothing is awaited, so an idle cache never matches, even an event with
            // token 0.
            if (cache.token == 0 || cache.token != event.getToken()) {
                continue;
            }
            cache.token = 0;
            CacheType type = entry.getKey();
            if (event.isError()) {
                Throwable error = event.getThrowable();
                // An IOException becomes NO_CONNECTION and anything else UNKNOWN; the cached items
                // are kept, and loadMore tells the subscriber whether a next page or the whole
                // list failed.
                notifyError(type, error instanceof IOException ? LoadError.NO_CONNECTION : LoadError.UNKNOWN, cache.loadMore);
                return;
            }
            // A null value counts as an empty page, so a first page still clears the cache and
            // notifies.
            List<Item> page = event.getValue() != null ? event.getValue() : new ArrayList<Item>();
            if (!cache.loadMore) {
                cache.items.clear();
                cache.offset = 0;
            }
            // offset grows by the whole page, repeats included, since it counts documents sent: a
            // page of 20 with 3 already cached adds 20 to offset but only 17 items.
            cache.offset += page.size();
            List<Item> added = merge(cache.items, page);
            // Only a personal feed's empty first page is an error; an empty next page just
            // notifies with no items.
            if (!cache.loadMore && added.isEmpty() && cache.personal) {
                notifyError(type, LoadError.NO_PERSONAL_FEED_AVAILABLE, false);
            } else {
                // A next page passes only the new items, and a first page passes a copy of the
                // whole cache.
                notifyItems(type, cache.loadMore ? added : new ArrayList<>(cache.items), cache.loadMore);
            }
            // The loop stops at the first cache holding the token.
            return;
        }
    }

    /**
     * Appends the items of a page that are not in the list yet (a page read by offset repeats
     * items when new ones were published meanwhile) and returns them.
     */
    private static List<Item> merge(List<Item> items, List<Item> page) {
        List<Item> added = new ArrayList<>(page.size());
        for (Item item : page) {
            boolean known = false;
            for (Item old : items) {
                // Items match by class and id together, so documents of different kinds may share
                // an id. The inner loop also sees items added from this same page, so a page that
                // repeats an item keeps only its first copy.
                if (old.getClass() == item.getClass() && old.getId() == item.getId()) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                items.add(item);
                added.add(item);
            }
        }
        return added;
    }

    private void notifyItems(CacheType type, List<Item> items, boolean updateLoaded) {
        // Iterating a copy lets a subscriber subscribe or unsubscribe from inside its callback
        // without a ConcurrentModificationException.
        for (ContentSubscriber s : new ArrayList<>(subscribers)) {
            s.receiveItems(type, items, updateLoaded);
        }
    }

    private void notifyError(CacheType type, LoadError error, boolean updateLoaded) {
        for (ContentSubscriber s : new ArrayList<>(subscribers)) {
            s.handleError(type, error, updateLoaded);
        }
    }

    private Cache cache(CacheType type) {
        Cache cache = caches.get(type);
        if (cache == null) {
            cache = new Cache();
            caches.put(type, cache);
        }
        return cache;
    }

    private static boolean isPersonal(long categoryId) {
        return categoryId == Categories.PERSONAL_FEED.id;
    }

    /**
     * Called by request after it has reset or kept the cache, so factories read its current offset
     * or last time.
     */
    private interface TaskFactory {
        ITask<?> create(Cache cache);
    }

    private static class Cache {
        /**
         * The category, tab or tag the items belong to; null until the first request.
         */
        String key;
        final List<Item> items = new ArrayList<>();
        // documents the server sent for the key so far: the "from" of the next page
        int offset;
        /**
         * Token of the load in flight, 0 when none is awaited.
         */
        int token;
        /**
         * Set per request and read by onResult when the page arrives.
         */
        boolean loadMore;
        boolean personal;

        /**
         * A next page starts after offset documents: after two pages of 20, from(true) is 40, and
         * from(false) is always 0.
         */
        int from(boolean loadMore) {
            return loadMore ? offset : 0;
        }

        /**
         * The time of the last loaded document, null for the first page.
         */
        Long fromTime(boolean loadMore) {
            // Scans backwards for the last FeedItem and skips other item kinds; with none found,
            // or for a first page, the result is null.
            if (loadMore) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i) instanceof FeedItem) {
                        return ((FeedItem) items.get(i)).getFeed().getPostedTime();
                    }
                }
            }
            return null;
        }
    }

    /**
     * EventBus picks these methods by parameter type and calls onEventMainThread methods on the
     * main thread; each event is a BaseEvent of items, so all four share onResult.
     */
    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadNewsTask.Event event) {
            onResult(event);
        }

        public void onEventMainThread(LoadPostsTask.Event event) {
            onResult(event);
        }

        public void onEventMainThread(LoadTagFeedTask.Event event) {
            onResult(event);
        }

        public void onEventMainThread(LoadTeamFeedTask.Event event) {
            onResult(event);
        }
    };
}
