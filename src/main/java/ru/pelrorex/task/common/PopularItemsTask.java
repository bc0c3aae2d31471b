/*
 * Fetches the popular items from PopularItemsApi in one call and returns them as they come, with
 * no conversion. It takes no parameters, so there is no withParams, and buildEvent supplies the
 * Event type for the result.
 */
package ru.pelrorex.task.common;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.PopularItemsApi;
import ru.pelrorex.api.model.PopularItems;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the teams offered for following before the user searches.
 */
public class PopularItemsTask extends TaskBase<PopularItems> {

    private final PopularItemsApi api;

    @Inject
    public PopularItemsTask(PopularItemsApi api) {
        this.api = api;
    }

    @Override
    protected BaseEvent<PopularItems> buildEvent() {
        return new Event();
    }

    @Override
    public PopularItems run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getPopularItems());
    }

    public static class Event extends BaseEvent<PopularItems> {}
}
