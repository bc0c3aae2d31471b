/*
 * Runs a name search through SearchTagsApi for the type, category and query that withParams sets
 * before run. Unlike the other tasks here, it calls the API method directly rather than through
 * ApiHelper.execute, and a null answer becomes an empty list.
 */
package ru.pelrorex.task.common;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.SearchTagsApi;
import ru.pelrorex.api.model.SearchTagResult;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.util.CollectionUtils;

/**
 * Searches teams or players of a category by name.
 */
public class SearchTagsTask extends TaskBase<List<SearchTagResult>> {

    private final SearchTagsApi api;
    private int type;
    private long categoryId;
    /**
     * Forwarded unchanged; nothing here trims it or checks it for emptiness.
     */
    private String query;

    @Inject
    public SearchTagsTask(SearchTagsApi api) {
        this.api = api;
    }

    public SearchTagsTask withParams(int type, long categoryId, String query) {
        this.type = type;
        this.categoryId = categoryId;
        this.query = query;
        return this;
    }

    @Override
    protected BaseEvent<List<SearchTagResult>> buildEvent() {
        return new Event();
    }

    @Override
    public List<SearchTagResult> run(TaskContext context) throws Exception {
        // the screen tells "nothing found" by an empty list
        return CollectionUtils.emptyIfNull(api.search(type, categoryId, query));
    }

    public static class Event extends BaseEvent<List<SearchTagResult>> {}
}
